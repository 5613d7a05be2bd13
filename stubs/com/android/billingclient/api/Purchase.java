// Stand-in for Google Play Billing's purchase of one product, with its own token and order id.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class Purchase {
    public interface PurchaseState {
        int PURCHASED = 1;
    }

    private final String packageName;
    private final String product;
    private final AccountIdentifiers accountIdentifiers;
    private final String token = UUID.randomUUID().toString();
    private final String orderId = "GPA." + UUID.randomUUID();

    Purchase(String packageName, String product, AccountIdentifiers accountIdentifiers) {
        this.packageName = packageName;
        this.product = product;
        this.accountIdentifiers = accountIdentifiers;
    }

    public AccountIdentifiers getAccountIdentifiers() {
        return accountIdentifiers;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Always PURCHASED in this stub; the library's purchase can also be PENDING.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public String getPurchaseToken() {
        return token;
    }

    public List<String> getSkus() {
        return Collections.singletonList(product);
    }
}
