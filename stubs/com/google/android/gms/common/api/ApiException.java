// Stand-in for Google Play services' ApiException: the sign-in did not give an account.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
