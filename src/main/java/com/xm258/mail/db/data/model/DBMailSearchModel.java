package com.xm258.mail.db.data.model;

import com.xm258.mail.db.data.MailDatabaseManager;
import com.xm258.mail.db.data.bean.DBMailSearch;
import com.xm258.mail.db.data.dao.DBMailSearchDao;
import com.xm258.mail.listener.MailDBAdapter;
import com.telnozo.util.HashUtil;

import java.util.List;

/**
 * The saved relations of the mail filter menu (常用筛选): folders (type 1) and departments (type 3).
 */
public class DBMailSearchModel extends DBModel {
    private static DBMailSearchModel dbMailSearchModel = null;

    public static DBMailSearchModel getInstance() {
        if (dbMailSearchModel == null) {
            dbMailSearchModel = new DBMailSearchModel();
        }
        return dbMailSearchModel;
    }

    @Override
    public String getTablename() {
        return "DBMailSearch";
    }

    public List<DBMailSearch> getAll() {
        return MailDatabaseManager.getInstance().getReadableDatabase().getDBMailSearchDao().queryBuilder().list();
    }

    public List<DBMailSearch> getDbMailSearch(int relationType) {
        return MailDatabaseManager.getInstance().getReadableDatabase().getDBMailSearchDao().queryBuilder()
                .where(DBMailSearchDao.Properties.RelationType.eq(relationType)).list();
    }

    /**
     * The list is the whole new selection: it replaces every saved relation. Runs on the mail
     * database queue and calls the listener from there.
     */
    public void insertOrReplaceInTx(final List<DBMailSearch> list, final MailDBAdapter listener) {
        MailDatabaseManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    for (DBMailSearch search : list) {
                        search.setId(HashUtil.hash(search.getRelationType() + "-" + search.getRelationId()));
                    }
                    DBMailSearchDao dao = MailDatabaseManager.getInstance().getWritableDatabase().getDBMailSearchDao();
                    dao.deleteAll();
                    dao.insertOrReplaceInTx(list);
                    listener.onSuccess(list);
                } catch (Exception e) {
                    listener.onFail();
                }
            }
        });
    }
}
