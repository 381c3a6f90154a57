package com.xm258.im2.model.interfaces;

import com.xm258.im2.model.bean.NotifyAgency;
import com.xm258.im2.model.database.chat.entity.DBSession;

/**
 * Listeners of the conversation list (IMChatManager and IMSessionManager call them by name).
 */
public interface IMSession {

    interface OnUpdateConversationListener {
        void onUpdateConversation(DBSession session);
    }

    interface OnDelConversationListener {
        void onDelConversation(String sessionId);
    }

    interface OnBadgeClearListener {
        void onClearBadge(String sessionId);
    }

    interface OnConversationSettingListener {
        void onTopSetting(DBSession session);

        void onDisturbSetting(DBSession session);
    }

    interface OnSecretaryOrTodoRefreshListener {
        void onSecretaryOrTodoRefresh(NotifyAgency agency);
    }
}
