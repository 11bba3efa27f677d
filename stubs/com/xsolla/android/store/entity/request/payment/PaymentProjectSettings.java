// Stand-in for the Xsolla store's payment screen settings (see XStore): the defaults.
package com.xsolla.android.store.entity.request.payment;

public class PaymentProjectSettings {
}
