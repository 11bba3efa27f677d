// Stand-in for the Xsolla store's order options (see XStore).
package com.xsolla.android.store.entity.request.payment;

public class PaymentOptions {
    private final String _description;

    /**
     * Unlike the SDK's class, this stub drops settings.
     */
    public PaymentOptions(String currency, String locale, boolean isSandbox, PaymentProjectSettings settings,
                          CustomParameters customParameters) {
        _description = "currency " + currency + ", locale " + locale + ", sandbox " + isSandbox
                + ", parameters " + customParameters;
    }

    @Override
    public String toString() {
        return _description;
    }
}
