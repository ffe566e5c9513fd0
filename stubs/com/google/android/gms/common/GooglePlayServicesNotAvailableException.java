// Stand-in for Google Play services' GooglePlayServicesNotAvailableException: thrown by
// MapsInitializer when the device service is not available.
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
    public final int errorCode;

    public GooglePlayServicesNotAvailableException(int errorCode) {
        super("Google Play services not available: " + errorCode);
        this.errorCode = errorCode;
    }
}
