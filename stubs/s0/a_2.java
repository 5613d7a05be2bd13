// Stand-in for Google Play Billing's connection listener: set up (a), disconnected (b).
package s0;

import com.android.billingclient.api.BillingResult;

public interface a_2 {
    void a(BillingResult billingResult);

    void b();
}
