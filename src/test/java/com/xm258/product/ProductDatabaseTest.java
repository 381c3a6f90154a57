package com.xm258.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xm258.common.http.HttpResponse;
import com.xm258.drp.model.bean.IncrementBean;
import com.xm258.product.model.db.bean.DBProduct;
import com.xm258.product.model.db.bean.DBProductCategory;
import com.xm258.product.model.db.dao.DBProductCategoryDao;
import com.xm258.product.model.db.dao.DBProductDao;
import com.xm258.product.model.db.dao.DaoMaster;
import com.xm258.product.model.db.dao.DaoSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import de.greenrobot.dao.query.WhereCondition;

/**
 * The product database as the product sync fills it from the server's increment answers, and the
 * queries that the product list and the category screens run on it.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDatabaseTest {

    private DaoSession session;

    @Before
    public void open() {
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "product_test.db", null)
                .getWritableDatabase();
        session = new DaoMaster(db).newSession();
    }

    private static <T> IncrementBean<T> answer(String json, TypeToken<HttpResponse<IncrementBean<T>>> type) {
        HttpResponse<IncrementBean<T>> response = new Gson().fromJson(json, type.getType());
        assertTrue(response.isSuccess());
        return response.getData();
    }

    /** Applies an increment in the order the sync does: inserts, updates, then deletes. */
    private void apply(IncrementBean<DBProduct> inc) {
        DBProductDao dao = session.getDBProductDao();
        if (inc.insert != null && !inc.insert.isEmpty()) dao.insertOrReplaceInTx(inc.insert);
        if (inc.update != null && !inc.update.isEmpty()) dao.insertOrReplaceInTx(inc.update);
        if (inc.delete != null && !inc.delete.isEmpty()) dao.deleteByKeyInTx(inc.delete);
        session.clear();
    }

    @Test
    public void syncedProductsKeepTheirFieldsAndCustomValues() {
        apply(answer("{\"code\":0,\"data\":{\"max_identity\":3,\"insert\":[{\"id\":7,\"name\":\"矿泉水\",\"category_id\":2,"
                + "\"form_id\":31,\"source\":1,\"price\":2.5,\"promotion_price\":2.0,\"cost_price\":1.2,\"unit\":\"瓶\","
                + "\"product_images\":\"[{\\\"md5\\\":\\\"ab\\\"}]\",\"crm_visible\":400,\"update_time\":100,"
                + "\"custom_fields\":{\"产地\":\"杭州\"}}],\"update\":[],\"delete\":[]}}",
                new TypeToken<HttpResponse<IncrementBean<DBProduct>>>() {
                }));

        DBProduct stored = session.getDBProductDao().load(7L);
        assertEquals("矿泉水", stored.getName());
        assertEquals(31L, stored.getForm_id());
        assertEquals(2.5, stored.getPrice(), 0);
        assertEquals("瓶", stored.getUnit());
        assertEquals("[{\"md5\":\"ab\"}]", stored.getProduct_images());
        assertEquals("杭州", stored.getCustom_fields().get("产地"));

        Map<String, Object> form = stored.toFormFieldModelMap();
        assertEquals("矿泉水", form.get("name"));
        assertEquals(2L, form.get("category_id"));
        assertEquals("杭州", form.get("产地"));
    }

    @Test
    public void anUpdateReplacesTheRowAndADeleteRemovesIt() {
        TypeToken<HttpResponse<IncrementBean<DBProduct>>> type = new TypeToken<HttpResponse<IncrementBean<DBProduct>>>() {
        };
        apply(answer("{\"code\":0,\"data\":{\"max_identity\":2,\"insert\":[{\"id\":1,\"name\":\"A\",\"price\":1},"
                + "{\"id\":2,\"name\":\"B\",\"price\":2}],\"update\":[],\"delete\":[]}}", type));
        apply(answer("{\"code\":0,\"data\":{\"max_identity\":4,\"insert\":[],\"update\":[{\"id\":1,\"name\":\"A2\",\"price\":5}],"
                + "\"delete\":[2]}}", type));

        assertEquals("A2", session.getDBProductDao().load(1L).getName());
        assertEquals(5.0, session.getDBProductDao().load(1L).getPrice(), 0);
        assertNull(session.getDBProductDao().load(2L));
        assertEquals(1, session.getDBProductDao().count());
    }

    @Test
    public void theListQueryFiltersByVisibilityAndCategoryNewestFirst() {
        DBProductDao dao = session.getDBProductDao();
        dao.insertOrReplace(product(1, "旧", 5L, 400, 10));
        dao.insertOrReplace(product(2, "新", 5L, 400, 30));
        dao.insertOrReplace(product(3, "隐藏", 5L, 401, 40));
        dao.insertOrReplace(product(4, "别类", 6L, 400, 50));

        List<DBProduct> list = dao.queryBuilder()
                .where(DBProductDao.Properties.Crm_visible.eq(400), new WhereCondition[0])
                .where(DBProductDao.Properties.Category_id.in(new HashSet<>(Arrays.asList(5L))), new WhereCondition[0])
                .orderDesc(DBProductDao.Properties.Update_time).list();

        assertEquals(2, list.size());
        assertEquals("新", list.get(0).getName());
        assertEquals("旧", list.get(1).getName());
    }

    @Test
    public void categoriesComeInTheirOrderWithTheTreeFields() {
        List<DBProductCategory> answer = new Gson().fromJson("[{\"id\":3,\"name\":\"饮料\",\"parent_id\":1,\"level\":2,"
                + "\"is_leaf\":true,\"is_system\":false,\"form_id\":31,\"order\":2},{\"id\":1,\"name\":\"食品\",\"parent_id\":0,"
                + "\"level\":1,\"is_leaf\":false,\"is_system\":true,\"form_id\":0,\"order\":1}]",
                new TypeToken<List<DBProductCategory>>() {
                }.getType());
        session.getDBProductCategoryDao().insertOrReplaceInTx(answer);
        session.clear();

        List<DBProductCategory> list = session.getDBProductCategoryDao().queryBuilder()
                .orderAsc(DBProductCategoryDao.Properties.Order).list();
        assertEquals("食品", list.get(0).getName());
        assertTrue(list.get(0).getIs_system());
        assertEquals(Long.valueOf(1), list.get(1).getParent_id());
        assertTrue(list.get(1).getIs_leaf());
        assertEquals(Long.valueOf(31), list.get(1).getForm_id());
    }

    private static DBProduct product(long id, String name, Long categoryId, int crmVisible, long updateTime) {
        DBProduct p = new DBProduct(id);
        p.setName(name);
        p.setCategory_id(categoryId);
        p.setCrm_visible(crmVisible);
        p.setUpdate_time(updateTime);
        return p;
    }
}
