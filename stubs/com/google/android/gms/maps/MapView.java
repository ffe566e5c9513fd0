// Stand-in for Google Maps' MapView (the map renderer is not available here): a FrameLayout
// usable in layouts that holds one GoogleMap. It draws the map's markers plainly (icon bitmap, or
// a coloured dot for a default marker) on a light background, placed linearly around the camera
// target, shows the info window of one marker as a child view, and passes taps to the markers
// and the map's click listener.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.HashMap;
import java.util.List;

public class MapView extends FrameLayout {
    private static final String STATE_CAMERA = "MapView.camera";
    private static final int BACKGROUND = 0xFFEFEBE0;
    /** The camera before the first update: the whole world around 0,0. */
    private static final CameraUpdate DEFAULT_CAMERA = new CameraUpdate(new LatLng(0, 0), 2);

    private GoogleMap mMap;
    private View mInfoWindow;
    private final HashMap<BitmapDescriptor, Bitmap> mIcons = new HashMap<BitmapDescriptor, Bitmap>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    /*------------------------------ Lifecycle ------------------------------*/

    /** Makes the map, restoring the camera kept by onSaveInstanceState. */
    public void onCreate(Bundle savedInstanceState) {
        if (mMap == null)
            mMap = new GoogleMap(this);
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_CAMERA)) {
            double[] camera = savedInstanceState.getDoubleArray(STATE_CAMERA);
            mMap.animateCamera(new CameraUpdate(new LatLng(camera[0], camera[1]), (float) camera[2]));
        }
    }

    /** There is no render thread to start or stop, so resume and pause only redraw. */
    public void onResume() {
        invalidate();
    }

    public void onPause() {
    }

    public void onDestroy() {
        if (mMap != null)
            mMap.hideInfoWindow();
        mIcons.clear();
    }

    /** Drops the decoded marker icons; they are decoded again when drawn. */
    public void onLowMemory() {
        mIcons.clear();
    }

    /**
     * Only target and zoom are kept; this camera has no bearing or tilt, which the real map's
     * camera has.
     */
    public void onSaveInstanceState(Bundle outState) {
        if (mMap != null && mMap.getCamera() != null) {
            CameraUpdate camera = mMap.getCamera();
            outState.putDoubleArray(STATE_CAMERA, new double[]{camera.getTarget().latitude,
                    camera.getTarget().longitude, camera.getZoom()});
        }
    }

    /** The map, or null before onCreate. */
    public GoogleMap getMap() {
        return mMap;
    }

    /*------------------------------ Projection ------------------------------*/

    private CameraUpdate camera() {
        CameraUpdate camera = mMap == null ? null : mMap.getCamera();
        return camera == null || camera.getTarget() == null ? DEFAULT_CAMERA : camera;
    }

    /** Pixels per degree: 256dp for the whole world at zoom 0, doubling per zoom level. */
    private double scale() {
        return 256 * getResources().getDisplayMetrics().density * Math.pow(2, camera().getZoom()) / 360.0;
    }

    private PointF centre() {
        int[] padding = mMap == null ? new int[4] : mMap.getPadding();
        return new PointF(padding[0] + (getWidth() - padding[0] - padding[2]) / 2f,
                padding[1] + (getHeight() - padding[1] - padding[3]) / 2f);
    }

    /** The point of the view where a position is drawn. */
    private PointF toScreenLocation(LatLng position) {
        LatLng target = camera().getTarget();
        PointF centre = centre();
        double scale = scale();
        // Both axes are scaled linearly, so away from the equator positions differ from the real
        // map's Mercator projection.
        return new PointF((float) (centre.x + (position.longitude - target.longitude) * scale),
                (float) (centre.y - (position.latitude - target.latitude) * scale));
    }

    private LatLng fromScreenLocation(PointF point) {
        LatLng target = camera().getTarget();
        PointF centre = centre();
        double scale = scale();
        return new LatLng(target.latitude - (point.y - centre.y) / scale,
                target.longitude + (point.x - centre.x) / scale);
    }

    /*------------------------------ Markers ------------------------------*/

    private Bitmap icon(Marker marker) {
        BitmapDescriptor descriptor = marker.getIcon();
        if (!mIcons.containsKey(descriptor))
            mIcons.put(descriptor, descriptor.toBitmap(getResources()));
        return mIcons.get(descriptor);
    }

    /** Where a marker's icon is drawn: anchored at its position. */
    private RectF iconBounds(Marker marker) {
        Bitmap icon = icon(marker);
        float density = getResources().getDisplayMetrics().density;
        float w = icon != null ? icon.getWidth() : 16 * density;
        float h = icon != null ? icon.getHeight() : 16 * density;
        PointF p = toScreenLocation(marker.getPosition());
        float left = p.x - marker.getAnchorU() * w;
        float top = p.y - marker.getAnchorV() * h;
        return new RectF(left, top, left + w, top + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(BACKGROUND);
        if (mMap == null)
            return;
        for (Marker marker : mMap.getMarkers()) {
            if (!marker.isVisible() || marker.getPosition() == null)
                continue;
            RectF bounds = iconBounds(marker);
            Bitmap icon = icon(marker);
            mPaint.setAlpha((int) (marker.getAlpha() * 255));
            canvas.save();
            // Turned about the icon's centre; the real map turns a marker about its anchor point.
            canvas.rotate(marker.getRotation(), bounds.centerX(), bounds.centerY());
            if (icon != null) {
                canvas.drawBitmap(icon, null, bounds, mPaint);
            } else {
                mPaint.setColor(Color.HSVToColor(new float[]{marker.getIcon().getHue(), 1f, 1f}));
                mPaint.setAlpha((int) (marker.getAlpha() * 255));
                canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 2, mPaint);
            }
            canvas.restore();
        }
    }

    /*------------------------------ Info window ------------------------------*/

    void showInfoWindowView(View view) {
        mInfoWindow = view;
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void removeView(View view) {
        if (view == mInfoWindow)
            mInfoWindow = null;
        super.removeView(view);
    }

    /** The info window stands centred above its marker's icon. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Marker marker = mMap == null ? null : mMap.getInfoWindowMarker();
        if (mInfoWindow != null && marker != null && marker.getPosition() != null) {
            // The marker's infoWindowAnchor is not used here, unlike the real map.
            RectF bounds = iconBounds(marker);
            int w = mInfoWindow.getMeasuredWidth();
            int h = mInfoWindow.getMeasuredHeight();
            // Kept inside the view, so a marker near an edge still shows its whole window.
            int x = Math.max(0, Math.min(getWidth() - w, (int) (bounds.centerX() - w / 2f)));
            int y = Math.max(0, Math.min(getHeight() - h, (int) (bounds.top - h)));
            mInfoWindow.layout(x, y, x + w, y + h);
        }
    }

    /*------------------------------ Touch ------------------------------*/

    /** A tap on a marker shows its info window; a tap elsewhere goes to the map's click listener. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only taps are handled: no drag, fling or pinch moves the camera, unlike the real view.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
            return true;
        if (event.getActionMasked() != MotionEvent.ACTION_UP || mMap == null)
            return super.onTouchEvent(event);
        List<Marker> markers = mMap.getMarkers();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (marker.isVisible() && marker.getPosition() != null
                    && iconBounds(marker).contains(event.getX(), event.getY())) {
                // By default the real map also moves the camera to a tapped marker; here the
                // camera stays put.
                marker.showInfoWindow();
                return true;
            }
        }
        mMap.performMapClick(fromScreenLocation(new PointF(event.getX(), event.getY())));
        performClick();
        return true;
    }
}
