/*
 * Hosts the Egret game runtime and runs two ad flows for it, a rewarded video and a banner, driven
 * by JSBridge calls from the game. onCreate reads the channel from manifest metadata, configures
 * and initializes the runtime, attaches its view, wires JSBridge, shows the splash, then preloads
 * one reward video and one banner. Each flow holds at most one loaded ad: a shown reward video is
 * dropped and reloaded when it closes, and a hidden banner is destroyed and reloaded. Failed loads
 * retry after one second through handler messages 1 (reward) and 2 (banner).
 */
package com.renlara.rcww;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.List;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;

public class MainActivity extends Activity {
    private EgretNativeAndroid nativeAndroid;
    private final String TAG = MainActivity.class.getSimpleName();
    private Handler mHandler = null;
    /**
     * Points at the most recently created activity; JSBridge reaches the ad, channel and exit
     * methods through it.
     */
    public static MainActivity Instance = null;
    public static SplashDialog mSplashDialog;
    /**
     * Stays "default" when the manifest has no channel entry or the package lookup fails.
     */
    public String mChannel = "default";

    //穿山甲的融合视频
    TTAdNative mTTAdNative = null;
    AdSlot mAdSlot = null;
    /**
     * The single preloaded reward video; null while loading, after a failed load, and right after
     * it has been shown.
     */
    TTRewardVideoAd mRewardAd = null;

    //穿山甲的banner
    FrameLayout mBannerContainer = null;
    AdSlot mBannerSlot = null;
    /**
     * Loaded banner waiting to be shown; HideBanner destroys it and starts loading the next one.
     */
    TTNativeExpressAd mBannerAd = null;

    /**
     * Result reported to the game when a reward video closes: set to 1 before showing, changed to
     * 0 only by a verified reward.
     */
    private int mRewardAdRet = 0;

    //是否正在load视频
    private boolean mIsLoadingAd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Instance = this;

        //获取渠道名称
        try {
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // The second argument is returned when the channel key is absent from the metadata.
            mChannel  = appInfo.metaData.getString("channel","default");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        nativeAndroid = new EgretNativeAndroid(this);
        // On failure only a toast is shown and the rest of setup, including the content view,
        // JSBridge and ads, is skipped.
        if (!nativeAndroid.checkGlEsVersion()) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }

        nativeAndroid.config.showFPS = false;
        nativeAndroid.config.fpsLogTime = 30;
        nativeAndroid.config.disableNativeRender = false;
        nativeAndroid.config.clearCache = false;
        nativeAndroid.config.loadingTimeout = 0;
        nativeAndroid.config.immersiveMode = true;
        nativeAndroid.config.useCutout = true;

        // Registered before initialize, so the listeners exist by the time the game starts sending
        // messages.
        setExternalInterfaces();
        // A failed initialize also ends setup with only a toast.
        if (!nativeAndroid.initialize("https://203.0.113.10:8080/rcRes0720/index.html"))
        {
            Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
            return;
        }

        //添加game容器
        setContentView(R.layout.main);
        FrameLayout container = findViewById(R.id.game_container);
        mBannerContainer = findViewById(R.id.banner_container);

        container.addView(nativeAndroid.getRootFrameLayout());
        // Wired after Instance is set and the views exist, because the bridge callbacks use both.
        JSBridge.setEgretBridge(nativeAndroid);

