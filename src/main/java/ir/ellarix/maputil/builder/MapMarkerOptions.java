/*
 * Wraps a Google Maps MarkerOptions so markers can be described with a fluent Builder. Each
 * Builder setter writes straight into one MarkerOptions it owns and returns the builder for
 * chaining. build() hands that object to a MapMarkerOptions, which MapMarker.addToMap passes to
 * the map.
 */
package ir.ellarix.maputil.builder;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapMarkerOptions {

    private MarkerOptions mMarkerOptions;

    public MapMarkerOptions(MarkerOptions pMarkerOptions) {
        setMarkerOptions(pMarkerOptions);
    }

    public MarkerOptions getMarkerOptions() {
        return mMarkerOptions;
    }

    public void setMarkerOptions(MarkerOptions markerOptions) {
        mMarkerOptions = markerOptions;
    }

    public static class Builder {

        /**
         * The one options object that every setter edits, created empty in the constructor.
         */
        private MarkerOptions mMarkerOptions;

        public Builder() {
            mMarkerOptions = new MarkerOptions();
        }

        public Builder alpha(float pAlpha) {
            mMarkerOptions.alpha(pAlpha);
            return this;
        }

        /**
         * u and v are fractions of the icon's width and height, so anchor(0.5f, 1f) pins the
         * position to the icon's bottom centre.
         */
        public Builder anchor(float pU, float pV) {
            mMarkerOptions.anchor(pU, pV);
            return this;
        }

        public Builder infoWindowAnchor(float pU, float pV) {
            mMarkerOptions.infoWindowAnchor(pU, pV);
            return this;
        }

        public Builder position(LatLng pLatLng) {
            mMarkerOptions.position(pLatLng);
            return this;
        }

        /**
         * Both Doubles are unboxed for LatLng, so a null latitude or longitude throws
         * NullPointerException.
         */
        public Builder position(Double latitude, Double longitude) {
            return this.position(new LatLng(latitude, longitude));
        }

        /**
         * The Boolean is auto-unboxed, so null throws NullPointerException.
         */
        public Builder draggable(Boolean pDragable) {
            mMarkerOptions.draggable(pDragable);
            return this;
        }

        public Builder canDrag() {
            return this.draggable(true);
        }

        public Builder visible(Boolean pVisible) {
            mMarkerOptions.visible(pVisible.booleanValue());
            return this;
        }

        public Builder visible() {
            return this.visible(true);
        }

        /**
         * Same as visible(false); the marker is still added to the map but not drawn.
         */
        public Builder hide() {
            return this.visible(false);
        }

        /**
         * resId must name a drawable image resource.
         */
        public Builder setResourceIcon(int resId) {
            mMarkerOptions.icon(BitmapDescriptorFactory.fromResource(resId));
            return this;
        }

        public Builder setImageIcon(Bitmap image) {
            mMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(image));
            return this;
        }

        /**
         * Clamps hue before use, e.g. -30 becomes 0; 360 and above become 0, the same red, since
         * the marker only takes hues under 360.
         */
        public Builder setDefaultIcon(float hue) {
            if (hue < 0)
                hue = 0;
            if (hue >= 360)
                hue = 0;
            mMarkerOptions.icon(BitmapDescriptorFactory.defaultMarker(hue));
            return this;
        }

        /**
         * Unlike setDefaultIcon(float), applies no hue, giving the standard default marker.
         */
        public Builder setDefultIcon() {
            mMarkerOptions.icon(BitmapDescriptorFactory.defaultMarker());
            return this;
        }

        public Builder flat(boolean flat) {
            mMarkerOptions.flat(flat);
            return this;
        }

        public Builder canFlat() {
            return this.flat(true);
        }

        /**
         * Degrees clockwise around the anchor point.
         */
        public Builder rotation(float rotation) {
            mMarkerOptions.rotation(rotation);
            return this;
        }

        public Builder title(String title) {
            mMarkerOptions.title(title);
            return this;
        }

        public Builder snippet(String snippet) {
            mMarkerOptions.snippet(snippet);
            return this;
        }

        /**
         * Wraps the builder's own MarkerOptions without copying, so later builder calls also
         * change options already built, and repeated build() calls share it.
         */
        public MapMarkerOptions build() {
            return new MapMarkerOptions(mMarkerOptions);
        }
    }
}
