/*
 * Opens the report database at a path from AvatarIcons.getFilePath and provides a greenDAO
 * DaoSession through BasicDatabaseManager. It also offers an Rx transformer that moves work onto a
 * shared database executor.
 */
package com.xm258.workspace.report.model.db;

import android.database.sqlite.SQLiteOpenHelper;

import com.xm258.application.ShaoziApplication;
import com.xm258.common.util.AvatarIcons;
import com.xm258.core.model.database.BasicDatabaseManager;
import com.xm258.user.model.database.UserDatabaseManager;
import com.xm258.workspace.report.model.db.dao.DaoMaster;
import com.xm258.workspace.report.model.db.dao.DaoSession;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReportDBManager extends BasicDatabaseManager<DaoSession> {

    @Override
    protected String getDBFile() {
        return AvatarIcons.getFilePath("report_1", "db");
    }

    @Override
    protected SQLiteOpenHelper getSQLiteOpenHelper() {
        // greenDAO's DevOpenHelper drops and recreates all tables on a schema upgrade, so stored
        // rows are not kept across upgrades.
        return new DaoMaster.DevOpenHelper(ShaoziApplication.getInstance(), getDBFile(), null);
    }

    @Override
    protected void connect() {
        // Each step needs the result of the one before it: first the helper, then a writable
        // database, then a new session on that database.
        helper = getSQLiteOpenHelper();
        db = helper.getWritableDatabase();
        daoSession = new DaoMaster(db).newSession();
    }



    /**
     * Subscribes upstream on the executor shared as UserDatabaseManager.single and delivers
     * results on the Android main thread. Apply it with compose.
     */
    public static <T> Observable.Transformer<T, T> single_main() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.from(UserDatabaseManager.single))
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
