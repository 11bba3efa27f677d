// Stand-in for Google sign-in's client (see GoogleSignIn).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    /**
     * Answers at once from the stored account, with no server check as the real client may make.
     */
    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(GoogleSignIn.context());
        return account != null ? new Task<>(account, null)
                : new Task<>(null, new ApiException(CommonStatusCodes.SIGN_IN_REQUIRED, "Sign in required"));
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.api.signin.SIGN_IN");
    }

    public Task<Void> signOut() {
        GoogleSignIn.preferences(GoogleSignIn.context()).edit().clear().apply();
        Log.i("GoogleSignIn", "signed out");
        return new Task<>(null, null);
    }
}
