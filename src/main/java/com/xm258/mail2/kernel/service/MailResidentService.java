/*
 * Keeps a background service running for mail work. startResident asks the system to start it.
 * startIfNotRunning first looks for this class among the running services and starts it only if it
 * is not found. Every start command launches the mail task manager's tasks and returns
 * START_STICKY, so the system recreates the service after killing it. Binding is not supported.
 */
package com.xm258.mail2.kernel.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.xm258.mail.manager.MailTaskManager;

import java.util.List;

public class MailResidentService extends Service {

    /**
     * Fully qualified name of this class, split over two literals; it is compared to each running
     * service's class name, so it must match the real package and class name.
     */
    private static final String CheckService = "com.xm258.mail2.kernel.service" +
            ".MailResidentService";
    private String watchProcessName = "com.xm258:WatchService";

    /**
     * 开启常驻
     *
     * @param context
     */
    public static void startResident(Context context) {
        Intent i = new Intent(context, MailResidentService.class);
        context.startService(i);
    }

    public static void startIfNotRunning(Context context){
        ActivityManager manager = (ActivityManager) context.getSystemService(Context
                .ACTIVITY_SERVICE);
        boolean isExist = false;
        List<ActivityManager.RunningServiceInfo> serviceList =
                manager.getRunningServices(100);
        if (serviceList != null && serviceList.size() > 0) {
            for (ActivityManager.RunningServiceInfo service : serviceList) {
                if (CheckService.equals(service.service.getClassName())) {
                    isExist = true;
                    break;
                }
            }
        }
        if(!isExist){
            startResident(context);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start command, including a sticky restart with a null intent, so
        // startTasks is called again on each start.
        MailTaskManager.startTasks();
        return START_STICKY;
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }
}
