/*
 * A lazy singleton that owns the remind data manager and registers itself with it once, when it is
 * created. getInstance uses double-checked locking on a volatile field, so only one instance is
 * built across threads.
 */
package com.xm258.remind;

import com.xm258.core.model.manager.BaseManager;
import com.xm258.remind.model.manager.RemindDataManager;

public class RemindManager extends BaseManager {
    /**
     * This initializer runs before the constructor body, so the register call in the constructor
     * already has the manager.
     */
    private RemindDataManager dataManager = RemindDataManager.getInstance();


    //static
    private static volatile RemindManager instance;

    private RemindManager() {
        dataManager.register(this);
    }

    public static RemindManager getInstance() {
        if (instance == null) {
            synchronized (RemindManager.class) {
                if (instance == null) {
                    instance = new RemindManager();
                }
            }
        }
        return instance;
    }

    public RemindDataManager getDataManager() {
        return dataManager;
    }

}
