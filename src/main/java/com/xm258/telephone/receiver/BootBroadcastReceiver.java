package com.xm258.telephone.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xm258.telephone.service.PhonyService;

public class BootBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Starts the service only when it is not already running, so repeated boot broadcasts
        // never call start twice.
        if (!PhonyService.isRunning(context)) {
            PhonyService.startService(context);
        }
    }
}
