// Stand-in for Facebook Login's result: its access token (a).
package u1;

import u0.a_2;

public class f0_2 {
    private final a_2 accessToken;

    public f0_2(a_2 accessToken) {
        this.accessToken = accessToken;
    }

    public a_2 a() {
        return accessToken;
    }
}
