// Stand-in for the Amazon Appstore SDK's user data (see PurchasingService).
package com.amazon.device.iap.model;

public class UserData {
    private final String _marketplace;

    public UserData(String marketplace) {
        _marketplace = marketplace;
    }

    public String getMarketplace() {
        return _marketplace;
    }
}
