// Stand-in for Google Sign-In, with no Google account service: the sign-in screen's result intent
// carries the account's token as extra "idToken"; without one the task fails.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String idToken = data == null ? null : data.getStringExtra("idToken");
        if (idToken == null) {
            return new Task<>(null, new ApiException("sign-in gave no id token"));
        }
        return new Task<>(new GoogleSignInAccount(idToken), null);
    }
}
