// Stand-in for Firebase Auth's user: a credential here carries no profile, so only the uid is set.
package com.google.firebase.auth;

import android.net.Uri;

public class FirebaseUser {
    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Always null here, unlike Firebase, where the sign-in provider may supply an email.
     */
    public String getEmail() {
        return null;
    }

    public String getPhoneNumber() {
        return null;
    }

    public String getDisplayName() {
        return null;
    }

    public Uri getPhotoUrl() {
        return null;
    }

    /** The providers call these three for the profile, which this stand-in does not have. */
    public void E() {
    }

    public void v() {
    }

    public void w() {
    }
}
