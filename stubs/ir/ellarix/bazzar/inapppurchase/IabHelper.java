// Stand-in for the Bazaar (Cafe Bazaar app store) in-app billing helper. No store is reachable
// here, so it answers as a helper whose store setup failed: nothing is owned and a purchase
// cannot start. Only a test's own call to setPaidForTest(true) makes the store answer paid
// (every item owned, and a purchase that completes at once).
package ir.ellarix.bazzar.inapppurchase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import ir.ellarix.bazzar.inapppurchase.model.IabResult;
import ir.ellarix.bazzar.inapppurchase.model.Purchase;

public class IabHelper {

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    private static volatile boolean sPaid;

    public IabHelper(Context context) {
    }

    /** For tests only: true makes the store available with every item owned. Tests reset it. */
    public static void setPaidForTest(boolean paid) {
        sPaid = paid;
    }

    public boolean isPurchased(String sku) {
        return sPaid;
    }

    /**
     * Throws IllegalStateException (store not available) and never calls the listener, unless a
     * test set the store paid; then the purchase completes and the listener hears it at once.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener) {
        if (!sPaid)
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: launchPurchaseFlow");
        if (listener != null)
            listener.onIabPurchaseFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK, "Success"),
                    new Purchase(sku));
    }

    /** No purchase is ever pending on the store's activity, so no result is ours. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
