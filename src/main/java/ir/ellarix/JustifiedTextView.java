/*
 * Lays out text in two passes. breakLines splits each paragraph into Line entries for a given
 * width and caches them in mLines, keyed by mLinesWidth. onMeasure and onDraw both call it with
 * the content width inside the padding, so lines are rebuilt only when that width changes or a
 * setter clears the cache through relayout. onMeasure derives the height from the line count, font
 * height and line space. onDraw spreads each line's words over the width and then moves down by
 * one line height plus the extra space.
 */
package ir.ellarix;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;

/**
 * Shows text justified to both edges: the words of every line but the last of a paragraph are
 * spread to fill the width. A paragraph whose first strong character is right-to-left (Persian)
 * runs from the right and its last line sits on the right; otherwise from the left. Paragraphs
 * are separated by '\n'. The normal View padding applies.
 */
public class JustifiedTextView extends View {

	/** One laid-out line: its words, whether it ends a paragraph, and its direction. */
	private static class Line {
		String[] words;
		boolean last;
		boolean rtl;
	}

	private final TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Never null, because setText maps null to "".
	 */
	private String mText = "";
	private int mLineSpace = 0;
	private ArrayList<Line> mLines = new ArrayList<Line>();
	/**
	 * The width the current mLines were built for. A value of -1 forces the next breakLines call
	 * to rebuild them.
	 */
	private int mLinesWidth = -1;

	public JustifiedTextView(Context context) {
		this(context, null);
	}

	public JustifiedTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public JustifiedTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mPaint.setColor(Color.BLACK);
		mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
				getResources().getDisplayMetrics()));
	}

	public void setText(String text) {
		mText = text == null ? "" : text;
		relayout();
	}

	public String getText() {
		return mText;
	}

	public void setTypeFace(Typeface typeface) {
		mPaint.setTypeface(typeface);
		relayout();
	}

	/** Extra space between lines, in pixels. */
	public void setLineSpace(int px) {
		mLineSpace = px;
		relayout();
	}

	/** Text size in the given TypedValue unit (e.g. COMPLEX_UNIT_SP). */
	public void setTextSize(int unit, float size) {
		mPaint.setTextSize(TypedValue.applyDimension(unit, size, getResources()
				.getDisplayMetrics()));
		relayout();
	}

	private void relayout() {
		// Resetting to -1 makes the next measure or draw rebuild the lines for the new text, font,
		// size or spacing.
		mLinesWidth = -1;
		requestLayout();
		invalidate();
	}

	private static boolean isRtl(String paragraph) {
		for (int i = 0; i < paragraph.length(); i++) {
			// Only the first strong character decides; neutral and weak ones such as spaces,
			// digits and punctuation are passed over. A paragraph with no strong character,
			// including an empty one, counts as left-to-right.
			byte d = Character.getDirectionality(paragraph.charAt(i));
			if (d == Character.DIRECTIONALITY_RIGHT_TO_LEFT
					|| d == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC)
				return true;
			if (d == Character.DIRECTIONALITY_LEFT_TO_RIGHT)
				return false;
		}
		return false;
	}

	/** Breaks the text into lines no wider than width (a word wider than that gets its own line). */
	private void breakLines(int width) {
		// Cached lines are reused while the width is unchanged, so a measure and a draw at the
		// same width break the text only once.
		if (width == mLinesWidth)
			return;
		mLinesWidth = width;
		mLines = new ArrayList<Line>();
		float space = mPaint.measureText(" ");
		// The limit -1 keeps trailing empty strings, so "a\n" gives two paragraphs and the empty
		// one still adds an empty line.
		for (String paragraph : mText.split("\n", -1)) {
			boolean rtl = isRtl(paragraph);
			// An empty paragraph yields a single empty word, which the check below skips, so it
			// becomes one empty last line.
			String[] words = paragraph.trim().split("\\s+");
			ArrayList<String> current = new ArrayList<String>();
			float currentWidth = 0;
			for (String word : words) {
				if (word.length() == 0)
					continue;
				float w = mPaint.measureText(word);
				// A word starts a new line when adding it with a space would pass the width. A
				// line is never left empty, so a word wider than the width sits alone on its own
				// line.
				if (!current.isEmpty() && currentWidth + space + w > width) {
					addLine(current, false, rtl);
					current.clear();
					currentWidth = 0;
				}
				currentWidth += (current.isEmpty() ? 0 : space) + w;
				current.add(word);
			}
			// The paragraph's final line is marked last so that onDraw does not stretch it.
			addLine(current, true, rtl);
		}
	}

	private void addLine(ArrayList<String> words, boolean last, boolean rtl) {
		Line line = new Line();
		line.words = words.toArray(new String[words.size()]);
		line.last = last;
		line.rtl = rtl;
		mLines.add(line);
	}

	private float getLineHeight() {
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		return fm.descent - fm.ascent;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int hPadding = getPaddingLeft() + getPaddingRight();
		// With no width constraint, the view is as wide as its widest paragraph on one line, plus
		// padding.
		if (widthMode == MeasureSpec.UNSPECIFIED) {
			float widest = 0;
			for (String paragraph : mText.split("\n"))
				widest = Math.max(widest, mPaint.measureText(paragraph.trim()));
			width = (int) Math.ceil(widest) + hPadding;
		}
		// Kept at least 1, so a view narrower than its padding still breaks into one word per line
		// instead of getting zero or a negative width.
		breakLines(Math.max(1, width - hPadding));
		int lines = mLines.size();
		// For example, 3 lines at 20px font height with 4px line space and no padding give 60 +
		// 2×4 = 68px.
		int height = getPaddingTop() + getPaddingBottom()
				+ (int) Math.ceil(lines * getLineHeight())
				+ Math.max(0, lines - 1) * mLineSpace;
		setMeasuredDimension(width, resolveSize(
				Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int left = getPaddingLeft();
		int right = getWidth() - getPaddingRight();
		int width = Math.max(1, right - left);
		breakLines(width);
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		float lineHeight = fm.descent - fm.ascent;
		float space = mPaint.measureText(" ");
		// ascent is negative, so subtracting it puts the first baseline one ascent below the top
		// padding, and the tallest glyphs start at the padding edge.
		float baseline = getPaddingTop() - fm.ascent;
		for (Line line : mLines) {
			int n = line.words.length;
			float wordsWidth = 0;
			for (String word : line.words)
				wordsWidth += mPaint.measureText(word);
			float gap = space;
			// Only lines that are not last and have at least two words are stretched, with the
			// leftover width shared among the n−1 gaps. For example, width 300 and 4 words
			// totalling 240px give a gap of 20. The gap never drops below one space.
			if (!line.last && n > 1)
				gap = Math.max(space, (width - wordsWidth) / (n - 1));
			if (line.rtl) {
				// Right-to-left lines start at the right edge and move left. drawText takes the
				// left x, so each word is drawn at x − w.
				float x = right;
				for (String word : line.words) {
					float w = mPaint.measureText(word);
					canvas.drawText(word, x - w, baseline, mPaint);
					x -= w + gap;
				}
			} else {
				float x = left;
				for (String word : line.words) {
					canvas.drawText(word, x, baseline, mPaint);
					x += mPaint.measureText(word) + gap;
				}
			}
			// Each line moves down by the font height plus the extra line space.
			baseline += lineHeight + mLineSpace;
		}
	}
}
