package app.commerce;

import android.app.Activity;
import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;

/**
 * Authentication provider interface that abstracts different authentication methods
 */

public interface AuthProvider {
    /**
     * Sign in with the provider
     *
     * @param auth          Firebase auth instance
     * @param activity      Current activity
     * @param clientId      Client ID passed to the provider (used by Google sign-in)
     * @param listener      Callback for auth result
     */
    void signIn(FirebaseAuth auth, Activity activity, String clientId, AuthCallback listener);

    /**
     * Handle activity result for providers that use intents
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
