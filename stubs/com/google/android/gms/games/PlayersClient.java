// Stand-in for Google Play Games' players client (see Games).
package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

public class PlayersClient {
    private final GoogleSignInAccount _account;

    PlayersClient(GoogleSignInAccount account) {
        _account = account;
    }

    public Task<Player> getCurrentPlayer() {
        // Unlike Play Games, the player id is the account id.
        return new Task<>(new Player(_account.getId(), _account.getDisplayName()), null);
    }
}
