// Stand-in for Google Maps' BitmapDescriptorFactory.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Works without MapsInitializer.initialize; the real factory throws until maps are initialized.
 */
public final class BitmapDescriptorFactory {
    public static final float HUE_RED = 0.0f;

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId, null, -1);
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(0, image, -1);
    }

    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor(0, null, HUE_RED);
    }

    /** As the real one, takes a hue from 0 to under 360. */
    public static BitmapDescriptor defaultMarker(float hue) {
        if (hue < 0 || hue >= 360)
            throw new IllegalArgumentException("hue " + hue);
        return new BitmapDescriptor(0, null, hue);
    }
}
