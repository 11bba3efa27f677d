// Stand-in for the Xsolla store's price (see XStore).
package com.xsolla.android.store.entity.response.common;

import java.math.BigDecimal;

public class Price {
    private final String _amount;
    private final String _currency;

    public Price(String amount, String currency) {
        _amount = amount;
        _currency = currency;
    }

    public String getCurrencyId() {
        return _currency;
    }

    public String getAmountRaw() {
        return _amount;
    }

    public BigDecimal getAmountDecimal() {
        return new BigDecimal(_amount);
    }
}
