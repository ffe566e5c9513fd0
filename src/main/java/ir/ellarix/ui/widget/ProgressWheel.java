/*
 * Draws a grey rim and a blue arc. In progress mode the arc starts at the top and sweeps mProgress
 * degrees. In spin mode mProgress is the arc's start offset, which a self-reposting runnable
 * advances each frame. mSpinning is the shared switch: setProgress clears it, spin sets it, and
 * the visibility and attach callbacks restart or stop the runnable to match.
 */
package ir.ellarix.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A circular progress view: a rim with an arc over it. setProgress shows a fixed arc of the given
 * degrees; spin keeps a short arc turning for as long as the view is shown.
 */
public class ProgressWheel extends View {
	private static final int BAR_LENGTH = 60;
	/**
	 * Degrees per frame; with a 16 ms delay that is about 6 × 1000 / 16 = 375 degrees a second.
	 */
	private static final int SPIN_SPEED = 6;
	private static final long DELAY_MILLIS = 16;

	private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mBounds = new RectF();
	private int mProgress = 0;
	private boolean mSpinning = false;

	private final Runnable mSpinRunnable = new Runnable() {
		@Override
		public void run() {
			if (!mSpinning)
				return;
			// Wraps at 360, so the start runs 0, 6, ..., 354, 0.
			mProgress = (mProgress + SPIN_SPEED) % 360;
			invalidate();
			// Reposting stops while the view is hidden; onVisibilityChanged posts the runnable
			// again once the view is shown.
			if (isShown())
				postDelayed(this, DELAY_MILLIS);
		}
	};

	public ProgressWheel(Context context) {
		this(context, null);
	}

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		mRimPaint.setStyle(Paint.Style.STROKE);
		// Both strokes are 4 dp, turned into pixels with the screen density.
		mRimPaint.setStrokeWidth(4 * density);
		mRimPaint.setColor(Color.parseColor("#44000000"));
		mBarPaint.setStyle(Paint.Style.STROKE);
		mBarPaint.setStrokeWidth(4 * density);
		mBarPaint.setColor(Color.parseColor("#FF0277BD"));
	}

	/**
	 * Stops spinning and shows an arc of the given degrees (0..360).
	 */
	public void setProgress(int degrees) {
		mSpinning = false;
		// Removing the pending runnable keeps it from changing mProgress after the fixed value is
		// set.
		removeCallbacks(mSpinRunnable);
		// Clamped: -10 gives 0 and 400 gives 360.
		mProgress = Math.max(0, Math.min(360, degrees));
		invalidate();
	}

	public int getProgress() {
		return mProgress;
	}

	/**
	 * Keeps the arc turning while the view is shown; it goes on again when the view is shown
	 * again.
	 */
	public void spin() {
		mSpinning = true;
		// Removing first keeps two runnables from running at once, which would double the speed.
		removeCallbacks(mSpinRunnable);
		post(mSpinRunnable);
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (mSpinning) {
			removeCallbacks(mSpinRunnable);
			if (isShown())
				post(mSpinRunnable);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mSpinning) {
			removeCallbacks(mSpinRunnable);
			post(mSpinRunnable);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the loop; onAttachedToWindow starts it again if mSpinning is still set.
		removeCallbacks(mSpinRunnable);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Inset by half the stroke width, so the stroke stays inside the padded area instead of
		// being clipped at the edge.
		float half = mRimPaint.getStrokeWidth() / 2;
		mBounds.set(getPaddingLeft() + half, getPaddingTop() + half,
				getWidth() - getPaddingRight() - half, getHeight()
						- getPaddingBottom() - half);
		canvas.drawArc(mBounds, 0, 360, false, mRimPaint);
		// drawArc measures angles clockwise from the right, so -90 puts the start at the top.
		if (mSpinning)
			canvas.drawArc(mBounds, mProgress - 90, BAR_LENGTH, false, mBarPaint);
		else
			canvas.drawArc(mBounds, -90, mProgress, false, mBarPaint);
	}
}
