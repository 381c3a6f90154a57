package com.xm258.hr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xm258.hr.model.database.HRDatabaseManager;
import com.xm258.hr.model.database.dao.DBPositionDao;
import com.xm258.hr.model.database.dao.DBRosterEntityDao;
import com.xm258.hr.model.database.dao.DaoMaster;
import com.xm258.hr.model.database.dao.DaoSession;
import com.xm258.hr.model.database.entity.DBPosition;
import com.xm258.hr.model.database.entity.DBRosterEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The HR database as HRDataManager fills it from the server's increments: the roster that
 * RosterActivity lists (members in office and members who left), and the positions that the
 * position and candidate lists read by id.
 */
@RunWith(RobolectricTestRunner.class)
public class HrDatabaseTest {

    private SQLiteDatabase db;

    @Before
    public void open() {
        db = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "hr_test.db", null).getWritableDatabase();
    }

    private DaoSession session() {
        return new DaoMaster(db).newSession();
    }

    @Test
    public void rosterIncrementSplitsMembersInOfficeFromLeftAndKeepsCustomValues() {
        List<DBRosterEntity> insert = new Gson().fromJson("["
                + "{\"id\":7,\"uid\":70,\"username\":\"王五\",\"pinyin\":\"wangwu\",\"header_letters\":\"ww\",\"is_delete\":0,"
                + "\"custom_fields\":{\"station\":\"杭州\"}},"
                + "{\"id\":5,\"username\":\"李四\",\"pinyin\":\"lisi\",\"header_letters\":\"ls\",\"is_delete\":0},"
                + "{\"id\":9,\"uid\":90,\"username\":\"赵六\",\"pinyin\":\"zhaoliu\",\"header_letters\":\"zl\",\"is_delete\":1}]",
                new TypeToken<List<DBRosterEntity>>() {
                }.getType());
        // as getRosterMemberIncrement writes them
        for (DBRosterEntity entity : insert) {
            entity.setToDB();
        }
        session().getDBRosterEntityDao().insertInTx(insert);

        DBRosterEntityDao dao = session().getDBRosterEntityDao();
        // fetchRosterIMemberIn: Is_delete 0, by header letters
        List<DBRosterEntity> in = dao.queryBuilder().where(DBRosterEntityDao.Properties.Is_delete.eq(0))
                .orderAsc(DBRosterEntityDao.Properties.Header_letters).list();
        assertEquals(Arrays.asList("李四", "王五"), Arrays.asList(in.get(0).getUsername(), in.get(1).getUsername()));
        assertTrue("no account: an outer member who can be invited", in.get(0).isOuter());
        assertFalse(in.get(1).isOuter());
        // fetchRosterMemberInside asks by id
        assertEquals(3, dao.queryBuilder().where(DBRosterEntityDao.Properties.Id.notEq(0)).list().size());

        DBRosterEntity left = dao.load(9L);
        assertTrue(left.isLeaved());
        // the roster index groups by pinyin
        assertEquals("zhaoliu", left.getFieldIndexBy());

        // RosterMemberActivity fills its form from the stored row, custom values included
        HashMap<String, Object> values = dao.load(7L).toFieldMap();
        assertEquals("王五", values.get("username"));
        assertEquals("杭州", values.get("station"));

        // a later increment's deletes go by key
        dao.deleteByKeyInTx(Collections.singletonList(5L));
        assertNull(session().getDBRosterEntityDao().load(5L));
    }

    @Test
    public void positionIncrementIsReadBackByIdsWithoutDeletedOnes() {
        List<DBPosition> answer = new Gson().fromJson("["
                + "{\"id\":31,\"name\":\"Android 工程师\",\"interview_process\":[70,90],\"is_delete\":0},"
                + "{\"id\":32,\"name\":\"测试\",\"is_delete\":1}]",
                new TypeToken<List<DBPosition>>() {
                }.getType());
        for (DBPosition position : answer) {
            position.setToDB();
        }
        session().getDBPositionDao().insertOrReplaceInTx(answer);

        DBPositionDao dao = session().getDBPositionDao();
        // getPositionByids, as the position list pages ask for their rows
        List<DBPosition> byIds = dao.queryBuilder().where(DBPositionDao.Properties.Id.in(Arrays.asList(31L, 32L))).list();
        assertEquals(2, byIds.size());
        // getAllPositionByDB leaves the deleted one out
        List<DBPosition> all = dao.queryBuilder().where(DBPositionDao.Properties.Is_delete.notEq(1)).list();
        assertEquals(1, all.size());
        assertEquals(Arrays.asList(70L, 90L), all.get(0).getInterview_process());
        assertEquals("[]", dao.load(32L).getInterview_process_str());
    }

    @Test
    public void clearingTheDatabaseManagerTwiceIsHarmless() {
        HRDatabaseManager.getInstance();
        HRDatabaseManager.clearInstance();
        // called again, with no shared manager left to close
        HRDatabaseManager.clearInstance();
        assertFalse(HRDatabaseManager.getInstance().isClosed());
    }
}
