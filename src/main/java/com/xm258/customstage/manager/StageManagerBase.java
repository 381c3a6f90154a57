/*
 * Gives each stage manager a single-thread executor for background writes and a lazily opened
 * database that can be closed and reopened.
 */
package com.xm258.customstage.manager;

import com.xm258.core.model.manager.BaseManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 自定义工作台Manager基类
 */

public class StageManagerBase extends BaseManager {

    protected ExecutorService executor = Executors.newSingleThreadExecutor();
    protected StageDatabaseManager dbManager;

    /**
     * Both accessors lock the manager, so a close never interleaves with a first open, and after
     * closeDatabase the next call opens a new connection.
     */
    public synchronized StageDatabaseManager getDatabase() {
        if(dbManager == null) {
            dbManager = new StageDatabaseManager();
            dbManager.initConnection();
        }
        return dbManager;
    }

    public synchronized void closeDatabase() {
        if(dbManager != null) {
            dbManager.close();
        }
        dbManager = null;
    }

    protected void shutdownExecutor() {
        executor.shutdown();
        try {
            // With a zero timeout awaitTermination returns at once, so any queued or running task
            // is interrupted via shutdownNow.
            if(!executor.awaitTermination(0, TimeUnit.SECONDS)) {
                executor.shutdownNow();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
