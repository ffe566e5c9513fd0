/*
 * Draws a page indicator for a ViewPager. setViewPager registers this view as a page listener and
 * records the current page, and onPageSelected updates that page. onDraw draws one stroked circle
 * per adapter page and fills the one at mCurrentPage. The row is centred horizontally with a fixed
 * spacing, and the height is derived from the radius.
 */
package co.ralrarex.hamsafar.ui.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of circles, one per page of its ViewPager; the current page's circle is filled.
 */
public class CirclePagerSlidingTabStrip extends View implements ViewPager.OnPageChangeListener {

    private ViewPager mViewPager;
    private int mCurrentPage;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;

    public CirclePagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public CirclePagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 5dp in pixels. At density 2 it is 10px, the stroke is about 3.3px and
        // circle centres are 30px apart.
        mRadius = 5 * getResources().getDisplayMetrics().density;
        mPaint.setColor(Color.DKGRAY);
        mPaint.setStrokeWidth(mRadius / 3);
    }

    /**
     * Follows the pager's page changes; called again after pages are added to redraw the circles.
     */
    public void setViewPager(ViewPager viewPager) {
        // Unhooks from the old pager first, so page changes there no longer move the indicator.
        if (mViewPager != null)
            mViewPager.removeOnPageChangeListener(this);
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        mCurrentPage = mViewPager.getCurrentItem();
        invalidate();
    }

    private int getPageCount() {
        // With no pager or no adapter the count is 0, and onDraw draws nothing.
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Leaves room for the diameter plus one radius above and one below. For example, radius 10
        // gives 40px plus padding.
        int height = (int) (mRadius * 4) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        float step = mRadius * 3;
        // x is the first centre, chosen so the span step×(count−1) between the outer centres is
        // centred. For example, width 300, step 30 and 3 pages give x = (300−60)/2 = 120, with
        // centres at 120, 150 and 180.
        float x = (getWidth() - step * (count - 1)) / 2;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // Only the circle at mCurrentPage is filled.
            mPaint.setStyle(i == mCurrentPage ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(x + i * step, y, mRadius, mPaint);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
