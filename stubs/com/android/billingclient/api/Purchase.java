// Stand-in for Google Play Billing (not the real library): a purchase, kept as JSON.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;
import org.json.JSONObject;

public final class Purchase {
    final JSONObject json;

    Purchase(JSONObject json) {
        this.json = json;
    }

    public List<String> getProducts() {
        return Collections.singletonList(json.optString("productId"));
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    public int getPurchaseState() {
        return json.optInt("purchaseState");
    }

    public boolean isAcknowledged() {
        return json.optBoolean("acknowledged");
    }

    public long getPurchaseTime() {
        return json.optLong("purchaseTime");
    }

    public String getOrderId() {
        return json.optString("orderId");
    }

    public interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }
}
