/*
 * Base for the DRP data managers. It opens the DRP database lazily on the first session request
 * and gives each instance its own single-thread executor, so that instance's submitted database
 * tasks run one at a time, in order. closeDatabase closes and forgets the connection, and the next
 * session request opens a new one.
 */
package com.xm258.drp.manager.dataManager;

import com.xm258.core.model.manager.BaseManager;
import com.xm258.drp.manager.database.DRPDatabaseManager;
import com.xm258.drp.model.db.dao.DaoSession;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DRPBaseDataManager extends BaseManager {
    private DRPDatabaseManager database;

    protected ExecutorService executor = Executors.newSingleThreadExecutor();

    protected DRPDatabaseManager getDatabaseManager() {
        if (database == null) {
            database = new DRPDatabaseManager();
            database.initConnection();
        }
        return database;
    }

    protected void closeDatabase() {
        if (database != null) {
            database.close();
        }
        database = null;
    }

    /**
     * The session is obtained through getDatabaseManager, so whichever thread calls this first
     * also opens the connection.
     */
    protected DaoSession getDaoSession3() {
        return this.getDatabaseManager().getDaoSession();
    }
}
