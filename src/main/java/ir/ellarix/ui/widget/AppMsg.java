/*
 * Inflates a message view with the given text and background colour, adds it to the activity's
 * content with addContentView, and removes it later through a runnable. One main-thread Handler,
 * shared by every AppMsg, runs that runnable. show and cancel both drop any pending removal first,
 * so a second show restarts the timer, and cancel works the same whether the timer or a caller
 * invokes it.
 */
package ir.ellarix.ui.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import ir.ellarix.uilibrary.R;

/**
 * A message shown over an activity's content for a while, on the background colour of its
 * style. The view comes from layout_app_msg; its text view has the id android.R.id.message.
 */
public class AppMsg {

	public static class Style {
		private final int duration;
		private final int background;

		/**
		 * @param duration milliseconds the message stays
		 * @param background colour resource of the message's background
		 */
		public Style(int duration, int background) {
			this.duration = duration;
			this.background = background;
		}

		public int getDuration() {
			return duration;
		}

		public int getBackground() {
			return background;
		}
	}

	/**
	 * Bound to the main looper, so the removal runnable always runs on the UI thread.
	 */
	private static final Handler mHandler = new Handler(Looper.getMainLooper());

	private final Activity mActivity;
	private final View mView;
	private final Style mStyle;
	private int mGravity = Gravity.TOP;

	private final Runnable mRemoveRunnable = new Runnable() {
		@Override
		public void run() {
			cancel();
		}
	};

	private AppMsg(Activity activity, CharSequence text, Style style) {
		mActivity = activity;
		mStyle = style;
		// Inflated without a parent; show supplies the layout params when it adds the view.
		mView = LayoutInflater.from(activity).inflate(R.layout.layout_app_msg, null);
		((TextView) mView.findViewById(android.R.id.message)).setText(text);
		// getColor resolves a resource id, so the style's background must be a colour resource,
		// not a colour value.
		mView.setBackgroundColor(activity.getResources().getColor(style.getBackground()));
	}

	public static AppMsg makeText(Activity context, CharSequence text, Style style) {
		return new AppMsg(context, text, style);
	}

	/**
	 * Adds the message over the activity's content and removes it after the style's duration.
	 */
	public void show() {
		mHandler.removeCallbacks(mRemoveRunnable);
		// A view that is already added stays where it is; a repeated show only restarts the
		// removal timer.
		if (mView.getParent() == null) {
			mActivity.addContentView(mView, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, mGravity));
		}
		mHandler.postDelayed(mRemoveRunnable, mStyle.getDuration());
	}

	/**
	 * Removes the message at once.
	 */
	public void cancel() {
		mHandler.removeCallbacks(mRemoveRunnable);
		// Removes the view only while it is still attached, so cancelling a message that is not
		// shown just drops the timer.
		if (mView.getParent() instanceof ViewGroup)
			((ViewGroup) mView.getParent()).removeView(mView);
	}

	/**
	 * Stored for the next show; if the view is already shown with FrameLayout params, those change
	 * now and a new layout is requested.
	 */
	public void setLayoutGravity(int gravity) {
		mGravity = gravity;
		if (mView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
			((FrameLayout.LayoutParams) mView.getLayoutParams()).gravity = gravity;
			mView.requestLayout();
		}
	}
}
