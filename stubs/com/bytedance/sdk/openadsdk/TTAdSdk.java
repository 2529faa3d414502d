/*
 * Stand-in for the Pangle ad SDK, an ad service that no registry here serves: it shows no real ads.
 * init() makes the ad manager that getAdManager() hands out; before init() there is none.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdManager sAdManager;

    public static void init(Context context, TTAdConfig config) {
        sAdManager = new TTAdManager();
    }

    public static TTAdManager getAdManager() {
        return sAdManager;
    }
}
