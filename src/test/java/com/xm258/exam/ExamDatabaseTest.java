package com.xm258.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xm258.drp.model.bean.IncrementBean;
import com.xm258.exam.model.db.bean.DBExam;
import com.xm258.exam.model.db.dao.DBExamDao;
import com.xm258.exam.model.db.dao.DaoMaster;
import com.xm258.exam.model.db.dao.DaoSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The question banks as ExamManager.syncExamIncrement writes the server's increment into the exam
 * database (insert and update replace a bank by id, delete goes by id), and as the bank picker and
 * the create form read them back: latest action first, one bank by id.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamDatabaseTest {

    private SQLiteDatabase db;

    @Before
    public void open() {
        db = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "exam_test.db", null).getWritableDatabase();
    }

    private DaoSession session() {
        return new DaoMaster(db).newSession();
    }

    private static IncrementBean<DBExam> increment(String json) {
        return new Gson().fromJson(json, new TypeToken<IncrementBean<DBExam>>() {
        }.getType());
    }

    /** As syncExamIncrement applies one answer. */
    private void apply(IncrementBean<DBExam> data) {
        DBExamDao dao = session().getDBExamDao();
        if (data.insert != null && !data.insert.isEmpty()) dao.insertOrReplaceInTx(data.insert);
        if (data.update != null && !data.update.isEmpty()) dao.insertOrReplaceInTx(data.update);
        if (data.delete != null && !data.delete.isEmpty()) dao.deleteByKeyInTx(data.delete);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (DBExam exam : session().getDBExamDao().queryBuilder().orderDesc(DBExamDao.Properties.Action_time).list()) {
            names.add(exam.getName() + "/" + exam.getQuestion_number());
        }
        return names;
    }

    @Test
    public void incrementsInsertUpdateAndDeleteBanksThatListLatestFirst() {
        apply(increment("{\"max_identity\":3,\"insert\":["
                + "{\"id\":1,\"name\":\"安全\",\"question_number\":10,\"action_time\":100},"
                + "{\"id\":2,\"name\":\"产品\",\"question_number\":20,\"action_time\":300},"
                + "{\"id\":3,\"name\":\"制度\",\"question_number\":5,\"action_time\":200}]}"));
        assertEquals("[产品/20, 制度/5, 安全/10]", names().toString());

        // a later increment: bank 1 changed (and is now the latest), bank 2 removed
        apply(increment("{\"max_identity\":5,\"insert\":[],"
                + "\"update\":[{\"id\":1,\"name\":\"安全生产\",\"question_number\":12,\"action_time\":400}],"
                + "\"delete\":[2]}"));
        assertEquals("[安全生产/12, 制度/5]", names().toString());

        // the create form shows the chosen bank by id
        assertEquals("制度", session().getDBExamDao().load(3L).getName());
        assertNull(session().getDBExamDao().load(2L));
    }
}
