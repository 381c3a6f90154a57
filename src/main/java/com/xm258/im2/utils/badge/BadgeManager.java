package com.xm258.im2.utils.badge;

import android.os.Handler;
import android.os.Looper;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.model.manager.BaseManager;
import com.xm258.im2.model.bean.NotifyAgency;
import com.xm258.im2.model.database.chat.entity.DBSession;
import com.xm258.im2.model.socket.IMChatManager;
import com.xm258.im2.model.socket.IMSecretaryManager;
import com.xm258.im2.model.socket.IMTodoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The unread counts of the IM tab: the conversations' badges (quiet conversations left out) and the
 * secretary's and to-do's news. It follows the chat, secretary and to-do managers, counts again on each
 * change and tells its observers (updateTotalBadge) and its listeners (the conversations' count).
 */
public class BadgeManager extends BaseManager {

    private static BadgeManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<DMListener<Integer>> listeners = new ArrayList<>();
    private int imBadge;
    private int secretaryBadge;
    private int todoBadge;

    public static BadgeManager getInstance() {
        if (instance == null) {
            synchronized (BadgeManager.class) {
                if (instance == null) {
                    instance = new BadgeManager();
                }
            }
        }
        return instance;
    }

    public static void destroy() {
        if (instance != null) {
            IMChatManager.getInstance().unregister(instance);
            IMSecretaryManager.getInstance().unregister(instance);
            IMTodoManager.getInstance().unregister(instance);
            instance.listeners.clear();
        }
        instance = null;
    }

    public void setup() {
        IMChatManager.getInstance().register(this);
        IMSecretaryManager.getInstance().register(this);
        IMTodoManager.getInstance().register(this);
        refresh();
    }

    public void addListener(DMListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            listener.onFinish(imBadge);
        }
    }

    public void addCallback(DMListener<Integer> callback) {
        addListener(callback);
    }

    public void removeListener(DMListener listener) {
        listeners.remove(listener);
    }

    /**
     * The conversations' unread count, counted again from the database.
     */
    public void loadTotalBadge(final DMListener listener) {
        IMChatManager.getInstance().getChatThread().submit(new Runnable() {
            @Override
            public void run() {
                final int count = countSessions();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        imBadge = count;
                        if (listener != null) {
                            listener.onFinish(count);
                        }
                    }
                });
            }
        });
    }

    public int getImBadge() {
        return imBadge;
    }

    public int getMessageBadge() {
        return imBadge + secretaryBadge + todoBadge;
    }

    private int countSessions() {
        int count = 0;
        for (DBSession session : IMChatManager.getInstance().getSessionManager().getConversationList()) {
            if (session.isDefault() || session.isIntruding() || session.getBadge() == null) {
                continue;
            }
            count += session.getBadge();
        }
        return count;
    }

    private void refresh() {
        loadTotalBadge(new DMListener<Integer>() {
            @Override
            public void onFinish(Integer count) {
                for (DMListener<Integer> listener : new ArrayList<>(listeners)) {
                    listener.onFinish(count);
                }
                notifyAllOnMainThread("updateTotalBadge", imBadge, getMessageBadge());
            }
        });
    }

    public void onUpdateConversation(DBSession session) {
        refresh();
    }

    public void onClearBadge(String sessionId) {
        refresh();
    }

    public void onDelConversation(String sessionId) {
        refresh();
    }

    public void onDataProcessed() {
        refresh();
    }

    public void onConfigUpdate(DBSession session) {
        refresh();
    }

    public void onSecretaryOrTodoRefresh(NotifyAgency agency) {
        if ("2".equals(agency.getType())) {
            todoBadge = agency.getNewNum();
        } else {
            secretaryBadge = agency.getNewNum();
        }
        refresh();
    }
}
