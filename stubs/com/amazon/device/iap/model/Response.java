// Stand-in for what the Amazon Appstore SDK's responses share (see PurchasingService).
package com.amazon.device.iap.model;

abstract class Response<S> {
    private final RequestId _requestId;
    private final S _status;

    Response(RequestId requestId, S status) {
        _requestId = requestId;
        _status = status;
    }

    public RequestId getRequestId() {
        return _requestId;
    }

    public S getRequestStatus() {
        return _status;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " " + _requestId + " " + _status;
    }
}
