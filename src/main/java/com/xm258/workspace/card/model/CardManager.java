package com.xm258.workspace.card.model;

import com.xm258.core.model.manager.BaseManager;
import com.xm258.workspace.card.identity.CardSpCache;
import com.xm258.workspace.card.model.bean.CardNotificationBean;
import com.xm258.workspace.card.model.interfaces.CardNotify;
import com.xm258.workspace.card.model.manager.CardChatManager;
import com.xm258.workspace.card.model.manager.CardDBManager;
import com.xm258.workspace.card.model.manager.CardDataManager;

/**
 * Entry of the business card module: its data requests (getDataManager), the change notices of
 * the WeChat contacts to the screens that list them, and the server pushes of the card (a new
 * card-secretary notice, a new chat message). clearInstance drops the module's managers and
 * closes its database.
 */
public class CardManager extends BaseManager {

    /**
     * The push of a card-secretary notice (a visit, a leave message, a share).
     */
    public static final int NOTIFICATION_SECRETARY = 1;
    /**
     * The push of a new chat message of a WeChat contact.
     */
    public static final int NOTIFICATION_MESSAGE = 2;

    private static CardManager instance;

    private CardManager() {
    }

    public static CardManager getInstance() {
        if (instance == null) {
            synchronized (CardManager.class) {
                if (instance == null) {
                    instance = new CardManager();
                }
            }
        }
        return instance;
    }

    public CardDataManager getDataManager() {
        return CardDataManager.getInstance();
    }

    /**
     * A WeChat contact was edited (remark, phone, tags, groups): the lists showing contacts reload.
     */
    public void notifyWCUserDataChange() {
        notifyAllObservers(CardNotify.WCUserChange.sWCUserChange);
    }

    /**
     * A server push of the card. A secretary notice fetches the newer notices (the bean may be
     * null: the push carries nothing more); a chat message tells the open chat of its relation.
     */
    public void secretaryNotification(int type, CardNotificationBean bean) {
        if (type == NOTIFICATION_SECRETARY) {
            CardChatManager.getInstance().getSecretaryIncrementData(-1, false, null);
        } else if (type == NOTIFICATION_MESSAGE && bean != null) {
            CardChatManager.getInstance().receiveMessageNotification(bean.getId());
        }
    }

    public static void clearInstance() {
        CardChatManager.clearInstance();
        CardDataManager.clearInstance();
        CardDBManager.clearInstance();
        CardSpCache.clearSpCache();
        instance = null;
    }
}
