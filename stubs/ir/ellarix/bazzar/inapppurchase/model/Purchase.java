// Stand-in for the Bazaar in-app billing helper's Purchase: the item (sku) bought.
package ir.ellarix.bazzar.inapppurchase.model;

public class Purchase {
    private final String mSku;

    public Purchase(String sku) {
        mSku = sku;
    }

    public String getSku() {
        return mSku;
    }
}
