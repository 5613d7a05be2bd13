// Stand-in for Google Play Billing's purchase parameters: the product, the account id and the
// profile id that the purchase carries back in its AccountIdentifiers.
package com.android.billingclient.api;

public class BillingFlowParams {
    final SkuDetails details;
    final AccountIdentifiers accountIdentifiers;

    private BillingFlowParams(SkuDetails details, AccountIdentifiers accountIdentifiers) {
        this.details = details;
        this.accountIdentifiers = accountIdentifiers;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private SkuDetails details;
        private String accountId;
        private String profileId;

        public Builder setSkuDetails(SkuDetails skuDetails) {
            details = skuDetails;
            return this;
        }

        public Builder setObfuscatedAccountId(String obfuscatedAccountId) {
            accountId = obfuscatedAccountId;
            return this;
        }

        public Builder setObfuscatedProfileId(String obfuscatedProfileId) {
            profileId = obfuscatedProfileId;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(details, new AccountIdentifiers(accountId, profileId));
        }
    }
}
