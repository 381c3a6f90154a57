package com.xm258.im2.model.socket;

import android.os.Handler;
import android.os.Looper;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.model.manager.BaseManager;
import com.xm258.im2.model.bean.NotifyAgency;
import com.xm258.im2.model.database.SecretaryDatabaseManager;
import com.xm258.im2.model.database.secretary.dao.DBSecretaryMessageDao;
import com.xm258.im2.model.database.secretary.dao.DaoSession;
import com.xm258.im2.model.database.secretary.entity.DBMessageTotal;
import com.xm258.im2.model.database.secretary.entity.DBSecretaryMessage;
import com.xm258.im2.utils.PushModuleEnum;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The secretary box: its worker thread (shared by the notification, brief report and operation managers),
 * and its totals per module, counted from the notifications held in the secretary database. A new total
 * goes to the conversation list as the secretary entry's news (onSecretaryOrTodoRefresh).
 */
public class IMSecretaryManager extends BaseManager {

    private static IMSecretaryManager instance;

    private final ExecutorService secretaryThread = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SecretaryDatabaseManager dbManager;

    public static IMSecretaryManager getInstance() {
        if (instance == null) {
            synchronized (IMSecretaryManager.class) {
                if (instance == null) {
                    instance = new IMSecretaryManager();
                }
            }
        }
        return instance;
    }

    public static void clearInstance() {
        if (instance != null) {
            instance.secretaryThread.shutdownNow();
            if (instance.dbManager != null) {
                instance.dbManager.close();
            }
        }
        instance = null;
    }

    public ExecutorService getSecretaryThread() {
        return secretaryThread;
    }

    private DaoSession getDaoSession() {
        if (dbManager == null) {
            dbManager = new SecretaryDatabaseManager();
            dbManager.initConnection();
        }
        return dbManager.getDaoSession();
    }

    /**
     * One row a module: its newest notification and how many are unread, the newest module first.
     */
    List<DBMessageTotal> loadTotals() {
        List<DBSecretaryMessage> messages = getDaoSession().getDBSecretaryMessageDao().queryBuilder()
                .orderDesc(DBSecretaryMessageDao.Properties.InsertTime)
                .list();
        Map<Integer, DBMessageTotal> totals = new LinkedHashMap<>();
        for (DBSecretaryMessage message : messages) {
            int module = message.getModuleType() == null ? 0 : message.getModuleType();
            DBMessageTotal total = totals.get(module);
            if (total == null) {
                total = new DBMessageTotal();
                total.setModuleType(module);
                total.setTitle(PushModuleEnum.getName(module));
                total.setContent(message.getTitle());
                total.setInsertTime(message.getInsertTime());
                total.setUnread(0);
                totals.put(module, total);
            }
            if (!message.isRead()) {
                total.setUnread(total.getUnread() + 1);
            }
        }
        return new ArrayList<>(totals.values());
    }

    public void getNotifyList(final DMListener listener) {
        secretaryThread.submit(new Runnable() {
            @Override
            public void run() {
                final List<DBMessageTotal> totals = loadTotals();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onFinish(totals);
                        }
                    }
                });
            }
        });
    }

    /**
     * Counts the unread notifications again and hands the secretary entry its news.
     */
    public void secretaryNotifyTotal() {
        secretaryThread.submit(new Runnable() {
            @Override
            public void run() {
                List<DBMessageTotal> totals = loadTotals();
                int unread = 0;
                String content = "";
                long time = 0L;
                for (DBMessageTotal total : totals) {
                    unread += total.getUnread();
                    if (total.getInsertTime() != null && total.getInsertTime() > time) {
                        time = total.getInsertTime();
                        content = total.getContent();
                    }
                }
                notifyAllOnMainThread("onSecretaryOrTodoRefresh", new NotifyAgency("1", content, time, unread));
            }
        });
    }
}
