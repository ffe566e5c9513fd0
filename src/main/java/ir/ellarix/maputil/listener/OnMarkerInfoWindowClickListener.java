/*
 * Callback run when a registered marker's info window is clicked.
 */
package ir.ellarix.maputil.listener;

import ir.ellarix.maputil.builder.MapMarker;

public interface OnMarkerInfoWindowClickListener {
	void onMarkerInfoWindowClick(MapMarker pMarker);
}
