// Stand-in for Google Play Billing's purchases-updated listener.
package s0;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface e_2 {
    void a(BillingResult billingResult, List<Purchase> purchases);
}
