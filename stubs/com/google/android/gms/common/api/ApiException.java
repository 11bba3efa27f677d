// Stand-in for Google Play services' API failure (see GoogleSignIn).
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    private final int _statusCode;

    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
        _statusCode = statusCode;
    }

    public int getStatusCode() {
        return _statusCode;
    }
}
