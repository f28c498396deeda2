package com.seltenex.jianghuaitong.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.seltenex.jianghuaitong.utils.StatusBarCompat;

/**
 * An activity drawn behind a transparent status bar. It sets no content view; subclasses do.
 */
public abstract class BaseTranceAct extends BaseAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.translucentStatusBar(this, true);
        if (setStatusBarLightStyle() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * True for dark status-bar icons over a light page, false for light icons over a dark one (video).
     */
    protected boolean setStatusBarLightStyle() {
        return false;
    }
}
