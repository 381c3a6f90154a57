/*
 * Supplies the product database to BasicDatabaseManager. The file path comes from AvatarIcons for
 * "product_3", and a greenDAO DevOpenHelper opens that file with the application context. connect
 * then fills the inherited helper, db and daoSession fields.
 */
package com.xm258.product.data.connection;

import android.database.sqlite.SQLiteOpenHelper;

import com.xm258.application.ShaoziApplication;
import com.xm258.common.util.AvatarIcons;
import com.xm258.core.model.database.BasicDatabaseManager;
import com.xm258.product.model.db.dao.DaoMaster;
import com.xm258.product.model.db.dao.DaoSession;

public class ProductDbConnection extends BasicDatabaseManager<DaoSession> {

    @Override
    protected String getDBFile() {
        return AvatarIcons.getFilePath("product_3", "db");
    }

    @Override
    protected SQLiteOpenHelper getSQLiteOpenHelper() {
        return new DaoMaster.DevOpenHelper(ShaoziApplication.getInstance(), getDBFile(), null);
    }

    @Override
    protected void connect() {
        // Order matters: the writable database must exist before DaoMaster wraps it and builds the
        // session.
        helper = getSQLiteOpenHelper();
        db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }
}