        // Kept static so JSBridge's hideSplash callback can dismiss it once the game asks.
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();

        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what)
                {
                    // Message 1 retries a reward video load and message 2 a banner load; both are
                    // posted with a one-second delay by the failure paths.
                    case 1:
                    {
                        loadRewardAd();
                        // Removing the message after handling drops duplicate retries that piled
                        // up, so a burst of failures causes one reload.
                        mHandler.removeMessages(1);
                    }
                    break;
                    //穿山甲 banner广告
                    case 2:
                    {
                        LoadBanner();
                        mHandler.removeMessages(2);
                    }
                    break;
                }
            }
        };
        //穿山甲广告sdk初始化
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        // Reward slot with an accepted express size of 500 by 500; orientation 2 is passed to the
        // SDK unchanged.
        mAdSlot = new AdSlot.Builder()
                .setCodeId("YOUR_REWARD_CODE_ID")
                .setExpressViewAcceptedSize(500,500)
                .setUserID("")
                .setMediaExtra("")
                .setOrientation(2)
                .build();
        // First preload; the result lands in mRewardAd through the listener inside loadRewardAd.
        loadRewardAd();

        //穿山甲广告的Banner
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width in dp (pixels divided by density), height at a 600:90 ratio; e.g. 1080 px at
        // density 3 gives 360 dp wide and 360 / 600 * 90 = 54 dp tall.
        float expressViewWidth = dm.widthPixels / dm.density;
        float expressViewHeight = expressViewWidth/600*90;
        mBannerSlot = new AdSlot.Builder()
                .setCodeId("YOUR_BANNER_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .build();
        LoadBanner();
    }

    public void ShowBanner()
    {
        // Nothing loaded yet, or the last banner was hidden and its replacement is still loading:
        // the request is skipped.
        if(mBannerAd == null)
        {
            return;
        }

        mBannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onRenderFail(View view, String message, int code) {

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The view is attached only after rendering succeeds; a render failure leaves the
                // container empty.
                mBannerContainer.addView(view);
            }
        });
        //call render before showing ad
        mBannerAd.render();
    }

    public void HideBanner()
    {
        if(mBannerAd == null)
        {
            return;
        }

        // Destroying and nulling first keeps ShowBanner from rendering the released ad; the
        // container is then cleared and a fresh banner requested for the next ShowBanner.
        mBannerAd.destroy();
        mBannerAd = null;
        mBannerContainer.removeAllViews();
        //加载下一个banner的广告
        LoadBanner();
    }

    public void LoadBanner() {
        mTTAdNative.loadBannerExpressAd(mBannerSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Retries after one second through handler message 2, with no limit on the number
                // of attempts.
                mHandler.sendEmptyMessageDelayed(2, 1000);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first ad is kept, matching the slot's ad count of 1.
                mBannerAd = ads.get(0);
            }
        });
    }

    public void showRewardAd()
    {
        // With a load in flight or nothing ready, the game is told 1 (no reward) at once and a
        // reload is scheduled; loadRewardAd's guard turns that reload into a no-op while a request
        // is running.
        if(mIsLoadingAd || mRewardAd == null)
        {
            mHandler.sendEmptyMessageDelayed(1, 1000);
            JSBridge.OnRewardAdOver(1);
            return;
        }

        mRewardAdRet = 1;

        mRewardAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdVideoBarClick() {

            }

            @Override
            public void onAdClose() {
                // Closing is where the game learns the outcome of a shown video, and it also
                // starts the next preload.
                JSBridge.OnRewardAdOver(mRewardAdRet);
                //加载下一个视频
                loadRewardAd();
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError() {

            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
                if(rewardVerify)
                {
                    // A verified reward flips the result to 0, which onAdClose then reports.
                    mRewardAdRet = 0;
                }
            }

            @Override
            public void onSkippedVideo() {

            }
        });
        mRewardAd.showRewardVideoAd(this);
        // Cleared right after showing so the same ad is never shown twice; until a new one loads,
        // showRewardAd reports 1.
        mRewardAd = null;
    }

    public void loadRewardAd()
    {
        // Prevents overlapping requests; the error, load and cached-with-ad callbacks each clear
        // the flag.
        if(mIsLoadingAd)
        {
            return;
        }

        mTTAdNative.loadRewardVideoAd(mAdSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                mIsLoadingAd = false;
                //加载视频广告
                mHandler.sendEmptyMessageDelayed(1, 1000);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                mIsLoadingAd = false;
                mRewardAd = ttRewardVideoAd;
            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd rewardVideoAd) {
                // Stores the ad again, replacing whatever onRewardVideoAdLoad stored for this
                // request.
                mIsLoadingAd = false;
                //视频广告缓存完毕
                mRewardAd = rewardVideoAd;
            }
        });

        mIsLoadingAd = true;
    }

    public String GetChannel()
    {
        return mChannel;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The game runtime pauses and resumes together with the activity.
        nativeAndroid.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        nativeAndroid.resume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and handed to the game as onExitWnd instead of closing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            JSBridge.onExitWnd();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setExternalInterfaces() {

        /**
         * this interface is for plain text protocol
         */
        nativeAndroid.setExternalInterface("sendToNative", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d(TAG, "Get message: " + message);
                // Echoes the message back to the game on sendToJS, prefixed with "Get message: ".
                nativeAndroid.callExternalInterface("sendToJS", "Get message: " + message);
            }
        });

        /**
         * The following interfaces are for listening for some events of egret.
         * player@onState, player@onJSError, player@onError
         */

        nativeAndroid.setExternalInterface("@onState", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e(TAG, "Get @onState: " + message);
            }
        });

        nativeAndroid.setExternalInterface("@onError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e(TAG, "Get @onError: " + message);
            }
        });

        nativeAndroid.setExternalInterface("@onJSError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e(TAG, "Get @onJSError: " + message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBannerAd != null) {
            mBannerAd.destroy();
        }
        if (mHandler != null) {
            // A null token removes every pending message and callback, so no delayed ad retry runs
            // after the activity is gone.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

}
