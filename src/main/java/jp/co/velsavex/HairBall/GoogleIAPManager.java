/*
 * Wraps the Play Billing client for one non-consumable in-app product, whose ID comes from the
 * string resource Item_No_Ads. Init must run first: it builds the product-to-index table, creates
 * the client with a listener that sends each successful purchase to verifyPurchase, and starts
 * connecting. Once connected, showProducts fills productDetailsList, which Purchase needs before
 * it can launch a purchase flow. verifyPurchase acknowledges or consumes a purchase and then
 * passes the mapped index to BuyItemComplete, which reports it to HairBall. RestorePurchase and
 * Resume query owned purchases to re-apply them or finish them.
 */
package jp.co.velsavex.HairBall;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class GoogleIAPManager {
    String TAG = "GoogleIAPManager";

    Handler handler;
    BillingClient billingClient;

    List<ProductDetails> productDetailsList;

    /**
     * Maps product IDs to the index passed to BuyItemComplete; Init fills it with one entry, the
     * no-ads product mapped to 1.
     */
    Hashtable<String, Integer> ResultPurchase;

    Activity _MainActivity = null;

    /**
     * Reports a finished purchase to HairBall by index; index 1, the no-ads product, also hides
     * ads right away.
     */
    void BuyItemComplete(int index) {
        HairBall.buyItemComplete(index);
        if (index == 1) {
            Log.d(TAG, "Removed ads set");
            HairBall.hideAds();
        }
    }

    /**
     * Linear search of the cached details; returns null when showProducts has not filled the list
     * yet or the query did not return this ID.
     */
    ProductDetails GetProductDetailById(String productid) {
        for (ProductDetails pd : productDetailsList) {
            if (productid.equals(pd.getProductId())) {
                return pd;
            }
        }
        return null;
    }

    public void Init(Activity inputactivity) {
        _MainActivity = inputactivity;
        productDetailsList = new ArrayList<>();
        // A Handler built with no argument binds to the looper of the calling thread, so Init must
        // run on a thread with a looper; showProducts posts its delayed work here.
        handler = new Handler();

        ResultPurchase = new Hashtable<>();
        ResultPurchase.put(_MainActivity.getResources().getString(R.string.Item_No_Ads), 1);

        // Only an OK result with a non-null list is processed; cancelled or failed flows are
        // logged and dropped.
        PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, list) -> {
            Log.d(TAG,
                    "PurchasesUpdatedListener " + billingResult.getResponseCode());
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                for (Purchase pur : list) {
                    verifyPurchase(pur);
                }
            }
        };
        // enablePendingPurchases lets the billing library report purchases that are still waiting
        // for payment.
        billingClient = BillingClient.newBuilder(_MainActivity).enablePendingPurchases().setListener(purchasesUpdatedListener).build();
        // The connection is asynchronous, so product details exist only after
        // onBillingSetupFinished has called showProducts.
        establishConnection();
    }

    public void OnStop() {
        billingClient.endConnection();
    }

    /**
     * Does nothing beyond logging when the ID is not in productDetailsList, for example when
     * called before showProducts has finished its delayed fill.
     */
    public void Purchase(String id) {
        Log.d(TAG, "press purchase " + id);
        ProductDetails pd = GetProductDetailById(id);
        if (pd != null) {
            launchPurchaseFlow(pd);
        }
    }

    public void RestorePurchase() {
        Log.d(TAG, "RestoreTOuched");
        // Re-applies each owned in-app purchase through BuyItemComplete without acknowledging it;
        // the first product ID of each purchase picks the index from ResultPurchase.
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                (billingResult, list) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        if (list.size() > 0) {
                            for (Purchase pur : list) {
                                String productId = pur.getProducts().get(0);
                                Log.d(TAG, "Check bought product " + pur.getProducts() + " Call Complete " + ResultPurchase.get(productId));
                                BuyItemComplete(ResultPurchase.get(productId));
                            }
                        }
                    }
                });
    }

    public void Resume() {
        // Handle purchases that have not been acknowledged yet
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                (billingResult, list) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        for (Purchase pur : list) {
                            // Only purchases that are PURCHASED and not yet acknowledged go to
                            // verifyPurchase, so ones already acknowledged are not granted again
                            // here.
                            if (pur.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !pur.isAcknowledged()) {
                                verifyPurchase(pur);
                            }
                        }
                    }
                });
    }

    /**
     * On a disconnect this method calls itself, so it retries immediately and repeatedly; a setup
     * result other than OK is only ignored and is not retried.
     */
    void establishConnection() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.d(TAG, "onBillingSetupFinished");
                    showProducts();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d(TAG, "onBillingServiceDisconnected");
                establishConnection();
            }
        });
    }

    void launchPurchaseFlow(ProductDetails pd) {
        Log.d(TAG, "launchPurchaseFlow " + pd);
        // Builds a single-product flow; the purchase UI appears over _MainActivity and its result
        // arrives later in the PurchasesUpdatedListener set in Init, not here.
        ImmutableList<BillingFlowParams.ProductDetailsParams> list = ImmutableList.of(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(pd).build());
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(list).build();
        billingClient.launchBillingFlow(_MainActivity, billingFlowParams);
    }

    void showProducts() {
        // Only the no-ads product is queried, as an INAPP one-time product.
        ImmutableList<QueryProductDetailsParams.Product> prod_list = ImmutableList.of(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(_MainActivity.getResources().getString(R.string.Item_No_Ads))
                .setProductType(BillingClient.ProductType.INAPP).build());

        Log.d(TAG, "showProducts " + prod_list.size());

        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(prod_list).build();
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, (billingResult, prodDetailsList) -> {
            // Clearing first means a repeated connection replaces the list rather than duplicating
            // it; from here until the delayed addAll, the list is empty and Purchase finds
            // nothing.
            productDetailsList.clear();
            Log.d(TAG, "Item Size " + prodDetailsList.size());
            // The copy into productDetailsList runs 1000 ms later on the handler's thread, so
            // GetProductDetailById keeps returning null for that second.
            handler.postDelayed(() -> {
                Log.d(TAG, "after delay get list " + prodDetailsList.size());
                productDetailsList.addAll(prodDetailsList);
                for (ProductDetails pd : prodDetailsList) {
                    // getOneTimePurchaseOfferDetails is filled for INAPP products, the only type
                    // queried above.
                    String productPrice = pd.getOneTimePurchaseOfferDetails().getFormattedPrice();
                    String title = pd.getName();
                    Log.d(TAG, title + " - " + productPrice + "  -  " + pd.getProductType() + " - " + pd.getProductId());
                }
            }, 1000);
        });
    }

    /**
     * Returning false for every ID sends all purchases down the acknowledge branch of
     * verifyPurchase; returning true for an ID would route it to consumeAsync instead.
     */
    boolean IsConsumeProduct(String productId) {
        // No product is consumable
        return false;
    }

    void verifyPurchase(Purchase p) {
        // Only the first product of the purchase drives both the consume-or-acknowledge choice and
        // the ResultPurchase lookup.
        String productId = p.getProducts().get(0);
        if (IsConsumeProduct(productId)) {
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(p.getPurchaseToken())
                            .build();

            // Consuming lets the same product be bought again; the reward is granted only when the
            // consume call reports OK.
            ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
                // Handle the success of the consume operation.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.d(TAG, "Consume Item. VerifyPurchase done " + p.getProducts() + " Call Compelte " + ResultPurchase.get(productId));
                    BuyItemComplete(ResultPurchase.get(productId));
                }
            };
            billingClient.consumeAsync(consumeParams, listener);
        } else {
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(p.getPurchaseToken())
                            .build();

            // The reward is granted only after the acknowledgement succeeds; a failed
            // acknowledgement leaves the purchase unacknowledged, so Resume will send it here
            // again.
            AcknowledgePurchaseResponseListener responseListener = billingResult -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.d(TAG, "Nonconsume Item. VerifyPurchase done " + p.getProducts() + " Call Compelte " + ResultPurchase.get(productId));
                    BuyItemComplete(ResultPurchase.get(productId));
                }
            };
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, responseListener);
        }
    }

    /**
     * Acknowledges the purchase and shows a toast on success; it grants nothing through
     * BuyItemComplete.
     */
    void verifySubPurchase(Purchase p) {
        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(p.getPurchaseToken())
                        .build();

        AcknowledgePurchaseResponseListener responseListener = billingResult -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                Toast.makeText(_MainActivity, "You are a premium user now", Toast.LENGTH_SHORT).show();
            }
        };
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, responseListener);

        // These logs run as soon as the request is sent, before the acknowledgement result is
        // known.
        Log.d(TAG, "Purchase Time: " + p.getPurchaseTime());
        Log.d(TAG, "Purchase OrderID: " + p.getOrderId());
    }
}
