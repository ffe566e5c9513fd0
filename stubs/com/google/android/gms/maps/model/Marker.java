// Stand-in for Google Maps' Marker: one marker on a GoogleMap, a copy of the MarkerOptions it was
// added with. showInfoWindow asks the map's InfoWindowAdapter for the view and shows it in the
// MapView.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * Fixed once made: unlike the real Marker it has no setters, remove or hideInfoWindow.
 */
public final class Marker {
    private final GoogleMap mMap;
    private final LatLng mPosition;
    private final String mTitle;
    private final String mSnippet;
    private final BitmapDescriptor mIcon;
    private final float mAlpha;
    private final float mAnchorU;
    private final float mAnchorV;
    private final float mRotation;
    private final boolean mVisible;

    /** Made by GoogleMap.addMarker. */
    public Marker(GoogleMap map, MarkerOptions options) {
        mMap = map;
        mPosition = options.getPosition();
        mTitle = options.getTitle();
        mSnippet = options.getSnippet();
        mIcon = options.getIcon() != null ? options.getIcon() : BitmapDescriptorFactory.defaultMarker();
        mAlpha = options.getAlpha();
        mAnchorU = options.getAnchorU();
        mAnchorV = options.getAnchorV();
        mRotation = options.getRotation();
        // draggable, flat and infoWindowAnchor from the options are not kept.
        mVisible = options.isVisible();
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public float getAlpha() {
        return mAlpha;
    }

    public float getAnchorU() {
        return mAnchorU;
    }

    public float getAnchorV() {
        return mAnchorV;
    }

    public float getRotation() {
        return mRotation;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void showInfoWindow() {
        mMap.showInfoWindow(this);
    }
}
