// Stand-in for the Amazon Appstore SDK's product data response (see PurchasingService).
package com.amazon.device.iap.model;

import java.util.Map;

/**
 * Lacks the SDK's getUnavailableSkus, so unknown SKUs go unreported.
 */
public class ProductDataResponse extends Response<ProductDataResponse.RequestStatus> {
    public enum RequestStatus { SUCCESSFUL, FAILED }

    private final Map<String, Product> _productData;

    public ProductDataResponse(RequestId requestId, RequestStatus status, Map<String, Product> productData) {
        super(requestId, status);
        _productData = productData;
    }

    public Map<String, Product> getProductData() {
        return _productData;
    }
}
