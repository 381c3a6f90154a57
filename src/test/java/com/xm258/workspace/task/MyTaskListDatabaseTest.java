package com.xm258.workspace.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.xm258.workspace.task.model.db.bean.DBMyTaskList;
import com.xm258.workspace.task.model.db.dao.DBMyTaskListDao;
import com.xm258.workspace.task.model.db.dao.DaoMaster;
import com.xm258.workspace.task.model.db.dao.DaoSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The user's task list as the sync of TaskDataManager stores it and the task lists read it: the
 * followers and the reminder go through their JSON columns, unfinished tasks are found by status.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTaskListDatabaseTest {

    @Test
    public void tasksKeepTheirFollowersAndReminderAndAreFoundByStatus() {
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "task_test.db", null)
                .getWritableDatabase();
        DaoSession session = new DaoMaster(db).newSession();
        DBMyTaskListDao dao = session.getDBMyTaskListDao();

        DBMyTaskList open = new DBMyTaskList();
        open.setTask_id(11L);
        open.setTitle("写周报");
        open.setStatus(1);
        open.setPrincipal(1001L);
        open.setUpdate_time(200L);
        // as the server sends it: followers as numbers, a reminder object
        open.setFollow_uids_json("[1001,1002]");
        open.setRemind_json("{\"id\":5,\"remind_uids\":[\"1001\"],\"remind_time\":1500,\"remind_content\":\"别忘了\"}");
        DBMyTaskList done = new DBMyTaskList();
        done.setTask_id(12L);
        done.setTitle("交报告");
        done.setStatus(2);
        done.setUpdate_time(300L);
        dao.insertOrReplaceInTx(Arrays.asList(open, done));
        session.clear();

        DBMyTaskList read = dao.load(11L);
        assertEquals(Arrays.asList("1001", "1002"), read.getFollow_uids());
        assertEquals(5, read.getRemindBean().getId());
        assertEquals(1500, read.getRemindBean().getRemind_time());
        assertEquals("别忘了", read.getRemindBean().getRemind_content());

        // unfollowing (as the follow box does) is stored through the JSON column
        ArrayList<String> followers = new ArrayList<>(read.getFollow_uids());
        followers.remove("1002");
        read.setFollow_uids(followers);
        dao.update(read);
        session.clear();
        assertEquals(Arrays.asList("1001"), dao.load(11L).getFollow_uids());

        List<DBMyTaskList> unfinished = dao.queryBuilder()
                .where(DBMyTaskListDao.Properties.status.notEq(2)).list();
        assertEquals(1, unfinished.size());
        assertEquals("写周报", unfinished.get(0).getTitle());
        assertTrue(dao.load(12L).getFollow_uids().isEmpty());
        assertNull(dao.load(12L).getRemindBean());
    }
}
