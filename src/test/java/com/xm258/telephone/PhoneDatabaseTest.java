package com.xm258.telephone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;

import com.xm258.telephone.bean.DBPhone;
import com.xm258.telephone.bean.DBPhoneDao;
import com.xm258.telephone.bean.DaoMaster;
import com.xm258.telephone.bean.DaoSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhoneDatabaseTest {

    @Test
    public void aNumberNamesItsLastWrittenOwnerAndDeletedIdsLoseTheirNumbers() {
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "phone_test.db", null)
                .getWritableDatabase();
        DaoSession session = new DaoMaster(db).newSession();
        DBPhoneDao dao = session.getDBPhoneDao();

        dao.insertOrReplaceInTx(Arrays.asList(
                new DBPhone(7L, 1, "公司", "张三", "13800000001"),
                new DBPhone(8L, 2, "客户甲", "李四", "13800000002")));
        // the same number as a contact of a customer replaces the colleague
        dao.insertOrReplaceInTx(Arrays.asList(new DBPhone(9L, 2, "客户乙", "王五", "13800000001")));

        List<DBPhone> caller = dao.queryBuilder().where(DBPhoneDao.Properties.Mobile.eq("13800000001")).list();
        assertEquals(1, caller.size());
        assertEquals("王五", caller.get(0).getName());
        assertEquals("客户乙", caller.get(0).getCustomer_name());
        assertEquals(Integer.valueOf(2), caller.get(0).getFrom());

        dao.queryBuilder().where(DBPhoneDao.Properties.Id.in(Arrays.asList(8L)))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        session.clear();
        assertNull(dao.load("13800000002"));
        assertEquals(1, dao.loadAll().size());
    }
}
