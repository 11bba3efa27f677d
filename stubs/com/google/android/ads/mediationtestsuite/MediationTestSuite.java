// Stand-in for the Google Mobile Ads mediation test suite, which isn't served: launch starts the
// suite's screen, an empty one here.
package com.google.android.ads.mediationtestsuite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class MediationTestSuite {

    public static class Screen extends Activity {
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, Screen.class));
    }
}
