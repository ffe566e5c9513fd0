/*
 * Starts activities by class, with optional extras, and opens store or web pages for a package
 * through view intents.
 */
package ir.ellarix.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Helpers for starting activities and opening Bazaar pages.
 */
public class ActivityUtil {

    public static void startActivity(Context context, Class<?> activity) {
	startActivity(context, null, activity);
    }

    public static void startActivity(Context context, Bundle bundle,
	    Class<?> activity) {
	Intent i = new Intent(context, activity);
	// A null bundle starts the activity with no extras.
	if (bundle != null)
	    i.putExtras(bundle);
	context.startActivity(i);
    }

    /**
     * Opens this application's page in Bazaar.
     */
    public static void startBazaarAppPage(Context mContext) {
	startAppPageInBazaar(mContext, mContext.getPackageName());
    }

    public static void startPlayServicePage(Context mContext) {
	// Reuses the package-page path with the Play services package name, so it opens that package's
	// page in the same store.
	startAppPageInBazaar(mContext, "com.google.android.gms");
    }

    public static void startAppPageInBazaar(Context mContext, String packageName) {
	String url = "bazaar://details?id=" + packageName;
	String urlWeb = "http://cafebazaar.ir/app/?id=" + packageName;
	// Tries the store app's URI first; if starting that chooser throws, the same package page is
	// opened through its web address instead.
	try {
	    mContext.startActivity(Intent.createChooser(
		    new Intent(Intent.ACTION_VIEW, Uri.parse(url)), ""));
	} catch (Exception e) {
	    mContext.startActivity(Intent.createChooser(
		    new Intent(Intent.ACTION_VIEW, Uri.parse(urlWeb)), ""));
	}
    }

    /**
     * Opens the Bazaar web site.
     */
    public static void startBazaarWebSitePage(Context context) {
	Intent goToBazaar = new Intent(Intent.ACTION_VIEW,
		Uri.parse("http://getbazaar.com/fa/"));
	context.startActivity(goToBazaar);
    }

}
