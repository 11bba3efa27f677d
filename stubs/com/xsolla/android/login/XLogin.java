// Stand-in for Xsolla login, a sign-in service that can't be reached here: the device logs in by
// its Android id to the login project and gets a token (see XsollaServer).
package com.xsolla.android.login;

import android.content.Context;
import android.provider.Settings;

import com.xsolla.android.XsollaServer;
import com.xsolla.android.login.callback.AuthViaDeviceIdCallback;

public class XLogin {
    private static Context sContext;
    private static LoginConfig sConfig;
    private static String sToken;

    public static void init(Context context, LoginConfig config) {
        sContext = context;
        sConfig = config;
    }

    public static void authenticateViaDeviceId(AuthViaDeviceIdCallback callback, boolean withLogout) {
        String deviceId = Settings.Secure.getString(sContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        XsollaServer.answer(() -> {
            if (sConfig.projectId == null || deviceId == null) {
                callback.onError(null, "Login project or device id missing");
            } else {
                sToken = XsollaServer.login(sConfig.projectId, deviceId);
                callback.onSuccess();
            }
        });
    }

    public static String getToken() {
        return sToken;
    }
}
