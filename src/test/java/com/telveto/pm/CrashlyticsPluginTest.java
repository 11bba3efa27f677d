/*
 * Checks that Crashlytics log and key calls reach the Crashlytics log in order, with each value
 * converted to the key's type. It also checks that testCrash throws on another thread and never
 * answers.
 */
package com.telveto.pm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

public class CrashlyticsPluginTest extends GameCase {

    @Test
    public void logAndKeysReachCrashlytics() {
        call("CrashlyticsPlugin", "log", "{\"event\":\"level started\"}");
        call("CrashlyticsPlugin", "setString", "{\"key\":\"name\",\"value\":\"Anne\"}");
        // "TRUE" is read as true, so the boolean value is parsed without regard to case.
        call("CrashlyticsPlugin", "setBool", "{\"key\":\"vip\",\"value\":\"TRUE\"}");
        // With no value given, the boolean key is set to false.
        call("CrashlyticsPlugin", "setBool", "{\"key\":\"tutorial\"}");
        // The string "7" is stored as the int 7.
        call("CrashlyticsPlugin", "setInt", "{\"key\":\"level\",\"value\":\"7\"}");
        assertEquals("success null", call("CrashlyticsPlugin", "setFloat", "{\"key\":\"ratio\",\"value\":0.25}").toString());
        assertEquals("collection enabled: true\nlog: level started\nkey name = \"Anne\"\nkey vip = true (boolean)\n"
                + "key tutorial = false (boolean)\nkey level = 7 (int)\nkey ratio = 0.25 (float)", logs("FirebaseCrashlytics"));
    }

    @Test
    public void testCrashThrowsOnAnotherThreadAndNeverAnswers() throws Exception {
        AtomicReference<Throwable> crash = new AtomicReference<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // A default handler catches the crash thread's exception, which would otherwise go to the
        // previous handler. The finally block puts the previous handler back.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash.set(e));
        try {
            StringBuilder answer = call("CrashlyticsPlugin", "testCrash", "{}");
            // Polls up to 100 times, 20 ms apart (about 2 s), for the other thread to throw.
            for (int i = 0; i < 100 && crash.get() == null; i++) {
                Thread.sleep(20);
            }
            assertEquals("Test Crash", crash.get().getMessage());
            // The result is never answered, so the builder stays empty.
            assertTrue(answer.length() == 0);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}
