/*
 * Looks up a place name with the platform Geocoder, set to the "fa" locale, and returns the
 * coordinates of the first match.
 */
package co.ralrarex.hamsafar.util.gps;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class Geo {
	private Geocoder mGeocoder;

	public Geo(Context ctx) {
		super();
		mGeocoder = new Geocoder(ctx, new Locale("fa"));
	}
	
	public LatLng findCityLocation(String strAddress) {
		LatLng latLng = null;
		try {
			// Up to five matches are requested but only the first is used; no match or an
			// IOException leaves the result null.
			List<Address> addressList = mGeocoder.getFromLocationName(strAddress, 5);

			if (addressList != null && !addressList.isEmpty()) {
				Address location = addressList.get(0);

				double lat = location.getLatitude();
				double lng = location.getLongitude();

				latLng = new LatLng(lat, lng);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return latLng;
	}
}
