package com.telveto.pm;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The answer to one call. The first answer goes to the game; later ones are ignored.
 */
public class PluginResult {

    /**
     * What the game hands in to receive the answer: data is JSON text or null on success, the
     * message or null on error.
     */
    public interface Receiver {
        void onAnswer(boolean success, String data);
    }

    private final Receiver _receiver;
    private boolean _answered = false;

    public PluginResult(Receiver receiver) {
        _receiver = receiver;
    }

    public void success() {
        answer(true, null);
    }

    public void success(JSONObject data) {
        answer(true, data.toString());
    }

    public void success(JSONArray data) {
        answer(true, data.toString());
    }

    public void error() {
        answer(false, null);
    }

    public void error(String message) {
        answer(false, message);
    }

    public void error(Exception e) {
        answer(false, e.getMessage() != null ? e.getMessage() : e.toString());
    }

    private synchronized void answer(boolean success, String data) {
        if (!_answered) {
            _answered = true;
            _receiver.onAnswer(success, data);
        }
    }
}
