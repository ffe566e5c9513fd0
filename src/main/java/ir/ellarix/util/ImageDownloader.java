/*
 * Returns Universal Image Loader's process-wide instance and initialises it on the first call,
 * with the default configuration built on the application context. The method is synchronized, so
 * two first callers cannot both run init.
 */
package ir.ellarix.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app's Universal Image Loader, initialised once with the default configuration.
 */
public class ImageDownloader {

	public static synchronized ImageLoader getInstance(Context context) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(context
					.getApplicationContext()));
		}
		return imageLoader;
	}
}
