package com.xm258.im2.model;

import com.xm258.im2.model.socket.IMAckPackManager;
import com.xm258.im2.model.socket.IMChatManager;
import com.xm258.im2.model.socket.IMConfigManager;
import com.xm258.im2.model.socket.IMGroupManager;
import com.xm258.im2.model.socket.IMHeartbeatManager;
import com.xm258.im2.model.socket.IMStatusManager;

/**
 * The IM socket managers of the logged-in user, in one place. clearInstance ends them all (logout).
 */
public class IMDataManager {

    private static IMDataManager instance;

    public static IMDataManager getInstance() {
        if (instance == null) {
            synchronized (IMDataManager.class) {
                if (instance == null) {
                    instance = new IMDataManager();
                }
            }
        }
        return instance;
    }

    public static void clearInstance() {
        IMChatManager.clearInstance();
        IMGroupManager.clearInstance();
        IMConfigManager.clearInstance();
        IMStatusManager.clearInstance();
        IMHeartbeatManager.clearInstance();
        IMAckPackManager.clearInstance();
        instance = null;
    }

    public IMStatusManager getStatusManager() {
        return IMStatusManager.getInstance();
    }

    public IMChatManager getChatManager() {
        return IMChatManager.getInstance();
    }

    public IMHeartbeatManager getHeartbeatManager() {
        return IMHeartbeatManager.getInstance();
    }

    public IMConfigManager getConfigManager() {
        return IMConfigManager.getInstance();
    }

    public IMGroupManager getGroupManager() {
        return IMGroupManager.getInstance();
    }
}
