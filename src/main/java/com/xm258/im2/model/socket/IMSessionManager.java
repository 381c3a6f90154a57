package com.xm258.im2.model.socket;

import android.os.Handler;
import android.os.Looper;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.model.manager.BaseManager;
import com.xm258.im2.constant.IMConstant;
import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.bean.NotifyAgency;
import com.xm258.im2.model.database.chat.dao.DBMessageDao;
import com.xm258.im2.model.database.chat.dao.DBSessionDao;
import com.xm258.im2.model.database.chat.entity.DBBasicContent;
import com.xm258.im2.model.database.chat.entity.DBSession;
import com.xm258.im2.model.database.chat.entity.DBTextContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The conversation list (DBSession rows of the chat database): one row a person, group or the company
 * broadcast, plus the secretary and to-do entries. A message updates its conversation's last text, time,
 * sender and unread badge. sourceType: 1 person, 2 group, 3 broadcast, 4 secretary, 5 to-do.
 */
public class IMSessionManager extends BaseManager {

    public static final String BROADCAST_SESSION_ID = "24";
    public static final String SECRETARY_SESSION_ID = "25";
    public static final String TODO_SESSION_ID = "26";

    public static final int SOURCE_PERSON = 1;
    public static final int SOURCE_GROUP = 2;
    public static final int SOURCE_BROADCAST = 3;
    public static final int SOURCE_SECRETARY = 4;
    public static final int SOURCE_TODO = 5;

