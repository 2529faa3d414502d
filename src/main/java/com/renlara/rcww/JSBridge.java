/*
 * Connects the game's JavaScript side to native code in both directions: setEgretBridge registers
 * named callbacks the game can invoke, and the static methods call back into the game through the
 * stored bridge. Incoming callbacks post their work to a main-looper handler, so splash, ad,
 * channel and exit actions run on the main thread whatever thread delivers them. Those actions
 * reach the activity through MainActivity's static Instance and mSplashDialog, which are read when
 * each callback runs rather than when it is registered. The outgoing methods need setEgretBridge
 * to have run first, since mBridge starts null.
 */
package com.renlara.rcww;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;

public class JSBridge {
    private static final String TAG = "---renlara---";
    private static EgretNativeAndroid mBridge = null;

    /**
     * Created on the main looper when the class loads, so any thread can post work that touches
     * views or the activity.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());

    public static void setEgretBridge(EgretNativeAndroid bridge)
    {
        mBridge = bridge;

        mBridge.setExternalInterface("hideSplash", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                m_Handler.post(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.mSplashDialog.dismissSplash();
                    }
                });
            }
        });

        mBridge.setExternalInterface("showRewardVideo", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                m_Handler.post(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.Instance.showRewardAd();
                    }
                });
            }
        });

        mBridge.setExternalInterface("showBanner", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                m_Handler.post(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.Instance.ShowBanner();
                    }
                });
            }
        });

        mBridge.setExternalInterface("hideBanner", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                m_Handler.post(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.Instance.HideBanner();
                    }
                });
            }
        });

        mBridge.setExternalInterface("getChannel", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                m_Handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The reply goes back as a separate call to the game's onGetChannelDone
                        // listener, not as a return value; the incoming message is ignored.
                        mBridge.callExternalInterface("onGetChannelDone", MainActivity.Instance.GetChannel());
                    }
                });
            }
        });

        mBridge.setExternalInterface("onExitGame", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {

                // Exit posts to the main thread itself, so no extra post is needed here.
                Exit();
            }
        });
    }

    public  static  void onExitWnd(){
        // Sent when the back key is pressed; the game decides what to do and may answer with
        // onExitGame, which reaches Exit.
        mBridge.callExternalInterface("onExitWnd","");
    }

    public static void OnRewardAdOver(int ret)
    {
        // ret is sent as a decimal string: MainActivity passes 0 for a verified reward and 1 when
        // no ad was ready or the video closed unverified.
        mBridge.callExternalInterface("onRewardVideoOver",String.valueOf(ret));
    }

    public static void Exit()
    {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // finish closes the activity, and System.exit(0) then ends the whole process, game
                // runtime included.
                MainActivity.Instance.finish();
                System.exit(0);
            }
        });
    }

    public static void CopyToClipboard(final String value) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboard = (ClipboardManager) MainActivity.Instance.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", value);
                clipboard.setPrimaryClip(clip);
            }
        });
    }
}
