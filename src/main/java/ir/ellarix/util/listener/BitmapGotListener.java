/*
 * Callback for an image load, given the bitmap and the url it was requested for.
 */
package ir.ellarix.util.listener;

import android.graphics.Bitmap;

public interface BitmapGotListener {
	/**
	 * bitmap is null when loading failed.
	 */
	void onSuccess(Bitmap bitmap, String url);
}
