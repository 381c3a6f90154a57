package com.xm258.crm2.sale.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xm258.JobTestSupport;
import com.xm258.core.utils.JSONUtils;
import com.xm258.crm2.sale.manager.dataManager.ActiveManager;
import com.xm258.crm2.sale.manager.dataManager.BizChanceDataManager;
import com.xm258.crm2.sale.model.bean.IncrementBean;
import com.xm258.crm2.sale.model.db.bean.DBSaleProcess;
import com.xm258.crm2.sale.model.db.bean.DBStage;
import com.xm258.crm2.sale.model.vo.FollowedModel;
import com.xm258.crm2.sale.utils.SaleIncrementStore;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.user.UserManager;
import com.xm258.user.model.bean.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.StubServers;

/**
 * The increment syncs that the CRM lists rest on, against the stand-in server: the sale processes
 * that the business chance screens pick stages from (each process is stored with the stages it
 * carries, the stored identity moves on, the observers are told; a process deleted on the server
 * goes with its stages), and a customer's follow records (stored for that customer, told once; a
 * sync with nothing new tells nobody).
 */
@RunWith(RobolectricTestRunner.class)
public class SaleIncrementSyncTest {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient client = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build();
    private String base;

    /** Observer of the managers: they tell it by method name. */
    public static class Observer {
        public int told;
        public int activesTold;

        public void OnProcessIncrementSuccess() {
            told++;
        }

        public void onActiveIncrementComplete() {
            activesTold++;
        }
    }

    @Before
    public void logIn() throws Exception {
        StubServers.start();
        base = StubServers.http().getBaseUrl();
        JsonObject user = send("POST", "/login", "{\"username\":\"crm-sale\",\"password\":\"crm-sale\"}").getAsJsonObject("data");
        UserManager.getInstance().updateSpForLoginUser(JSONUtils.fromJson(user.toString(), User.class));
    }

    @After
    public void release() {
        JobTestSupport.logout();
        BizChanceDataManager.release();
        ActiveManager.release();
    }

    @Test
    public void incrementStoresProcessesWithTheirStagesAndDropsDeletedOnes() throws Exception {
        send("PUT", "/sales/process/9001", "{\"name\":\"标准流程\",\"is_using\":true,\"stages\":["
                + "{\"id\":9101,\"name\":\"初步接洽\",\"order\":1,\"percent\":20,\"process_id\":9001},"
                + "{\"id\":9102,\"name\":\"方案报价\",\"order\":2,\"percent\":60,\"process_id\":9001}]}");
        BizChanceDataManager manager = BizChanceDataManager.getInstance();
        Observer observer = new Observer();
        manager.register(observer);

        IncrementBean<DBSaleProcess> first = sync(manager);
        assertEquals(1, first.insert.size());
        assertEquals(first.max_identity, SaleIncrementStore.getSaleProcessIncrement());
        assertEquals(1, observer.told);

        DBSaleProcess stored = manager.getSaleProcess(9001L);
        assertNotNull(stored);
        assertEquals("标准流程", stored.getName());
        assertTrue(stored.getIs_using());
        List<DBStage> stages = stored.getStages();
        assertEquals(2, stages.size());
        assertEquals("初步接洽", stages.get(0).getName());
        assertEquals("方案报价", stages.get(1).getName());
        assertEquals(Long.valueOf(9001L), manager.getStage(9102L).getProcess_id());

        send("DELETE", "/sales/process/9001", "{}");
        IncrementBean<DBSaleProcess> second = sync(manager);
        assertEquals(1, second.delete.size());
        assertTrue(second.max_identity > first.max_identity);
        assertEquals(second.max_identity, SaleIncrementStore.getSaleProcessIncrement());
        assertEquals(2, observer.told);
        assertNull(manager.getStage(9101L));
        assertNull(manager.getStage(9102L));
        manager.unregister(observer);
    }

    @Test
    public void followRecordsOfACustomerAreStoredAndToldOnce() throws Exception {
        send("PUT", "/customer/501/activity/7001", "{\"customer_id\":501,\"content\":\"电话沟通\"}");
        send("PUT", "/customer/501/activity/7002", "{\"customer_id\":501,\"content\":\"上门拜访\"}");
        ActiveManager manager = ActiveManager.getInstance();
        Observer observer = new Observer();
        manager.register(observer);

        activeSync(manager, 501L);
        assertEquals(1, observer.activesTold);
        long identity = SaleIncrementStore.getCustomerFollowIncrement(501L);
        assertTrue(identity > 0);

        final Object[] found = new Object[1];
        manager.loadFollowedModels(501L, true, data -> found[0] = data);
        for (int i = 0; i < 400 && found[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        @SuppressWarnings("unchecked")
        List<FollowedModel> models = (List<FollowedModel>) found[0];
        assertEquals(2, models.size());
        List<String> contents = new ArrayList<>();
        for (FollowedModel model : models) {
            contents.add(model.getContent());
            assertEquals(Long.valueOf(501L), model.getCustomer_id());
        }
        assertTrue(contents.contains("电话沟通") && contents.contains("上门拜访"));

        activeSync(manager, 501L);
        assertEquals(1, observer.activesTold);
        assertEquals(identity, SaleIncrementStore.getCustomerFollowIncrement(501L));
        manager.unregister(observer);
    }

    private void activeSync(ActiveManager manager, long customerId) throws Exception {
        final Object[] result = new Object[1];
        manager.syncActiveIncrement(customerId, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                result[0] = "ok";
            }

            @Override
            public void onFail(String msg) {
                result[0] = msg;
            }
        });
        for (int i = 0; i < 400 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("ok", result[0]);
    }

    private IncrementBean<DBSaleProcess> sync(BizChanceDataManager manager) throws Exception {
        final Object[] result = new Object[1];
        manager.fetchSaleProcessIncrement(new DataCallback<IncrementBean<DBSaleProcess>>() {
            @Override
            public void onSuccess(IncrementBean<DBSaleProcess> data) {
                result[0] = data;
            }

            @Override
            public void onFail(String msg) {
                result[0] = msg;
            }
        });
        for (int i = 0; i < 400 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("sync answered: " + result[0], result[0] instanceof IncrementBean);
        @SuppressWarnings("unchecked")
        IncrementBean<DBSaleProcess> data = (IncrementBean<DBSaleProcess>) result[0];
        return data;
    }

    private JsonObject send(String method, String path, String json) throws Exception {
        Request.Builder request = new Request.Builder().url(base + path)
                .header("Authorization", "shaozi " + tokenOrEmpty());
        RequestBody body = RequestBody.create(JSON, json);
        if ("DELETE".equals(method)) {
            request.delete(body);
        } else {
            request.method(method, body);
        }
        try (Response response = client.newCall(request.build()).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    private String tokenOrEmpty() {
        User user = UserManager.getInstance().getLoginUser();
        return user != null && user.getToken() != null ? user.getToken() : "";
    }
}
