/*
 * Sells one-off Google Play in-app products and reports each purchase to a server. init builds the
 * BillingClient and connects. pay finds the product's SkuDetails, from a cache or by query, and
 * launches the billing flow. Completed purchases arrive in purchaseListener and are consumed, and
 * each consumed purchase is posted as a form to serverUrl. A "success" reply triggers the
 * PaymentListener and purchase tracking. Errors go through showError, which toasts, prints and
 * calls the listener set by the latest pay call.
 */
package app.commerce;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.analytics.AppsFlyerTracker;
import app.tracking.PurchaseTracker;

/**
 * Google In-App Payment Implementation
 */

public class GooglePay {

    private static GooglePay instance;
    private BillingClient billingClient;
    /**
     * The activity from init; it is used for the billing flow, toasts and reading the package
     * version.
     */
    private Activity activity;
    /**
     * Endpoint receiving purchase form posts; empty until init sets it.
     */
    private String serverUrl = "";
    /**
     * SkuDetails by product id, filled from query results so repeat purchases of a product skip
     * the query.
     */
    private Map<String, SkuDetails> skuDetailsCache = new HashMap<>();
    /**
     * Replaced on each pay call; showError and a successful server reply report to it.
     */
    private PaymentListener listener;

    private PurchasesUpdatedListener purchaseListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            int responseCode = billingResult.getResponseCode();
            String debugMessage = billingResult.getDebugMessage();
            // Purchases reach the server only after consumption through handlePurchases; an OK
            // code with a null list falls to the last branch and is reported as a failure.
            if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                handlePurchases(purchases);
            } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                showError("Payment cancellation");
            } else {
                showError("Payment failed=" + debugMessage);
            }
        }
    };

    private void launchPurchaseFlow(String orderId, String uid, SkuDetails details) {
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(details)
                .setObfuscatedProfileId(uid)
                .setObfuscatedAccountId(orderId)
                .build();
        BillingResult billingResult = billingClient.launchBillingFlow(activity, flowParams);
        // Only a failure to start the flow is handled here; the outcome of a started flow arrives
        // in purchaseListener.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            billingResult.getDebugMessage();
            showError("Failed to purchase goods");
        }
    }

    private void purchaseProduct(String orderId, String uid, String commodityId) {
        // A cache hit launches immediately; a miss queries just this one INAPP product and
        // launches from the callback.
        if (skuDetailsCache.containsKey(commodityId)) {
            launchPurchaseFlow(orderId, uid, skuDetailsCache.get(commodityId));
        } else {
            List<String> skuList = new ArrayList<>();
            skuList.add(commodityId);
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder()
                    .setSkusList(skuList)
                    .setType(BillingClient.SkuType.INAPP);
            billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> newSkuDetails) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && newSkuDetails != null && !newSkuDetails.isEmpty()) {
                        // Only the first returned details are launched; every returned entry is
                        // then cached, keeping any existing entry for the same SKU.
                        launchPurchaseFlow(orderId, uid, newSkuDetails.get(0));
                        for (SkuDetails details : newSkuDetails) {
                            if (!skuDetailsCache.containsKey(details.getSku())) {
                                skuDetailsCache.put(details.getSku(), details);
                            }
                        }
                    } else {
                        billingResult.getDebugMessage();
                        showError("Failed to query commodity");
                    }
                }
            });
        }
    }

    private void startBillingConnection() {
        // billingClient is set before this asynchronous connection completes, so pay's null check
        // catches a missing init, not an unfinished connection.
        billingClient.startConnection(new BillingSetupListener());
    }

    private void consumePurchases(List<Purchase> purchases) {
        // Each purchase is consumed separately so it can be bought again; only a consumed purchase
        // is posted to the server, and a failed consume posts nothing.
        if (purchases == null || purchases.isEmpty() || billingClient == null) return;
        for (Purchase purchase : purchases) {
            billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String outToken) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        sendPaymentCallback(purchase);
                    }
                }
            });
        }
    }

    public static GooglePay getInstance() {
        if (instance == null) {
            instance = new GooglePay();
        }
        return instance;
    }

    private GooglePay() {
    }

    /**
     * On OK setup, already-owned purchases are sent again. A lost connection reconnects straight away, with no
     * delay and no retry limit.
     */
    class BillingSetupListener implements BillingClientStateListener {

        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                queryPurchases();
            }
        }

        @Override
        public void onBillingServiceDisconnected() {
            startBillingConnection();
        }
    }

    /**
     * Returns 0 when the package lookup fails.
     */
    public static int getVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        int code = 0;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            code = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Returns an empty string when the package lookup fails.
     */
    public static String getVersionName(Context context) {
        String name = "";
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            name = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    private void sendPaymentCallback(Purchase purchase) {
        OkHttpClient httpClient = new OkHttpClient();
        FormBody.Builder fb = new FormBody.Builder();
        fb.add("token", purchase.getPurchaseToken());
        fb.add("productId", purchase.getSkus().get(0));
        fb.add("packageName", purchase.getPackageName());
        fb.add("orderId", purchase.getAccountIdentifiers().getObfuscatedProfileId());
        fb.add("googleVer", getVersionName(activity));
        fb.add("versionCode", String.valueOf(getVersionCode(activity)));
        fb.add("uid", purchase.getAccountIdentifiers().getObfuscatedAccountId());
        FormBody formBody = fb.build();
        Request request = new Request.Builder().url(serverUrl).post(formBody).build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showError("Failed to request payment callback");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseData = response.body().string();
                if (responseData != null) {
                    // Only the exact body "success" counts; any other body, including an empty
                    // one, is reported as "pay fail".
                    if (responseData.equals("success")) {
                        listener.onSuccess("success");
                        AppsFlyerTracker.getInstance().logPurchase(activity, purchase.getSkus().get(0));
                        String purchaseId = purchase.getSkus().get(0);
                        // The tracked item id is the text after the last "__" in the product id,
                        // e.g. "coins__pack5" gives "pack5".
                        String purchaseItemId = purchaseId.substring(purchaseId.lastIndexOf("__") + 2);
                        PurchaseTracker.getInstance().trackPurchase(purchaseItemId, "USD", purchase.getOrderId());
                    } else {
                        showError("pay fail");
                    }
                }
            }
        });
    }

    private void showError(String err) {
        // may be called from OkHttp's worker threads, so the toast goes to the UI thread
        activity.runOnUiThread(() -> Toast.makeText(activity, err, Toast.LENGTH_SHORT).show());
        System.out.println("googlepay=" + err);
        // The listener call stays on the caller's thread, unlike the toast.
        listener.onError(err);
    }

    private void handlePurchases(List<Purchase> purchases) {
        consumePurchases(purchases);
    }

    /**
     * Requires init first; without it the error is shown and nothing is bought.
     */
    public void pay(String orderId, String uid, String commodityId, PaymentListener payListener) {
        listener = payListener;
        if (billingClient == null) {
            showError("Link to Google fail");
            return;
        }
        purchaseProduct(orderId, uid, commodityId);
    }

    /**
     * Finds owned INAPP purchases and posts each PURCHASED one to the server straight away,
     * without consuming it first; pending ones are skipped.
     */
    public void queryPurchases() {
        PurchasesResponseListener purchasesResponseListener = new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (purchases != null) {
                        for (Purchase purchase : purchases) {
                            if (purchase != null) {
                                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                    sendPaymentCallback(purchase);
                                }
                            }
                        }
                    }
                }
            }
        };
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, purchasesResponseListener);
    }

    /**
     * Must run before pay: stores the activity and URL, builds the client with purchaseListener,
     * starts Firebase Analytics and install-referrer tracking, then connects.
     */
    public void init(Activity activity, String url) {
        serverUrl = url;
        this.activity = activity;
        billingClient = BillingClient.newBuilder(activity)
                .setListener(purchaseListener)
                .enablePendingPurchases()
                .build();

        FirebaseAnalytics.getInstance(activity);
        InstallReferrerTracker.getInstance().startReferrerTracking(activity);

        startBillingConnection();
    }
}
