// Stand-in for Google Maps' MapsInitializer: must run before CameraUpdateFactory builds an update.
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesUtil;

public final class MapsInitializer {
    static boolean sInitialized;

    private MapsInitializer() {
    }

    public static void initialize(Context context) throws GooglePlayServicesNotAvailableException {
        int code = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (code != ConnectionResult.SUCCESS)
            throw new GooglePlayServicesNotAvailableException(code);
        // Here only CameraUpdateFactory reads this; the real one also readies
        // BitmapDescriptorFactory.
        sInitialized = true;
    }
}
