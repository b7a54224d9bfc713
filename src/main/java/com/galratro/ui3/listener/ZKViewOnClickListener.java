package com.galratro.ui3.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * Lets a click through to banTouch() only when the last one it let through is at least
 * 1000 ms old; the first always passes.
 */
public class ZKViewOnClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL = 1000;
    private long lastClickTime = -1;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime >= 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        banTouch();
    }

    public void banTouch() {
    }
}
