package com.xm258.core.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.xm258.foundation.utils.AppContextHolder;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Facts about the app's process and the apps beside it.
 */
public class AppUtils {

    private static final AtomicInteger nextViewId = new AtomicInteger(1);

    private AppUtils() {
    }

    /**
     * The name of the process that runs this code ("com.xm258" for the main one).
     */
    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && android.app.Application.getProcessName() != null) {
            return android.app.Application.getProcessName();
        }
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager != null ? manager.getRunningAppProcesses() : null;
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // the process that the manifest names for the application: its package by default
        return context.getApplicationInfo().processName;
    }

    /**
     * An id for a view made in code that no other such view has.
     */
    public static int generateViewId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return View.generateViewId();
        }
        while (true) {
            int result = nextViewId.get();
            int next = result + 1 > 0x00FFFFFF ? 1 : result + 1;
            if (nextViewId.compareAndSet(result, next)) {
                return result;
            }
        }
    }

    public static boolean isAliPayInstalled(Context context) {
        return isInstalled(context, "com.eg.android.AlipayGphone");
    }

    public static boolean isGdMapInstalled() {
        return isInstalled(AppContextHolder.getContext(), "com.autonavi.minimap");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
