/*
 * Static helpers that read and write the mail index table, one row per folder and uid pair. Keys
 * are hashes built from the folder id and uid, so a row for the same pair is overwritten, not
 * duplicated. Writes go through the manager's single-thread executor. Reads run on the calling
 * thread and open a session each time; the getters track which messages still need fetching, the
 * highest uid and uids by position.
 */
package com.xm258.mail.db.index.model;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail.db.index.MailIndexDataBaseManager;
import com.xm258.mail.db.index.bean.DBMailIndex;
import com.xm258.mail.db.index.dao.DBMailIndexDao;
import com.telnozo.util.HashUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮件列表索引数据模型（数据表名：邮件索引表）
 *
 */
public class DBMailIndexModel {

    /*
    更新策略：
    1、只以邮箱文件夹和uid作为唯一性约束；
    2、对新增邮件（uid为新）或编辑邮件（uid为旧）都将对数据进行更新
    */

    // 拉取的数量
    private static int FETCH_ROWS = 100;

    /**
     * 使用HashUtil，生成文件夹ID
     * @param folderId
     * @return
     */
    public static String setFolderId(String folderId) {
        // The same folder string always yields the same hash, so this value can be stored and
        // matched in FOLDER_ID.
        return HashUtil.hash(folderId);
    }

    /**
     * 使用HashUtil，生成主键ID
     * @param folderId
     * @param uid
     * @return
     */
    public static String setId(String folderId, long uid) {
        // Hashes the folder first and then hashes "hash-uid"; this matches setIdByFolderId only
        // when that method is passed a folder id already hashed by setFolderId.
        return HashUtil.hash(HashUtil.hash(folderId) + "-" + uid);
    }

    /**
     * 使用HashUtil，生成主键ID
     * @param folderId
     * @param uid
     * @return
     */
    public static String setIdByFolderId(String folderId, long uid) {
        // Single hash of "folderId-uid", e.g. folderId "f1" and uid 7 hash the string "f1-7".
        return HashUtil.hash(folderId + "-" + uid);
    }

    /**
     * 插入或替换邮件列表（邮件索引表）
     * @param list
     * @param listener
     */
    public static void insertOrReplaceInTx(final List<DBMailIndex> list, final DMListener<List<DBMailIndex>> listener) {

        MailIndexDataBaseManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                // Runs on the executor thread, one transaction for the whole list; rows with an
                // existing id are replaced.
                MailIndexDataBaseManager.getInstance().getDaoSession().getDBMailIndexDao().insertOrReplaceInTx(list);

                // The listener runs on the executor thread, not the caller's.
                listener.onFinish(list);
            }
        });
    }

    /**
     * 获取未拉取邮件索引列表（根据UID顺序获取）
     * @param folderId
     * @return
     */
    public static List<DBMailIndex> getUnfetch(String folderId) {

        // LIKE with no % or _ in folderId matches the exact value, ignoring ASCII case. Results
        // are the 100 highest uids with flag 0, newest first.
        return MailIndexDataBaseManager.getInstance().getDaoSession().getDBMailIndexDao()
                .queryBuilder()
                .where(DBMailIndexDao.Properties.FolderId.like(folderId))
                .where(DBMailIndexDao.Properties.IsFetch.eq(0))
                .limit(FETCH_ROWS)
                .orderDesc(DBMailIndexDao.Properties.Uid)
                .build()
                .list();
    }

    /**
     * 更新邮件索引是否拉取状态
     * @param list
     */
    public static void setIsFetch(final List<DBMailInfo> list) {

        MailIndexDataBaseManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {

                List<DBMailIndex> indexList = new ArrayList<>();

                for (DBMailInfo info : list) {

                    DBMailIndex index = new DBMailIndex();
                    index.setFolderId(info.getFolderId());
                    index.setUid(info.getUid());
                    // The id is rebuilt from the info's folder id so it lands on the same key as
                    // the stored index row, which insertOrReplace then overwrites.
                    index.setId(setIdByFolderId(info.getFolderId(), info.getUid()));
                    // Replacing writes all four columns, so the row keeps folder and uid and only
                    // the flag changes to 1.
                    index.setIsFetch(1);

                    indexList.add(index);
                }

                MailIndexDataBaseManager.getInstance().getDaoSession().getDBMailIndexDao().insertOrReplaceInTx(indexList);
            }
        });

    }

    /**
     * 获取最大的uid
     * @param folderId
     * @return
     */
    public static long getMax(String folderId) {

        List<DBMailIndex> list = MailIndexDataBaseManager.getInstance().getDaoSession().getDBMailIndexDao()
                .queryBuilder()
                .where(DBMailIndexDao.Properties.FolderId.like(folderId))
                .orderDesc(DBMailIndexDao.Properties.Uid)
                .offset(0)
                .limit(1)
                .build()
                .list();

        // An empty folder gives 0, which callers cannot tell apart from a stored uid of 0.
        return (list.size() > 0 ? list.get(0).getUid() : 0L);
    }

    /**
     * 通过index获取uid
     * @param folderId
     * @param index
     * @return
     */
    public static long getUid(String folderId, int index) {

        int count = getCount(folderId).intValue();
                // Clamps to the last row, e.g. count 5 and index 9 give offset 4, the oldest uid
                // in the descending order.
                index = index > count-1 ? count-1 : index;

        List<DBMailIndex> list = MailIndexDataBaseManager.getInstance().getDaoSession().getDBMailIndexDao()
                .queryBuilder()
                .where(DBMailIndexDao.Properties.FolderId.like(folderId))
                .orderDesc(DBMailIndexDao.Properties.Uid)
                .offset(index)
                .limit(1)
                .build()
                .list();

        return (list.size() > 0 ? list.get(0).getUid() : 0L);
    }

    /**
     * 获取文件夹中邮件索引数量
     * @param folderId
     * @return
     */
    public static Long getCount(String folderId) {

        // Runs a COUNT query on the calling thread, matching folders with the same LIKE rule as
        // the other reads.
        return MailIndexDataBaseManager.getInstance().getDaoSession().getDBMailIndexDao()
                .queryBuilder()
                .where(DBMailIndexDao.Properties.FolderId.like(folderId))
                .buildCount()
                .count();
    }
}
