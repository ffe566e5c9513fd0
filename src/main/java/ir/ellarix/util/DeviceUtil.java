package ir.ellarix.util;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class DeviceUtil {
    /**
     * Request code for the Play Services error dialog.
     * */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    public static String getImei(Context context) {
	final TelephonyManager tm = (TelephonyManager) context
		.getSystemService(Context.TELEPHONY_SERVICE);
	// Returns an empty string instead of null when no device id is available.
	return tm.getDeviceId() == null ? "" : tm.getDeviceId();

    }

    /**
     * 
     * @return true if Play Services are available, false if not; shows the
     *         error dialog when the problem can be resolved by the user
     */
    public static boolean isPlayServicesAvailable(Context context) {
	int resultCode = GooglePlayServicesUtil
		.isGooglePlayServicesAvailable(context);
	if (resultCode != ConnectionResult.SUCCESS) {
	    if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
		// The context is cast to Activity here, so callers must pass an Activity whenever the
		// error can be resolved by the user.
		GooglePlayServicesUtil.getErrorDialog(resultCode,
			((Activity) context), PLAY_SERVICES_RESOLUTION_REQUEST)
			.show();
	    } else {
		Logg.i("GCM ----This device is not supported.");
	    }
	    return false;
	}
	return true;
    }
}
