/*
 * Lazily created singleton that logs one Firebase Analytics "purchase" event per call, tied to the
 * activity held by ActivityHolder.
 */
package app.tracking;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.device.ActivityHolder;

/**
 * Logs completed purchases to Firebase Analytics.
 */
public class PurchaseTracker {
    private static PurchaseTracker instance;

    public static PurchaseTracker getInstance() {
        if (instance == null) {
            instance = new PurchaseTracker();
        }
        return instance;
    }

    public void trackPurchase(String itemId, String currency, String orderId) {
        Bundle params = new Bundle();
        params.putString("item_id", itemId);
        params.putString("currency", currency);
        // The order id travels as the transaction_id parameter; no price or value is attached.
        params.putString("transaction_id", orderId);
        FirebaseAnalytics.getInstance(ActivityHolder.getActivity()).logEvent("purchase", params);
    }
}
