// Stand-in for Firebase Auth, with no server: a credential with a token signs in a user whose uid
// is derived from the provider and the token; an empty token fails.
package com.google.firebase.auth;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import com.google.android.gms.tasks.Task;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Unlike Firebase, which checks the credential with its servers and finishes later, this
     * finishes at once with the user as result.
     */
    public Task<Object> signInWithCredential(AuthCredential credential) {
        if (credential.token == null || credential.token.isEmpty()) {
            return new Task<>(null, new IllegalArgumentException("empty token"));
        }
        byte[] key = (credential.provider + ":" + credential.token).getBytes(StandardCharsets.UTF_8);
        currentUser = new FirebaseUser(UUID.nameUUIDFromBytes(key).toString().replace("-", ""));
        return new Task<>(currentUser, null);
    }
}
