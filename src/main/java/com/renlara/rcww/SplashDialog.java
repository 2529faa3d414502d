/*
 * Wraps Android's Dialog as a full-screen, title-less splash screen holding one drawable, which
 * the back key cannot cancel; showSplash and dismissSplash only forward to show and dismiss.
 */
package com.renlara.rcww;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

public class SplashDialog extends Dialog {
    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView splashView = new ImageView(context);
        splashView.setImageResource(R.drawable.splash);
        setContentView(splashView);
        //闪屏一直显示，直到游戏调用hideSplash
        setCancelable(false);
    }

    public void showSplash()
    {
        show();
    }

    public void dismissSplash()
    {
        dismiss();
    }
}
