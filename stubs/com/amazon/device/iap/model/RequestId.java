// Stand-in for the Amazon Appstore SDK's request id (see PurchasingService).
package com.amazon.device.iap.model;

import java.util.UUID;

public final class RequestId {
    private final String _id = UUID.randomUUID().toString();

    @Override
    public String toString() {
        return _id;
    }
}
