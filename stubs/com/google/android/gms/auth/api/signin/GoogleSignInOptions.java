// Stand-in for Google sign-in's options (see GoogleSignIn).
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN =
            new GoogleSignInOptions(new Scope("https://www.googleapis.com/auth/games_lite"));

    private final Scope[] _scopes;

    private GoogleSignInOptions(Scope... scopes) {
        _scopes = scopes;
    }

    public Scope[] getScopeArray() {
        return _scopes.clone();
    }
}
