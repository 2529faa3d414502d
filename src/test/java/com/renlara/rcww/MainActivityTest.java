package com.renlara.rcww;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private EgretNativeAndroid egret;

    /**
     * The GL ES configuration must be set before buildActivity, because the activity checks the
     * version while setup() takes it through creation and resume; the engine is then read from the
     * private nativeAndroid field.
     */
    private void launch(int glEsVersion) {
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = glEsVersion;
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        egret = ReflectionHelpers.getField(activity, "nativeAndroid");
    }

    private void launch() {
        // 0x20000 is OpenGL ES 2.0 in reqGlEsVersion's major-in-high-16-bits encoding, exactly the
        // stub's threshold.
        launch(0x20000);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Plays the game's side: calls the interface that the app registered under that name. */
    private void callFromGame(String name, String message) {
        // An unregistered name gives null here and the call fails with a NullPointerException.
        egret.interfaces.get(name).callback(message);
        idle();
    }

    @Test
    public void launchStartsGameSplashAndAds() {
        launch();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        assertNotNull(TTAdSdk.getAdManager());
        assertEquals("ww", activity.GetChannel());
        assertTrue(egret.url.startsWith("https://"));
        assertTrue(egret.url.endsWith("/rcRes0720/index.html"));
        assertSame(activity.findViewById(R.id.game_container), egret.getRootFrameLayout().getParent());
        // Checked before idle() to show the splash is up as soon as setup returns; the ads only
        // arrive once idle() delivers their posted loads.
        assertTrue(MainActivity.mSplashDialog.isShowing());
        idle();
        assertNotNull(activity.mRewardAd);
        assertNotNull(activity.mBannerAd);
    }

    @Test
    public void withoutGlEs2TheGameIsNotStarted() {
        // 0x10001 (ES 1.1) is below the stub's 0x20000 threshold.
        launch(0x10001);
        assertEquals("This device does not support OpenGL ES 2.0.", ShadowToast.getTextOfLatestToast());
        assertNull(egret.url);
        assertNull(activity.findViewById(R.id.game_container));
    }

    @Test
    public void hideSplashDismissesSplash() {
        launch();
        callFromGame("hideSplash", "");
        assertFalse(MainActivity.mSplashDialog.isShowing());
    }

    @Test
    public void getChannelAnswersChannelFromManifest() {
        launch();
        callFromGame("getChannel", "");
        assertEquals(List.of("onGetChannelDone:ww"), egret.callsToJS);
    }

    @Test
    public void sendToNativeAnswersSendToJS() {
        launch();
        callFromGame("sendToNative", "hello");
        assertEquals(List.of("sendToJS:Get message: hello"), egret.callsToJS);
    }

    @Test
    public void engineEventsAreLogged() {
        launch();
        callFromGame("@onState", "running");
        callFromGame("@onError", "no network");
        callFromGame("@onJSError", "bad script");
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MainActivity")) {
            logged.add(item.msg);
        }
        // An exact list, so no other message may be logged under the MainActivity tag during the
        // test.
        assertEquals(List.of("Get @onState: running", "Get @onError: no network", "Get @onJSError: bad script"), logged);
    }

    @Test
    @SuppressWarnings("removal")
    public void onExitGameFinishesAndExitsWithZero() {
        launch();
        // Swaps in a SecurityManager so System.exit throws instead of ending the test JVM;
        // checkPermission is left empty so other checks, including the later reset, pass.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The status travels in the message so the catch can assert it was 0.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            callFromGame("onExitGame", "");
            fail("the process did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Reset in finally so a failed assertion cannot leave exits blocked for later tests.
            System.setSecurityManager(null);
        }
        // Holds only if finish() ran before System.exit, since the exception unwinds the callback
        // at the exit.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyCallsOnExitWndAndLeavesClosingToTheGame() {
        launch();
        // Both halves of the press are sent; exactly one onExitWnd call with an empty value is
        // expected, and the activity keeps running.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(List.of("onExitWnd:"), egret.callsToJS);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pauseAndResumeReachTheEngine() {
        launch();
        controller.pause();
        assertTrue(egret.paused);
        controller.resume();
        assertFalse(egret.paused);
    }

    @Test
    public void copyToClipboardPutsValueOnClipboard() {
        launch();
        // Called statically on JSBridge, then idled so any work it posts to the main looper has
        // run before the clipboard is read.
        JSBridge.CopyToClipboard("invite-42");
        idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void rewardVideoPlaysRewardsAndLoadsNext() {
        launch();
        // Delivers the first ad so the show has one to play.
        idle();
        TTRewardVideoAd played = activity.mRewardAd;
        callFromGame("showRewardVideo", "");
        assertEquals(List.of("onRewardVideoOver:0"), egret.callsToJS);
        assertNotNull(activity.mRewardAd);
        assertNotSame(played, activity.mRewardAd);
    }

    @Test
    public void rewardVideoClosedBeforeVerifyAnswersOne() {
        launch();
        idle();
        activity.mRewardAd = new TTRewardVideoAd() {
            private RewardAdInteractionListener skipped;

            @Override
            public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
                skipped = listener;
            }

            @Override
            public void showRewardVideoAd(Activity activity) {
                skipped.onAdShow();
                skipped.onSkippedVideo();
                skipped.onAdClose();
            }
        };
        callFromGame("showRewardVideo", "");
        assertEquals(List.of("onRewardVideoOver:1"), egret.callsToJS);
    }

    @Test
    public void rewardVideoNotReadyAnswersOneAndRetriesLater() {
        launch();
        idle();
        // Called twice without idling between, so the second call comes after the first ad is used
        // and before the reload posted for it is delivered.
        egret.interfaces.get("showRewardVideo").callback("");
        egret.interfaces.get("showRewardVideo").callback("");
        idle();
        assertEquals(List.of("onRewardVideoOver:0", "onRewardVideoOver:1"), egret.callsToJS);
        Handler handler = ReflectionHelpers.getField(activity, "mHandler");
        // Message what 1 is the retry the not-ready path schedules; one second of looper time is
        // enough for it to run and load another ad.
        assertTrue(handler.hasMessages(1));
        TTRewardVideoAd loaded = activity.mRewardAd;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(handler.hasMessages(1));
        assertNotSame(loaded, activity.mRewardAd);
    }

    @Test
    public void showBannerShowsItInBannerContainer() {
        launch();
        // Delivers the banner load so showBanner has an ad to display.
        idle();
        callFromGame("showBanner", "");
        ViewGroup bannerContainer = activity.findViewById(R.id.banner_container);
        assertEquals(1, bannerContainer.getChildCount());
    }

    @Test
    public void hideBannerEmptiesContainerAndLoadsNext() {
        launch();
        // Show and hide run directly, before idle() has delivered any banner load, and must not
        // throw.
        activity.ShowBanner();
        activity.HideBanner();
        idle();
        // Banner as loaded before the game's show and hide; hiding must empty the container and
        // bring in a different ad.
        TTNativeExpressAd shown = activity.mBannerAd;
        callFromGame("showBanner", "");
        callFromGame("hideBanner", "");
        ViewGroup bannerContainer = activity.findViewById(R.id.banner_container);
        assertEquals(0, bannerContainer.getChildCount());
        assertNotNull(activity.mBannerAd);
        assertNotSame(shown, activity.mBannerAd);
    }
}
