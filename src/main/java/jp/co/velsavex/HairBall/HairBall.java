/*
 * Hosts the Cocos2d-x game as its Android activity and exposes static bridge methods that pass
 * game requests for purchases, ads, sharing, rankings, permissions and progress dialogs to helper
 * managers. onCreate must run first. It stores the single instance in a static field that nearly
 * every static method dereferences, lays a splash view over the game layout, starts AppLovin,
 * analytics and billing, and may show a news or recommendation dialog. A remove-ads flag in the
 * activity's private preferences is read by hideBanner, hideRectangle and the AppLovin init
 * callback, and set by hideAds, so the banner and rectangle stay hidden once it is true. Lifecycle
 * callbacks are relayed to the advertising, Play services and billing helpers.
 */
package jp.co.velsavex.HairBall;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import tracking.SessionTracker;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;

import sdk.SdkManager;

import jp.co.velsavex.Advertising.AdvertisingManager;
import jp.co.velsavex.Advertising.CheckRecomJson;
import jp.co.velsavex.Advertising.CheckSplSpfJson;
import jp.co.velsavex.Advertising.SceneManager;
import jp.co.velsavex.Advertising.SplashAdManager;
import jp.co.velsavex.GameUtils.Rewards.HintHelper;
import jp.co.velsavex.GameUtils.Rewards.TwitterRewardHelper;
import jp.co.velsavex.Social.GooglePlayServices.GooglePlayServicesManager;
import jp.co.velsavex.Social.RateApp;
import jp.co.velsavex.Social.ShareUtils;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class HairBall extends Cocos2dxActivity {

    private static final String TAG = "HairBall";

    /**
     * Set in onCreate and never cleared. Static methods other than hideAds dereference it without
     * a null check, so they must not be called before onCreate has run.
     */
    private static HairBall activity;
    /**
     * Created and initialised in onCreate after the activity field is set. buyItem, restoreItem,
     * onResume and onStop all call it, so it must exist before any of them runs.
     */
    static GoogleIAPManager _GGIAP;
    /**
     * Non-null only while the splash view is still attached. onSceneEnter reads it as the signal
     * that the splash still has to be removed.
     */
    private static FrameLayout layoutReference;
    private static View splashart;

    //applovin
    static MaxAdView adView,rectangleView;

    // request code
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 999;

    private static boolean m_bClickAdRestore = false;

    /**
     * Holds the dialog from the latest showIndicator call. Each call replaces the reference, so
     * hideIndicator dismisses only the most recently shown dialog.
     */
    private static ProgressDialog pd;

    public static void buyItem(String itemId){
        _GGIAP.Purchase(itemId);
    }

    // ハードウエアキーの設定
    @Override
    public void onBackPressed()
    {
        // super.onBackPressed is not called, so the activity's default back handling does not run
        // here; all back-key behaviour comes from the advertising manager.
        AdvertisingManager.doOnBackPressed(activity);
    }
    private boolean checkInstalled(String pkgName)
    {
        // Scans every installed application for an exact package-name match. A null pkgName
        // matches nothing, so the method then returns false.
        List<ApplicationInfo> applicationInfoList = getPackageManager().getInstalledApplications(0);

        for(ApplicationInfo applicationInfo : applicationInfoList) {
            String packageName = applicationInfo.packageName;
            if(pkgName != null && pkgName.equals(packageName)){
                return true;
            }
        }
        return false;
    }
    private void createRecomDialog(String article, final String url)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Locale.equals needs both language and country to match ja_JP, so a plain Japanese locale
        // without a country, or any other variant, gets the English texts.
        if(Locale.getDefault().equals(Locale.JAPAN)) {
            builder.setTitle("お知らせ");
            builder.setMessage(article);
            builder.setPositiveButton("はい", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // The positive button opens the given URL through an ACTION_VIEW intent. The
                    // empty negative listener still closes the dialog, because AlertDialog buttons
                    // dismiss it by default.
                    Uri uri = Uri.parse(url);
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(i);
                }
            });
            builder.setNegativeButton("いいえ", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            });
        }else{

            builder.setTitle("Hot News!");
            builder.setMessage(article);
            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    Uri uri = Uri.parse(url);
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(i);
                }
            });
            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            });
        }

        AlertDialog ad = builder.create();
        ad.show();
    }
    private String getAppName(String articleStr)
    {
        // Returns the text between the first 「 and the next 」. For example, "x「Abc」y" splits into
        // "x" and "Abc」y", and the second split leaves "Abc". Input with no 「 throws
        // ArrayIndexOutOfBoundsException at index 1.
        String res = articleStr.split("「")[1];
        res = res.split("」")[0];
        return res;
    }

    public static boolean getIsConnected() {
        return isOnline(activity);
    }

    /**
     * The worker thread does nothing but post to the UI thread. The preference write and view
     * changes therefore run on the UI thread and never on the caller's thread.
     */
    public static void hideAds(){
        Thread t = new Thread(){
            @Override
            public void run() {
                if(activity == null){
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("BillingDataSource", "ShowPopupWhenBuyItem " + activity);

                        // commit writes the flag synchronously before the views are hidden. This
                        // is the same activity preference file that hideBanner, hideRectangle and
                        // onSdkInitialized read, so ads stay hidden on later calls and later
                        // launches.
                        SharedPreferences.Editor edit = activity.getPreferences(MODE_PRIVATE).edit();
                        edit.putBoolean(activity.getString(R.string.remove_ads), true);
                        edit.commit();

                        //Hide banner first
                        HairBall.hideBanner(true);
                        HairBall.hideRectangle(true);
                    }
                });
            }
        };
        t.start();
    }

    /**
     * Shows the banner only when b is false and the remove-ads flag is unset; any other
     * combination hides it and stops refresh. For example, b=false with the flag true still hides
     * it. If the banner was never created, as when ads were removed before SDK init, the call does
     * nothing.
     */
    public static void hideBanner(boolean b){
        SharedPreferences sharedPrefs = activity.getPreferences(HairBall.MODE_PRIVATE);
        String prefsKey = activity.getResources().getString(R.string.remove_ads);
        boolean isPurchased = sharedPrefs.getBoolean(prefsKey, false);
        if(adView!= null) {
            if (b == false && isPurchased == false) {
                adView.setVisibility(View.VISIBLE);
                adView.startAutoRefresh();
            } else {
                adView.setVisibility(View.GONE);
                adView.stopAutoRefresh();
            }
        }
    }

    public static void hideIndicator() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (pd != null) {
                    pd.dismiss();
                }
            }
        });
    }

    /**
     * Applies the same rule as hideBanner to the MREC view. This is the only shown path that makes
     * the rectangle visible, because showRectangle adds it as GONE.
     */
    public static void hideRectangle(boolean b){
        SharedPreferences sharedPrefs = activity.getPreferences(HairBall.MODE_PRIVATE);
        String prefsKey = activity.getResources().getString(R.string.remove_ads);
        boolean isPurchased = sharedPrefs.getBoolean(prefsKey, false);
        if(rectangleView!= null) {
            if (b == false && isPurchased == false) {
                rectangleView.setVisibility(View.VISIBLE);
                rectangleView.startAutoRefresh();
            } else {
                rectangleView.setVisibility(View.GONE);
                rectangleView.stopAutoRefresh();
            }
        }

    }

    public static void launchTwitterWithImage(String textToTweet, String filePath){
        ShareUtils.launchTwitterWithImage(activity, textToTweet, filePath);
    }

    public static void launchTwitterWithMessage(String txt){
        ShareUtils.launchTwitterWithMessage(activity, txt);
    }
    public static void launchWebView(String url){
        ShareUtils.launchUrl(activity, url);
    }

    public static void oauthLaunchTwitterWithImage(String textToTweet, String filePath) {
        TwitterRewardHelper.launchTwitter(activity, textToTweet, filePath);
    }

    public static void oauthLaunchTwitterWithMessage(String txt) {
        TwitterRewardHelper.launchTwitter(activity, txt);
    }

    /**
     * layoutReference doubles as the "splash still shown" flag. It is cleared inside the UI
     * runnable, so only the first scene entry removes the splash; the runnables of entries posted
     * before that find it cleared and do nothing.
     */
    public static void onSceneEnter(final int sceneTag){

        if (layoutReference != null) {

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (layoutReference != null) {
                        layoutReference.removeView(splashart);
                        splashart = null;
                        layoutReference = null;
                    }
                }
            });
        }

        // Runs on the calling thread right away, so the scene change can happen before the posted
        // splash removal has run.
        SceneManager.setScene(activity, sceneTag);
    }


    /**
     * Reports only whether WRITE_EXTERNAL_STORAGE is granted right now; it never prompts.
     */
    public static boolean permissionCheckExternalStorage() {
        boolean result = false;
        int permissionCheck = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            result = true;
        }
        Log.d(TAG, "permissionCheckExternalStorage:" + result);
        return result;
    }

    // 広告をブロックした
    public static void procAdBlock() {
        // Posts to the UI thread, and hideAds then starts a thread that posts again. The flag
        // write and hiding therefore happen on a later UI pass, not within this call.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.v("PhuongIAP", "OK ... finish");
                HairBall.hideAds();

            }
        });
    }

    public static void rankingReportScore(long scorePoint, int categoryNum) {
        GooglePlayServicesManager.pushAcomplishements(activity, scorePoint, categoryNum);
    }

    public static void rankingShowLeaderBoard(int categoryNum) {
        GooglePlayServicesManager.showWorldLeaderboard(activity);
    }

    /**
     * Returns true only when a system prompt was started. The answer arrives later in
     * onRequestPermissionsResult, which reports to the native side. When the permission is already
     * granted, it returns false and no callback follows.
     */
    public static boolean requestPermissionExternalStorage() {
        Log.d(TAG, "requestPermissionExternalStorage: ... ");
        boolean isRequested = false;
        if (permissionCheckExternalStorage()) {
            Log.d(TAG, "requestPermissionExternalStorage:許可 済");
        } else {
            isRequested = true;
            androidx.core.app.ActivityCompat.requestPermissions(
                    activity,
                    new String[]{
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    },
                    MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE
            );
            Log.d(TAG, "requestPermissionExternalStorage:問い合わせ");
        }
        return isRequested;
    }

    public static void restoreItem(){
        _GGIAP.RestorePurchase();
    }

    public static native void buyItemComplete(int index);

    public static native int continueToGame(boolean isConfirm);

    public static void reportFlurryWithEvent(String eventLabel) {
    }

    public static void reportFlurryWithGameCount(int num) {
    }

    /**
     * Called from onRequestPermissionsResult on every permission result, with false for request
     * codes other than the storage one.
     */
    private static native void requestPermissionsResultExternalStorage(boolean isSuccess);

    public static void setWindowSize(float x, float y){
        SceneManager.setWindowSize(activity,x,y);
    }

    public static void vibrate() {

    }

    public static native float windowSizeX();

    public static native float windowSizeY();


    public static void showHintAlert(final String hintStr, final int flg){
        HintHelper.showHintAlert(activity, hintStr,flg);
    }

    public static void showIMobileOptionalAd()
    {
        SplashAdManager.SplashAdListener spl = new SplashAdManager.SplashAdListener() {
            public void onClose() {
                Log.d(TAG, "showIMobileOptionalAd ... onClose");
                SceneManager.setNativeBannerVisible(activity);
            }
        };
    }

    public static void showIndicator() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new dialog is created on every call. Repeated calls without hideIndicator
                // leave earlier dialogs showing with no reference kept to them.
                pd = new ProgressDialog(activity);
                pd.setMessage("処理中...");
                pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pd.show();
            }
        });
    }

    public static void showOptionalAd(int type)
    {
        // On close, the listener makes the native banner visible again through SceneManager.
        SplashAdManager.SplashAdListener spl = new SplashAdManager.SplashAdListener() {
            public void onClose() {
                Log.d(TAG, "showOptionalAd ... onClose");
                SceneManager.setNativeBannerVisible(activity);
            }
        };
        SplashAdManager.showOptionalAd(activity, type, spl);
    }

    public static void showOptionalAdRank()
    {
        SplashAdManager.SplashAdListener spl = new SplashAdManager.SplashAdListener() {
            public void onClose() {
                Log.d(TAG, "showOptionalAdRank ... onClose");
                SceneManager.setNativeBannerVisible(activity);
            }
        };
        SplashAdManager.showOptionalAdRank(activity, spl);
    }

    public static void showReview()
    {
        RateApp.rate(activity);
    }
    
    public static void showReviewPopup()
    {
        RateApp.showRateDialog(activity);
    }
    public boolean isOnline()
    {
        return isOnline(this);
    }
    /**
     * Only an active mobile or Wi-Fi network counts as online. No active network (null
     * NetworkInfo) or any other type, such as Ethernet, returns false.
     */
    public static boolean isOnline(HairBall hairBall)
    {
        ConnectivityManager cm = (ConnectivityManager)hairBall.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if(ni != null)
        {
            int nType = ni.getType();
            switch(nType)
            {
                case ConnectivityManager.TYPE_MOBILE:
                case ConnectivityManager.TYPE_WIFI:
                    // 接続中
                    Log.d("myTag", "NetworkInfo:"+ni.getTypeName());
                    return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to all three helpers in turn, whatever the request code.
        super.onActivityResult(requestCode, resultCode, data);
        GooglePlayServicesManager.doOnActivityResult(requestCode, resultCode, data);
        HintHelper.onActivityResult(requestCode, resultCode, data);

        //認証ツイッターのフィルタ
        TwitterRewardHelper.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies when the window and its views
        // are created.
        setTheme(android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
        super.onCreate(savedInstanceState);

        // mFrameLayout is built by the Cocos2dxActivity onCreate, so the splash can only be added
        // after the super call.
        layoutReference = mFrameLayout;
        splashart = getLayoutInflater().inflate(R.layout.splash, null);
        layoutReference.addView(splashart);

        // Set only after the splash is attached, so any static bridge call during the lines above
        // would find it null.
        activity = this;

        Log.d("AppLovinHelper", "start");
        AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder("YOUR_APPLOVIN_SDK_KEY")
                .setMediationProvider(AppLovinMediationProvider.MAX)
                .build();

        // The banner and rectangle are created only in the init callback below. Until it fires,
        // adView and rectangleView are null and the hide methods do nothing.
        AppLovinSdk appLovinSdk = AppLovinSdk.getInstance(this);

        // Initialize the SDK with the configuration
        appLovinSdk.initialize(initConfig, new AppLovinSdk.SdkInitializationListener() {

            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                Log.d("AppLovinHelper", "finished");

                AdvertisingManager.doOnCreateApplovin();

                SharedPreferences sharedPrefs = activity.getPreferences(HairBall.MODE_PRIVATE);
                String prefsKey = activity.getResources().getString(R.string.remove_ads);

                // When ads are already removed, neither view is ever created in this process, so
                // later hideBanner(false) calls cannot show one.
                boolean isRemoveAds = sharedPrefs.getBoolean(prefsKey, false);
                Log.d("AppLovinHelper", "finished " + isRemoveAds);

                if (!isRemoveAds) {
                    showBanner();
                    showRectangle();
                }
            }
        });


        //Firebase analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        SdkManager.setVersion("android 1.0.7");
        SdkManager.init(activity, "YOUR_SDK_API_KEY", "YOUR_SDK_SECRET");

        AdvertisingManager.doOnCreate(activity, mFrameLayout);
        GooglePlayServicesManager.doOnCreate(activity);

        _GGIAP = new GoogleIAPManager();
        _GGIAP.Init(activity);

        // Makes the hardware volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        try {
            // Logs a Base64 SHA digest of each signing certificate of this package. A missing
            // package or digest algorithm is caught and ignored, so startup goes on.
            PackageInfo packageInfo = getPackageManager().getPackageInfo("jp.co.velsavex.HairBall", PackageManager.GET_SIGNATURES);
            for (Signature signature : packageInfo.signatures) {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                String keyHash = Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT);
                Log.d("KeyHash:", keyHash);
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException e) {
        }

        //ニュースポップアップの表示を行います。
        if(isOnline()) {
            Log.d("myTag", "online");
            SharedPreferences sharedPref = activity.getSharedPreferences("NewsPopUp", Context.MODE_PRIVATE);
            // The news type decides the popup path: "1" counts launches, "3" shows the
            // recommendation on a coin flip, "2" always checks it. Any other value does nothing.
            String type = CheckSplSpfJson.getNewsType();
            if (type.equals("1")) {
                // The counter only moves from 0, 1 or 2 up by one. After three online launches it
                // stays at 3, and a negative stored value is never changed.
                int count = sharedPref.getInt("LaunchCount", 0);
                if (count >= 0 && count < 3) {
                    SharedPreferences.Editor editor = sharedPref.edit();
                    if (editor != null) {
                        editor.putInt("LaunchCount", count + 1);
                        editor.commit();
                    }
                }
            } else if (type.equals("3")) {
                //ニュースとレコメンモード
                double r = Math.random() * 10;
                // rand is an integer from 0 to 9. Odd values 1, 3, 5, 7 and 9 pass, so the
                // recommendation check runs on about half of the launches.
                int rand = (int) Math.floor(r);
                if (rand % 2 != 0) {
                    //レコメン情報
                    CheckRecomJson recomJson = new CheckRecomJson(this);
                    Log.d(TAG, "flg:" + recomJson.checkFlg());
                    Log.d(TAG, "installed:" + checkInstalled(recomJson.getScheme()));
                    // The dialog appears only when the recommendation flag is on and the app named
                    // by the scheme is not already installed.
                    if (recomJson.checkFlg() && !checkInstalled(recomJson.getScheme())) {
                        //レコメンポップアップ
                        createRecomDialog(recomJson.getTitle(), recomJson.getUrl());
                    }
                }
            } else if (type.equals("2")) {
                // Same rule as the type "3" path, but without the random gate.
                CheckRecomJson recomJson = new CheckRecomJson(this);
                Log.d(TAG, "flg:" + recomJson.checkFlg());
                Log.d(TAG, "installed:" + checkInstalled(recomJson.getScheme()));
                if (recomJson.checkFlg() && !checkInstalled(recomJson.getScheme())) {
                    //レコメンポップアップ
                    createRecomDialog(recomJson.getTitle(), recomJson.getUrl());
                }
            }
        }
    }

    /**
     * Assigned in onCreate from FirebaseAnalytics.getInstance.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;

    //Show banner ad for this scene
    private void showBanner() {
        Log.v("MOPUBHe", "show banner...");

        adView = new MaxAdView(activity.getResources().getString(R.string.APPLOVIN_BANNER), activity);

        // The banner is 90dp tall on tablets and 50dp otherwise, across the full width at the
        // bottom.
        int heightPx = AppLovinSdkUtils.dpToPx( this, AppLovinSdkUtils.isTablet( getApplicationContext() ) ? 90 : 50 );

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, heightPx );
        params.gravity = Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
        adView.setLayoutParams( params );

        adView.setBackgroundColor(Color.WHITE);

        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                Log.v("MOPUBHe", "onAdDisplayed ...");
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                Log.v("MOPUBHe", "onAdHidden ...");
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
            }

            @Override
            public void onAdLoaded(MaxAd maxAd) {
                Log.v("MOPUBHe", "onAdLoaded ...");
            }

            @Override
            public void onAdExpanded(MaxAd maxAd) {
            }

            @Override
            public void onAdCollapsed(MaxAd maxAd) {
            }
        });
        adView.loadAd();

        // Added to the decor view rather than the game layout, so it is drawn above the Cocos2d-x
        // view and the splash.
        FrameLayout rootView = (FrameLayout)getWindow().getDecorView();
        rootView.addView(adView);
    }

    private void showRectangle(){
        Log.v("ApplovinRectangle", "show Rectangle...");

        // A 300x250dp MREC, centered at the bottom, the same spot as the banner.
        rectangleView = new MaxAdView(activity.getResources().getString(R.string.APPLOVIN_RECTANGLE), MaxAdFormat.MREC, activity);

        int width = AppLovinSdkUtils.dpToPx( activity, 300 );
        int height = AppLovinSdkUtils.dpToPx( activity, 250 );

        FrameLayout.LayoutParams rectParam = new FrameLayout.LayoutParams( width, height );
        rectParam.gravity = Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;

        rectangleView.setLayoutParams( rectParam );

        rectangleView.setBackgroundColor(Color.WHITE);
        rectangleView.setListener(new MaxAdViewAdListener(){
            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                Log.v("ApplovinRectangle", "onAdDisplayed ...");
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                Log.v("ApplovinRectangle", "onAdHidden ...");
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                Log.v("ApplovinRectangle", "onAdLoadFailed ...");
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {

            }

            @Override
            public void onAdLoaded(MaxAd maxAd) {
                Log.v("ApplovinRectangle", "onAdLoaded ...");
            }

            @Override
            public void onAdExpanded(MaxAd maxAd) {

            }

            @Override
            public void onAdCollapsed(MaxAd maxAd) {

            }
        });
        rectangleView.loadAd();

        FrameLayout rootView = (FrameLayout)getWindow().getDecorView();
        // loadAd has already started, but the view is added hidden. It stays hidden until
        // hideRectangle(false) is called while ads are not removed.
        rectangleView.setVisibility(View.GONE);
        rootView.addView(rectangleView);
    }



    @Override
    protected void onDestroy() {
        // Helpers are torn down before super.onDestroy. Cocos2dxHelper.terminateProcess runs last,
        // so nothing after it would execute.
        AdvertisingManager.doOnDestroy(activity);
        GooglePlayServicesManager.doOnDestroy(activity);

        super.onDestroy();

        Cocos2dxHelper.terminateProcess();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls return it instead of the launching
        // one.
        setIntent(intent);
    }
    @Override
    protected void onPause() {

        AdvertisingManager.doOnPause(activity);
        super.onPause();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Success needs the storage request code and a first grant result of PERMISSION_GRANTED.
        // An empty grant array, which happens when the request is interrupted, gives false.
        boolean isSuccess = false;
        if (requestCode == MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                isSuccess = true;
            }
        }
        Log.d(TAG, "onRequestPermissionsResult：" + isSuccess);
        requestPermissionsResultExternalStorage(isSuccess);
    }
    @Override
    protected void onResume() {
        super.onResume();
        AdvertisingManager.doOnResume(activity);

        // A tracker session is started on every resume, including returns from the background.
        SessionTracker.getInstance(this, "YOUR_TRACKER_KEY").startSession();

        _GGIAP.Resume();
    }
    @Override
    protected void onStart() {
        super.onStart();
        AdvertisingManager.doOnStart(activity);
        GooglePlayServicesManager.doOnStart(activity);
    }
    @Override
    protected void onStop() {

        AdvertisingManager.doOnStop(activity);
        GooglePlayServicesManager.doOnStop(activity);
        // Billing is notified before super.onStop, matching the order of the other helpers here.
        _GGIAP.OnStop();
        super.onStop();
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AdvertisingManager.doOnWindowFocusChanged(activity, hasFocus);
    }

}
