/*
 * Signs a user into Firebase with a Facebook access token. signIn starts the Facebook login and
 * registers a callback on a fresh CallbackManager. The login result only reaches that callback
 * when the host forwards onActivityResult here. The token is then exchanged for a Firebase
 * credential, and the stored AuthCallback receives exactly one success or failure.
 */
package app.commerce;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.Arrays;

/**
 * Facebook authentication implementation
 */

public class FacebookSignIn implements AuthProvider {

    /**
     * Recreated on every signIn; onActivityResult does nothing until the first one exists.
     */
    private CallbackManager callbackManager;
    private AuthCallback callback;

    @Override
    public void signIn(FirebaseAuth auth, Activity activity, String clientId, AuthCallback cb) {
        this.callback = cb;
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("email", "public_profile"));
        // Registering after launching the login still works because results arrive later through
        // onActivityResult, not during this call.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        if (loginResult != null) {
                            AccessToken token = loginResult.getAccessToken();
                            if (token != null) {
                                // The access token string is what FacebookAuthProvider turns into
                                // the Firebase credential.
                                String idToken = token.getToken();
                                signInWithCredential(auth, activity, idToken);
                                return;
                            }
                        }
                        // Reached when the login result or its access token is null.
                        callback.onFailure();
                    }

                    @Override
                    public void onCancel() {
                        callback.onFailure();
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        // On an authorization error with a token still cached, the Facebook
                        // session is logged out before the failure is reported.
                        if (exception instanceof FacebookAuthorizationException) {
                            if (AccessToken.getCurrentAccessToken() != null) {
                                LoginManager.getInstance().logOut();
                            }
                        }
                        callback.onFailure();
                    }
                });
    }

    private void signInWithCredential(FirebaseAuth auth, Activity activity, String token) {
        AuthCredential credential = FacebookAuthProvider.getCredential(token);
        // The listener is bound to the activity, so the Tasks API removes it if that activity
        // stops before completion.
        auth.signInWithCredential(credential)
                .addOnCompleteListener(activity, new OnCompleteListener<Object>() {
                    @Override
                    public void onComplete(Task<Object> task) {
                        if (task.isSuccessful()) {
                            // The user is read back from FirebaseAuth rather than from the task
                            // result, and a null user still ends in onFailure.
                            FirebaseUser user = auth.getCurrentUser();
                            handleFirebaseUser(user);
                        } else {
                            callback.onFailure();
                        }
                    }
                });
    }

    private void handleFirebaseUser(FirebaseUser user) {
        if (user != null) {
            user.E();
            callback.onSuccess(user);
        } else {
            callback.onFailure();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
