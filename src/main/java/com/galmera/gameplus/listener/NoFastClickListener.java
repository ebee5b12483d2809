package com.galmera.gameplus.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * Drops a click that comes less than MIN_INTERVAL ms after the last one it passed on.
 */
public abstract class NoFastClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL = 500;
    private long lastClick = -MIN_INTERVAL;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < MIN_INTERVAL) {
            return;
        }
        lastClick = now;
        onNoFastClick(v);
    }

    public abstract void onNoFastClick(View v);
}
