package jp.co.velsavex.HairBall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.Test;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

/** No-ads purchase through the billing stand-in, restore, acknowledge on resume. */
public class PurchaseTest extends GameTestBase {
    private static final List<String> BOUGHT = Collections.singletonList("buyItemComplete(1)");

    private HairBall launchListed() {
        HairBall a = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return a;
    }

    private static String id(HairBall a) {
        return a.getString(R.string.Item_No_Ads);
    }

    private static boolean removed(HairBall a) {
        return prefs(a).getBoolean(a.getString(R.string.remove_ads), false);
    }

    // hideAds hops through a worker thread to the UI thread: wait for the hop, bounded.
    private static void awaitAdsHidden(HairBall a) throws InterruptedException {
        for (int i = 0; i < 500 && !removed(a); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(removed(a));
        HairBall.hideBanner(false);
        HairBall.hideRectangle(false);
        assertEquals(View.GONE, HairBall.adView.getVisibility());
        assertEquals(View.GONE, HairBall.rectangleView.getVisibility());
    }

    // A purchase the store made whose update never reached the app (e.g. killed mid-flow).
    private static void boughtUnheard(HairBall a) {
        BillingClient app = HairBall._GGIAP.billingClient;
        HairBall._GGIAP.billingClient = BillingClient.newBuilder(a).setListener((r, l) -> {}).build();
        BillingClient.approveNextPurchase(a);
        HairBall.buyItem(id(a));
        idle();
        HairBall._GGIAP.billingClient = app;
    }

    @Test
    public void buyNoAdsUnpaidChangesNothingPaidTellsGameAndHidesAdsForGood() throws Exception {
        HairBall a = launchListed();
        HairBall.buyItem(id(a));
        idle();
        assertTrue(GameShadows.told.isEmpty());
        assertTrue(BillingClient.ownedPurchases(a).isEmpty());
        assertFalse(removed(a));
        assertEquals(View.VISIBLE, HairBall.adView.getVisibility());

        BillingClient.approveNextPurchase(a);
        HairBall.buyItem(id(a));
        idle();
        assertEquals(BOUGHT, GameShadows.told);
        awaitAdsHidden(a);
        assertTrue(BillingClient.ownedPurchases(a).get(0).isAcknowledged());

        controller.pause().resume();
        idle();
        assertEquals(BOUGHT, GameShadows.told);
        HairBall.adView = null;
        launch();
        assertNull(HairBall.adView);
    }

    @Test
    public void restoreReportsOwnedItemAndHidesAdsButNothingWhenNoneOwned() throws Exception {
        HairBall a = launchListed();
        HairBall.restoreItem();
        idle();
        assertTrue(GameShadows.told.isEmpty());
        assertEquals(View.VISIBLE, HairBall.adView.getVisibility());

        boughtUnheard(a);
        assertTrue(GameShadows.told.isEmpty());
        HairBall.restoreItem();
        idle();
        assertEquals(BOUGHT, GameShadows.told);
        awaitAdsHidden(a);
    }

    @Test
    public void resumeAcknowledgesUnacknowledgedPurchase() throws Exception {
        HairBall a = launchListed();
        boughtUnheard(a);
        Purchase p = BillingClient.ownedPurchases(a).get(0);
        assertEquals(Purchase.PurchaseState.PURCHASED, p.getPurchaseState());
        assertFalse(p.isAcknowledged());

        controller.pause().resume();
        idle();
        assertTrue(BillingClient.ownedPurchases(a).get(0).isAcknowledged());
        assertEquals(BOUGHT, GameShadows.told);
        awaitAdsHidden(a);
    }

    @Test
    public void gameBlockingAdsHidesThemAndRemembers() throws Exception {
        HairBall a = launch();
        HairBall.procAdBlock();
        awaitAdsHidden(a);
    }
}
