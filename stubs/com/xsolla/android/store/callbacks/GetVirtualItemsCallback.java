// Stand-in for the Xsolla store's callback (see XStore).
package com.xsolla.android.store.callbacks;

import com.xsolla.android.store.entity.response.items.VirtualItemsResponse;

public interface GetVirtualItemsCallback {
    void onSuccess(VirtualItemsResponse response);

    void onError(Throwable throwable, String errorMessage);
}
