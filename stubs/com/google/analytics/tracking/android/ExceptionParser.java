// Stand-in for Google Analytics v3's ExceptionParser: describes an uncaught exception.
package com.google.analytics.tracking.android;

public interface ExceptionParser {
    String getDescription(String threadName, Throwable t);
}
