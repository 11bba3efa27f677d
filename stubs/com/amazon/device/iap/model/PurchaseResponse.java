// Stand-in for the Amazon Appstore SDK's purchase response (see PurchasingService).
package com.amazon.device.iap.model;

public class PurchaseResponse extends Response<PurchaseResponse.RequestStatus> {
    public enum RequestStatus { SUCCESSFUL, FAILED, INVALID_SKU }

    private final Receipt _receipt;

    public PurchaseResponse(RequestId requestId, RequestStatus status, Receipt receipt) {
        super(requestId, status);
        _receipt = receipt;
    }

    public Receipt getReceipt() {
        return _receipt;
    }
}
