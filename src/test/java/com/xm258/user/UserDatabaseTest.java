package com.xm258.user;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import com.xm258.user.controller.bean.DepartmentSystemType;
import com.xm258.user.model.database.dao.DBDepartmentDao;
import com.xm258.user.model.database.dao.DaoMaster;
import com.xm258.user.model.database.entity.DBDepartment;
import com.xm258.user.model.database.entity.DBUserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The user database as UserDatabaseManager opens it (DaoMaster's DevOpenHelper): what a user row
 * keeps, and the department conditions that the pickers' queries are built from.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDatabaseTest {

    private SQLiteDatabase db;

    @Before
    public void setUp() {
        db = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "user_1_1.db", null).getWritableDatabase();
    }

    @After
    public void tearDown() {
        db.close();
    }

    @Test
    public void userRowKeepsPhonesAndMailsInItsJsonColumns() {
        DBUserInfo user = new DBUserInfo();
        user.setId(10201L);
        user.setUsername("张三");
        user.setTel(Arrays.asList("13800000001", "010-12345678"));
        user.setEmail_info(Arrays.asList("zhangsan@example.com"));
        // as UserDataManager stores what the increments bring
        user.setToDB();
        new DaoMaster(db).newSession().getDBUserInfoDao().insertOrReplace(user);

        // a new session reads the row itself, not the object that was stored
        DBUserInfo read = new DaoMaster(db).newSession().getDBUserInfoDao().load(10201L);
        read.setToModel();
        assertEquals(Arrays.asList("13800000001", "010-12345678"), read.getTel());
        assertEquals(Arrays.asList("zhangsan@example.com"), read.getEmail_info());

        // a user without mails keeps an empty list, not the mails of the row before
        DBUserInfo other = new DBUserInfo();
        other.setId(10202L);
        other.setTel(new ArrayList<String>());
        other.setToDB();
        new DaoMaster(db).newSession().getDBUserInfoDao().insertOrReplace(other);
        DBUserInfo readOther = new DaoMaster(db).newSession().getDBUserInfoDao().load(10202L);
        readOther.setToModel();
        assertEquals(0, readOther.getEmail_info().size());
    }

    @Test
    public void departmentConditionsTellLeftAndUndistributedDepartmentsApart() {
        DBDepartmentDao dao = new DaoMaster(db).newSession().getDBDepartmentDao();
        dao.insertOrReplaceInTx(Arrays.asList(dept(11, "研发部", 0), dept(13, "离职员工", 2), dept(14, "未分配", 3)));

        // the constant itself is handed to the condition, as fetchAllValidDepartment does
        List<DBDepartment> valid = dao.queryBuilder()
                .where(DBDepartmentDao.Properties.System_type.notEq(DepartmentSystemType.DIMISSION)).list();
        assertEquals(Arrays.asList(11L, 14L), ids(valid));
        // and its id, as the user-department queries do
        List<DBDepartment> distributed = dao.queryBuilder()
                .where(DBDepartmentDao.Properties.System_type.notEq(DepartmentSystemType.UNDISTRIBUTED.getTypeId())).list();
        assertEquals(Arrays.asList(11L, 13L), ids(distributed));
        // the undistributed-users query reads 3
        assertEquals(Arrays.asList(14L), ids(dao.queryBuilder().where(DBDepartmentDao.Properties.System_type.eq(3)).list()));
    }

    private static DBDepartment dept(long id, String name, int systemType) {
        DBDepartment d = new DBDepartment();
        d.setId(id);
        d.setDept_name(name);
        d.setMain_id(0L);
        d.setSystem_type(systemType);
        d.setIs_delete(0);
        return d;
    }

    private static List<Long> ids(List<DBDepartment> departments) {
        List<Long> ids = new ArrayList<>();
        for (DBDepartment d : departments) {
            ids.add(d.getId());
        }
        return ids;
    }
}
