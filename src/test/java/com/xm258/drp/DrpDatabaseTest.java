package com.xm258.drp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xm258.common.http.HttpResponse;
import com.xm258.drp.model.bean.IncrementBean;
import com.xm258.drp.model.db.bean.DBDRPContact;
import com.xm258.drp.model.db.bean.DBInventory;
import com.xm258.drp.model.db.bean.DBSupplier;
import com.xm258.drp.model.db.dao.DBDRPContactDao;
import com.xm258.drp.model.db.dao.DBInventoryDao;
import com.xm258.drp.model.db.dao.DaoMaster;
import com.xm258.drp.model.db.dao.DaoSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The DRP database as the contact, supplier and inventory syncs fill it, read the way the managers
 * read it: a customer's contacts, a supplier's form values, a product's stock.
 */
@RunWith(RobolectricTestRunner.class)
public class DrpDatabaseTest {

    private DaoSession session;

    @Before
    public void open() {
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "drp_test.db", null)
                .getWritableDatabase();
        session = new DaoMaster(db).newSession();
    }

    @Test
    public void contactsOfACustomerComeBackWithTheirCustomFields() {
        HttpResponse<IncrementBean<DBDRPContact>> response = new Gson().fromJson("{\"code\":0,\"data\":{\"max_identity\":5,"
                + "\"insert\":[{\"id\":1,\"name\":\"王经理\",\"customer_id\":9,\"mobile\":\"[\\\"13800000000\\\"]\",\"is_drp_primary\":true,"
                + "\"custom_fields\":{\"职务\":\"采购\"}},{\"id\":2,\"name\":\"别家\",\"customer_id\":8,\"is_drp_primary\":false}],"
                + "\"update\":[],\"delete\":[]}}", new TypeToken<HttpResponse<IncrementBean<DBDRPContact>>>() {
        }.getType());
        session.getDBDRPContactDao().insertOrReplaceInTx(response.getData().insert);
        session.clear();

        List<DBDRPContact> contacts = session.getDBDRPContactDao().queryBuilder()
                .where(DBDRPContactDao.Properties.Customer_id.eq(9L)).list();
        assertEquals(1, contacts.size());
        DBDRPContact contact = contacts.get(0);
        assertTrue(contact.getIs_drp_primary());
        assertEquals("采购", contact.toFormFieldModelMap().get("职务"));
        assertEquals("王经理", contact.transformToContactModel().name);
    }

    @Test
    public void aSupplierKeepsItsTotalsAndFormValues() {
        DBSupplier supplier = new Gson().fromJson("{\"id\":4,\"supplier_name\":\"华东供应\",\"total_order_count\":3,"
                + "\"total_payable_amount\":120.5,\"contact_name\":\"李\",\"custom_fields\":{\"等级\":\"A\"}}", DBSupplier.class);
        session.getDBSupplierDao().insertOrReplace(supplier);
        session.clear();

        DBSupplier stored = session.getDBSupplierDao().load(4L);
        assertEquals(Integer.valueOf(3), stored.getTotal_order_count());
        assertEquals(120.5, stored.getTotal_payable_amount(), 0);
        assertEquals("华东供应", stored.toFormFieldModelMap().get("supplier_name"));
        assertEquals("A", stored.toFormFieldModelMap().get("等级"));
    }

    @Test
    public void theStockOfAProductIsFoundByProductId() {
        session.getDBInventoryDao().insertOrReplaceInTx(
                new DBInventory(1L, 12.5, 1, 1, 100L), new DBInventory(2L, 3.0, 1, 1, 200L));
        List<DBInventory> list = session.getDBInventoryDao().queryBuilder()
                .where(DBInventoryDao.Properties.Product_id.eq(200L)).list();
        assertEquals(1, list.size());
        assertEquals(3.0, list.get(0).getAvailable(), 0);
    }
}
