/*
 * Each constructor passes its arguments on to EditText and then sets the typeface from FontUtil's
 * shared instance, so fields from XML and from code get the same font.
 */
package ir.ellarix.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import ir.ellarix.ui.FontUtil;

/**
 * An EditText in the default font of FontUtil.
 */
public class BaseEditText extends EditText {

	public BaseEditText(Context context) {
		super(context);
		applyDefaultFont();
	}

	public BaseEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyDefaultFont();
	}

	public BaseEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyDefaultFont();
	}

	private void applyDefaultFont() {
		// In the layout editor's preview the font is not set, so the platform default shows.
		if (isInEditMode())
			return;
		setTypeface(FontUtil.getInstance().getDefaultFont());
	}
}
