/*
 * Initializes the ad SDK once per process, before any activity starts, so MainActivity can use
 * TTAdSdk.getAdManager() in its own onCreate. The config sets the app id and name, title bar
 * theme, notification display, debug logging from the build flag, and the network types for direct
 * downloads, then the SDK requests any permissions it needs.
 */
package com.renlara.rcww;

import android.support.multidex.MultiDexApplication;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class MainApplication extends MultiDexApplication {
    private boolean mIsSdkInit = false;
    @Override
    public void onCreate() {
        super.onCreate();

        //在主线程只调用一次，在主Activity中或Application的onCreate中调用即可。
        TTAdSdk.init(this,
                new TTAdConfig.Builder()
                        .appId("YOUR_APP_ID")//穿山甲
                        .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                        .appName("我的21次投胎")
                        .titleBarTheme(1)
                        .allowShowNotify(true) //是否允许sdk展示通知栏提示
                        .debug(BuildConfig.DEBUG) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                        .directDownloadNetworkType(4) //允许直接下载的网络状态集合
                        .supportMultiProcess(false)  //是否支持多进程，true支持
                        .build());
        TTAdSdk.getAdManager().requestPermissionIfNecessary(this);
    }
}
