// Stand-in for Google Sign-In, with no Google account service: the sign-in screen's result intent
// carries the account's token as extra "idToken"; without one the task fails.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import h3.g_2;
import l2.b_2;

public class GoogleSignIn {
    public static GoogleSignInClient a(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static g_2<GoogleSignInAccount> c(Intent data) {
        String idToken = data == null ? null : data.getStringExtra("idToken");
        if (idToken == null) {
            return new g_2<>(null, new b_2("sign-in gave no id token"));
        }
        return new g_2<>(new GoogleSignInAccount(idToken), null);
    }
}
