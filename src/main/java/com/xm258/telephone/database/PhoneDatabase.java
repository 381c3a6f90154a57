/*
 * Singleton that opens the phone SQLite file through DaoMaster and exposes a DaoSession for it.
 * getInstance creates and connects on first use, release closes the connection and forgets the
 * instance, and the next getInstance opens it again.
 */
package com.xm258.telephone.database;

import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.reflect.TypeToken;
import com.xm258.application.ShaoziApplication;
import com.xm258.common.util.AvatarIcons;
import com.xm258.core.model.database.BasicDatabaseManager;
import com.xm258.core.utils.JSONUtils;
import com.xm258.telephone.bean.DaoMaster;
import com.xm258.telephone.bean.DaoSession;

import java.util.List;

public class PhoneDatabase extends BasicDatabaseManager<DaoSession> {

    private static PhoneDatabase instance;

    public static PhoneDatabase getInstance() {

        if(instance == null) {
            instance = new PhoneDatabase();
            // The connection is opened here, so callers get a ready session from the first
            // getInstance.
            instance.initConnection();

            JSONUtils.fromJson("", new TypeToken<List<String>>(){}.getType());
        }

        return instance;
    }

    public static void release() {
        if(instance != null) {
            instance.close();
            // Clearing the field makes the next getInstance reconnect rather than return a closed
            // instance.
            instance = null;
        }
    }


    @Override
    protected String getDBFile() {
        // The file is named per "phone_1" through AvatarIcons, the same name PhonePrefs uses for
        // its preferences.
        return AvatarIcons.getFilePath("phone_1", "db");
    }

    @Override
    protected SQLiteOpenHelper getSQLiteOpenHelper() {
        return new DaoMaster.DevOpenHelper(ShaoziApplication.getInstance(), getDBFile(), null);
    }

    @Override
    protected void connect() {
        helper = getSQLiteOpenHelper();
        // Getting the writable database is what runs onCreate or onUpgrade, so the table exists
        // before the session below is made.
        db = helper.getWritableDatabase();

        daoSession = new DaoMaster(db).newSession();
    }
}
