// Stand-in for the ad service's AdMedia: an ad's image, loaded through the app's CacheUtil.
package ir.ellarix.adservice;

import android.content.Context;
import android.graphics.Bitmap;

import ir.ellarix.adservice.listener.ImageGotListener;
import ir.ellarix.util.CacheUtil;
import ir.ellarix.util.listener.BitmapGotListener;

import java.io.IOException;

public class AdMedia {
    private final String mUrl;

    public AdMedia(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * Loads the image and scales it to fit width x height (keeping its shape) when both are
     * positive. A failed load answers onError.
     */
    public void download(Context context, final int width, final int height, final ImageGotListener listener) {
        CacheUtil.getInstance(context).GET_BITMAP(mUrl, new BitmapGotListener() {
            @Override
            public void onSuccess(Bitmap bitmap, String url) {
                if (bitmap == null) {
                    listener.onError(new IOException("ad image not loaded: " + url));
                    return;
                }
                listener.onSuccess(fit(bitmap, width, height));
            }
        });
    }

    private static Bitmap fit(Bitmap bitmap, int width, int height) {
        if (width <= 0 || height <= 0)
            return bitmap;
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        if (w == bitmap.getWidth() && h == bitmap.getHeight())
            return bitmap;
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }
}
