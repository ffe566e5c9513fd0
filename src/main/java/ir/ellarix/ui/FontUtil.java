/*
 * Holds one process-wide default Typeface behind a lazily set singleton. One of the setupFontUtil
 * calls must run before getInstance, which otherwise throws. Only the first setup takes effect,
 * and the font can later be swapped through setDefaultFont.
 */
package ir.ellarix.ui;

import android.content.Context;
import android.graphics.Typeface;

/**
 * this class can be used to keep default font,
 * 
 */
public class FontUtil {
	private Typeface mDefaultFont;
	private static FontUtil fontUtil = null;

	public static FontUtil getInstance() {
		if (fontUtil == null) {
			throw new NullPointerException(
					"You Must Call setupFontUtil(...) example: FontUtil.setupFontUtil(this, \"fonts/adobe_arabic.ttf\"");
		}
		return fontUtil;
	}

	public static void setupFontUtil(Typeface typeface) {
		if (fontUtil == null) {
			fontUtil = new FontUtil(typeface);
		}
	}

	public static void setupFontUtil(Context context, String fontname) {
		if (fontUtil == null) {
			// Typeface.createFromAsset reads fontname as a path inside the app's assets folder,
			// such as fonts/name.ttf.
			fontUtil = new FontUtil(getfont(context, fontname));
		}
	}

	private static Typeface getfont(Context context, String fontname) {
		return Typeface.createFromAsset(context.getAssets(), fontname);
	}

	private FontUtil(Typeface typeface) {
		setDefaultFont(typeface);
	}

	public Typeface getDefaultFont() {
		return mDefaultFont;
	}

	public void setDefaultFont(Typeface defaultFont) {
		this.mDefaultFont = defaultFont;
	}

}
