/*
 * Base for exam managers. It opens one ExamDatabaseManager per instance only when first needed and
 * shares a single-thread executor, so database work submitted to it runs one task at a time, in
 * order.
 */
package com.xm258.exam.manager;

import com.xm258.core.model.manager.BaseManager;
import com.xm258.exam.model.db.dao.DaoSession;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExamBaseManager extends BaseManager {

    private ExamDatabaseManager dbManager;
    
    protected ExecutorService executor = Executors.newSingleThreadExecutor();

    protected ExamDatabaseManager getDatabaseManager() {
        if (dbManager == null) {
            dbManager = new ExamDatabaseManager();
            dbManager.initConnection();
        }

        return dbManager;
    }
    
    /**
     * Closing and then nulling the manager lets a later getDatabaseManager call open a fresh
     * connection.
     */
    protected void releaseDatabaseManager() {
        if (dbManager != null) {
            dbManager.close();
        }
        dbManager = null;
    }

    protected DaoSession getDaoSession4() {
        return getDatabaseManager().getDaoSession();
    }
}
