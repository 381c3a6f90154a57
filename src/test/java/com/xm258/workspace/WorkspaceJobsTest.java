package com.xm258.workspace;

import static com.xm258.JobTestSupport.await;
import static com.xm258.JobTestSupport.postWithoutLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.xm258.JobTestSupport;
import com.xm258.R;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.http.response.BasicIncrementResponse;
import com.xm258.customstage.manager.MenuManager;
import com.xm258.customstage.manager.MenuNavigationManager;
import com.xm258.customstage.model.db.bean.DBMenu;
import com.xm258.customstage.model.db.bean.DBMenuGroup;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.user.UserManager;
import com.xm258.workspace.broadcast.activity.CompanyBroadCastActivity;
import com.xm258.workspace.broadcast.fragment.BroadcastFragment;
import com.xm258.workspace.clouddisk.controller.activity.CloudDiskActivity;
import com.xm258.workspace.clouddisk.controller.activity.CloudDiskMoveFileActivity;
import com.xm258.workspace.clouddisk.controller.activity.CloudDiskSearchActivity;
import com.xm258.workspace.clouddisk.model.response.ObjectModel;
import com.xm258.workspace.developing.DevelopingActivity;
import com.xm258.workspace.menu.MenuOptionActivity;
import com.xm258.workspace.menu.MenuShortcutActivity;
import com.xm258.workspace.third.kittys.controller.ImportResultActivity;
import com.xm258.workspace.third.kittys.controller.KittyMainActivity;
import com.xm258.workspace.third.kittys.controller.KittySearchListActivity;
import com.xm258.workspace.third.kittys.util.KittyUtils;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.StubServers;

