// Stand-in for Google sign-in's account (see GoogleSignIn).
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

public class GoogleSignInAccount {
    private final String _id;
    private final String _displayName;
    /**
     * Unlike the real account, no public getGrantedScopes exposes these.
     */
    final Set<Scope> scopes;

    GoogleSignInAccount(String id, String displayName, Set<Scope> scopes) {
        _id = id;
        _displayName = displayName;
        this.scopes = scopes;
    }

    public String getId() {
        return _id;
    }

    public String getDisplayName() {
        return _displayName;
    }
}
