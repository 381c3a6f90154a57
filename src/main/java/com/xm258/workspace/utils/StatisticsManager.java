package com.xm258.workspace.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * Turns a statistics sheet between portrait and landscape: toggle() switches the screen that was
 * started (start/stop follow the screen's onStart/onStop), and while it runs, turning the device
 * on its side turns the sheet with it.
 */
public class StatisticsManager {

    private static StatisticsManager instance;

    private final Context context;
    private Activity activity;
    private OrientationEventListener orientationListener;

    private StatisticsManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized StatisticsManager getInstance(Context context) {
        if (instance == null) {
            instance = new StatisticsManager(context);
        }
        return instance;
    }

    public void start(Activity activity) {
        this.activity = activity;
        if (orientationListener == null) {
            orientationListener = new OrientationEventListener(context) {
                @Override
                public void onOrientationChanged(int degrees) {
                    if (degrees == ORIENTATION_UNKNOWN || StatisticsManager.this.activity == null) {
                        return;
                    }
                    boolean sideways = (degrees > 60 && degrees < 120) || (degrees > 240 && degrees < 300);
                    boolean upright = degrees < 30 || degrees > 330;
                    if (sideways) {
                        setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else if (upright) {
                        setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
            };
        }
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

    public void stop() {
        if (orientationListener != null) {
            orientationListener.disable();
        }
        activity = null;
    }

    /**
     * Landscape goes to portrait, anything else to landscape.
     */
    public void toggle() {
        if (activity == null) {
            return;
        }
        setOrientation(activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    private void setOrientation(int orientation) {
        if (activity != null && activity.getRequestedOrientation() != orientation) {
            activity.setRequestedOrientation(orientation);
        }
    }
}
