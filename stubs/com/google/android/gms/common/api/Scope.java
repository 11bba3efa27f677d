// Stand-in for Google Play services' OAuth scope (see GoogleSignIn).
package com.google.android.gms.common.api;

public final class Scope {
    private final String _uri;

    public Scope(String uri) {
        _uri = uri;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Scope && ((Scope) other)._uri.equals(_uri);
    }

    @Override
    public int hashCode() {
        return _uri.hashCode();
    }

    @Override
    public String toString() {
        return _uri;
    }
}
