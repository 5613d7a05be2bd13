/*
 * Signs a user into Firebase with a Google ID token. signIn stores the auth, activity and
 * callback, then opens Google's sign-in screen with request code 1001. The host must forward the
 * result through onActivityResult, which exchanges the account's ID token for a Firebase
 * credential and reports to the stored callback.
 */
package app.commerce;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

/**
 * Google authentication implementation
 */

public class GoogleSignInProvider implements AuthProvider {

    private FirebaseAuth auth;
    private Activity activity;
    private AuthCallback callback;

    @Override
    public void signIn(FirebaseAuth auth, Activity activity, String clientId, AuthCallback cb) {
        this.callback = cb;
        this.activity = activity;
        this.auth = auth;

        // clientId is used to request the ID token that firebaseAuthWithGoogle later turns into a
        // credential; email is requested as well.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(clientId)
                .requestEmail()
                .build();

        Intent signInIntent = GoogleSignIn.getClient(activity, gso).getSignInIntent();
        activity.startActivityForResult(signInIntent, 1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored, so results meant for other screens pass through.
        if (requestCode == 1001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when Google sign-in failed or was cancelled, which
                // maps to onFailure.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                if (account != null) {
                    firebaseAuthWithGoogle(account.getIdToken());
                }
            } catch (ApiException e) {
                callback.onFailure();
            }
        }
    }

    private void firebaseAuthWithGoogle(String idToken) {
        try {
            // Only the ID token is used; the access-token argument is null.
            AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
            auth.signInWithCredential(credential)
                    .addOnCompleteListener(activity, new OnCompleteListener<Object>() {
                        @Override
                        public void onComplete(Task<Object> task) {
                            if (task.isSuccessful()) {
                                FirebaseUser user = auth.getCurrentUser();
                                handleFirebaseUser(user);
                            } else {
                                callback.onFailure();
                            }
                        }
                    });
        } catch (Exception e) {
            // Exceptions raised while building the credential or attaching the listener are only
            // printed, and no callback fires.
            e.printStackTrace();
        }
    }

    /**
     * A null user after a successful Firebase task is reported as failure.
     */
    public void handleFirebaseUser(FirebaseUser user) {
        if (user != null) {
            user.E();
            user.v();
            user.w();
            callback.onSuccess(user);
        } else {
            callback.onFailure();
        }
    }

}
