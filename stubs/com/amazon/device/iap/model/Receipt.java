// Stand-in for the Amazon Appstore SDK's receipt (see PurchasingService).
package com.amazon.device.iap.model;

public class Receipt {
    private final String _receiptId;
    private final String _sku;

    public Receipt(String receiptId, String sku) {
        _receiptId = receiptId;
        _sku = sku;
    }

    public String getReceiptId() {
        return _receiptId;
    }

    public String getSku() {
        return _sku;
    }
}
