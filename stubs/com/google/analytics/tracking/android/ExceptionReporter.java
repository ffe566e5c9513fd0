// Stand-in for Google Analytics v3's ExceptionReporter: an uncaught-exception handler that sends
// a fatal exception hit, described by its ExceptionParser, then hands on to the previous handler.
package com.google.analytics.tracking.android;

import android.content.Context;

public class ExceptionReporter implements Thread.UncaughtExceptionHandler {
    private final EasyTracker mTracker;
    private final Thread.UncaughtExceptionHandler mPrevious;
    private ExceptionParser mExceptionParser;

    /** ctx is the app's context (the v3 reporter reads its settings from it; nothing here needs it). */
    public ExceptionReporter(EasyTracker tracker, Thread.UncaughtExceptionHandler previous, Context ctx) {
        mTracker = tracker;
        mPrevious = previous;
    }

    public void setExceptionParser(ExceptionParser parser) {
        mExceptionParser = parser;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        String description;
        if (mExceptionParser != null) {
            description = mExceptionParser.getDescription(thread.getName(), throwable);
        } else {
            StackTraceElement[] trace = throwable.getStackTrace();
            description = throwable.getClass().getSimpleName()
                    + (trace.length > 0 ? " (@" + trace[0] + ")" : "") + " {" + thread.getName() + "}";
        }
        mTracker.send(MapBuilder.createException(description, true).build());
        if (mPrevious != null)
            mPrevious.uncaughtException(thread, throwable);
    }
}
