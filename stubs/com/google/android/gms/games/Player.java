// Stand-in for Google Play Games' player (see Games): a new player, with no title yet.
package com.google.android.gms.games;

public class Player {
    private final String _playerId;
    private final String _displayName;

    Player(String playerId, String displayName) {
        _playerId = playerId;
        _displayName = displayName;
    }

    public String getName() {
        return _displayName;
    }

    public String getDisplayName() {
        return _displayName;
    }

    public String getPlayerId() {
        return _playerId;
    }

    public String getTitle() {
        return "";
    }
}
