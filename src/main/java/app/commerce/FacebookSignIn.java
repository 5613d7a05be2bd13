package app.commerce;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.Arrays;

import u0.n_2;
import u0.o_2;
import u0.p_2;
import u0.t_2;

import u1.d0_2;
import u1.f0_2;

/**
 * Facebook authentication implementation
 */

public class FacebookSignIn implements AuthProvider {

    private n_2 callbackManager;
    private AuthCallback callback;

    /**
     * Each call stores the callback and makes a new callback manager. The result only arrives if
     * the activity forwards its results to onActivityResult here.
     */
    @Override
    public void signIn(FirebaseAuth auth, Activity activity, String clientId, AuthCallback cb) {
        this.callback = cb;
        callbackManager = n_2.a_2.a();
        d0_2.i().m(activity, Arrays.asList("email", "public_profile"));
        d0_2.i().r(callbackManager, new p_2<f0_2>() {
                    @Override
                    public void onSuccess(f0_2 loginResult) {
                        // A missing result or a missing token is reported as a failure, not
                        // dropped.
                        if (loginResult != null) {
                            u0.a_2 token = loginResult.a();
                            if (token != null) {
                                String idToken = token.m();
                                signInWithCredential(auth, activity, idToken);
                                return;
                            }
                        }
                        callback.onFailure();
                    }

                    @Override
                    public void onCancel() {
                        callback.onFailure();
                    }

                    @Override
                    public void onError(t_2 exception) {
                        if (exception instanceof o_2) {
                            if (u0.a_2.d() != null) {
                                d0_2.i().n();
                            }
                        }
                        callback.onFailure();
                    }
                });
    }

    private void signInWithCredential(FirebaseAuth auth, Activity activity, String token) {
        AuthCredential credential = FacebookAuthProvider.getCredential(token);
        auth.signInWithCredential(credential)
                .addOnCompleteListener(activity, new OnCompleteListener<Object>() {
                    @Override
                    public void onComplete(Task<Object> task) {
                        // Every branch in this flow ends in a call to the callback, on success or
                        // failure.
                        if (task.isSuccessful()) {
                            FirebaseUser user = auth.getCurrentUser();
                            handleFirebaseUser(user);
                        } else {
                            callback.onFailure();
                        }
                    }
                });
    }

    /**
     * A null user after a successful task is still reported as a failure.
     */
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
        // Results that arrive before signIn has run are ignored, because there is no manager yet.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
