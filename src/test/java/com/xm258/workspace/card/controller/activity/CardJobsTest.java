package com.xm258.workspace.card.controller.activity;

import static com.xm258.JobTestSupport.await;
import static com.xm258.JobTestSupport.next;
import static com.xm258.JobTestSupport.shows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xm258.JobTestSupport;
import com.xm258.R;
import com.xm258.crm2.sale.utils.ModuleHostUrls;
import com.xm258.customstage.config.CustomStageRoutes;
import com.xm258.product.callback.ProductCallback;
import com.xm258.product.db.ProductDataManager;
import com.xm258.product.model.request.ProductCreateRequest;
import com.xm258.workspace.card.identity.CardUserInfo;
import com.xm258.workspace.card.model.CardManager;
import com.xm258.workspace.card.model.bean.MesRemind;
import com.xm258.workspace.card.model.db.bean.DBWCGroup;
import com.xm258.workspace.card.model.bean.WCBean;
import com.xm258.workspace.card.model.bean.WCTag;
import com.xm258.workspace.card.model.manager.CardDataManager;
import com.xm258.common.interfaces.HttpInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServers;

/**
 * The card screens that the WeChat user list, a user's detail, the message settings and the product
 * routes lead to, reached the way the app reaches them, against the stand-in server's card host.
 */
@RunWith(RobolectricTestRunner.class)
public class CardJobsTest {

    @Before
    public void setUp() {
        JobTestSupport.login();
    }

    @After
    public void tearDown() {
        JobTestSupport.logout();
        // what the app's logout clears of the card module (AppManager.clearAllData)
        CardManager.clearInstance();
    }

    /** Stores a record below the card host and gives back its id. */
    private static long post(String path, String json) throws Exception {
        String answer = JobTestSupport.post(CardUserInfo.getCardModuleName() + path, json);
        return new JsonParser().parse(answer).getAsJsonObject().getAsJsonObject("data").get("id").getAsLong();
    }

