// Stand-in for Google Play Billing's consume listener.
package s0;

import com.android.billingclient.api.BillingResult;

public interface c_2 {
    void a(BillingResult billingResult, String purchaseToken);
}
