/*
 * Replays a script of plugin calls against a Robolectric game activity, printing each line, each
 * answer, each activity started, and each log of INFO or above that the line produced. A line is
 * split into at most three parts so the options JSON may contain spaces. After each line the main
 * looper runs, so posted answers arrive before the started activities and logs are read. The
 * request of the last activity started for a result is kept for a later finish line.
 */
package com.telveto.pm;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.List;

/**
 * The example host, the game's part: starts the engine's activity and runs the script that the
 * system property "script" names, one call a line: {@code <plugin> <method> <options JSON>}. A
 * line {@code finish <resultCode> <extras JSON>} answers the activity last started for a result.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    /**
     * Index of the first log not yet printed. It is set after setup so that startup logs are
     * skipped.
     */
    private int _logsShown = 0;

    @Test
    public void run() throws Exception {
        Cocos2dxActivity activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
        // the device's id, which a real device has
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
        ShadowActivity shadowActivity = shadowOf(activity);
        PluginManager manager = new PluginManager();
        _logsShown = ShadowLog.getLogs().size();
        ShadowActivity.IntentForResult forResult = null;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
            // Limit 3: for example, CrashlyticsPlugin log {"event": "a b"} gives the plugin, the
            // method and the whole JSON.
            String[] parts = line.trim().split("\\s+", 3);
            // A blank line splits to a single empty part and is skipped, as are lines starting
            // with #.
            if (parts[0].isEmpty() || parts[0].startsWith("#")) {
                continue;
            }
            System.out.println("> " + line.trim());
            String options = parts.length > 2 ? parts[2] : "{}";
            if (parts[0].equals("finish")) {
                Intent data = new Intent();
                data.putExtras(toBundle(new JSONObject(options)));
                // Before any activity has been started for a result, -1 is sent; this loop never
                // keeps that value, because it keeps only codes of zero or more.
                int requestCode = forResult != null ? forResult.requestCode : -1;
                // A finish line needs a result code, because the second part is read without a
                // length check.
                activity.onActivityResult(requestCode, Integer.parseInt(parts[1]), data);
            } else {
                manager.call(parts[0], parts.length > 1 ? parts[1] : "", options, new PluginResult((success, data) ->
                        System.out.println(parts[0] + "." + parts[1] + " -> " + (success ? "success " : "error ") + data)));
            }
            // Runs work posted to the main looper, such as answers from services that reply
            // through a Handler.
            shadowOf(getMainLooper()).idle();
            Intent started;
            while ((started = shadowActivity.getNextStartedActivity()) != null) {
                System.out.println("  started " + started);
            }
            ShadowActivity.IntentForResult next;
            while ((next = shadowActivity.getNextStartedActivityForResult()) != null) {
                // Android's startActivity uses request code -1, so plain starts are dropped and
                // only real requests are kept.
                if (next.requestCode >= 0) {
                    forResult = next;
                    System.out.println("  waits for the result of request " + next.requestCode);
                }
            }
            printLogs();
        }
    }

    private void printLogs() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; _logsShown < logs.size(); _logsShown++) {
            ShadowLog.LogItem log = logs.get(_logsShown);
            // INFO and above: VERBOSE and DEBUG logs are skipped.
            if (log.type >= Log.INFO) {
                System.out.println("  [" + log.tag + "] " + log.msg);
            }
        }
    }

    private static Bundle toBundle(JSONObject json) throws Exception {
        Bundle bundle = new Bundle();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.get(key);
            // Integers become ints, booleans become booleans, and everything else becomes text.
            // For example, {"id":"p1","n":2,"ok":true,"r":0.5} gives "p1", 2, true and "0.5". A
            // number too large for an int is parsed as a Long and stored as text.
            if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else {
                bundle.putString(key, String.valueOf(value));
            }
        }
        return bundle;
    }
}
