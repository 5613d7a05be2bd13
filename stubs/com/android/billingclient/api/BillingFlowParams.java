// Stand-in for Google Play Billing's purchase parameters: the product (d), the account id (b) and
// the profile id (c) that the purchase carries back in its AccountIdentifiers.
package com.android.billingclient.api;

public class BillingFlowParams {
    final SkuDetails details;
    final AccountIdentifiers accountIdentifiers;

    private BillingFlowParams(SkuDetails details, AccountIdentifiers accountIdentifiers) {
        this.details = details;
        this.accountIdentifiers = accountIdentifiers;
    }

    public static Builder b() {
        return new Builder();
    }

    public static class Builder {
        private SkuDetails details;
        private String accountId;
        private String profileId;

        public Builder d(SkuDetails skuDetails) {
            details = skuDetails;
            return this;
        }

        public Builder b(String obfuscatedAccountId) {
            accountId = obfuscatedAccountId;
            return this;
        }

        public Builder c(String obfuscatedProfileId) {
            profileId = obfuscatedProfileId;
            return this;
        }

        public BillingFlowParams a() {
            return new BillingFlowParams(details, new AccountIdentifiers(accountId, profileId));
        }
    }
}