    private static IMSessionManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static IMSessionManager getInstance() {
        if (instance == null) {
            synchronized (IMSessionManager.class) {
                if (instance == null) {
                    instance = new IMSessionManager();
                }
            }
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    private DBSessionDao getSessionDao() {
        return IMChatManager.getInstance().getDatabaseManager().getSessionDao();
    }

    private DBMessageDao getMessageDao() {
        return IMChatManager.getInstance().getDatabaseManager().getMessageDao();
    }

    public DBSession getConversation(String sessionId) {
        return sessionId == null ? null : getSessionDao().load(sessionId);
    }

    /**
     * Reads one conversation on the chat thread and hands it (null when there is none) to the listener on
     * the main thread.
     */
    public void getConversationSingle(final String sessionId, final DMListener<DBSession> listener) {
        IMChatManager.getInstance().getChatThread().submit(new Runnable() {
            @Override
            public void run() {
                final DBSession session = getConversation(sessionId);
                if (listener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(session);
                        }
                    });
                }
            }
        });
    }

    /**
     * All conversations, in the order the list shows them (DBSession.compareTo).
     */
    public List<DBSession> getConversationList() {
        List<DBSession> sessions = new ArrayList<>(getSessionDao().loadAll());
        for (DBSession session : sessions) {
            if (session.getLastTime() == null) {
                session.setLastTime(0L);
            }
            if (session.getIsTop() == null) {
                session.setIsTop(0);
            }
        }
        Collections.sort(sessions);
        return sessions;
    }

    /**
     * The messages received in a conversation and not read yet.
     */
    public long getUnReadCount(String sessionId) {
        return getMessageDao().queryBuilder()
                .where(DBMessageDao.Properties.SessionId.eq(sessionId),
                        DBMessageDao.Properties.Source.eq(ChatMessage.MESSAGE_RECEIVER),
                        DBMessageDao.Properties.ReadState.eq(ChatMessage.READ_STATE_UNREAD))
                .count();
    }

    /**
     * The conversation has been read: its badge and its @ mark are cleared.
     */
    public void setConBadgeDB(String sessionId) {
        DBSession session = getConversation(sessionId);
        if (session != null) {
            session.setBadge(0);
            session.setAtMe(0);
            getSessionDao().update(session);
        }
    }

    /**
     * Puts the broadcast, secretary and to-do entries in the list when they are not there yet.
     */
    public void addDefaultSession() {
        addDefault(BROADCAST_SESSION_ID, SOURCE_BROADCAST, IMConstant.getNoNewBroadcastHint());
        addDefault(SECRETARY_SESSION_ID, SOURCE_SECRETARY, "");
        addDefault(TODO_SESSION_ID, SOURCE_TODO, "");
    }

    private DBSession addDefault(String id, int sourceType, String describe) {
        DBSession session = getConversation(id);
        if (session == null) {
            session = new DBSession();
            session.setId(id);
            session.setSourceType(sourceType);
            session.setDescribe(describe);
            session.setLastTime(0L);
            getSessionDao().insertOrReplace(session);
        }
        return session;
    }

    /**
     * The secretary (type "1") or to-do (type "2") entry takes the agency's last news and count.
     */
    public DBSession addDefaultSession(NotifyAgency agency) {
        boolean todo = "2".equals(agency.getType());
        DBSession session = todo ? addDefault(TODO_SESSION_ID, SOURCE_TODO, "") : addDefault(SECRETARY_SESSION_ID, SOURCE_SECRETARY, "");
        session.setDescribe(agency.getContent());
        session.setLastTime(agency.getTime());
        session.setBadge(agency.getNewNum());
        getSessionDao().insertOrReplace(session);
        return session;
    }

    /**
     * A message that came in (or was sent) online: its conversation shows it, and counts it unread when it
     * was received outside the open conversation.
     */
    public DBSession msgToConversationByOn(ChatMessage chat) {
        DBSession session = toConversation(chat);
        if (chat.isReceive() && !chat.isRead() && !chat.getSessionId().equals(IMChatManager.getInstance().getSessionId())) {
            session.setBadge((session.getBadge() == null ? 0 : session.getBadge()) + 1);
        }
        getSessionDao().insertOrReplace(session);
        return session;
    }

    /**
     * Messages fetched after being offline: each conversation shows its newest one and counts its unread
     * messages.
     */
    public void msgToConversationByOff(List<ChatMessage> chats) {
        if (chats == null) {
            return;
        }
        List<DBSession> changed = new ArrayList<>();
        for (ChatMessage chat : chats) {
            DBSession session = toConversation(chat);
            if (!changed.contains(session)) {
                changed.add(session);
            }
            getSessionDao().insertOrReplace(session);
        }
        for (DBSession session : changed) {
            session.setBadge((int) getUnReadCount(session.getId()));
            getSessionDao().insertOrReplace(session);
        }
    }

    private DBSession toConversation(ChatMessage chat) {
        String sessionId = chat.getSessionId();
        DBSession session = getConversation(sessionId);
        if (session == null) {
            session = new DBSession();
            session.setId(sessionId);
        }
        long time = chat.getTimestamp() == null ? System.currentTimeMillis() : chat.getTimestamp();
        if (session.getLastTime() != null && session.getLastTime() > time) {
            return session;
        }
        Integer code = chat.getMessageCode();
        if (code != null && code == ChatMessage.MESSAGE_CODE_BROADCAST) {
            session.setSourceType(SOURCE_BROADCAST);
        } else if (code != null && code == ChatMessage.MESSAGE_CODE_GROUP) {
            session.setSourceType(SOURCE_GROUP);
        } else {
            session.setSourceType(SOURCE_PERSON);
        }
        session.setLastTime(time);
        session.setMsgId(chat.getMsgId());
        session.setSender(chat.getFrom());
        session.setType(chat.getType());
        session.setIsRevoke(chat.isRevoked() ? 1 : 0);
        DBBasicContent content = chat.getBasicContent();
        if (chat.isRevoked()) {
            session.setDescribe(chat.getRevokeDescribe());
        } else if (content != null) {
            session.setDescribe(content.getDescribe());
            if (chat.isReceive() && content instanceof DBTextContent && ((DBTextContent) content).isAtMe()) {
                session.setAtMe(1);
            }
        }
        if (session.getBadge() == null) {
            session.setBadge(0);
        }
        if (session.getIsTop() == null) {
            session.setIsTop(0);
        }
        return session;
    }

    public void delConversation(String sessionId) {
        getSessionDao().deleteByKey(sessionId);
    }

    public DBSession setTop(String sessionId) {
        return setTop(sessionId, 1);
    }

    public DBSession cancelTop(String sessionId) {
        return setTop(sessionId, 0);
    }

    private DBSession setTop(String sessionId, int top) {
        DBSession session = getConversation(sessionId);
        if (session != null) {
            session.setIsTop(top);
            getSessionDao().update(session);
        }
        return session;
    }

    /**
     * The people of the person conversations, the latest first.
     */
    public List<String> recentLyMembers() {
        List<DBSession> sessions = getSessionDao().queryBuilder()
                .where(DBSessionDao.Properties.SourceType.eq(SOURCE_PERSON))
                .orderDesc(DBSessionDao.Properties.LastTime)
                .list();
        List<String> members = new ArrayList<>();
        for (DBSession session : sessions) {
            members.add(session.getId());
        }
        return members;
    }
}
