// Stand-in for Xsolla login's callback (see XLogin).
package com.xsolla.android.login.callback;

public interface AuthViaDeviceIdCallback {
    void onSuccess();

    void onError(Throwable throwable, String errorMessage);
}
