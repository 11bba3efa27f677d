// Stand-in for the Xsolla inventory's callback (see XInventory).
package com.xsolla.android.inventory.callback;

public interface ConsumeItemCallback {
    void onSuccess();

    void onError(Throwable throwable, String errorMessage);
}
