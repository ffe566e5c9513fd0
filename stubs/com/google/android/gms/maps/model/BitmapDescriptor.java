// Stand-in for Google Maps' BitmapDescriptor: a marker icon, keeping what it was made from
// (a drawable resource, a bitmap, or the default marker with a hue).
package com.google.android.gms.maps.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {
    private final int mResourceId;
    private final Bitmap mBitmap;
    private final float mHue;

    BitmapDescriptor(int resourceId, Bitmap bitmap, float hue) {
        mResourceId = resourceId;
        mBitmap = bitmap;
        mHue = hue;
    }

    /** The drawable resource id, or 0 when not made from a resource. */
    public int getResourceId() {
        return mResourceId;
    }

    /** The bitmap given to fromBitmap, or null. */
    public Bitmap getBitmap() {
        return mBitmap;
    }

    /** The default marker's hue (0..360), or -1 when this is not a default marker. */
    public float getHue() {
        return mHue;
    }

    public boolean isDefaultMarker() {
        return mHue >= 0;
    }

    /** The icon image, or null for a default marker (drawn as a coloured dot). */
    public Bitmap toBitmap(Resources res) {
        if (mBitmap != null)
            return mBitmap;
        if (mResourceId != 0)
            return BitmapFactory.decodeResource(res, mResourceId);
        return null;
    }
}
