/*
 * Checks that the myTarget plugin loads and shows a full-screen ad. It also checks that showing
 * with nothing loaded answers error with no message, including after a load with slot id 0 fails.
 */
package com.telveto.pm;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MyTargetPluginTest extends GameCase {
    private static final String PLUGIN = "MyTargetPlugin";

    @Test
    public void loadsAndShowsFullScreenAd() {
        assertEquals("success null", call(PLUGIN, "init", "{}").toString());
        assertEquals("success null", call(PLUGIN, "loadFullScreen", "{\"slotId\":6590}").toString());
        assertEquals("success null", call(PLUGIN, "showFullScreen", "{}").toString());
    }

    @Test
    public void showWithoutLoadedAdAnswersError() {
        assertEquals("error null", call(PLUGIN, "showFullScreen", "{}").toString());
        assertEquals("error null", call(PLUGIN, "loadFullScreen", "{\"slotId\":0}").toString());
        assertEquals("error null", call(PLUGIN, "showFullScreen", "{}").toString());
    }
}
