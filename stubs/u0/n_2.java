// Stand-in for Facebook Login's callback manager: turns the login screen's result into the
// registered callback: RESULT_CANCELED is a cancel, an extra "token" a success, anything else an error.
package u0;

import android.app.Activity;
import android.content.Intent;

import u1.d0_2;
import u1.f0_2;

public class n_2 {
    private p_2<f0_2> callback;

    public static class a_2 {
        public static n_2 a() {
            return new n_2();
        }
    }

    public void register(p_2<f0_2> loginCallback) {
        callback = loginCallback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != d0_2.REQUEST_CODE || callback == null) {
            return false;
        }
        String token = data == null ? null : data.getStringExtra("token");
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else if (token != null) {
            u0.a_2.setCurrentAccessToken(new u0.a_2(token));
            callback.onSuccess(new f0_2(u0.a_2.d()));
        } else {
            callback.onError(new t_2("login gave no token"));
        }
        return true;
    }
}
