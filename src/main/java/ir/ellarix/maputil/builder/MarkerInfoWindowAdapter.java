/*
 * Supplies custom info windows by looking up the clicked marker's MapMarker and asking its
 * OnCreateMarkerInfoWindow callback for a view. The marker table is static, so every adapter
 * instance shares it.
 */
package ir.ellarix.maputil.builder;

import android.content.Context;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.HashMap;

public class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
	Context mContext;
	private static HashMap<Marker, MapMarker> mMarkers = new HashMap<Marker, MapMarker>();

	public MarkerInfoWindowAdapter(Context pContext, MapMarker pMapMarker) {
		mContext = pContext;
		mMarkers.put(pMapMarker.getMarker(), pMapMarker);
	}

	@Override
	public View getInfoWindow(Marker pMarker) {
		if (mMarkers.size() >= 0) {
			MapMarker tmpMarker = mMarkers.get(pMarker);
			if (tmpMarker != null) {
				if (tmpMarker.getOnCreateInfoWindow() != null)
					return tmpMarker.getOnCreateInfoWindow().onCreate(
							mContext, tmpMarker);
			}
		}
		// Null here, and from getInfoContents, makes the map fall back to its default info window.
		return null;
	}

	@Override
	public View getInfoContents(Marker pMarker) {
		return null;
	}

}
