/*
 * Base for the sale data managers. It lazily opens one CRM database connection per manager, hands
 * out that connection's DAO session, and owns a single-thread executor that subclasses use to run
 * database work in submission order. closeDBManager drops the connection, so the next
 * getCRMDBManager call opens a fresh one.
 */
package com.xm258.crm2.sale.manager.dataManager;

import com.xm258.core.model.manager.BaseManager;
import com.xm258.crm2.sale.manager.database.CrmDatabaseManager;
import com.xm258.crm2.sale.model.db.dao.DaoSession;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BaseSaleDataManager extends BaseManager {

    private CrmDatabaseManager mCRMDBManager;

    /**
     * One worker thread per manager, so database tasks submitted to it never overlap and run in
     * the order they were queued.
     */
    protected ExecutorService singleThread = Executors.newSingleThreadExecutor();

    protected void closeDBManager() {
        if (mCRMDBManager != null) {
            mCRMDBManager.close();
        }
        mCRMDBManager = null;
    }


    /**
     * Creates and connects the manager under the class lock on first use. The lock is shared by
     * every subclass.
     */
    protected CrmDatabaseManager getCRMDBManager() {
        if (mCRMDBManager == null) {
            synchronized (BaseSaleDataManager.class) {
                if (mCRMDBManager == null) {
                    mCRMDBManager = new CrmDatabaseManager();
                    mCRMDBManager.initConnection();
                }
            }
        }
        return mCRMDBManager;
    }


    protected DaoSession getDaoSession() {
        return getCRMDBManager().getDaoSession();
    }

    /**
     * Joins the ids with commas, then strips the leading comma: [3, 7] builds ",3,7" and returns
     * "3,7". An empty list returns an empty string.
     */
    protected String longArray2String(List<Long> entities) {
        String customers = "";
        for (Long item : entities) {
            customers += ("," + item);
        }
        if (customers.contains(",")) {
            customers = customers.replaceFirst(",", "");
        }
        return customers;

    }


    // 在给定线程池中执行，结果切回主线程
    public static <T> Observable.Transformer<T, T> asyncToMain(final ExecutorService executor) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.from(executor)).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

}
