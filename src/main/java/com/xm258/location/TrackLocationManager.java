package com.xm258.location;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.xm258.general.model.UserConfigDataManager;
import com.xm258.general.model.http.response.UserConfigModel;

/**
 * The timed location upload of the logged-in user: when the company turns the timer on (user
 * config timer_is_open 1), an alarm goes off every timer_rate minutes with the broadcast
 * ACTION_UPLOAD_LOCATION; a new config moves or cancels it, and logout cancels it.
 */
public class TrackLocationManager {

    public static final String ACTION_UPLOAD_LOCATION = "com.xm258.location.UPLOAD_LOCATION";

    private static TrackLocationManager instance;

    private Context context;

    private long intervalMillis;

    private TrackLocationManager() {
    }

    public static synchronized TrackLocationManager getInstance() {
        if (instance == null) {
            instance = new TrackLocationManager();
        }
        return instance;
    }

    public static synchronized void clearInstance() {
        if (instance != null) {
            instance.cancelAlarm();
        }
        instance = null;
    }

    /**
     * Starts the alarm from the stored config, unless it runs at that rate already.
     */
    public void startUploadAlarm(Context context) {
        UserConfigDataManager config = UserConfigDataManager.getInstance();
        schedule(context, config.isNeedTimerOpen(), config.getTimerRate());
    }

    /**
     * Moves or cancels the alarm after the config changed.
     */
    public void refreshAlarm(UserConfigModel model, Context context) {
        if (model == null) {
            return;
        }
        schedule(context, model.getTimer_is_open() == 1, model.getTimer_rate());
    }

    public void cancelAlarm() {
        if (context != null && intervalMillis > 0) {
            alarmManager(context).cancel(pendingIntent(context));
        }
        intervalMillis = 0;
    }

    public boolean isAlarmOn() {
        return intervalMillis > 0;
    }

    public long getIntervalMillis() {
        return intervalMillis;
    }

    private void schedule(Context ctx, boolean open, int rateMinutes) {
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (!open || rateMinutes <= 0) {
            this.context = app;
            cancelAlarm();
            return;
        }
        long interval = rateMinutes * 60_000L;
        if (interval == intervalMillis) {
            return;
        }
        cancelAlarm();
        this.context = app;
        this.intervalMillis = interval;
        alarmManager(app).setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, interval, pendingIntent(app));
    }

    private static AlarmManager alarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private static PendingIntent pendingIntent(Context context) {
        Intent intent = new Intent(ACTION_UPLOAD_LOCATION).setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
