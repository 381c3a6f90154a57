package com.xm258.common;

import com.xm258.core.model.manager.BaseManager;

/**
 * The data that all modules share and that the app refreshes after login: for now the provinces
 * and cities of AreaDataManager.
 */
public class CommonManager extends BaseManager {

    private static CommonManager instance;

    public static synchronized CommonManager getInstance() {
        if (instance == null) {
            instance = new CommonManager();
        }
        return instance;
    }

    /**
     * Dropped on logout, with the areas of the account.
     */
    public static synchronized void release() {
        AreaDataManager.release();
        instance = null;
    }

    /**
     * Fetches what changed on the server since the last refresh.
     */
    public void refresh() {
        AreaDataManager.getInstance().sync(null);
    }
}
