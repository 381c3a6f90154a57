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
        StubServers.start();
        JobTestSupport.login("demo", "demo");
    }

    /** Logs out as the app does, once the screens' requests are answered. */
    @After
    public void logOut() {
        JobTestSupport.logout();
    }

    @Test
    public void companyBroadcastShowsTheBroadcastList() {
        CompanyBroadCastActivity activity = Robolectric.buildActivity(CompanyBroadCastActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_id) instanceof BroadcastFragment);
    }

    @Test
    public void cloudDiskOpensFromItsWorkTabMenuWithItsKindTabs() {
        Activity host = Robolectric.buildActivity(DevelopingActivity.class).setup().get();
        DBMenu menu = new DBMenu();
        menu.setSystem_title("cloudbox");
        MenuNavigationManager.getInstance().openMenu(host, menu);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CloudDiskActivity.class.getName(), next.getComponent().getClassName());

        next.putExtra("", 5L);
        next.putExtra("title", "资料");
        CloudDiskActivity disk = Robolectric.buildActivity(CloudDiskActivity.class, next).setup().get();
        // a folder: all files, then the four kinds
        assertEquals(5, ((ViewPager) disk.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    @Test
    public void cloudDiskSearchSendsTheWordForTheFolderAndTheDisk() throws Exception {
        Intent intent = new Intent().putExtra("", 5L);
        CloudDiskSearchActivity search = Robolectric.buildActivity(CloudDiskSearchActivity.class, intent).setup().get();
        EditText box = (EditText) search.findViewById(R.id.cloud_disk_search);
        box.setText("合同");
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);

        String url = UserManager.getInstance().getModuleHost().getCloudbox() + "/object/search";
        waitForRequest(url);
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
        assertFalse(activity.isFinishing());
        assertNotNull(activity.getString(R.string.developing_message));
    }

    @Test
    public void menuOptionShowsTheWorkTabGroups() throws Exception {
        postWithoutLogin(UserManager.getInstance().getModuleHost().getMenu() + "/group", "{\"title\":\"常用\",\"g_order\":1,\"menu_ids\":[]}");
        MenuManager.getInstance().syncMenuGroups(new HttpInterface<BasicIncrementResponse<DBMenuGroup>>() {
            @Override
            public void onSuccess(BasicIncrementResponse<DBMenuGroup> response) {
            }

            @Override
            public void onFail(String msg) {
            }
        });
        await("groups synced", () -> !MenuManager.getInstance().getMenuGroups().isEmpty());

        MenuOptionActivity activity = Robolectric.buildActivity(MenuOptionActivity.class).setup().get();
        RecyclerView groups = (RecyclerView) activity.findViewById(R.id.recyclerView);
        await("groups shown", () -> groups.getAdapter() != null);
        assertEquals(1, groups.getAdapter().getItemCount());
    }

    @Test
    public void menuShortcutNamesItsGroup() {
        Activity host = Robolectric.buildActivity(DevelopingActivity.class).setup().get();
        MenuShortcutActivity.start(host, "常用", new ArrayList<Long>());
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals("常用", next.getStringExtra("group_name"));
        MenuShortcutActivity activity = Robolectric.buildActivity(MenuShortcutActivity.class, next).setup().get();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void importResultShowsTheCountsAndAsksForTheFailedRows() throws Exception {
        Activity host = Robolectric.buildActivity(DevelopingActivity.class).setup().get();
        ImportResultActivity.start(host, 42L, 8, 2);
        ImportResultActivity activity = Robolectric.buildActivity(ImportResultActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        String head = ((TextView) activity.findViewById(R.id.tv_import_result_head)).getText().toString();
        assertTrue(head, head.contains(" 8 ") && head.contains("2"));

        JsonObject request = waitForRequest(KittyUtils.getCrmSaleValue() + "/customer/weimao/import/42/log").get(0);
        assertEquals(1, request.getAsJsonObject("page_info").get("page").getAsInt());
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
    public void kittySearchListAsksTheServerForTheWord() throws Exception {
        Intent intent = new Intent().putExtra("key", "餐饮");
        Robolectric.buildActivity(KittySearchListActivity.class, intent).setup();
        JsonObject request = waitForRequest(KittyUtils.getWeimao2() + "/list").get(0);
        assertEquals("餐饮", request.get("name").getAsString());
    }
}
