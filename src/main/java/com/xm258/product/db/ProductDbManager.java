/*
 * Base for product data managers. It holds one lazily opened ProductDbConnection and a
 * single-thread executor that subclasses use for database work. getDaoSession5 opens the
 * connection on first use, and closeConnection closes it and drops it so the next access reopens.
 */
package com.xm258.product.db;

import com.xm258.core.model.manager.BaseManager;
import com.xm258.product.data.connection.ProductDbConnection;
import com.xm258.product.model.db.dao.DaoSession;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ProductDbManager extends BaseManager {
    private ProductDbConnection connection;
    /**
     * With one worker thread, submitted tasks run one at a time in the order they were submitted.
     */
    protected ExecutorService executor = Executors.newSingleThreadExecutor();

    protected void closeConnection() {
        if (connection != null) {
            connection.close();
        }
        connection = null;
    }

    /**
     * Creates and initialises the connection only when none is held, so each access after
     * closeConnection opens a new one.
     */
    protected ProductDbConnection getConnection() {
        if (connection == null) {
            connection = new ProductDbConnection();
            connection.initConnection();
        }
        return connection;
    }

    protected DaoSession getDaoSession5() {
        return getConnection().getDaoSession();
    }

}
