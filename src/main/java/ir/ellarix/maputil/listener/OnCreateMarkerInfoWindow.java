package ir.ellarix.maputil.listener;

import android.content.Context;
import android.view.View;

import ir.ellarix.maputil.builder.MapMarker;

/**
 * 
 * create info window listener
 * 
 */
public interface OnCreateMarkerInfoWindow {
	
	/**
	 * override this method to supply the content of the infoWindow.
	 * 
	 * @param pContext
	 *             application Context
	 * @param pMarker
	 *             show different infoWindow for different Marker based on
	 *             pMarker.getTag()
	 * 
	 * @return return view (infoWindow) for show
	 */
	View onCreate(Context pContext, MapMarker pMarker);
}
