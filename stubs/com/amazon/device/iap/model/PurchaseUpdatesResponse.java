// Stand-in for the Amazon Appstore SDK's purchase updates response (see PurchasingService).
package com.amazon.device.iap.model;

import java.util.List;

public class PurchaseUpdatesResponse extends Response<PurchaseUpdatesResponse.RequestStatus> {
    public enum RequestStatus { SUCCESSFUL, FAILED }

    private final List<Receipt> _receipts;

    public PurchaseUpdatesResponse(RequestId requestId, RequestStatus status, List<Receipt> receipts) {
        super(requestId, status);
        _receipts = receipts;
    }

    public List<Receipt> getReceipts() {
        return _receipts;
    }
}
