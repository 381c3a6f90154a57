/*
 * Forwards a click to onNoRepeatClick only if more than a second has passed since the last
 * forwarded click.
 */
package com.xm258.core.utils;

import android.view.View;

/**
 * 防止重复快速点击
 */

public abstract class NoRepetitionClickListener implements View.OnClickListener{

    // 两次点击按钮之间的点击间隔不能少于1000毫秒
    private static final long MIN_CLICK_DELAY_TIME = 1000L;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // The comparison is strict, so a click exactly 1000 ms later is dropped. The zero start
        // lets the first click through.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoRepeatClick(v);
        }
    }
    public abstract void onNoRepeatClick(View v);
}
