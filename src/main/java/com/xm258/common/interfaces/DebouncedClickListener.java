/*
 * Click listener that passes a click on to the subclass hook only when more than one second has
 * passed since the last click it passed on.
 */
package com.xm258.common.interfaces;

import android.view.View;

import java.util.Calendar;

public abstract class DebouncedClickListener implements View.OnClickListener{

    private long lastClickTime = 0;

    @Override
    public void onClick(View view) {
        long currentClickTime = Calendar.getInstance().getTimeInMillis();
        // The comparison is strict: after a click accepted at 5000 ms, one at 6000 ms is dropped
        // and one at 6001 ms passes. Dropped clicks don't reset the timer.
        if (currentClickTime - this.lastClickTime > 1000){
            this.lastClickTime = currentClickTime;
            onDebouncedClick(view);
        }
    }

    protected abstract void onDebouncedClick(View view);
}
