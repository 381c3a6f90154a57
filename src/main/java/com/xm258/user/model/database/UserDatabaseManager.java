/*
 * Supplies the user database to BasicDatabaseManager: a file path from AvatarIcons, a greenDAO
 * DevOpenHelper for that file, and a connect step that opens a writable database and creates the
 * DaoSession. connect stores these in the inherited helper, db and daoSession fields, in that
 * order, because the session is built from the opened database. single_main lets Rx chains run on
 * one shared background thread and deliver their results on the Android main thread.
 */
package com.xm258.user.model.database;

import android.database.sqlite.SQLiteOpenHelper;

import com.xm258.application.ShaoziApplication;
import com.xm258.common.util.AvatarIcons;
import com.xm258.core.model.database.BasicDatabaseManager;
import com.xm258.user.model.database.dao.DaoMaster;
import com.xm258.user.model.database.dao.DaoSession;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserDatabaseManager extends BasicDatabaseManager<DaoSession> {
    /**
     * A single thread, so work scheduled through single_main runs one task at a time, in
     * submission order.
     */
    public static ExecutorService single = Executors.newSingleThreadExecutor();
    @Override
    protected String getDBFile() {
        return AvatarIcons.getFilePath("user", "db");
    }

    @Override
    protected SQLiteOpenHelper getSQLiteOpenHelper() {
        // Passing null for the third argument selects SQLite's default cursor factory.
        return new DaoMaster.DevOpenHelper(ShaoziApplication.getInstance(), getDBFile(), null);
    }

    @Override
    protected void connect() {
        helper = getSQLiteOpenHelper();
        db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }


    // Runs upstream work on the single database thread and delivers results on the main thread.
    public static <T> Observable.Transformer<T, T> single_main() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> tObservable) {
                return tObservable
                        .subscribeOn(Schedulers.from
                                (single))
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
