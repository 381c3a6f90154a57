package com.xm258.telephone.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.xm258.common.util.ServiceUtils;
import com.xm258.telephone.receiver.PhoneReceiver;

/**
 * Foreground service that keeps the phone-state receiver registered while the app is in the
 * background.
 */
public class PhonyService extends Service {
    private PhoneReceiver phoneReceiver;

    private int notificationId = 0x01;

    public static void startService(Context context) {
        // From API 26 a background start needs startForegroundService, and onCreate must then call
        // startForeground.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(new Intent(context,PhonyService.class));
        }else{
            context.startService(new Intent(context,PhonyService.class));
        }
    }

    @Override
    public void onCreate() {

        // Meets the startForeground requirement right away; the notification is withdrawn 500 ms
        // later.
        startForeground(notificationId, new Notification());
        dismissNotification();

        IntentFilter filter = new IntentFilter();
        // High priority so this receiver gets ordered broadcasts early.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(Intent.ACTION_BOOT_COMPLETED);
        filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        phoneReceiver = new PhoneReceiver();
        registerReceiver(phoneReceiver, filter);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new PhonyBinder();
    }

    public static boolean isRunning(Context context){
        return ServiceUtils.isServiceRunning(context,"com.xm258.telephone.service.PhonyService");
    }

    @Override
    public void onDestroy() {
        // Unregistered before destruction so the receiver does not outlive the service.
        unregisterReceiver(phoneReceiver);
        stopForeground(true);
        // Announces the shutdown through a custom action string.
        sendBroadcast(new Intent("phonyService.restart"));
        super.onDestroy();
    }

    public class PhonyBinder extends Binder {

    }

    private void dismissNotification() {
        // The Handler binds to the looper of the thread running onCreate, the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopForeground(true);

                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                if (manager != null) {
                    manager.cancel(notificationId);
                }
            }
        }, 500);
    }
}
