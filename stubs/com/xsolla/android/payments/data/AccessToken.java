// Stand-in for Xsolla payments' access token, an order's token (see XPayments).
package com.xsolla.android.payments.data;

public class AccessToken {
    public final String token;

    public AccessToken(String token) {
        this.token = token;
    }
}
