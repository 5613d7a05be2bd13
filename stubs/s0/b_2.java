// Stand-in for Google Play Billing's consume parameters: the purchase token to consume.
package s0;

public class b_2 {
    private final String purchaseToken;

    private b_2(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static Builder b() {
        return new Builder();
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static class Builder {
        private String purchaseToken;

        public Builder b(String token) {
            purchaseToken = token;
            return this;
        }

        public b_2 a() {
            return new b_2(purchaseToken);
        }
    }
}
