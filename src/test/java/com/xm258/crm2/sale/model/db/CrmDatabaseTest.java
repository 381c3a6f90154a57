package com.xm258.crm2.sale.model.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xm258.crm2.sale.model.db.bean.DBBizChance;
import com.xm258.crm2.sale.model.db.bean.DBCustomer;
import com.xm258.crm2.sale.model.db.bean.DBSaleProcess;
import com.xm258.crm2.sale.model.db.bean.DBStage;
import com.xm258.crm2.sale.model.db.bean.DBStageRelation;
import com.xm258.crm2.sale.model.db.dao.DBSaleProcessDao;
import com.xm258.crm2.sale.model.db.dao.DBStageDao;
import com.xm258.crm2.sale.model.db.dao.DaoMaster;
import com.xm258.crm2.sale.model.db.dao.DaoSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The CRM database as the sales managers fill it from the server's answers: sale processes with
 * the stages they carry, a business chance's stage history, a customer's JSON columns.
 */
@RunWith(RobolectricTestRunner.class)
public class CrmDatabaseTest {

    private SQLiteDatabase db;

    @Before
    public void open() {
        db = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "crm_test.db", null).getWritableDatabase();
    }

    private DaoSession session() {
        return new DaoMaster(db).newSession();
    }

    @Test
    public void processStagesComeBackInStageOrderAndGoWithTheirProcess() {
        List<DBSaleProcess> answer = new Gson().fromJson("["
                + "{\"id\":1,\"name\":\"标准流程\",\"is_using\":true,\"update_time\":20,\"stages\":["
                + "{\"id\":12,\"name\":\"方案报价\",\"order\":2,\"process_id\":1},"
                + "{\"id\":11,\"name\":\"初步接洽\",\"order\":1,\"process_id\":1}]},"
                + "{\"id\":2,\"name\":\"旧流程\",\"is_using\":false,\"update_time\":30,\"stages\":["
                + "{\"id\":21,\"name\":\"签约\",\"order\":1,\"process_id\":2}]}]",
                new TypeToken<List<DBSaleProcess>>() {
                }.getType());
        // as the increment writes them: the processes, then the stages each one carries
        DaoSession writer = session();
        writer.getDBSaleProcessDao().insertOrReplaceInTx(answer);
        List<DBStage> stages = new ArrayList<>();
        for (DBSaleProcess process : answer) {
            stages.addAll(process.getStages());
        }
        writer.getDBStageDao().insertOrReplaceInTx(stages);

        DaoSession reader = session();
        List<DBSaleProcess> using = reader.getDBSaleProcessDao().queryBuilder()
                .where(DBSaleProcessDao.Properties.Is_using.eq(true))
                .orderDesc(DBSaleProcessDao.Properties.Update_time).list();
        assertEquals(1, using.size());
        List<DBStage> loaded = using.get(0).getStages();
        assertEquals(2, loaded.size());
        assertEquals("初步接洽", loaded.get(0).getName());
        assertEquals("方案报价", loaded.get(1).getName());
        assertEquals("标准流程", reader.getDBStageDao().load(12L).getDBSaleProcess().getName());

        // a process deleted (or updated) on the server takes its stages along
        List<Long> gone = Arrays.asList(1L);
        reader.getDBSaleProcessDao().deleteByKeyInTx(gone);
        reader.getDBStageDao().deleteInTx(reader.getDBStageDao().queryBuilder()
                .where(DBStageDao.Properties.Process_id.in(gone)).list());
        DaoSession after = session();
        assertNull(after.getDBStageDao().load(11L));
        assertNull(after.getDBStageDao().load(12L));
        assertEquals("签约", after.getDBSaleProcessDao().load(2L).getStages().get(0).getName());
    }

    @Test
    public void aBusinessChanceReadsOnlyItsOwnStageHistory() {
        DaoSession writer = session();
        writer.getDBBizChanceDao().insertOrReplaceInTx(Arrays.asList(new DBBizChance(7L), new DBBizChance(8L)));
        writer.getDBStageRelationDao().insertInTx(Arrays.asList(
                new DBStageRelation(null, 11L, 1L, 0L, 100L, 200L, 7L),
                new DBStageRelation(null, 12L, 1L, 55L, 200L, 0L, 7L),
                new DBStageRelation(null, 11L, 1L, 0L, 150L, 0L, 8L)));

        DBBizChance chance = session().getDBBizChanceDao().load(7L);
        List<DBStageRelation> history = chance.getStage_relation();
        assertEquals(2, history.size());
        for (DBStageRelation relation : history) {
            assertEquals(Long.valueOf(7L), relation.getBusiness_id());
            assertEquals(Long.valueOf(7L), relation.getDBBizChance().getId());
        }
    }

    @Test
    public void aCustomerFromTheServerKeepsItsCustomFieldsAndCooperators() {
        DBCustomer answer = new Gson().fromJson("{\"id\":5,\"name\":\"华东贸易\",\"owner_uid\":3,"
                + "\"custom_fields\":{\"industry\":\"零售\"},"
                + "\"cooperator\":[{\"cooperator_id\":9}]}", DBCustomer.class);
        session().getDBCustomerDao().insertOrReplace(answer);

        DBCustomer stored = session().getDBCustomerDao().load(5L);
        assertEquals("华东贸易", stored.getName());
        assertEquals("零售", stored.getCustom_fields().get("industry"));
        assertEquals(1, stored.getCooperator().size());
        assertEquals(9L, stored.getCooperator().get(0).cooperator_id);
        assertTrue(stored.transform().owner_uid == 3L);
    }
}
