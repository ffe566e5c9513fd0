/*
 * Routes the map's info-window clicks to the OnMarkerInfoWindowClickListener stored on the
 * matching MapMarker. The static table is shared by every instance, so the listener installed last
 * still reaches earlier markers; clicks on unregistered markers or markers without a callback are
 * ignored.
 */
package ir.ellarix.maputil.builder;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.HashMap;

public class OnMapInfoWindowClickListener implements
		GoogleMap.OnInfoWindowClickListener {

	private static HashMap<Marker, MapMarker> mMarkers = new HashMap<Marker, MapMarker>();

	public OnMapInfoWindowClickListener(MapMarker pMapMarker) {
		mMarkers.put(pMapMarker.getMarker(), pMapMarker);
	}

	@Override
	public void onInfoWindowClick(Marker pMarker) {
		if (mMarkers.size() >= 0) {
			MapMarker tmpMarker = mMarkers.get(pMarker);
			if (tmpMarker != null) {
				if (tmpMarker.getOnClickInfoWindow() != null) {
					tmpMarker
							.getOnClickInfoWindow()
							.onMarkerInfoWindowClick(tmpMarker);
				}
			}
		}

	}

}
