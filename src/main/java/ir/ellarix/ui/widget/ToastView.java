/*
 * Wraps an AppMsg message with fixed styles and durations: the static makeText factories build it
 * from text or a string resource, then Show and Cancel pass straight through to the wrapped
 * message.
 */
package ir.ellarix.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;

import ir.ellarix.uilibrary.R;

public class ToastView {
    public static final int LENGTH_SHORT = 1000;
    public static final int LENGTH_LONG = 2000;
    public static final AppMsg.Style STYLE_ALERT = new AppMsg.Style(LENGTH_LONG,
            R.color.alert);
    public static final AppMsg.Style STYLE_CONFIRM = new AppMsg.Style(LENGTH_LONG,
            R.color.confirm);
    public static final AppMsg.Style STYLE_INFO = new AppMsg.Style(LENGTH_SHORT,
            R.color.info);
    /**
     * makeText without a duration uses this, so makeText(ctx, text, STYLE_INFO) shows for 2000 ms
     * rather than the style's 1000, because the constructor rebuilds the style with the duration
     * it is given.
     */
    private static final int mDefaultTimeout = LENGTH_LONG;

    Context mContext;
    String mText;
    Integer mDuration;
    AppMsg mToast;

    /**
     * Wraps an already built message and centres it; the other constructor leaves the message's
     * gravity as AppMsg sets it.
     */
    public ToastView(AppMsg ap) {
        this.mToast = ap;
        mToast.setLayoutGravity(Gravity.CENTER);
    }

    public ToastView(Activity context, String text, AppMsg.Style style,
            int duration) {
        this.mContext = context;
        this.mText = text;
        this.mDuration = duration;
        // Only the background of the passed style is kept, so the duration argument always
        // replaces the style's own timeout.
        style = new AppMsg.Style(duration, style.getBackground());
        mToast = AppMsg.makeText(context, text, style);
    }

    public void Cancel() {
        mToast.cancel();
    }

    public static ToastView makeText(Activity context, String valueText,
            int is_duration, AppMsg.Style style) {
        return new ToastView(context, valueText, style, is_duration);
    }

    public static ToastView makeText(Activity context, String valueText,
            AppMsg.Style style) {
        return new ToastView(context, valueText, style, mDefaultTimeout);
    }

    public static ToastView makeText(Activity context, int valueText,
            AppMsg.Style style) {
        return makeText(context, context.getResources()
                .getString(valueText), style);
    }

    public void Show() {
        mToast.show();
    }

}
