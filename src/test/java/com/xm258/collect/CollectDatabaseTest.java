package com.xm258.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;

import com.xm258.collect.model.db.bean.DBCollection;
import com.xm258.collect.model.db.dao.DBCollectionDao;
import com.xm258.collect.model.db.dao.DaoMaster;
import com.xm258.collect.model.db.dao.DaoSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CollectDatabaseTest {

    private static DBCollection collection(long id, long time, boolean pic, boolean link) {
        DBCollection c = new DBCollection();
        c.setId(id);
        c.setSource(1);
        c.setContent("{\"messages\":[]}");
        c.setCreate_time(time);
        c.setPic(pic);
        c.setLink(link);
        return c;
    }

    @Test
    public void incrementRowsAreKeptByIdAndFoundByKindNewestFirst() {
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "collect_test.db", null)
                .getWritableDatabase();
        DaoSession session = new DaoMaster(db).newSession();
        DBCollectionDao dao = session.getDBCollectionDao();

        dao.insertOrReplaceInTx(Arrays.asList(collection(1, 100, true, false), collection(2, 300, false, true),
                collection(3, 200, true, true)));
        // an update of row 3 replaces it
        dao.insertOrReplaceInTx(Arrays.asList(collection(3, 200, false, true)));

        List<DBCollection> pics = dao.queryBuilder().where(DBCollectionDao.Properties.Pic.eq(true))
                .orderDesc(DBCollectionDao.Properties.Create_time).list();
        assertEquals(1, pics.size());
        assertEquals(Long.valueOf(1), pics.get(0).getId());

        List<DBCollection> links = dao.queryBuilder().where(DBCollectionDao.Properties.Link.eq(true))
                .orderDesc(DBCollectionDao.Properties.Create_time).list();
        assertEquals(Long.valueOf(2), links.get(0).getId());
        assertEquals(Long.valueOf(3), links.get(1).getId());

        dao.deleteByKeyInTx(Arrays.asList(2L));
        session.clear();
        assertNull(dao.load(2L));
        assertEquals("{\"messages\":[]}", dao.load(3L).getContent());
        assertEquals(2, dao.loadAll().size());
    }
}
