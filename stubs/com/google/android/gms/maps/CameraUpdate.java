// Stand-in for Google Maps' CameraUpdate: a camera move to a target and zoom level.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng mTarget;
    private final float mZoom;

    CameraUpdate(LatLng target, float zoom) {
        mTarget = target;
        mZoom = zoom;
    }

    public LatLng getTarget() {
        return mTarget;
    }

    public float getZoom() {
        return mZoom;
    }

    @Override
    public String toString() {
        return "CameraUpdate{target=" + mTarget + ", zoom=" + mZoom + "}";
    }
}
