package com.xm258.workspace.task2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;

import com.xm258.workspace.task2.model.db.bean.DBTaskCommenList;
import com.xm258.workspace.task2.model.db.bean.DBTaskTag;
import com.xm258.workspace.task2.model.db.dao.DBTaskCommenListDao;
import com.xm258.workspace.task2.model.db.dao.DBTaskTagDao;
import com.xm258.workspace.task2.model.db.dao.DaoMaster2;
import com.xm258.workspace.task2.model.db.dao.DaoSession2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import de.greenrobot.dao.query.QueryBuilder;

/**
 * The task database as the tag and comment syncs of TaskManager write it and the tag picker and
 * comment list read it.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskDatabaseTest {

    private SQLiteDatabase db;
    private DaoSession2 session;

    @Before
    public void open() {
        db = new DaoMaster2.DevOpenHelper(RuntimeEnvironment.getApplication(), "task2_test.db", null)
                .getWritableDatabase();
        session = new DaoMaster2(db).newSession();
    }

    private static DBTaskTag tag(long id, String name, String color) {
        DBTaskTag tag = new DBTaskTag();
        tag.setId(id);
        tag.setName(name);
        tag.setColor_id(id * 10);
        tag.setColor(color);
        return tag;
    }

    private static DBTaskCommenList comment(long id, long relationId, int relationType, long time, String content) {
        DBTaskCommenList comment = new DBTaskCommenList();
        comment.setId(id);
        comment.setUid(7L);
        comment.setRelation_id(relationId);
        comment.setRelation_type(relationType);
        comment.setInsert_time(time);
        comment.setContent(content);
        return comment;
    }

    @Test
    public void tagIncrementUpsertsThenDeletesAndTagsAreFoundByIds() {
        DBTaskTagDao dao = session.getDBTaskTagDao();
        dao.insertOrReplaceInTx(Arrays.asList(tag(1, "紧急", "#FF3366"), tag(2, "客户", "#00A0FF"), tag(3, "内部", "#27AE60")));
        // the next increment renames tag 2 and deletes tag 3
        dao.insertOrReplaceInTx(Arrays.asList(tag(2, "大客户", "#00A0FF")));
        dao.deleteByKeyInTx(Arrays.asList(3L));
        // a new session reads what is stored, not the entities cached by this one
        dao = new DaoMaster2(db).newSession().getDBTaskTagDao();

        QueryBuilder<DBTaskTag> builder = dao.queryBuilder();
        builder.where(DBTaskTagDao.Properties.idProperty.in(Arrays.asList(2L, 3L)));
        List<DBTaskTag> found = builder.list();
        assertEquals(1, found.size());
        assertEquals("大客户", found.get(0).getName());
        assertEquals(Long.valueOf(20), found.get(0).getColor_id());
        assertEquals("#00A0FF", found.get(0).getColor());
        assertNull(dao.load(3L));
        assertEquals(2, dao.loadAll().size());
    }

    @Test
    public void commentsAreReadPerRelationNewestFirst() {
        DBTaskCommenListDao dao = session.getDBTaskCommenListDao();
        dao.insertOrReplaceInTx(Arrays.asList(comment(1, 42, 3, 100, "first"), comment(2, 42, 3, 300, "third"),
                comment(3, 42, 22, 200, "of the project"), comment(4, 43, 3, 400, "other task"),
                comment(5, 42, 3, 200, "second")));
        dao = new DaoMaster2(db).newSession().getDBTaskCommenListDao();

        QueryBuilder<DBTaskCommenList> builder = dao.queryBuilder();
        builder.where(DBTaskCommenListDao.Properties.relationId.eq(42L),
                DBTaskCommenListDao.Properties.relationType.eq(3L))
                .orderDesc(DBTaskCommenListDao.Properties.insertTime);
        List<DBTaskCommenList> comments = builder.list();
        assertEquals(3, comments.size());
        assertEquals("third", comments.get(0).getContent());
        assertEquals("second", comments.get(1).getContent());
        assertEquals("first", comments.get(2).getContent());
        assertEquals(Long.valueOf(7), comments.get(2).getUid());
    }
}
