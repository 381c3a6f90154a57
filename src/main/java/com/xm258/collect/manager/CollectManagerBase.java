/*
 * Gives the collect managers a CollectDatabaseManager that is opened on first use, and a
 * single-thread executor for database work. getDaoSession2 goes through getDatabase, which creates
 * and connects the database when none is held. closeDatabase closes it and clears the field, so
 * the next access connects again.
 */
package com.xm258.collect.manager;

import com.xm258.collect.database.CollectDatabaseManager;
import com.xm258.collect.model.db.dao.DaoSession;
import com.xm258.core.model.manager.BaseManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CollectManagerBase extends BaseManager {
    private CollectDatabaseManager database;

    /**
     * With one worker thread, submitted tasks run one at a time in the order they were submitted.
     */
    protected ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * the database in this sub manager, connected on first use
     */
    protected CollectDatabaseManager getDatabase() {
        if (database == null) {
            database = new CollectDatabaseManager();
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

    protected DaoSession getDaoSession2() {
        return getDatabase().getDaoSession();
    }
}
