package com.xm258.workspace.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xm258.workspace.oa.model.bean.ApprovalIncrementResponse;
import com.xm258.workspace.oa.model.db.bean.DBApprovalList;
import com.xm258.workspace.oa.model.db.dao.DBApprovalListDao;
import com.xm258.workspace.oa.model.db.dao.DaoMaster;
import com.xm258.workspace.oa.model.db.dao.DaoSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * The approval table as the approval increment fills it and the approval lists and badges query it.
 */
@RunWith(RobolectricTestRunner.class)
public class ApprovalDatabaseTest {

    private static final String INCREMENT = "{\"identity\":9,\"insert\":["
            + "{\"id\":1,\"uid\":\"7\",\"title\":\"请假\",\"form_id\":\"3\",\"status\":1,\"insert_time\":100,"
            + "\"is_approver\":true,\"is_cc\":false,\"current_approve\":2,"
            + "\"approve_info\":[{\"uid\":\"1\",\"status\":1}],\"custom_list_fields\":[{\"field_title\":\"天数\",\"value\":\"2\"}]},"
            + "{\"id\":2,\"uid\":\"8\",\"title\":\"出差\",\"form_id\":\"5\",\"status\":2,\"insert_time\":200,"
            + "\"is_read\":0,\"is_approver\":false,\"is_cc\":true,\"current_approve\":1},"
            + "{\"id\":3,\"uid\":\"8\",\"title\":\"报销\",\"form_id\":\"6\",\"status\":7,\"insert_time\":300,"
            + "\"is_read\":0,\"is_approver\":false,\"is_cc\":true,\"current_approve\":1}],"
            + "\"update\":[],\"delete\":[]}";

    @Test
    public void incrementRowsKeepTheirFlagsAndStepsAndAnswerTheBadgeQueries() {
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "approval_test.db", null)
                .getWritableDatabase();
        DaoSession session = new DaoMaster(db).newSession();
        DBApprovalListDao dao = session.getDBApprovalListDao();

        ApprovalIncrementResponse<DBApprovalList> increment = new Gson().fromJson(INCREMENT,
                new TypeToken<ApprovalIncrementResponse<DBApprovalList>>() {
                }.getType());
        for (DBApprovalList row : increment.getInsert()) {
            row.setToDB();
        }
        dao.insertOrReplaceInTx(increment.getInsert());
        session.clear();

        // waits on me and not finished: the "need me" badge
        assertEquals(1, dao.queryBuilder().where(DBApprovalListDao.Properties.Current_approve.eq(2),
                DBApprovalListDao.Properties.Status.in(1, 2)).count());
        // cc rows still unread and not deleted: the unread-cc badge leaves out the invalid one
        assertEquals(1, dao.queryBuilder().where(DBApprovalListDao.Properties.Is_cc.eq(1),
                DBApprovalListDao.Properties.Status.notIn(5, 7), DBApprovalListDao.Properties.Is_read.eq(0)).count());
        List<DBApprovalList> byForm = dao.queryBuilder().where(DBApprovalListDao.Properties.Form_id.in(Arrays.asList("5", "6")))
                .orderDesc(DBApprovalListDao.Properties.Insert_time).list();
        assertEquals(Long.valueOf(3), byForm.get(0).getId());
        assertEquals(Long.valueOf(2), byForm.get(1).getId());

        DBApprovalList first = dao.load(1L);
        assertTrue(first.getIs_approver());
        assertFalse(first.getIs_cc());
        assertNull(first.getApprove_info());
        first.setToModel();
        assertEquals("1", first.getApprove_info().get(0).getUid());
        assertEquals(1, first.getApprove_info().get(0).getStatus());
        assertEquals("天数", first.getCustom_list_fields().get(0).getField_title());
        assertEquals("2", first.getCustom_list_fields().get(0).getValue());

        // marking a cc row read drops it from the unread badge
        DBApprovalList cc = dao.load(2L);
        cc.setIs_read(1);
        dao.update(cc.setToDB());
        assertEquals(0, dao.queryBuilder().where(DBApprovalListDao.Properties.Is_cc.eq(1),
                DBApprovalListDao.Properties.Status.notIn(5, 7), DBApprovalListDao.Properties.Is_read.eq(0)).count());

        dao.deleteByKeyInTx(Arrays.asList(3L));
        assertNull(dao.load(3L));
    }
}
