/*
 * Signs the player into Google Play Games and returns their profile as JSON. signIn reuses a
 * cached account if it already holds the games scopes; otherwise it tries a silent sign-in, and it
 * launches the sign-in activity only when that needs the user. The interactive outcome comes back
 * through an activity-result listener registered in the constructor, which picks up the
 * PluginResult stored by _startSignIn. Every successful path ends in _getPlayerInfo, which fetches
 * the current player and serializes it.
 */
package com.telveto.pm.plugins;

import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.telveto.pm.Plugin;
import com.telveto.pm.PluginOption;
import com.telveto.pm.PluginResult;
import com.telveto.pm.R;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class GoogleSignInPlugin extends Plugin {

    /**
     * Read from an integer resource; as a field initializer it is set before the constructor body
     * registers the listener that compares against it.
     */
    private final int RC_SIGN_IN = _getRequestCode();

    private GoogleSignInClient _googleSignInClient;
    /**
     * The result that waits on the sign-in activity, shared only by _startSignIn and the
     * activity-result listener; a second interactive sign-in before the first returns replaces it.
     */
    private PluginResult _signInPluginResult;

    // Constructor
    public GoogleSignInPlugin() {
        GoogleSignInOptions googleSignInOptions =  GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
        _googleSignInClient = GoogleSignIn.getClient(Cocos2dxHelper.getActivity(), googleSignInOptions);

        Cocos2dxHelper.addOnActivityResultListener(new PreferenceManager.OnActivityResultListener() {
            @Override
            public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {

                // Other request codes are ignored, and so is this one when no interactive sign-in
                // has stored a result.
                if (requestCode == RC_SIGN_IN && _signInPluginResult != null) {
                    Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
                    try {
                        // getResult rethrows a failed or cancelled sign-in as ApiException, which
                        // goes to the stored result.
                        GoogleSignInAccount account = task.getResult(ApiException.class);
                        _getPlayerInfo(account, _signInPluginResult);
                    } catch (ApiException apiException) {
                        _signInPluginResult.error(apiException);
                    }
                }
                return true;
            }
        });
    }

    private static int _getRequestCode() {
        return Cocos2dxHelper.getActivity().getResources().getInteger(R.integer.GoogleSignInRequestCode);
    }

    private void _getPlayerInfo(GoogleSignInAccount account, final PluginResult result) {
        // Both callbacks complete the given result, so every sign-in path replies only when the
        // player lookup finishes; a serialization error inside onSuccess is reported as an error.
        Games.getPlayersClient(Cocos2dxHelper.getActivity(), account).getCurrentPlayer()
                        .addOnSuccessListener(new OnSuccessListener<Player>() {
                            @Override
                            public void onSuccess(Player player) {
                                try {
                                    result.success(serializePlayerData(player));
                                } catch (Exception e) {
                                    result.error(e);
                                }
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                result.error(e.getMessage());
                            }
                        });
    }

    private JSONObject serializePlayerData(Player player) throws JSONException {
        JSONObject jPlayer = new JSONObject();
        jPlayer.put("name",       player.getName());          // @params name
        jPlayer.put("nickname",   player.getDisplayName());   // @params nickname
        jPlayer.put("id",         player.getPlayerId());      // @params id
        jPlayer.put("title",      player.getTitle());         // @params title
        return jPlayer;
    }

    private void _startSignIn(PluginResult result) {
        // Stored before the activity starts, so the listener can find it when the result arrives.
        _signInPluginResult = result;
        Intent signInIntent = _googleSignInClient.getSignInIntent();
        Cocos2dxHelper.getActivity().startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    public void signIn(PluginOption option, final PluginResult result) {

        GoogleSignInOptions googleSignInOptions =  GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
        GoogleSignInAccount lastSignIn = GoogleSignIn.getLastSignedInAccount(Cocos2dxHelper.getActivity());


        // Checked against the scopes of the default games options, so a cached account that lacks
        // them goes through silent sign-in instead of being used directly.
        if (!GoogleSignIn.hasPermissions(lastSignIn, googleSignInOptions.getScopeArray())) {
            Task<GoogleSignInAccount> task = _googleSignInClient.silentSignIn();
            task.addOnCompleteListener(Cocos2dxHelper.getActivity(), new OnCompleteListener<GoogleSignInAccount>() {
                @Override
                public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                    try {
                        GoogleSignInAccount account = task.getResult(ApiException.class);
                        _getPlayerInfo(account, result);
                    } catch (ApiException apiException) {
                        int statusCode = apiException.getStatusCode();
                        // Only SIGN_IN_REQUIRED falls through to the interactive flow; any other
                        // status, such as a network error, fails the call.
                        if (statusCode == CommonStatusCodes.SIGN_IN_REQUIRED) { // The user has not granted access
                            _startSignIn(result);
                        } else {
                            result.error(task.getException());
                        }
                    }
                }
            });
        } else {
            _getPlayerInfo(lastSignIn, result);
        }
    }

    public void signOut(PluginOption option, final PluginResult result) {
        // The result waits for the sign-out task and carries its exception if the task fails.
        Task<Void> task = _googleSignInClient.signOut();
        task.addOnCompleteListener(Cocos2dxHelper.getActivity(), new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    result.success();
                } else {
                    result.error(task.getException());
                }
            }
        });

    }
}
