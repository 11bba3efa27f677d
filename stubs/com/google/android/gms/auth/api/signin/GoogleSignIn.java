// Stand-in for Google sign-in, a service that can't be reached here. The device keeps the
// signed-in account in the app's preferences. The sign-in screen's result carries the account
// that the user chose: the extras "id" and "displayName"; one without them was backed out of.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class GoogleSignIn {
    // The status code of a sign-in that the user backed out of.
    private static final int SIGN_IN_CANCELLED = 12501;
    private static Context sContext;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        sContext = activity.getApplicationContext();
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences preferences = preferences(context);
        String id = preferences.getString("id", null);
        if (id == null) {
            return null;
        }
        Set<Scope> scopes = new HashSet<>();
        for (String scope : preferences.getStringSet("scopes", new HashSet<>())) {
            scopes.add(new Scope(scope));
        }
        return new GoogleSignInAccount(id, preferences.getString("displayName", null), scopes);
    }

    public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes) {
        return account != null && account.scopes.containsAll(Arrays.asList(scopes));
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = data != null ? data.getStringExtra("id") : null;
        if (id == null) {
            return new Task<>(null, new ApiException(SIGN_IN_CANCELLED, "Sign in cancelled"));
        }
        Set<String> scopes = new HashSet<>();
        for (Scope scope : GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN.getScopeArray()) {
            scopes.add(scope.toString());
        }
        preferences(sContext).edit().putString("id", id).putString("displayName", data.getStringExtra("displayName"))
                .putStringSet("scopes", scopes).apply();
        Log.i("GoogleSignIn", "signed in " + id + " with " + scopes);
        return new Task<>(getLastSignedInAccount(sContext), null);
    }

    static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("google_sign_in", Context.MODE_PRIVATE);
    }

    static Context context() {
        return sContext;
    }
}
