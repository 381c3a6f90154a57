/*
 * Serves as the module's lazily created singleton entry point: it hands out the menu and badge
 * manager singletons and, on release, tears down the stage preferences and the icon, menu,
 * navigation and badge managers before dropping itself.
 */
package com.xm258.customstage.manager;

import com.xm258.core.model.manager.BaseManager;
import com.xm258.crm2.sale.manager.SaleManager;
import com.xm258.customstage.config.StagePrefs;

/**
 * 当前模块管理类
 */

public class CustomStageManager extends BaseManager {

    private static CustomStageManager instance;

    private CustomStageManager() {}

    public static CustomStageManager getInstance() {
        if (instance == null) {
            synchronized (SaleManager.class) {
                if (instance == null) {
                    instance = new CustomStageManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each sub-manager is released before the instance is cleared, so a later getInstance starts
     * from fresh state.
     */
    public static void release() {
        StagePrefs.release();
        IconManager.release();
        MenuManager.release();
        MenuNavigationManager.release();
        BadgeManager.release();
        instance = null;
    }

    public MenuManager getMenuManager() {
        return MenuManager.getInstance();
    }

    public BadgeManager getModuleManager() {
        return BadgeManager.getInstance();
    }
}
