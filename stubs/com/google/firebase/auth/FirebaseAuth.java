// Stand-in for Firebase Auth, with no server: a credential with a token signs in a user whose uid
// is derived from the provider and the token; an empty token fails.
package com.google.firebase.auth;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import h3.g_2;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser c() {
        return currentUser;
    }

    public g_2<Object> f(AuthCredential credential) {
        if (credential.token == null || credential.token.isEmpty()) {
            return new g_2<>(null, new IllegalArgumentException("empty token"));
        }
        byte[] key = (credential.provider + ":" + credential.token).getBytes(StandardCharsets.UTF_8);
        currentUser = new FirebaseUser(UUID.nameUUIDFromBytes(key).toString().replace("-", ""));
        return new g_2<>(currentUser, null);
    }
}
