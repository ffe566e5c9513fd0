// Stand-in for the ad service's ImageGotListener: answers AdMedia.download.
package ir.ellarix.adservice.listener;

import android.graphics.Bitmap;

public interface ImageGotListener {
    void onSuccess(Bitmap bmp);

    void onError(Throwable t);
}
