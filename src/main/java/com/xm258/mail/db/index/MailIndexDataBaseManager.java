/*
 * Hands out greenDAO sessions for a SQLite mail index database that is chosen per app user and per
 * logged-in mail account, and runs background work on one shared single-thread executor.
 * getDaoSession builds the file name, reuses the cached helper while that name is unchanged, and
 * otherwise opens a new helper and queues the old one for closing on the executor, so tasks
 * already queued run first. Each call builds a fresh DaoMaster and session, so no session-level
 * entity cache is kept between calls.
 */
package com.xm258.mail.db.index;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.xm258.application.ShaoziApplication;
import com.xm258.mail.db.index.dao.DaoMaster;
import com.xm258.mail.db.index.dao.DaoSession;
import com.xm258.mail2.MailManager;
import com.xm258.mail2.model.bean.DBAccount;
import com.xm258.utils.CommonUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 邮箱索引数据库
 *
 */
public class MailIndexDataBaseManager {

    private static MailIndexDataBaseManager mailIndexDataBaseManager;
    /**
     * Tasks run one at a time in submission order; writes from the model class and helper closes
     * share this queue.
     */
    private static ExecutorService single = Executors.newSingleThreadExecutor();
    private static DaoMaster.DevOpenHelper helper;

    public static MailIndexDataBaseManager getInstance () {

        // Lazy creation without locking; two threads arriving together could each build an
        // instance.
        if(mailIndexDataBaseManager==null) {
            mailIndexDataBaseManager = new MailIndexDataBaseManager();
        }
        return mailIndexDataBaseManager;
    }

    public void submit(Runnable r) {
        single.submit(r);
    }


    public DaoSession getDaoSession(){
        String dbName = getDBFile();

        SQLiteDatabase db;
        // The class lock makes the check and swap of the static helper a single step across
        // threads.
        synchronized (MailIndexDataBaseManager.class) {
            if(!isConnection(helper)){
                helper= new DaoMaster.DevOpenHelper(ShaoziApplication.getInstance(), dbName, null);
            }
            Log.e("mail","get index database");
            // getWritableDatabase creates or upgrades the file on first open via DaoMaster's
            // helper callbacks.
            db = helper.getWritableDatabase();
        }

        DaoMaster daoMaster = new DaoMaster(db);

        return daoMaster.newSession();
    }

    protected static String getDBFile(){
        DBAccount loginAccount= MailManager.getInstance().getMailDataManager().getLoginAccount();
        String account="email";
        if(loginAccount!=null){
            account=loginAccount.getUsername();
        }
        return CommonUtils.getCurrentUserId() +"_"+account+"_index.db";
    }


    private boolean isConnection(DaoMaster.DevOpenHelper helper){
        try {
            String dbName = getDBFile();
            // A helper whose file name still matches is kept; any other helper is queued for
            // closing and false makes the caller open a new one.
            if(helper!=null && helper.getDatabaseName().equals(dbName)){
                return true;
            }else{
                close(helper);
            }
        }catch (Exception e){
            e.getStackTrace();
        }

        return false;
    }

    private void close(final DaoMaster.DevOpenHelper helper){

        // Closing on the executor queues it behind pending tasks, so writes already submitted are
        // not cut off by the close.
        single.submit(new Runnable() {
            @Override
            public void run() {
                try{
                    helper.close();
                }catch (Exception e){
                    e.getStackTrace();
                }
            }
        });
    }

}
