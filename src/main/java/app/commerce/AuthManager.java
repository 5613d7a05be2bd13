/*
 * Routes sign-in requests to a Facebook or Google provider chosen by a channel string, sharing one
 * lazily fetched FirebaseAuth across calls. The chosen provider is kept in a field so that
 * handleActivityResult, called from the host activity, can forward activity results to it.
 */
package app.commerce;

import android.app.Activity;
import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * Authentication Manager that handles Google and Facebook sign-in with Firebase
 */

public class AuthManager {
    private FirebaseAuth auth;
    private static AuthManager instance;
    private AuthProvider provider;

    private AuthManager() {
    }

    public static AuthManager getInstance() {
        if (instance == null) {
            instance = new AuthManager();
        }
        return instance;
    }

    /**
     * Calls exactly one listener method synchronously and returns true only when Firebase already
     * holds a signed-in user.
     */
    public boolean checkCurrentUser(AuthCallback listener) {
        if (auth == null) {
            auth = FirebaseAuth.getInstance();
        }

        FirebaseUser user = auth.getCurrentUser();
        if (user != null) {
            listener.onSuccess(user);
            return true;
        } else {
            listener.onFailure();
            return false;
        }
    }

    public void signIn(Activity activity, String authChannel, String clientId, AuthCallback listener) {

        if (auth == null) {
            auth = FirebaseAuth.getInstance();
        }

        // Select provider based on authChannel parameter
        if (authChannel.equals("facebook")) {
            provider = new FacebookSignIn();
        } else if (authChannel.equals("google")) {
            provider = new GoogleSignInProvider();
        }

        // An unrecognized channel leaves the provider from an earlier sign-in in place, so
        // onFailure is reached here only when none was ever set.
        if (provider != null) {
            provider.signIn(auth, activity, clientId, listener);
        } else {
            listener.onFailure();
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (provider != null) {
            provider.onActivityResult(requestCode, resultCode, data);
        }
    }
}
