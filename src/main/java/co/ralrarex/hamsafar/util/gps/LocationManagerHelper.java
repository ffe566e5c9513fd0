package co.ralrarex.hamsafar.util.gps;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;

import ir.ellarix.util.Logg;

/**
 * Asks the best enabled fine-accuracy provider for a position and hands it to the OnLocation
 * callback.
 */
public class LocationManagerHelper {
	private LocationManager locationMgr;
	public static final int MESSAGE_CODE_LOCATION_FOUND = 1;
	public static final int MESSAGE_CODE_LOCATION_NULL = 2;
	public static final int MESSAGE_CODE_PROVIDER_NOT_PRESENT = 3;
	/**
	 * In milliseconds; only passed to listenForLocation.
	 */
	private final static int LOCATION_LISTEN_WAIT_TIME = 20000;
	/**
	 * A last-known fix counts as recent only if it is at most 30,000 ms older than the current
	 * time.
	 */
	private final static int FIX_RECENT_BUFFER_TIME = 30000;  // 30 seconds
	private OnLocation mOnLocation;

	private LocationListener locationListener;
	private String providerName;
	private Criteria criteria;
	
	public interface OnLocation{
		void onLocationRecive(Location location);
	}

	/**
	 * The provider is chosen once, here, so a provider enabled later is not picked up by this
	 * instance.
	 */
	public LocationManagerHelper(Context ctx, OnLocation onLocation) {
		// Use a default Location Manager
		locationMgr = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
		mOnLocation = onLocation;
		
		// Use custom Location Listener
		locationListener = new LocationListenerImpl();
		
		criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		
		// Get Best Provider (here Fine)
		providerName = locationMgr.getBestProvider(criteria, true);
	}

	public void getCurrentLocation() {
		// Check if providerName is not null
		if (providerName != null) {
			Location loc = locationMgr.getLastKnownLocation(providerName);

			// A null fix, or one taken more than 30 seconds ago, falls through to a live update
			// request.
			if (loc != null && loc.getTime() >= System.currentTimeMillis() - FIX_RECENT_BUFFER_TIME) {
				Logg.i("LocationHelper", "Last known location recent, using it: " + loc.toString());
				endListenForLocation(loc);
			} else {
				Logg.i("LocationHelper", "Last location NOT recent, setting up location listener to get newer update.");
				listenForLocation(providerName, LOCATION_LISTEN_WAIT_TIME);
			}
		} else {
			Logg.i("LocationHelper", "Location provideName null, provider is not enabled or not present.");
		}
	}

	/**
	 * Requests location updates from the given provider.
	 * 
	 * @param waitTime
	 *            currently unused.
	 */
	private void listenForLocation(String provider, int waitTime) {
		// A minimum time and distance of zero report the first fix at once; it ends the
		// listening.
		locationMgr.requestLocationUpdates(provider, 0, 0, locationListener);
	}

	/**
	 * Stops the location updates and passes the location to the registered callback, if any.
	 * 
	 * @param loc
	 *            - Location - Current location found (or null if not found or
	 *            provider not enabled).
	 */
	private void endListenForLocation(Location loc) {
		locationMgr.removeUpdates(locationListener);
		if (mOnLocation != null)
			mOnLocation.onLocationRecive(loc);
	}

	/**
	 * Reports null when the provider goes out of service or is disabled, so callers must handle a
	 * null location.
	 */
	private class LocationListenerImpl implements android.location.LocationListener {
		public void onStatusChanged(String provider, int status, Bundle extras) {
			Logg.i("LocationListener", "Status changed to " + status);
			switch (status) {
			case LocationProvider.OUT_OF_SERVICE:
				// Provider is out of service, report no location
				endListenForLocation(null);
				break;
			}
		}

		public void onProviderEnabled(String provider) {
			// Ignore
		}

		public void onProviderDisabled(String provider) {
			endListenForLocation(null);
		}

		public void onLocationChanged(Location loc) {
			// A null fix is ignored here instead of being reported as "no location".
			if (loc != null) {
				Logg.i("LocationListener", "Location changed:" + loc.toString());
				endListenForLocation(loc);
			}
		}
	}
}
