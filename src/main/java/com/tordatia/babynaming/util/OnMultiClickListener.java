/*
 * Base click listener that passes a tap to onMultiClick only if at least one second has passed
 * since the last accepted tap. The timer is kept per listener instance.
 */
package com.tordatia.babynaming.util;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止重复点击：距上次有效点击不足 1 秒的点击被忽略
 */
public abstract class OnMultiClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Starting one delay below zero lets the first tap through even at elapsed time 0: 0 − (−1000)
     * = 1000, which is not less than the delay.
     */
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        // elapsedRealtime does not follow wall-clock changes, so resetting the clock cannot block
        // taps.
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onMultiClick(v);
        }
    }
}
