/*
 * Receives sign-in outcomes: the Firebase user on success, nothing on failure.
 */
package app.commerce;

import com.google.firebase.auth.FirebaseUser;

/**
 * Authentication callback interface
 */

public interface AuthCallback {
    void onSuccess(FirebaseUser user);
    void onFailure();
}
