package com.xm258.im2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.xm258.im2.model.database.secretary.dao.DBSecretaryMessageDao;
import com.xm258.im2.model.database.secretary.dao.DaoMaster;
import com.xm258.im2.model.database.secretary.dao.DaoSession;
import com.xm258.im2.model.database.secretary.entity.DBSecretaryMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * The secretary database as the notification list reads it: one module's unread notifications older than
 * a time, newest first; a notification that comes again (read meanwhile) replaces the one held.
 */
@RunWith(RobolectricTestRunner.class)
public class SecretaryDatabaseTest {

    private static DBSecretaryMessage message(String id, int module, int read, long time) {
        return new DBSecretaryMessage(id, module, 6010, "title " + id, "content " + id, "{\"id\":1}", null, read, time, time);
    }

    @Test
    public void unreadOfAModuleOlderThanATimeNewestFirst() {
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "secretary-test.db", null).getWritableDatabase();
        DaoSession session = new DaoMaster(db).newSession();
        DBSecretaryMessageDao dao = session.getDBSecretaryMessageDao();
        dao.insertOrReplaceInTx(Arrays.asList(
                message("a", 6000, 0, 100L),
                message("b", 6000, 1, 200L),
                message("c", 7000, 0, 300L),
                message("d", 6000, 0, 400L),
                message("e", 6000, 0, 500L)));
        // "b" comes again, now unread and newer
        dao.insertOrReplace(message("b", 6000, 0, 250L));

        List<DBSecretaryMessage> page = dao.queryBuilder()
                .where(DBSecretaryMessageDao.Properties.ModuleType.eq(6000),
                        DBSecretaryMessageDao.Properties.IsRead.eq(0),
                        DBSecretaryMessageDao.Properties.InsertTime.lt(500L))
                .orderDesc(DBSecretaryMessageDao.Properties.InsertTime)
                .limit(20)
                .list();
        assertEquals(3, page.size());
        assertEquals("d", page.get(0).getSecretaryId());
        assertEquals("b", page.get(1).getSecretaryId());
        assertEquals("a", page.get(2).getSecretaryId());
        assertEquals(5, dao.count());

        DBSecretaryMessage reloaded = dao.load("b");
        assertFalse(reloaded.isRead());
        assertEquals(Long.valueOf(250L), reloaded.getInsertTime());
        assertEquals("{\"id\":1}", reloaded.getExtra());
        reloaded.setIsRead(1);
        dao.update(reloaded);
        session.clear();
        assertTrue(dao.load("b").isRead());
    }
}
