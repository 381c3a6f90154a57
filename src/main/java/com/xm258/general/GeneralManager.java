package com.xm258.general;

import com.xm258.core.model.manager.BaseManager;
import com.xm258.general.model.UserConfigDataManager;

/**
 * Front of the general settings of the logged-in user (do-not-disturb, company notices, the last
 * mail account...): refresh pulls them from the server, and the config manager holds them and
 * tells its observers.
 */
public class GeneralManager extends BaseManager {

    private static GeneralManager instance;

    private GeneralManager() {
    }

    public static synchronized GeneralManager getInstance() {
        if (instance == null) {
            instance = new GeneralManager();
        }
        return instance;
    }

    /**
     * Drops the stored config of the user and this manager, for a logout or a company switch.
     */
    public static synchronized void clearInstance() {
        UserConfigDataManager.getInstance();
        UserConfigDataManager.clearInstance();
        instance = null;
    }

    public UserConfigDataManager getConfigManager() {
        return UserConfigDataManager.getInstance();
    }

    public void refresh() {
        getConfigManager().getUserConfigFromHttp();
    }
}
