// Stand-in for Facebook Login's manager, with no Facebook app or server: login starts the login
// screen for result, and the callback manager given to r answers it.
package u1;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collection;

import u0.a_2;
import u0.n_2;
import u0.p_2;

public class d0_2 {
    public static final int REQUEST_CODE = 1002;
    private static d0_2 instance;

    public static d0_2 i() {
        if (instance == null) {
            instance = new d0_2();
        }
        return instance;
    }

    public void m(Activity activity, Collection<String> permissions) {
        Intent login = new Intent("com.facebook.LOGIN").putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(login, REQUEST_CODE);
    }

    public void r(n_2 callbackManager, p_2<f0_2> callback) {
        callbackManager.register(callback);
    }

    /** Logs out: no access token is current any more. */
    public void n() {
        a_2.setCurrentAccessToken(null);
    }
}
