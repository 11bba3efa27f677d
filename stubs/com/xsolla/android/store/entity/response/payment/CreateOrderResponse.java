// Stand-in for the Xsolla store's order (see XStore).
package com.xsolla.android.store.entity.response.payment;

public class CreateOrderResponse {
    private final String _token;

    public CreateOrderResponse(String token) {
        _token = token;
    }

    public String getToken() {
        return _token;
    }
}
