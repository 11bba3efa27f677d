package com.telveto.pm;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.stream.Collectors;

/**
 * Starts the game's activity and calls plugins as the game does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameCase {
    protected Cocos2dxActivity activity;
    protected PluginManager manager;

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
        // the device's id, which a real device has
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
        manager = new PluginManager();
    }

    /**
     * Calls a plugin and runs the main looper; the answer, "success <data>" or "error <message>",
     * is appended to what it returns, also when it comes later.
     */
    protected StringBuilder call(String plugin, String method, String options) {
        StringBuilder answer = new StringBuilder();
        manager.call(plugin, method, options,
                new PluginResult((success, data) -> answer.append(success ? "success " : "error ").append(data)));
        idle();
        return answer;
    }

    /** Answers the screen that a plugin last started for a result, as the user would. */
    protected void answerScreen(int resultCode, Intent data) {
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        activity.onActivityResult(screen.requestCode, resultCode, data);
        idle();
    }

    protected void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Sets a billing stand-in's user to pay, or not, on its purchase screen.
     */
    protected static void setPaid(Class<?> store, boolean paid) throws Exception {
        Field field = store.getDeclaredField("sPaid");
        field.setAccessible(true);
        field.setBoolean(null, paid);
    }

    protected String logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.joining("\n"));
    }
}
