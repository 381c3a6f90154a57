package com.xm258.core.model.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base of the app's greenDAO databases: the subclass names its file and its open helper and builds
 * its session in connect(); the connection is opened on first use and kept until close().
 *
 * @param <S> the greenDAO session of the database
 */
public abstract class BasicDatabaseManager<S> {

    protected SQLiteOpenHelper helper;

    protected SQLiteDatabase db;

    protected S daoSession;

    protected abstract String getDBFile();

    protected abstract SQLiteOpenHelper getSQLiteOpenHelper();

    /**
     * Opens the helper and the database and builds daoSession.
     */
    protected abstract void connect();

    /**
     * Connects unless the connection is open already.
     */
    public synchronized void initConnection() {
        if (daoSession == null || db == null || !db.isOpen()) {
            connect();
        }
    }

    public S getDaoSession() {
        initConnection();
        return daoSession;
    }

    public SQLiteDatabase getDatabase() {
        initConnection();
        return db;
    }

    public SQLiteDatabase getReadableDatabase() {
        return getDatabase();
    }

    public synchronized void close() {
        if (helper != null) {
            helper.close();
        }
        helper = null;
        db = null;
        daoSession = null;
    }
}
