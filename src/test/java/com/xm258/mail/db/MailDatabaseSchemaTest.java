package com.xm258.mail.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xm258.mail.db.data.bean.DBMailFolder;
import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail.db.data.dao.DBMailFolderDao;
import com.xm258.mail.db.data.dao.DBMailInfoDao;
import com.xm258.mail.db.data.dao.DaoMaster;
import com.xm258.mail.db.data.dao.DaoSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * The mail database that the mail lists read: columns named like SQL words (TO, ORDER) work in the
 * queries of the list models, and the grouped list query counts a conversation's mails.
 */
@RunWith(RobolectricTestRunner.class)
public class MailDatabaseSchemaTest {

    private static DBMailInfo mail(String id, String folder, String session, long uid, long date, int seen, int flagged, String to) {
        DBMailInfo m = new DBMailInfo(id);
        m.setFolderId(folder);
        m.setSessionId(session);
        m.setUid(uid);
        m.setSendDate(date);
        m.setIsSeen(seen);
        m.setIsFlagged(flagged);
        m.setIsDeleted(0);
        m.setIsFetch(1);
        m.setTo(to);
        m.setSubject("s" + uid);
        return m;
    }

    private static DBMailFolder folder(String id, String name, int group, int order) {
        DBMailFolder f = new DBMailFolder(id);
        f.setDisplayName(name);
        f.setGroupId(group);
        f.setOrder(order);
        return f;
    }

    @Test
    public void recipientsAndFolderOrderAreQueriedAndSessionsGrouped() {
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "mail_schema_test.db", null)
                .getWritableDatabase();
        DaoSession session = new DaoMaster(db).newSession();

        session.getDBMailFolderDao().insertOrReplaceInTx(Arrays.asList(
                folder("sent", "Sent", 0, 4), folder("inbox", "INBOX", 0, 1), folder("work", "Work", 1, 100)));
        List<DBMailFolder> system = session.getDBMailFolderDao().queryBuilder()
                .where(DBMailFolderDao.Properties.GroupId.eq(0)).orderAsc(DBMailFolderDao.Properties.Order).list();
        assertEquals(2, system.size());
        assertEquals("INBOX", system.get(0).getDisplayName());

        DBMailInfoDao dao = session.getDBMailInfoDao();
        dao.insertOrReplaceInTx(Arrays.asList(
                mail("a", "inbox", "s1", 1, 100, 1, 0, "[{\"address\":\"ann@example.org\"}]"),
                mail("b", "inbox", "s1", 2, 300, 0, 1, "[{\"address\":\"bob@example.org\"}]"),
                mail("c", "inbox", "s2", 3, 200, 0, 0, "[{\"address\":\"ann@example.org\"}]")));
        // the same id again replaces the row
        dao.insertOrReplace(mail("c", "inbox", "s2", 3, 200, 1, 0, "[{\"address\":\"ann@example.org\"}]"));

        List<DBMailInfo> toAnn = dao.queryBuilder().where(DBMailInfoDao.Properties.To.like("%ann@%"))
                .orderDesc(DBMailInfoDao.Properties.SendDate).list();
        assertEquals(2, toAnn.size());
        assertEquals("c", toAnn.get(0).getId());

        // The grouped query of the list models (DBMailInfoModel.getSQLByGroup): one row per session
        // with its counts, the columns of the newest mail.
        Cursor cursor = db.rawQuery("select *,count(UID) COUNT,MAX(SEND_DATE) MAX_DATE,sum(IS_FLAGGED) STAR_COUNT,"
                + "count(UID)-sum(IS_SEEN) UNREAD_COUNT from DBMailInfo where IS_DELETED=0 group by FOLDER_ID,SESSION_ID"
                + " order by MAX_DATE desc", null);
        assertEquals(2, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("s1", cursor.getString(cursor.getColumnIndex("SESSION_ID")));
        assertEquals("b", cursor.getString(cursor.getColumnIndex("ID")));
        assertEquals(2, cursor.getLong(cursor.getColumnIndex("COUNT")));
        assertEquals(1, cursor.getLong(cursor.getColumnIndex("UNREAD_COUNT")));
        assertEquals(1, cursor.getLong(cursor.getColumnIndex("STAR_COUNT")));
        cursor.close();

        dao.deleteByKey("a");
        session.clear();
        assertNull(dao.load("a"));
        assertEquals(Integer.valueOf(1), dao.load("c").getIsSeen());
    }
}
