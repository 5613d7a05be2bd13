// Stand-in for Google Play Billing's product details listener.
package s0;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface f_2 {
    void a(BillingResult billingResult, List<SkuDetails> skuDetails);
}
