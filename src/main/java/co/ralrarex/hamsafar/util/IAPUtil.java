/*
 * Wraps one IabHelper, created lazily and shared through a static field. The purchase checks and
 * the purchase flow all go through getIabHelper(Context), which builds the helper from the
 * application context on first use.
 */
package co.ralrarex.hamsafar.util;

import android.app.Activity;
import android.content.Context;

import ir.ellarix.bazzar.inapppurchase.IabHelper;

/**
 * In-app purchases of the app. Every answer comes from the store through IabHelper.
 */
public class IAPUtil {

    /**
     * Product ids passed to isPurchased and launchPurchaseFlow.
     */
    public static final String SKU_REMOVE_ADS = "remove_ads";
    public static final String SKU_COMPUTE_ROUTE = "compute_route";
    private static final int RC_REQUEST = 10001;

    private static IabHelper mIabHelper;

    private static IabHelper getIabHelper(Context context) {
        // The application context is stored rather than the caller's, so the static helper does
        // not keep an activity reachable.
        if (mIabHelper == null)
            mIabHelper = new IabHelper(context.getApplicationContext());
        return mIabHelper;
    }

    /**
     * The helper made by the first check; every screen asks isAdRemoved in onCreate.
     */
    public static IabHelper getIabHelper() {
        // Returns null until one of the other methods has created the helper.
        return mIabHelper;
    }

    public static boolean isAdRemoved(Context context) {
        return getIabHelper(context).isPurchased(SKU_REMOVE_ADS);
    }

    public static boolean isComputeRouteFeatureBought(Context context) {
        return getIabHelper(context).isPurchased(SKU_COMPUTE_ROUTE);
    }

    /**
     * Throws when the store cannot start the purchase.
     */
    public static void computeRouteRequest(Activity activity, IabHelper.OnIabPurchaseFinishedListener listener) {
        getIabHelper(activity).launchPurchaseFlow(activity, SKU_COMPUTE_ROUTE, RC_REQUEST, listener);
    }
}