    private static Object field(Object target, String name) {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field f = type.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                // the next class up
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The WeChat groups, synced into the database the way the user list syncs them. */
    private static void syncGroups() {
        AtomicBoolean synced = new AtomicBoolean();
        CardDataManager.getInstance().GetWCGroupIncrement(new HttpInterface() {
            @Override
            public void onSuccess(Object o) {
                synced.set(true);
            }

            @Override
            public void onFail(String errMsg) {
                synced.set(true);
            }
        });
        await("groups synced", synced::get);
    }

    /** A WeChat user's detail, opened through the gate that a notice opens it with. */
    private static CardWCDetailActivity openDetail(String json) throws Exception {
        long id = post("/userdetail", json);
        CardPermissionUserActivity gate = JobTestSupport.open(CardPermissionUserActivity.class, new Intent().putExtra("idIntentKey", id));
        await("user loaded", () -> shadowOf(gate).peekNextStartedActivity() != null);
        CardWCDetailActivity detail = next(gate, CardWCDetailActivity.class);
        await("detail", () -> field(detail, "wcBean") != null);
        return detail;
    }

    /** The group relation screen that the non-owner's only action of a user's detail opens. */
    private static WCGroupRelationActivity openGroupRelation(CardWCDetailActivity detail) {
        ((View.OnClickListener) field(detail, "rightItemClickListener")).onClick(null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView items = listIn(sheet.getWindow().getDecorView());
        items.performItemClick(items.getChildCount() > 0 ? items.getChildAt(0) : null, 0, 0);
        return next(detail, WCGroupRelationActivity.class);
    }

    private static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the screen's list (a field holding WeChat groups) holds a group of that name. */
    private static boolean holdsGroup(Object screen, String listField, String name) {
        for (Object group : (List<?>) field(screen, listField)) {
            if (group instanceof DBWCGroup && name.equals(((DBWCGroup) group).getName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void groupActionOfAUsersDetailOpensItsGroupsAndTheGroupEditor() throws Exception {
        post("/group", "{\"name\":\"老朋友\",\"order\":2,\"is_system\":false,\"group_type\":1}");
        syncGroups();
        CardWCDetailActivity detail = openDetail("{\"wechat_name\":\"王同事的客户\",\"wechat_owner\":99999}");
        WCGroupRelationActivity relation = openGroupRelation(detail);
        await("group offered", () -> holdsGroup(relation, "dataList", "老朋友"));
        relation.findViewById(R.id.lly_edit_customer_group).performClick();
        CardWCGroupListActivity groups = next(relation, CardWCGroupListActivity.class);
        await("group editor", () -> holdsGroup(groups, "groups", "老朋友"));
    }

    @Test
    public void volumeKeyLeavesTheGroupEditorOpen() {
        // as the WeChat list's title pop-up opens it
        CardWCGroupListActivity groups = JobTestSupport.open(CardWCGroupListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CardWCGroupListActivity.class));
        await("group editor", () -> field(groups, "adapter") != null);
        groups.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        org.junit.Assert.assertFalse(groups.isFinishing());
    }

    @Test
    public void groupRelationSendsTheTickedGroupsAndHandsThemBack() throws Exception {
        long group = post("/group", "{\"name\":\"签约客户\",\"order\":3,\"is_system\":false,\"group_type\":1}");
        syncGroups();
        CardWCDetailActivity detail = openDetail("{\"wechat_name\":\"已分组的人\",\"wechat_owner\":99999,\"group_id\":\"" + group + "\"}");
        WCGroupRelationActivity relation = openGroupRelation(detail);
        await("group offered", () -> holdsGroup(relation, "dataList", "签约客户"));
        viewWithText(relation.getWindow().getDecorView(), "确定").performClick();
        await("saved", relation::isFinishing);
        JsonObject sent = last(StubServers.http().received(java.net.URI.create(CardUserInfo.getCardModuleName()).getPath() + "/group/relation"));
        org.junit.Assert.assertEquals(String.valueOf(group), sent.get("to_group_ids").getAsString());
        org.junit.Assert.assertEquals(String.valueOf(group), sent.get("from_group_ids").getAsString());
        org.junit.Assert.assertEquals(Activity.RESULT_OK, shadowOf(relation).getResultCode());
        org.junit.Assert.assertEquals(java.util.Collections.singletonList(group),
                shadowOf(relation).getResultIntent().getSerializableExtra("result_group_ids"));
    }

    private static JsonObject last(List<JsonObject> sent) {
        org.junit.Assert.assertFalse("nothing sent", sent.isEmpty());
        return sent.get(sent.size() - 1);
    }

    @Test
    public void tagEditorShowsTheUsersTags() throws Exception {
        long id = post("/userdetail", "{\"wechat_name\":\"有标签的人\",\"wechat_owner\":99999,"
                + "\"tags\":[{\"id\":31,\"tag_name\":\"回头客\"}]}");
        AtomicReference<WCBean> user = new AtomicReference<>();
        CardDataManager.getInstance().getWCUser(id, new HttpInterface<WCBean>() {
            @Override
            public void onSuccess(WCBean bean) {
                user.set(bean);
            }

            @Override
            public void onFail(String errMsg) {
                throw new AssertionError(errMsg);
            }
        });
        await("user loaded", () -> user.get() != null);
        // the extras that the user detail's tag action hands on
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardWCTagActivity.class)
                .putExtra(CardWCTagActivity.RELATION_ID_EXTRA, user.get().getRelation_id())
                .putExtra("user_tag", (ArrayList<WCTag>) user.get().getTags());
        CardWCTagActivity tags = JobTestSupport.open(CardWCTagActivity.class, intent);
        await("tag shown", () -> shows(tags, "回头客"));
    }

    @Test
    public void relateCustomerListShowsTheContactsOfTheUsersMobile() throws Exception {
        JobTestSupport.post(ModuleHostUrls.getSalecrmUrl() + "/customer/contact",
                "{\"name\":\"关联联系人\",\"customer_id\":7,\"customer_name\":\"关联公司\",\"mobile\":\"[\\\"13900000009\\\"]\"}");
        CardWCDetailActivity detail = openDetail("{\"wechat_name\":\"待关联的人\",\"wechat_owner\":99999,\"tel\":\"13900000009\"}");
        WCBean user = (WCBean) field(detail, "wcBean");
        // the extras that the detail's relate action hands on
        Intent intent = new Intent(detail, WCRelateCustomerListActivity.class)
                .putExtra(WCRelateCustomerListActivity.mobileExtraKey, user.getTel())
                .putExtra("relate_id", user.getRelation_id());
        WCRelateCustomerListActivity relate = JobTestSupport.open(WCRelateCustomerListActivity.class, intent);
        await("contact listed", () -> !((List<?>) field(relate, "customers")).isEmpty());
        await("contact shown", () -> shows(relate, "关联联系人"));
    }

    @Test
    public void functionRemindOfTheMessageSettingsOpensItsConfig() throws Exception {
        post("/message/remindconfig", "{\"is_remind\":1,\"function\":{\"id\":12,\"type\":2,\"num\":37,\"timespan\":2},"
                + "\"all\":{\"id\":13,\"type\":1,\"num\":50,\"timespan\":1}}");
        CardMessageSettingActivity settings = Robolectric.buildActivity(CardMessageSettingActivity.class).setup().get();
        settings.viewpager.setCurrentItem(1);
        await("remind settings", () -> settings.findViewById(R.id.rl_remind_by_function) != null
                && JobTestSupport.shows(settings, "是"));
        settings.findViewById(R.id.rl_remind_by_function).performClick();
        Intent asked = shadowOf(settings).peekNextStartedActivity();
        CardMesRemindConfigActivity config = next(settings, CardMesRemindConfigActivity.class);
        await("remind config", () -> shows(config, "访问次数") && shows(config, "37"));
        // an edited visit count, confirmed, is stored with the remind's type and time span
        String path = java.net.URI.create(CardUserInfo.getCardModuleName()).getPath() + "/message/remindconfig";
        int before = StubServers.http().received(path).size();
        JobTestSupport.firstEditText(config.getWindow().getDecorView()).setText("25");
        JobTestSupport.clickableWithText(config.getWindow().getDecorView(), "确定").performClick();
        shadowOf(settings).receiveResult(asked, shadowOf(config).getResultCode(), shadowOf(config).getResultIntent());
        await("settings stored", () -> StubServers.http().received(path).size() > before);
        JsonObject function = last(StubServers.http().received(path)).getAsJsonObject("function");
        org.junit.Assert.assertEquals(25, function.get("num").getAsInt());
        org.junit.Assert.assertEquals(2, function.get("timespan").getAsInt());
    }

    /** A product of the company, created and synced through the product manager as the product screens do. */
    private static void product(String name, Double promotionPrice) {
        ProductCreateRequest request = new ProductCreateRequest();
        request.name = name;
        request.price = 9.9;
        request.promotion_price = promotionPrice;
        request.unit = "件";
        request.crm_visible = 400;
        request.wechat_visible = 402;
        request.category_id = 0L;
        AtomicBoolean created = new AtomicBoolean();
        ProductDataManager.getInstance().createProduct(request, new ProductCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                created.set(true);
            }
        });
        await("product created", created::get);
        AtomicBoolean synced = new AtomicBoolean();
        ProductDataManager.getInstance().syncProducts(message -> synced.set(true));
        await("products synced", synced::get);
    }

    @Test
    public void productRouteListsTheProducts() {
        product("名片水杯", 8.8);
        Class<? extends Activity> screen = CustomStageRoutes.getRouteActivities().get("card.product");
        Activity list = Robolectric.buildActivity(screen).setup().get();
        assertTrue(list instanceof CardProductNormalActivity);
        await("product shown", () -> shows(list, "名片水杯"));
    }

    @Test
    public void myProductsShowWhatThePickerAdded() {
        // a product made without a promotion price
        product("名片台历", null);
        CardMyProductMainActivity mine = Robolectric.buildActivity(CardMyProductMainActivity.class).setup().get();
        mine.findViewById(R.id.lly_add_project).performClick();
        Intent asked = shadowOf(mine).peekNextStartedActivity();
        MyProductSelectActivity picker = next(mine, MyProductSelectActivity.class);
        await("product offered", () -> shows(picker, "名片台历"));
        JobTestSupport.clickableWithText(picker.getWindow().getDecorView(), "名片台历").performClick();
        JobTestSupport.clickableWithText(picker.getWindow().getDecorView(), "确定").performClick();
        assertTrue(picker.isFinishing());
        shadowOf(mine).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        await("my product shown", () -> JobTestSupport.rowShows((android.support.v7.widget.RecyclerView) mine.findViewById(R.id.rl_product), "名片台历"));
        assertTrue(JobTestSupport.rowShows((android.support.v7.widget.RecyclerView) mine.findViewById(R.id.rl_product), "9.90"));
    }

    @Test
    public void visitRemindKeepsItsTypeWhenItsConfigIsConfirmed() throws Exception {
        post("/message/remindconfig", "{\"is_remind\":0,\"function\":{\"id\":22,\"type\":3,\"num\":5,\"timespan\":1},"
                + "\"all\":{\"id\":23,\"type\":1,\"num\":50,\"timespan\":4}}");
        CardMessageSettingActivity settings = Robolectric.buildActivity(CardMessageSettingActivity.class).setup().get();
        settings.viewpager.setCurrentItem(1);
        await("remind settings", () -> settings.findViewById(R.id.rl_remind_by_visit) != null && shows(settings, "否"));
        settings.findViewById(R.id.rl_remind_by_visit).performClick();
        CardMesRemindConfigActivity config = next(settings, CardMesRemindConfigActivity.class);
        await("visit form", () -> shows(config, "50"));
        // the visit remind has no type field in its form: confirming hands it back as type 1, same id
        ((View.OnClickListener) field(config, "confirmListener")).onClick(null);
        org.junit.Assert.assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
        MesRemind remind = (MesRemind) shadowOf(config).getResultIntent().getSerializableExtra("remind");
        org.junit.Assert.assertEquals(1, remind.getType());
        org.junit.Assert.assertEquals(Long.valueOf(23), remind.getId());
        org.junit.Assert.assertEquals(50, remind.getNum());
    }

    @Test
    public void aClosedUsersDetailNoLongerHearsOfCustomerChanges() throws Exception {
        long customer = JobTestSupport.postForId(ModuleHostUrls.getSalecrmUrl() + "/customer", "{\"name\":\"名片客户\",\"owner_uid\":99999}");
        long id = post("/userdetail", "{\"wechat_name\":\"已关联的人\",\"wechat_owner\":99999,\"customer_id\":" + customer + "}");
        CardPermissionUserActivity gate = JobTestSupport.open(CardPermissionUserActivity.class, new Intent().putExtra("idIntentKey", id));
        await("user loaded", () -> shadowOf(gate).peekNextStartedActivity() != null);
        org.robolectric.android.controller.ActivityController<CardWCDetailActivity> detail =
                Robolectric.buildActivity(CardWCDetailActivity.class, shadowOf(gate).getNextStartedActivity()).setup();
        String owner = java.net.URI.create(ModuleHostUrls.getSalecrmUrl()).getPath() + "/customer/increment/" + customer;
        await("owner asked", () -> StubServers.http().received(owner).size() == 1);
        detail.pause().stop().destroy();
        // the customer is given up elsewhere in the app, which tells the customer manager's observers
        AtomicBoolean given = new AtomicBoolean();
        com.xm258.crm2.sale.manager.dataManager.CustomerDataManager.getInstance().deleteCustomer(String.valueOf(customer), "重复",
                new com.xm258.crm2.sale.utils.callback.DataCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        given.set(true);
                    }
                });
        await("customer given up", given::get);
        JobTestSupport.settle();
        org.junit.Assert.assertEquals(1, StubServers.http().received(owner).size());
    }
}