/**
 * The screens of the work tab's own part, opened the way the app opens them (a work-tab menu's
 * route, the screen's own start), with a user of the loopback environment logged in: what they
 * show and what they send to the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkspaceJobsTest {

    /** What the app sent to this URL of the stand-in server, without letting the answers run. */
    private static List<JsonObject> waitForRequest(String url) throws InterruptedException {
        String path = url.substring(url.indexOf('/', url.indexOf("//") + 2));
        long end = System.currentTimeMillis() + 15000;
        List<JsonObject> sent = StubServers.http().received(path);
        while (sent.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            sent = StubServers.http().received(path);
        }
        assertFalse("nothing sent to " + path, sent.isEmpty());
        return sent;
    }

    @Before
    public void login() {
        // the app starts with no permissions cached (an earlier test's grants stay in the manager)
        PermissionDataManager.clearInstance();
        StubServers.start();
        JobTestSupport.login("demo", "demo");
    }

    /** Logs out as the app does, once the screens' requests are answered. */
    @After
    public void logOut() {
        JobTestSupport.logout();
    }

    /** The company's admin grants the user these operations (the permission host's version of the user). */
    private static void grant(long... operations) throws Exception {
        // the login's own fetch of the permissions is answered first
        JobTestSupport.settle();
        StringBuilder ids = new StringBuilder();
        for (long operation : operations) {
            ids.append(ids.length() > 0 ? "," : "").append(operation);
        }
        JobTestSupport.post(UserManager.getInstance().getModuleHost().getPermission() + "/User/"
                + UserManager.getInstance().getUserId() + "/version", "{\"version\":1,\"permissions\":[" + ids + "]}");
    }

    /** Clicks the row of the list (laid out) that shows the text. */
    private static void clickRow(RecyclerView list, String text) {
        JobTestSupport.layout(list.getRootView());
        android.view.View view = JobTestSupport.withText(list, text);
        assertNotNull(text, view);
        while (view.getParent() != list) {
            view = (android.view.View) view.getParent();
        }
        view.performClick();
    }

    @Test
    public void companyBroadcastOffersPublishingToWhomTheAdminGrantsIt() throws Exception {
        grant(1000);
        CompanyBroadCastActivity activity = Robolectric.buildActivity(CompanyBroadCastActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_id) instanceof BroadcastFragment);
        await("the publish button", () -> JobTestSupport.clickableWithText(activity.getWindow().getDecorView(), "发广播") != null
                && JobTestSupport.clickableWithText(activity.getWindow().getDecorView(), "发广播").getVisibility() == android.view.View.VISIBLE);
    }

    @Test
    public void cloudDiskOpensFromItsWorkTabMenuAndAFolderListsItsFiles() throws Exception {
        grant(7191);
        // my disk holds a folder with a file (put there earlier)
        String disk = UserManager.getInstance().getModuleHost().getCloudbox();
        long folder = JobTestSupport.postForId(disk + "/object", "{\"pid\":0,\"name\":\"项目\",\"otype\":2,\"category\":0}");
        JobTestSupport.post(disk + "/object", "{\"pid\":" + folder + ",\"name\":\"合同.docx\",\"otype\":1,\"category\":1,"
                + "\"object_size\":2048,\"object_md5\":\"abc\"}");
        Activity host = Robolectric.buildActivity(DevelopingActivity.class).setup().get();
        DBMenu menu = new DBMenu();
        menu.setSystem_title("cloudbox");
        MenuNavigationManager.getInstance().openMenu(host, menu);
        CloudDiskActivity root = JobTestSupport.next(host, CloudDiskActivity.class);
        RecyclerView rootList = (RecyclerView) root.findViewById(R.id.list);
        await("the folder at the root", () -> JobTestSupport.rowShows(rootList, "项目"));
        assertFalse(JobTestSupport.rowShows(rootList, "合同.docx"));

        clickRow(rootList, "项目");
        CloudDiskActivity opened = JobTestSupport.next(root, CloudDiskActivity.class);
        // a folder: all files, then the four kinds
        assertEquals(5, ((ViewPager) opened.findViewById(R.id.viewpager)).getAdapter().getCount());
        RecyclerView files = (RecyclerView) opened.findViewById(R.id.list);
        await("the folder's file", () -> JobTestSupport.rowShows(files, "合同.docx"));
        assertFalse(JobTestSupport.rowShows(files, "项目"));
    }

    @Test
    public void cloudDiskSearchSendsTheWordForTheFolderAndTheDisk() throws Exception {
        Intent intent = new Intent().putExtra("", 5L);
        org.robolectric.android.controller.ActivityController<CloudDiskSearchActivity> screen =
                Robolectric.buildActivity(CloudDiskSearchActivity.class, intent).create();
        // the word is searched before the pager makes the tabs' lists (at its first layout)
        EditText box = (EditText) screen.get().findViewById(R.id.cloud_disk_search);
        box.setText("合同");
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        screen.start().postCreate(null).resume().visible();

        String url = UserManager.getInstance().getModuleHost().getCloudbox() + "/object/search";
        String path = url.substring(url.indexOf('/', url.indexOf("//") + 2));
        await("both tabs searched", () -> StubServers.http().received(path).size() >= 2);
        boolean folder = false, disk = false;
        for (JsonObject request : StubServers.http().received(path)) {
            assertEquals("合同", request.get("name").getAsString());
            folder |= request.get("id").getAsLong() == 5L;
            disk |= request.get("id").getAsLong() == 0L;
        }
        assertTrue(folder && disk);
    }

    @Test
    public void cloudDiskMoveSendsTheCheckedObjectsToTheChosenFolder() throws Exception {
        Activity host = Robolectric.buildActivity(DevelopingActivity.class).setup().get();
        ObjectModel file = new ObjectModel();
        file.setId(7L);
        file.setName("a.txt");
        CloudDiskMoveFileActivity.start(host, Collections.singletonList(file), 3L);
        Intent root = shadowOf(host).getNextStartedActivity();
        assertEquals(CloudDiskMoveFileActivity.class.getName(), root.getComponent().getClassName());

        // the chooser opened on folder 9 below the root
        Intent folder = new Intent(root).putExtra("", 9L).putExtra("title", "项目");
        CloudDiskMoveFileActivity chooser = Robolectric.buildActivity(CloudDiskMoveFileActivity.class, folder).setup().get();
        chooser.findViewById(R.id.tv_cloud_disk_move_here).performClick();

        JsonObject move = waitForRequest(UserManager.getInstance().getModuleHost().getCloudbox() + "/object/move").get(0);
        assertEquals(9L, move.get("target_id").getAsLong());
        assertEquals(7L, move.get("ids").getAsJsonArray().get(0).getAsLong());
        await("the chooser closes", chooser::isFinishing);
    }

    @Test
    public void developingScreenShowsItsMessage() {
        DevelopingActivity activity = Robolectric.buildActivity(DevelopingActivity.class).setup().get();
        assertTrue(JobTestSupport.shows(activity, activity.getString(R.string.developing_message)));
    }

    @Test
    public void menuOptionSavesANewGroupWithItsMenusThatTheNextSyncKeeps() throws Exception {
        JobTestSupport.post(UserManager.getInstance().getModuleHost().getMenu(), "{\"id\":804,\"title\":\"客户拜访\",\"system_title\":"
                + "\"crm.activity\",\"is_third\":0,\"check_permission\":0,\"platform\":1,\"m_order\":1,\"parent_id\":0,\"icon_id\":0}");
        MenuManager.getInstance().syncMenus(null);
        await("menus synced", () -> !MenuManager.getInstance().getRootMenus().isEmpty());
        postWithoutLogin(UserManager.getInstance().getModuleHost().getMenu() + "/group", "{\"title\":\"常用\",\"g_order\":1,\"menu_ids\":[]}");
        syncGroups();
        MenuOptionActivity activity = Robolectric.buildActivity(MenuOptionActivity.class).setup().get();
        RecyclerView groups = (RecyclerView) activity.findViewById(R.id.recyclerView);
        await("groups shown", () -> groups.getAdapter() != null && JobTestSupport.rowShows(groups, "常用"));

        activity.findViewById(R.id.group_add_layout).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("项目");
        dialog.findViewById(R.id.action_right).performClick();
        assertEquals(2, groups.getAdapter().getItemCount());
        // the new group's add cell opens the shortcut picker, where the company's menu 客户拜访 is added
        JobTestSupport.layout(groups.getRootView());
        JobTestSupport.clickableWithText(groups.getChildAt(0), "添加").performClick();
        await("the picker started", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        MenuShortcutActivity picker = JobTestSupport.open(MenuShortcutActivity.class, pick);
        RecyclerView menus = (RecyclerView) picker.findViewById(R.id.recyclerView);
        await("the company's menus", () -> JobTestSupport.rowShows(menus, "客户拜访"));
        JobTestSupport.layout(menus.getRootView());
        JobTestSupport.clickableWithText(menus, "添加").performClick();
        picker.finish();
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        await("the menu in the group", () -> JobTestSupport.shows(groups.getChildAt(0), "客户拜访"));
        JobTestSupport.clickableWithText(activity.getWindow().getDecorView(), "完成").performClick();
        await("saved", activity::isFinishing);
        // the save's own sync brings both groups back, the new one with its menu
        await("both groups kept", () -> MenuManager.getInstance().getMenuGroups().size() == 2);
        List<String> titles = new ArrayList<>();
        for (DBMenuGroup group : MenuManager.getInstance().getMenuGroups()) {
            titles.add(group.getTitle() + group.getMenu_ids());
        }
        assertTrue(titles.toString(), titles.contains("常用[]") && titles.contains("项目[804]"));
    }

    private static void syncGroups() {
        MenuManager.getInstance().syncMenuGroups(new HttpInterface<BasicIncrementResponse<DBMenuGroup>>() {
            @Override
            public void onSuccess(BasicIncrementResponse<DBMenuGroup> response) {
            }

            @Override
            public void onFail(String msg) {
            }
        });
        await("groups synced", () -> !MenuManager.getInstance().getMenuGroups().isEmpty());
    }

    @Test
    public void menuShortcutNamesItsGroupAndListsTheCompanysMenus() throws Exception {
        JobTestSupport.post(UserManager.getInstance().getModuleHost().getMenu(), "{\"id\":601,\"title\":\"考勤\",\"system_title\":"
                + "\"attendance\",\"is_third\":0,\"check_permission\":0,\"platform\":1,\"m_order\":1,\"parent_id\":0,\"icon_id\":0}");
        MenuManager.getInstance().syncMenus(null);
        await("menus synced", () -> !MenuManager.getInstance().getRootMenus().isEmpty());
        Activity host = Robolectric.buildActivity(DevelopingActivity.class).setup().get();
        MenuShortcutActivity.start(host, "常用", new ArrayList<Long>());
        MenuShortcutActivity activity = JobTestSupport.next(host, MenuShortcutActivity.class);
        assertTrue(JobTestSupport.shows(activity, "为「常用」分组添加快捷方式"));
        RecyclerView menus = (RecyclerView) activity.findViewById(R.id.recyclerView);
        await("the company's menus", () -> JobTestSupport.rowShows(menus, "考勤"));
    }

    @Test
    public void importResultShowsTheCountsTheFailedRowsAndTheQuotaReached() throws Exception {
        String crm = KittyUtils.getCrmSaleValue();
        // the company's quota of imports (one), and an import already made, whose failed row the server kept
        JobTestSupport.post(crm + "/customer/weimao/import/permission", "{\"max_number\":1,\"contact\":{\"name\":\"商务\",\"mobile\":\"13800000000\"}}");
        long imported = JobTestSupport.postForId(crm + "/customer/weimao/import", "{\"file_name\":\"companies.xls\",\"file_path\":\"a/companies.xls\"}");
        JobTestSupport.post(crm + "/customer/weimao/import/log", "{\"import_id\":" + imported + ",\"value\":\"老王餐饮有限公司\",\"reason\":\"客户已存在\"}");
        Activity host = Robolectric.buildActivity(DevelopingActivity.class).setup().get();
        ImportResultActivity.start(host, imported, 8, 1);
        ImportResultActivity activity = JobTestSupport.next(host, ImportResultActivity.class);
        String head = ((TextView) activity.findViewById(R.id.tv_import_result_head)).getText().toString();
        assertTrue(head, head.contains(" 8 ") && head.contains("1"));
        RecyclerView rows = (RecyclerView) activity.findViewById(R.id.rv_content);
        await("the failed row", () -> JobTestSupport.rowShows(rows, "客户已存在"));
        await("the quota reached", () -> ((TextView) activity.findViewById(R.id.tv_hint)).getText().toString().contains("13800000000"));
    }

    @Test
    public void kittySearchNeedsAWordAndHandsItOn() {
        KittyMainActivity activity = Robolectric.buildActivity(KittyMainActivity.class).setup().get();
        activity.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入查询关键字", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);

        ((EditText) activity.findViewById(R.id.searchEditText)).setText("餐饮");
        activity.findViewById(R.id.tv_search).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(KittySearchListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("餐饮", next.getStringExtra("key"));
    }

    @Test
    public void kittySearchListShowsTheCompaniesThatHoldTheWord() throws Exception {
        // the company register (the weimao host's records)
        for (String company : new String[]{"老王餐饮有限公司", "星辰科技有限公司"}) {
            JobTestSupport.post(KittyUtils.getWeimao2() + "/", "{\"ENTNAME\":\"" + company + "\",\"INDUSTRY\":\"服务业\","
                    + "\"LEREP\":\"王五\",\"ESTDATE\":\"2015-06-01\",\"cid\":\"c-" + company.length() + "\",\"is_repeat\":0}");
        }
        KittyMainActivity main = Robolectric.buildActivity(KittyMainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.searchEditText)).setText("餐饮");
        main.findViewById(R.id.tv_search).performClick();
        KittySearchListActivity list = JobTestSupport.next(main, KittySearchListActivity.class);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view);
        await("the company with the word", () -> JobTestSupport.rowShows(rows, "老王餐饮有限公司"));
        assertFalse(JobTestSupport.rowShows(rows, "星辰科技有限公司"));
    }

    @Test
    public void kittySearchThatFailsKeepsTheCompaniesShown() throws Exception {
        JobTestSupport.post(KittyUtils.getWeimao2() + "/", "{\"ENTNAME\":\"老王餐饮有限公司\",\"INDUSTRY\":\"服务业\","
                + "\"LEREP\":\"王五\",\"ESTDATE\":\"2015-06-01\",\"cid\":\"c-1\",\"is_repeat\":0}");
        KittyMainActivity main = Robolectric.buildActivity(KittyMainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.searchEditText)).setText("餐饮");
        main.findViewById(R.id.tv_search).performClick();
        KittySearchListActivity list = JobTestSupport.next(main, KittySearchListActivity.class);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view);
        await("the company with the word", () -> JobTestSupport.rowShows(rows, "老王餐饮有限公司"));
        com.xm258.foundation.common.view.overscroll.OverScrollLayout pull =
                (com.xm258.foundation.common.view.overscroll.OverScrollLayout) list.findViewById(R.id.over_scroll_layout);
        await("the first search ended", () -> !pull.isRefreshing());
        // the network goes down (the server the app was given is gone), and the user searches again
        StubServers.reset();
        int toasts = ShadowToast.shownToastCount();
        ((EditText) list.findViewById(R.id.search)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        await("the failed search ended", () -> ShadowToast.shownToastCount() > toasts && !pull.isRefreshing());
        // the companies already found stay shown, not hidden behind the empty view
        assertEquals(android.view.View.VISIBLE, pull.getVisibility());
        assertEquals(android.view.View.GONE, list.findViewById(R.id.empty_view).getVisibility());
        assertTrue(JobTestSupport.rowShows(rows, "老王餐饮有限公司"));
    }

    @Test
    public void kittyFilterDrawsTheCityRowsOnceTheAreasArrive() throws Exception {
        // the areas that the weimao host keeps: a province with its cities
        JobTestSupport.post(KittyUtils.getWeimao2() + "/area", "{\"name\":\"浙江省\",\"childs\":[{\"id\":\"330100\",\"name\":\"杭州市\"}]}");
        KittyMainActivity main = Robolectric.buildActivity(KittyMainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.searchEditText)).setText("餐饮");
        main.findViewById(R.id.tv_search).performClick();
        KittySearchListActivity list = JobTestSupport.next(main, KittySearchListActivity.class);
        JobTestSupport.clickableWithText(list.getWindow().getDecorView(), "筛选").performClick();
        android.view.View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        await("the province row", () -> {
            JobTestSupport.layout(filter);
            return JobTestSupport.withText(filter, "浙江省") != null;
        });
        // the province holds cities, so its row shows the arrow that opens them
        JobTestSupport.layout(filter);
        android.view.View row = (android.view.View) JobTestSupport.withText(filter, "浙江省").getParent();
        assertTrue(row.findViewById(R.id.iv_right_arrow).isShown());
    }

}
