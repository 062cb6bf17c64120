// Stand-in for the store's billing service (no billing library is served here): every purchase is answered
// unpaid, later on the main looper, and no item has a price, unless a test's own call says paid or gives a price.
package com.android.vending.billing;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

public class BillingService {
    public interface PurchaseListener {
        void onPurchaseFinished(String sku, boolean paid);
    }

    private static boolean paid;
    private static final Map<String, String> prices = new HashMap<String, String>();

    private final Handler handler;

    public BillingService(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    /** For tests: whether the store answers later purchases paid. */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    /** For tests: the price the store gives for an item, or none when null. */
    public static void setPrice(String sku, String price) {
        prices.put(sku, price);
    }

    public void purchase(final String sku, final PurchaseListener listener) {
        final boolean answer = paid;
        handler.post(new Runnable() {
            public void run() {
                listener.onPurchaseFinished(sku, answer);
            }
        });
    }

    public String getPrice(String sku) {
        return prices.get(sku);
    }

    public void dispose() {
        handler.removeCallbacksAndMessages(null);
    }
}
