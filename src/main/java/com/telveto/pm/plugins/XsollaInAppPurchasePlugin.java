/*
 * Connects the in-app purchase plugin calls to the Xsolla login, store, inventory and payments
 * SDKs, reporting each outcome through a PluginResult. The order of calls matters: init signs in
 * by device ID and only then initializes store and inventory with the login token, so every other
 * call depends on it. getProducts reads every virtual item page by page, keeps only the requested
 * SKUs and caches each SKU's currency, which purchase later reads. purchase creates an order,
 * opens the payment activity and keeps a handler that onActivityResult resolves; getPurchases
 * lists inventory SKUs and consume uses up one unit.
 */
package com.telveto.pm.plugins;

import android.content.Intent;

import com.telveto.pm.PluginOption;
import com.telveto.pm.PluginResult;
import com.xsolla.android.inventory.XInventory;
import com.xsolla.android.inventory.callback.ConsumeItemCallback;
import com.xsolla.android.inventory.callback.GetInventoryCallback;
import com.xsolla.android.inventory.entity.response.InventoryResponse;
import com.xsolla.android.login.LoginConfig;
import com.xsolla.android.login.XLogin;
import com.xsolla.android.login.callback.AuthViaDeviceIdCallback;
import com.xsolla.android.payments.XPayments;
import com.xsolla.android.payments.data.AccessToken;
import com.xsolla.android.store.XStore;
import com.xsolla.android.store.callbacks.CreateOrderCallback;
import com.xsolla.android.store.callbacks.GetVirtualItemsCallback;
import com.xsolla.android.store.entity.request.payment.CustomParameters;
import com.xsolla.android.store.entity.request.payment.PaymentOptions;
import com.xsolla.android.store.entity.request.payment.PaymentProjectSettings;
import com.xsolla.android.store.entity.response.common.Price;
import com.xsolla.android.store.entity.response.items.VirtualItemsResponse;
import com.xsolla.android.store.entity.response.payment.CreateOrderResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class XsollaInAppPurchasePlugin extends InAppPurchasePlugin  {
  /**
   * onActivityResult compares against this code so that only the payment activity's result reaches
   * the pending handler.
   */
  private final static int PAYMENT_REQUEST_CODE = 1000;

  /**
   * Read from manifest meta-data in init; both the order options and the payment intent get this
   * value.
   */
  private Boolean _isSandbox = false;
  /**
   * Holds the pending purchase's result between order creation and onActivityResult; a later
   * purchase replaces it, and it is cleared once dispatched.
   */
  private PaymentResultHandler _paymentHandler = null;

  /**
   * SKU to currency id, filled by getProducts and read by purchase when it builds payment options.
   */
  private final Map<String, String> _productCurrency = new HashMap<>();

  /**
   * Gets the full item list once, after the last page has loaded.
   */
  private interface ItemsListener {
    void onSuccess(List items);
    void onError(Throwable throwable, String errorMessage);
  }

  /**
   * Only a COMPLETED status calls success, using the purchase JSON prepared at order time;
   * CANCELLED, UNKNOWN and any other status call error() with no message.
   */
  private static class PaymentResultHandler {
    private PluginResult result;
    private JSONObject purchase;

    public PaymentResultHandler(PluginResult result, JSONObject purchase) {
      this.result = result;
      this.purchase = purchase;
    }

    public void onResult(XPayments.Result paymentResult) {
      switch (paymentResult.getStatus()) {
        case COMPLETED:
          result.success(purchase);
          break;
        case CANCELLED:
          result.error();
          break;
        case UNKNOWN:
          result.error();
          break;
        default:
          result.error();
          break;
      }
    }
  }

  // Loads the virtual items page by page (100 per page) and reports the whole list at the end
  private static class PagedItemsCollector implements GetVirtualItemsCallback {
    private final List items;
    private final ItemsListener callback;

    /**
     * The private constructor passes the same growing list to each next-page callback, while the
     * package-visible one starts with an empty list.
     */
    private PagedItemsCollector(ItemsListener callback, List items) {
      this.callback = callback;
      this.items = items;
    }

    PagedItemsCollector(ItemsListener callback) {
      this.items = new ArrayList();
      this.callback = callback;
    }

    @Override
    public void onSuccess(VirtualItemsResponse response) {
      items.addAll(response.getItems());

      // A page shorter than 100 is taken as the last one. With 250 items, pages of 100, 100 and 50
      // arrive, the second fetched at offset 100 and the third at 200, and then 250 are reported.
      // With exactly 200 items, a third request returns 0, which also ends the loop.
      if (response.getItems().size() < 100) {
        callback.onSuccess(items);
      } else {
        XStore.getVirtualItems(new PagedItemsCollector(callback, items), 100, items.size());
      }
    }

    @Override
    public void onError(Throwable throwable, String errorMessage) {
      // An error on any page ends the load, and items gathered so far are not reported.
      callback.onError(throwable, errorMessage);
    }
  }

  @Override
  public void init(PluginOption option, PluginResult result) throws Exception {
    // The sandbox flag defaults to false when the meta-data key is absent.
    this._isSandbox = getApplicationMetaData().getBoolean("com.telveto.pm.XSOLLA_SANDBOX", false);

    LoginConfig loginConfig = new LoginConfig.JwtBuilder()
      .setProjectId(getApplicationMetaData().getString("com.telveto.pm.XSOLLA_APP_LOGIN_ID"))
      .build();

    // Login must be initialized before the device-ID authentication below.
    XLogin.init(getActivity(), loginConfig);

    XLogin.authenticateViaDeviceId(
      new AuthViaDeviceIdCallback() {
        @Override
        public void onSuccess() {
          String token = XLogin.getToken();

          // A null token after a successful authentication still ends in error() with no message,
          // and store and inventory stay uninitialized.
          if (token != null) {
            int projectId = getApplicationMetaData().getInt("com.telveto.pm.XSOLLA_APP_ID");

            XStore.init(projectId, token);
            XInventory.init(projectId, token);

            result.success();
          } else {
            result.error();
          }
        }

        @Override
        public void onError(Throwable error, String errorString) {
          result.error(errorString);
        }
      },
      false);
  }

  @Override
  public void getProducts(PluginOption option, PluginResult result) throws Exception {
    // A set gives quick membership checks below, and repeated requested IDs collapse into one.
    final Set skus = new HashSet(option.getArrayString("productIds"));

    XStore.getVirtualItems(
      new PagedItemsCollector(new ItemsListener() {
        @Override
        public void onSuccess(List items) {
          JSONArray products = new JSONArray();

          for (VirtualItemsResponse.Item item : (List<VirtualItemsResponse.Item>)items) {
            if (skus.contains(item.getSku())) {
              Price price = item.getPrice();

              // Items without a price are still returned, but no currency is cached for them, so a
              // later purchase of that SKU gets a null currency.
              if (price != null) {
                _productCurrency.put(item.getSku(), price.getCurrencyId());
              }

              products.put(_serializeProduct(item));
            }
          }

          // Products come in server order; requested SKUs that do not exist simply do not appear.
          result.success(products);
        }

        @Override
        public void onError(Throwable throwable, String errorMessage) {
          result.error(errorMessage);
        }
      }),
      100
    );
  }

  @Override
  public void getPurchases(PluginOption option, PluginResult result) throws Exception {
    XInventory.getInventory(
      new GetInventoryCallback() {
        @Override
        public void onSuccess(InventoryResponse response) {
          JSONArray purchases = new JSONArray();

          for (InventoryResponse.Item item : response.getItems()) {
            // Each inventory item yields one entry holding only its SKU, whatever its quantity.
            purchases.put(_serializePurchase(item.getSku()));
          }

          result.success(purchases);
        }

        @Override
        public void onError(Throwable error, String errorString) {
          result.error(errorString);
        }
      }
    );
  }

  @Override
  public void purchase(PluginOption option, PluginResult result) throws Exception {
    String productId = option.getString("productId");
    // These properties become order custom parameters; an unsupported value type throws before any
    // order is created.
    Map<String, Object> properties = option.getObject("properties");

    PaymentOptions paymentOptions = new PaymentOptions(
      _getCurrency(productId),
      _getLocale(),
      _isSandbox,
      new PaymentProjectSettings(),
      _getCustomParameters(properties)
    );

    XStore.createOrderByItemSku(
      new CreateOrderCallback() {
        @Override
        public void onSuccess(CreateOrderResponse response) {
          // The result is not resolved here; it waits for the payment activity to return through
          // onActivityResult.
          _paymentHandler = new PaymentResultHandler(result, _serializePurchase(productId));

          Intent intent = XPayments.createIntentBuilder(getActivity())
                                   .accessToken(new AccessToken(response.getToken()))
                                   .isSandbox(_isSandbox)
                                   .build();
          getActivity().startActivityForResult(intent, PAYMENT_REQUEST_CODE);
        }

        @Override
        public void onError(Throwable error, String errorString) {
          result.error(errorString);
        }
      },
      productId,
      paymentOptions
    );
  }

  @Override
  public void consume(PluginOption option, PluginResult result) throws Exception {
    String productId = option.getString("productId");

    // Consumes a quantity of exactly one unit of the SKU.
    XInventory.consumeItem(
      productId,
      1L,
      null,
      new ConsumeItemCallback() {
        @Override
        public void onSuccess() {
          result.success(_serializePurchase(productId));
        }

        @Override
        public void onError(Throwable error, String errorString) {
          result.error(errorString);
        }
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The superclass runs first, so its own handling of activity results is kept.
    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode == PAYMENT_REQUEST_CODE) {
      // Results that arrive with no pending purchase are ignored; clearing the handler afterwards
      // keeps a single purchase from being resolved twice.
      if (_paymentHandler != null) {
        _paymentHandler.onResult(XPayments.Result.fromResultIntent(data));
        _paymentHandler = null;
      }
    }
  }

  private String _getCurrency(String skuId) {
    return _productCurrency.get(skuId);
  }

  private String _getLocale() {
    // Only the language part of the locale is sent, for example "en" for en_US.
    return Locale.getDefault().getLanguage();
  }

  private JSONObject _serializeProduct(VirtualItemsResponse.Item item) {
    JSONObject jsonObject = new JSONObject();

    try {
      jsonObject.put("productId", item.getSku());
      jsonObject.put("title", item.getName());
      jsonObject.put("name", item.getName());
      jsonObject.put("description", item.getDescription());

      Price price = item.getPrice();
      if (price != null) {
        jsonObject.put("currencyCode", price.getCurrencyId());
        jsonObject.put("price", price.getAmountRaw());
        // priceMicros is the decimal amount times 1,000,000, truncated to an int, so 4.99 becomes
        // 4990000.
        jsonObject.put("priceMicros", price.getAmountDecimal().multiply(BigDecimal.valueOf(1000L * 1000L)).intValue());
      }
    } catch (Exception e) {
      // A JSON error is only logged, and the partly filled object is still returned.
      e.printStackTrace();
    }

    return jsonObject;
  }

  private JSONObject _serializePurchase(String sku) {
    JSONObject jsonObject = new JSONObject();

    try {
      jsonObject.put("productId", sku);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return jsonObject;
  }

  private CustomParameters _getCustomParameters(Map<String, Object> properties) throws Exception {
    // An empty property map yields null, so the order carries no custom parameters.
    if(properties.size() > 0) {
      CustomParameters.Builder builder = new CustomParameters.Builder();

      for (Map.Entry<String, Object> entry : properties.entrySet()) {
        String name = entry.getKey();
        Object property = entry.getValue();

        // Strings, Numbers and Booleans map to their parameter types; any other value throws with
        // the key and value in the message.
        if (property instanceof String) {
          builder.addParam(name, new CustomParameters.Value.String((String) property));
        } else if (entry.getValue() instanceof Number) {
          builder.addParam(name, new CustomParameters.Value.Number((Number) entry.getValue()));
        } else if (entry.getValue() instanceof Boolean) {
          builder.addParam(name, new CustomParameters.Value.Boolean((Boolean) property));
        } else {
          throw new Exception("Can't set property " + name + " with value " + property.toString());
        }
      }

      return builder.build();
    }

    return null;
  }
}
