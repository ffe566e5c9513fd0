/*
 * Reads this package's own PackageInfo to report its version code, version name and label, each
 * with a fixed fallback when the lookup fails.
 */
package ir.ellarix.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Return some information from Application Like AppVersion
 * 
 * 
 */
public class AppUtil {
	/**
	 * Returns 0 if the package lookup fails; CacheUtil uses this value to name its cache directory
	 * and as the cache version.
	 */
	public static int getAppVersion(Context pContext) {
		int version = 0;
		PackageInfo pi;
		try {
			pi = pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), 0);
			version = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return version;
	}

	public static String getAppVersionName(Context pContext) {
		// Stays empty when the package lookup fails.
		String version = "";
		PackageInfo pi;
		try {
			pi = pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), 0);
			version = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return version;
	}
	
	public static String getAppName(Context context) {
		// Returned unchanged when the package info or its label cannot be loaded.
		String appName = "SAMPLE_APPS";
		PackageInfo pi;
		try {
			pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			appName = pi.applicationInfo.loadLabel(context.getPackageManager()).toString();
		} catch (PackageManager.NameNotFoundException e) {
		}
		return appName;
	}
}
