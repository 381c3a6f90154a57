package com.xm258.foundation.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.xm258.foundation.utils.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open screens: each BasicActivity adds itself when created and leaves when it
 * finishes, so code without a screen at hand can reach the current one.
 */
public class ActivityNavigator {

    private static final ActivityNavigator instance = new ActivityNavigator();

    private final List<Activity> activities = new ArrayList<>();

    private ActivityNavigator() {
    }

    public static ActivityNavigator getInstance() {
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The screen on top, or null when none is open.
     */
    public synchronized Activity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * The screen on top, else the application.
     */
    public Context getContext() {
        Activity activity = getCurrentActivity();
        return activity != null ? activity : AppContextHolder.getContext();
    }

    public synchronized boolean isActivityAlive(Class<? extends Activity> type) {
        for (Activity activity : activities) {
            if (type.isInstance(activity) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Goes back from a screen to the screen of the given class, closing those above it.
     */
    public void backTo(Activity from, Class<? extends Activity> target) {
        Intent intent = new Intent(from, target);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        from.startActivity(intent);
    }
}
