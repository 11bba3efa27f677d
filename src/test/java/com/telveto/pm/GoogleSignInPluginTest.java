/*
 * Checks that signIn waits for the account screen's result and answers the player from it, then
 * answers at once without a screen until signOut. It also checks that a result with another
 * request code is ignored and that a cancelled screen answers error.
 */
package com.telveto.pm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

public class GoogleSignInPluginTest extends GameCase {
    private static final String PLAYER = "success {\"name\":\"Anne\",\"nickname\":\"Anne\",\"id\":\"p1\",\"title\":\"\"}";

    private Intent chosenAccount() {
        return new Intent().putExtra("id", "p1").putExtra("displayName", "Anne");
    }

    @Test
    public void signsInThroughTheScreenOnceUntilSignOut() {
        StringBuilder first = call("GoogleSignInPlugin", "signIn", "{}");
        // Nothing is answered until the account screen returns.
        assertEquals("", first.toString());
        answerScreen(Activity.RESULT_OK, chosenAccount());
        assertEquals(PLAYER, first.toString());

        assertEquals(PLAYER, call("GoogleSignInPlugin", "signIn", "{}").toString());
        // A signed-in player is answered directly, with no new screen started.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        assertEquals("success null", call("GoogleSignInPlugin", "signOut", "{}").toString());
        StringBuilder again = call("GoogleSignInPlugin", "signIn", "{}");
        answerScreen(Activity.RESULT_OK, chosenAccount());
        assertEquals(PLAYER, again.toString());
    }

    @Test
    public void backedOutScreenAnswersErrorAndOtherResultsAreIgnored() {
        StringBuilder answer = call("GoogleSignInPlugin", "signIn", "{}");
        // 1234 is not the plugin's request, so the call is still unanswered.
        activity.onActivityResult(1234, Activity.RESULT_OK, chosenAccount());
        assertEquals("", answer.toString());
        answerScreen(Activity.RESULT_CANCELED, new Intent());
        // Only the status-code prefix of the message is checked.
        assertTrue(answer.toString().startsWith("error 12501"));
    }
}
