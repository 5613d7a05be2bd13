// Stand-in for Facebook's access token: its text (m) and the current one (d).
package u0;

public class a_2 {
    private static a_2 current;
    private final String token;

    public a_2(String token) {
        this.token = token;
    }

    public static a_2 d() {
        return current;
    }

    public static void setCurrentAccessToken(a_2 accessToken) {
        current = accessToken;
    }

    public String m() {
        return token;
    }
}
