// Stand-in for Google Play Billing (not the real library): the billing client, answering unpaid from the app's SharedPreferences.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BillingClient {
    private final Context context;
    private final PurchasesUpdatedListener listener;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(BillingClientStateListener stateListener) {
        post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    public void endConnection() {
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> list = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : params.productList) {
            list.add(new ProductDetails(p.productId, p.productType));
        }
        post(() -> responseListener.onProductDetailsResponse(result(BillingResponseCode.OK), list));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        SharedPreferences prefs = prefs(context);
        if (prefs.getBoolean("approve", false)) {
            ProductDetails d = params.productDetailsParamsList.get(0).productDetails;
            JSONObject o = new JSONObject();
            try {
                o.put("productId", d.getProductId()).put("productType", d.getProductType())
                        .put("purchaseToken", UUID.randomUUID().toString())
                        .put("purchaseState", Purchase.PurchaseState.PURCHASED).put("acknowledged", false)
                        .put("purchaseTime", System.currentTimeMillis()).put("orderId", "GPA." + UUID.randomUUID());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            prefs.edit().putString("purchases", load(context).put(o).toString()).remove("approve").commit();
            List<Purchase> bought = Collections.singletonList(new Purchase(o));
            post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.OK), bought));
        } else {
            post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
        }
        return result(BillingResponseCode.OK);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> list = new ArrayList<>();
        for (Purchase p : ownedPurchases(context)) {
            if (p.json.optString("productType").equals(params.productType)) {
                list.add(p);
            }
        }
        post(() -> responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), list));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        update(params.purchaseToken, false);
        post(() -> responseListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK)));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        update(params.purchaseToken, true);
        post(() -> responseListener.onConsumeResponse(result(BillingResponseCode.OK), params.purchaseToken));
    }

    public static void approveNextPurchase(Context context) {
        prefs(context).edit().putBoolean("approve", true).commit();
    }

    public static List<Purchase> ownedPurchases(Context context) {
        JSONArray all = load(context);
        List<Purchase> list = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            list.add(new Purchase(all.optJSONObject(i)));
        }
        return list;
    }

    private void update(String token, boolean consume) {
        JSONArray all = load(context);
        for (int i = 0; i < all.length(); i++) {
            JSONObject o = all.optJSONObject(i);
            if (o.optString("purchaseToken").equals(token)) {
                if (consume) {
                    all.remove(i);
                } else {
                    try {
                        o.put("acknowledged", true);
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
                break;
            }
        }
        prefs(context).edit().putString("purchases", all.toString()).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("billing_standin", Context.MODE_PRIVATE);
    }

    private static JSONArray load(Context context) {
        try {
            return new JSONArray(prefs(context).getString("purchases", "[]"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BillingResult result(int code) {
        return new BillingResult(code);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }
}
