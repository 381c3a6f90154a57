/*
 * Keeps mail folders in a table and in a cache, both keyed by the hash of each folder's display
 * name, so a lookup by name hashes the name and tries the cache before the database. Saving a
 * folder list runs on the task manager's executor. It empties the cache and the table, assigns
 * ids, caches each folder, inserts the list in one transaction and then hands the list to the
 * listener. Other reads return the first folder whose attribute contains a given text, or folders
 * filtered by group and sorted by the Order column.
 */
package com.xm258.mail.db.data.model;

import android.text.TextUtils;
import android.util.Log;

import com.xm258.mail.db.data.bean.DBMailFolder;
import com.xm258.mail.db.data.dao.DBMailFolderDao;
import com.xm258.mail.listener.MailDBAdapter;
import com.xm258.mail.manager.MailFolderHelper;
import com.xm258.mail.manager.MailTaskManager;
import com.telnozo.util.HashUtil;

import java.util.List;

public class DBMailFolderModel extends DBModel {
    private static DBMailFolderModel dbMailFolderModel = null;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static DBMailFolderModel getInstance() {
        if (dbMailFolderModel == null) {
            dbMailFolderModel = new DBMailFolderModel();
        }
        return dbMailFolderModel;
    }

    @Override
    public String getTablename() {
        return "DBMailFolder";
    }


    /**
     * Turns the display name into the id with the same hash used when saving, so a folder saved
     * under a name is found under that name.
     */
    public DBMailFolder getInfoByName(String displayName) {
        if (displayName == null) {
            return null;
        }
        return getInfo(setId(displayName));
    }

    /**
     * A null or empty id returns null with no lookup. On a cache miss the row is loaded from the
     * dao and the result is passed to setCache, even when the load returned null.
     */
    public DBMailFolder getInfo(String id) {
        DBMailFolder UserMailFolder = null;
        if (!TextUtils.isEmpty(id)) {
            UserMailFolder = getCache(id, DBMailFolder.class);
            if (UserMailFolder == null) {
                //在内存中没有找到
                Log.e("mail", "dbmailfolder get info");
                UserMailFolder = MailTaskManager.getInstance().getReadableDatabase().getDBMailFolderDao().load(id);
                setCache(id, UserMailFolder);
            }
        }
        return UserMailFolder;
    }

    /**
     * 通过文件夹属性查找
     */
    public DBMailFolder getInfoByAttr(String attr) {
        DBMailFolder UserMailFolder = null;
        if (attr != null) {
            // The attribute is matched as a substring, and only one row is fetched. With no
            // ordering, the database decides which row comes back when several folders match.
            List<DBMailFolder> UserMailFolderList = MailTaskManager.getInstance().getReadableDatabase().getDBMailFolderDao().queryBuilder().where(DBMailFolderDao.Properties.Attr.like("%" + attr + "%")).offset(0).limit(1).build().list();
            if (UserMailFolderList.size() > 0) {
                UserMailFolder = UserMailFolderList.get(0);
            }
        }


        return UserMailFolder;
    }


    /**
     * Public because both name lookup and saving depend on it. Changing the hash would stop stored
     * ids from matching names.
     */
    public String setId(String name) {
        return HashUtil.hash(name);
    }


    /**
     * Returns at once. The work and the listener call both happen on the task manager's executor,
     * not on the caller's thread.
     */
    public void insertOrReplaceInTx(final List<DBMailFolder> list, final MailDBAdapter listener) {
        MailTaskManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                // Every folder row and cached folder is removed first, so the list replaces the
                // whole table. Folders missing from the list are gone afterwards.
                clearCache();
                // The delete runs after clearCache, so no cached folder outlives the table wipe.
                MailTaskManager.getInstance().getWritableDatabase().getDBMailFolderDao().deleteAll();
                for (DBMailFolder o : list) {
                    if (o != null) {
                        o.setId(setId(o.getDisplayName()));
                    }
                    setCache(o.getId(), o);
                }
                // The insert happens after the ids are set, because the dao keys each row on the
                // id computed from its display name.
                MailTaskManager.getInstance().getWritableDatabase().getDBMailFolderDao().insertOrReplaceInTx(list);

                // The listener receives the same list objects, now carrying their computed ids.
                listener.onSuccess(list);
            }
        });

    }

    public List<DBMailFolder> getSystem() {

        // Only folders in the system group, in ascending Order.
        List<DBMailFolder> dbMailFolders = MailTaskManager.getInstance().getReadableDatabase().getDBMailFolderDao().queryBuilder().where(DBMailFolderDao.Properties.GroupId.eq(MailFolderHelper.GROUP_SYSTEM)).orderAsc(DBMailFolderDao.Properties.Order).build().list();
        return dbMailFolders;
    }

    public List<DBMailFolder> getCustomer() {

        // Only folders in the custom group, in ascending Order.
        List<DBMailFolder> dbMailFolders = MailTaskManager.getInstance().getReadableDatabase().getDBMailFolderDao().queryBuilder().where(DBMailFolderDao.Properties.GroupId.eq(MailFolderHelper.GROUP_CUSTOM)).orderAsc(DBMailFolderDao.Properties.Order).build().list();
        return dbMailFolders;
    }

    public List<DBMailFolder> getAll() {
        // Every folder regardless of group, in ascending Order.
        return MailTaskManager.getInstance().getReadableDatabase().getDBMailFolderDao().queryBuilder().orderAsc(DBMailFolderDao.Properties.Order).build().list();
    }

}
