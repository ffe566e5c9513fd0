// Stand-in for Google Maps' GoogleMap (the map renderer is not available here). It keeps what it
// is told (markers, camera, padding, my-location flag, info-window adapter and listeners) and
// has its MapView draw the markers and show the info window of one marker.
package com.google.android.gms.maps;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Unlike the real map it has no projection, gestures or rendering of its own; its MapView draws,
 * places and hit-tests everything kept here.
 */
public final class GoogleMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    private final MapView mMapView;
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<Marker>();
    private CameraUpdate mCamera;
    private final int[] mPadding = new int[4];
    private boolean mMyLocationEnabled;
    private InfoWindowAdapter mInfoWindowAdapter;
    private OnInfoWindowClickListener mOnInfoWindowClickListener;
    private OnMapClickListener mOnMapClickListener;
    private Marker mInfoWindowMarker;
    private View mInfoWindow;

    GoogleMap(MapView mapView) {
        mMapView = mapView;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        mMarkers.add(marker);
        mMapView.invalidate();
        return marker;
    }

    /** Removes all markers and any shown info window. */
    public void clear() {
        hideInfoWindow();
        mMarkers.clear();
        mMapView.invalidate();
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<Marker>(mMarkers));
    }

    /** Moves at once; there is no animation here. */
    public void animateCamera(CameraUpdate update) {
        mCamera = update;
        mMapView.requestLayout();
        mMapView.invalidate();
    }

    /** The last camera update, or null before the first. */
    public CameraUpdate getCamera() {
        return mCamera;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        mPadding[0] = left;
        mPadding[1] = top;
        mPadding[2] = right;
        mPadding[3] = bottom;
        mMapView.invalidate();
    }

    /** left, top, right, bottom in pixels. */
    public int[] getPadding() {
        return mPadding.clone();
    }

    /**
     * The flag is only stored; no location dot or my-location button is drawn, unlike the real
     * map.
     */
    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        mOnInfoWindowClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }

    /**
     * Called by Marker.showInfoWindow. The view comes from the adapter's getInfoWindow, else its
     * getInfoContents, else a plain text of the marker's title and snippet; a marker with none of
     * these shows nothing. A click on the view goes to the OnInfoWindowClickListener.
     */
    public void showInfoWindow(final Marker marker) {
        if (!mMarkers.contains(marker))
            return;
        View view = null;
        if (mInfoWindowAdapter != null) {
            view = mInfoWindowAdapter.getInfoWindow(marker);
            // Contents are shown as they are, without the frame the real map puts around them.
            if (view == null)
                view = mInfoWindowAdapter.getInfoContents(marker);
        }
        if (view == null && marker.getTitle() != null) {
            TextView text = new TextView(mMapView.getContext());
            text.setText(marker.getSnippet() == null ? marker.getTitle()
                    : marker.getTitle() + "\n" + marker.getSnippet());
            text.setBackgroundColor(0xFFFFFFFF);
            text.setTextColor(0xFF000000);
            text.setPadding(8, 8, 8, 8);
            view = text;
        }
        hideInfoWindow();
        if (view == null)
            return;
        // The live view gets this listener, replacing any of its own; the real map shows the
        // window as a still image instead.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnInfoWindowClickListener != null)
                    mOnInfoWindowClickListener.onInfoWindowClick(marker);
            }
        });
        mInfoWindowMarker = marker;
        mInfoWindow = view;
        mMapView.showInfoWindowView(view);
    }

    public void hideInfoWindow() {
        if (mInfoWindow != null)
            mMapView.removeView(mInfoWindow);
        mInfoWindow = null;
        mInfoWindowMarker = null;
    }

    /** The info window view shown in the MapView, or null. */
    public View getShownInfoWindow() {
        return mInfoWindow;
    }

    /** The marker whose info window is shown, or null. */
    public Marker getInfoWindowMarker() {
        return mInfoWindowMarker;
    }

    void performMapClick(LatLng point) {
        hideInfoWindow();
        if (mOnMapClickListener != null)
            mOnMapClickListener.onMapClick(point);
    }
}
