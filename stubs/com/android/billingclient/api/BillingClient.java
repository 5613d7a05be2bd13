// Stand-in for Google Play Billing's client, under the names the app calls. There is no store here:
// it connects at once, every product queried has details, and a purchase answers unpaid
// (USER_CANCELED) unless a test's own call setPaid(true) was made; then it answers one PURCHASED
// purchase, posted to the main looper, owned until consumed.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    private static boolean paid;
    /** Owned purchases belong to the store account, so every client sees them. */
    private static final List<Purchase> owned = new ArrayList<>();
    private final s0.e_2 purchasesUpdatedListener;

    private BillingClient(s0.e_2 purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static Builder c(Context context) {
        return new Builder();
    }

    public static class Builder {
        private s0.e_2 listener;

        public Builder c(s0.e_2 purchasesUpdatedListener) {
            listener = purchasesUpdatedListener;
            return this;
        }

        /** Pending purchases need nothing enabled here. */
        public Builder b() {
            return this;
        }

        public BillingClient a() {
            return new BillingClient(listener);
        }
    }

    public void f(s0.a_2 stateListener) {
        stateListener.a(new BillingResult(BillingResponseCode.OK, ""));
    }

    public void e(SkuDetailsParams params, s0.f_2 detailsListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku));
        }
        detailsListener.a(new BillingResult(BillingResponseCode.OK, ""), details);
    }

    public BillingResult b(Activity activity, BillingFlowParams params) {
        BillingResult result = new BillingResult(paid ? BillingResponseCode.OK : BillingResponseCode.USER_CANCELED, "");
        List<Purchase> purchases = null;
        if (paid) {
            Purchase purchase = new Purchase(activity.getPackageName(), params.details.b(), params.accountIdentifiers);
            owned.add(purchase);
            purchases = Collections.singletonList(purchase);
        }
        List<Purchase> bought = purchases;
        new Handler(Looper.getMainLooper()).post(() -> purchasesUpdatedListener.a(result, bought));
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void a(s0.b_2 params, s0.c_2 consumeListener) {
        boolean consumed = owned.removeIf(purchase -> purchase.f().equals(params.getPurchaseToken()));
        consumeListener.a(new BillingResult(consumed ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED, ""),
                params.getPurchaseToken());
    }

    public void d(String skuType, s0.d_2 purchasesListener) {
        purchasesListener.a(new BillingResult(BillingResponseCode.OK, ""), new ArrayList<>(owned));
    }
}
