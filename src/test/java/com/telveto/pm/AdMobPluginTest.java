/*
 * Checks, through PluginManager, that the ad plugin loads a rewarded ad and shows it once. It also
 * checks that showing before a load, or loading without an id, answers error, and that the
 * mediation test plugin starts the suite's screen.
 */
package com.telveto.pm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.ads.mediationtestsuite.MediationTestSuite;

import org.junit.Test;

public class AdMobPluginTest extends GameCase {

    @Test
    public void rewardedAdLoadsAndShowsOnce() {
        assertEquals("success null", call("AdMobPlugin", "init", "{\"appId\":\"app-1\"}").toString());
        assertEquals("success null", call("AdMobPlugin", "loadRewarded", "{\"idVideo\":\"video-1\"}").toString());
        assertEquals("success null", call("AdMobPlugin", "isRewardLoaded", "{}").toString());
        assertEquals("success null", call("AdMobPlugin", "showRewarded", "{}").toString());
        // After one show, the ad is no longer loaded, so it must be loaded again before the next
        // show.
        assertEquals("error null", call("AdMobPlugin", "isRewardLoaded", "{}").toString());
    }

    @Test
    public void showBeforeLoadAndLoadWithoutIdAnswerError() {
        call("AdMobPlugin", "init", "{\"appId\":\"app-1\"}");
        assertEquals("error Rewarded Ad not loaded", call("AdMobPlugin", "showRewarded", "{}").toString());
        // Only the prefix is checked, because the message comes from the failure the missing
        // idVideo causes.
        assertTrue(call("AdMobPlugin", "loadRewarded", "{}").toString().startsWith("error "));
    }

    @Test
    public void launchOpensTheMediationTestSuite() {
        assertEquals("success null", call("AdMobMediationTestPlugin", "launch", "{}").toString());
        // The screen is recognised by the class name on the intent the activity started.
        assertEquals(MediationTestSuite.Screen.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
