// Stand-in for Xsolla payments, a billing service that can't be reached here: its payment screen
// answers unpaid, CANCELLED, whatever the screen's result holds.
package com.xsolla.android.payments;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.xsolla.android.XsollaServer;
import com.xsolla.android.payments.data.AccessToken;

public class XPayments {
    // Whether the user pays on the payment screen: never here; only test code sets it.
    private static boolean sPaid = false;
    // The order that the payment screen last opened for.
    private static String sOrderOnScreen;

    public static IntentBuilder createIntentBuilder(Context context) {
        return new IntentBuilder(context);
    }

    public static class IntentBuilder {
        private final Intent _intent = new Intent("com.xsolla.android.payments.PAY");
        private String _order;

        private IntentBuilder(Context context) {
        }

        public IntentBuilder accessToken(AccessToken token) {
            _order = token.token;
            _intent.putExtra("token", token.token);
            return this;
        }

        public IntentBuilder isSandbox(boolean isSandbox) {
            _intent.putExtra("sandbox", isSandbox);
            return this;
        }

        public Intent build() {
            sOrderOnScreen = _order;
            return _intent;
        }
    }

    public static class Result {
        public enum Status { COMPLETED, CANCELLED, UNKNOWN }

        private final Status _status;

        private Result(Status status) {
            _status = status;
        }

        public Status getStatus() {
            return _status;
        }

        public static Result fromResultIntent(Intent data) {
            String order = sOrderOnScreen;
            sOrderOnScreen = null;
            if (order == null) {
                return new Result(Status.UNKNOWN);
            }
            if (!sPaid) {
                Log.i("Xsolla", "order " + order + " not paid");
                return new Result(Status.CANCELLED);
            }
            XsollaServer.pay(order);
            return new Result(Status.COMPLETED);
        }
    }
}
