/*
 * Base for form data managers. It lazily opens one CommonDatabaseManager connection and hands out
 * its DaoSession. It can also close that connection, so the next access opens a fresh one.
 * Subclasses run their database work on a shared single-thread executor, which keeps those tasks
 * in submission order.
 */
package com.xm258.form.manager.dataManager;

import com.xm258.common.db.CommonDatabaseManager;
import com.xm258.common.db.dao.DaoSession;
import com.xm258.core.model.manager.BaseManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * - 用来定义一些通用的DM方法
 */
public class FormBaseDataManager extends BaseManager {
    private CommonDatabaseManager commonDatabaseManager;

    /**
     * Each manager instance creates its own single worker, so DB tasks submitted here never run
     * concurrently with each other.
     */
    protected ExecutorService singleThread = Executors.newSingleThreadExecutor();

    protected CommonDatabaseManager getDatabaseManager() {
        if (commonDatabaseManager == null) {
            commonDatabaseManager = new CommonDatabaseManager();
            commonDatabaseManager.initConnection();
        }
        return commonDatabaseManager;
    }

    protected void closeDBManager() {
        if (commonDatabaseManager != null) {
            commonDatabaseManager.close();
        }
        commonDatabaseManager = null;
    }

    protected DaoSession getDaoSession() {
        return getDatabaseManager().getDaoSession();
    }
}
