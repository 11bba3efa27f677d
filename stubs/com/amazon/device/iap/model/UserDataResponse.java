// Stand-in for the Amazon Appstore SDK's user data response (see PurchasingService).
package com.amazon.device.iap.model;

public class UserDataResponse extends Response<UserDataResponse.RequestStatus> {
    public enum RequestStatus { SUCCESSFUL, FAILED }

    private final UserData _userData;

    public UserDataResponse(RequestId requestId, RequestStatus status, UserData userData) {
        super(requestId, status);
        _userData = userData;
    }

    public UserData getUserData() {
        return _userData;
    }
}
