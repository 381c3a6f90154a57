package com.xm258.mail2.common;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.xm258.R;
import com.xm258.mail.db.data.bean.DBMailInfo;

/**
 * The system notifications of the mail part: new mail (id 1 for a count, 2 for one mail) and their
 * removal.
 */
public class MailNotifier {

    private static MailNotifier instance;

    private final Context context;

    private MailNotifier(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized MailNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new MailNotifier(context);
        }
        return instance;
    }

    private NotificationManager manager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Shows a notification under notifyId (a later one of the same id replaces it); number is the
     * count it stands for. Tapping it opens the app.
     */
    public void show(String title, String content, int notifyId, int number, DBMailInfo mailInfo) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            intent = new Intent();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (mailInfo != null) {
            intent.putExtra("mailId", mailInfo.getId());
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.icon_email)
                .setContentTitle(title)
                .setContentText(content)
                .setNumber(number)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager().notify(notifyId, builder.build());
    }

    /** Removes the notification of that id. */
    public void cancel2(int notifyId) {
        manager().cancel(notifyId);
    }
}
