/*
 * Keeps one private GoogleMap reference as a map helper's state.
 */
package ir.ellarix.maputil.builder;

import com.google.android.gms.maps.GoogleMap;

public class GoogleMapHelper {

	private GoogleMap mGoogleMap;

}
