/*
 * Checks that PluginManager answers error instead of throwing for an unknown plugin, an unknown
 * method, an exception inside the plugin, and options that are not JSON. It also checks that a
 * PluginResult passes on only its first answer.
 */
package com.telveto.pm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PluginManagerTest extends GameCase {

    @Test
    public void callsReachPluginsAndFailuresAnswerError() {
        assertEquals("success null", call("CrashlyticsPlugin", "log", "{\"event\":\"start\"}").toString());
        assertTrue(call("NoSuchPlugin", "log", "{}").toString().startsWith("error "));
        assertTrue(call("CrashlyticsPlugin", "noSuchMethod", "{}").toString().startsWith("error "));
        // setInt without a value throws inside the plugin
        assertTrue(call("CrashlyticsPlugin", "setInt", "{\"key\":\"level\"}").toString().startsWith("error "));
        // The malformed text fails in the PluginOption constructor, before any plugin method is
        // looked up.
        assertTrue(call("CrashlyticsPlugin", "log", "not json").toString().startsWith("error "));
    }

    @Test
    public void firstAnswerWins() {
        StringBuilder answers = new StringBuilder();
        PluginResult result = new PluginResult((success, data) -> answers.append(success).append(data).append(';'));
        result.success();
        result.error("late");
        // The late error is dropped, so the receiver saw a single answer.
        assertEquals("truenull;", answers.toString());
    }
}
