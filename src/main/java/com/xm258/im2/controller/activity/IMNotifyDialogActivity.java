/*
 * Shows a message notice that can appear over the lock screen; its window flags dismiss the
 * keyguard and turn the screen on. The message id from INTENT_MSG is only logged. When an intent
 * reaches an instance that is already running, a screen that is off is woken.
 */
package com.xm258.im2.controller.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.WindowManager;

import com.xm258.R;
import com.telnozo.log.Logger;

public class IMNotifyDialogActivity extends Activity {
    private String msgId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_notify_dialog);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        this.msgId = getIntent().getStringExtra("INTENT_MSG");
        Logger.d("msgId ==>  " + this.msgId);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Logger.d("");
        super.onNewIntent(intent);
        // 若为单实例，当有重复的intent过来时，会在这里接收intent
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (!pm.isScreenOn()) {
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
            // Releasing right after acquiring is enough here: ACQUIRE_CAUSES_WAKEUP turns the
            // screen on when the lock is acquired, without keeping it held.
            wl.acquire();
            wl.release();
        }
    }
}
