/*
 * Checks that the tracking plugin logs its start with the package and dev key, then tags an event
 * with the user id set before it, printing params as a map.
 */
package com.telveto.pm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AppsFlyerPluginTest extends GameCase {

    @Test
    public void tracksEventsOfTheUser() {
        call("AppsFlyerPlugin", "setAppUserId", "{\"userId\":\"u42\"}");
        assertTrue(logs("AppsFlyer").startsWith("tracking com.sollenix.piratetreasure with dev key placeholder-dev-key\n"));
        assertEquals("success null", call("AppsFlyerPlugin", "trackEvent",
                "{\"event\":\"level_up\",\"params\":{\"level\":3}}").toString());
        assertTrue(logs("AppsFlyer").endsWith("customer user id: u42\nevent level_up {level=3} user u42"));
    }
}
