// Stand-in for Google Play Billing's product details: only the product id (b).
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String b() {
        return sku;
    }
}
