package com.xm258.hr;

import static com.xm258.JobTestSupport.await;
import static com.xm258.JobTestSupport.next;
import static com.xm258.JobTestSupport.open;
import static com.xm258.JobTestSupport.shows;
import static com.xm258.JobTestSupport.withText;
import static com.xm258.hr.HrRecruitJobsTest.formField;
import static com.xm258.hr.HrRecruitJobsTest.row;
import static com.xm258.hr.HrRecruitJobsTest.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.xm258.JobTestSupport;
import com.xm258.R;
import com.xm258.hr.controller.activity.PositionAddActivity;
import com.xm258.hr.controller.activity.PositionEditActivity;
import com.xm258.hr.controller.activity.PositionListActivity;
import com.xm258.hr.controller.activity.PositionSearchListActivity;
import com.xm258.hr.controller.activity.PositionSelectTemplateActivity;
import com.xm258.hr.controller.activity.PositionSetProcessActivity;
import com.xm258.hr.model.HRDataManager;
import com.xm258.hr.model.bean.PositionTemplate;
import com.xm258.user.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.StubServers;

/**
 * The position screens of HR (search, edit, the template and interview pickers of the position
 * form), opened the way their callers open them, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class HrPositionJobsTest {

    private static int made;

    private String mark;

    @Before
    public void setUp() throws Exception {
        JobTestSupport.login();
        mark = "P" + System.nanoTime() % 100000 + (++made);
        formField(91401, 14, "name", "职位名称");
        // the user increments, as the app runs them after login: the interviewers' names
        JobTestSupport.syncUsers();
    }

    @After
    public void tearDown() {
        HRDataManager.clearInstance();
        JobTestSupport.logout();
    }

    private long position(String name) throws Exception {
        return store("/position", "{\"name\":\"" + name + "\",\"publish_status\":1,\"is_delete\":0,\"department_id\":1,\"category_id\":\"1\","
                + "\"publish_time\":" + System.currentTimeMillis() / 1000 + "}");
    }

    @Test
    public void searchFindsThePositionByItsName() throws Exception {
        position("架构师" + mark);
        PositionListActivity list = open(PositionListActivity.class, new Intent().putExtra("isCheckState", false));
        shadowOf(list).clickMenuItem(R.id.action_sort);
        PositionSearchListActivity search = next(list, PositionSearchListActivity.class);
        EditText keyword = (EditText) search.findViewById(R.id.conversation_session_search);
        keyword.setText("架构师" + mark);
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        row(search, "架构师" + mark);
    }

    @Test
    public void aPositionWithoutADepartmentIsListed() throws Exception {
        store("/position", "{\"name\":\"前台" + mark + "\",\"publish_status\":1,\"is_delete\":0,\"category_id\":\"1\","
                + "\"publish_time\":" + System.currentTimeMillis() / 1000 + "}");
        PositionListActivity list = open(PositionListActivity.class, new Intent().putExtra("isCheckState", false));
        row(list, "前台" + mark);
    }

    @Test
    public void editShowsThePositionAndSendsTheChange() throws Exception {
        long id = position("产品经理" + mark);
        PositionEditActivity.start(RuntimeEnvironment.getApplication(), id);
        PositionEditActivity edit = next(Robolectric.buildActivity(Activity.class).get(), PositionEditActivity.class);
        await("the position", () -> shows(edit, "产品经理" + mark));
        int loads = StubServers.http().received("/hr/position/" + id).size();
        edit.getFormFragment().saveValueForIdentifier("高级产品经理" + mark, "name");
        edit.getCustomItemsView().getChildAt(0).performClick();
        await("sent", () -> StubServers.http().received("/hr/position/" + id).size() > loads);
        List<JsonObject> sent = StubServers.http().received("/hr/position/" + id);
        assertEquals("高级产品经理" + mark, sent.get(sent.size() - 1).get("name").getAsString());
    }

    @Test
    public void templatePickerReturnsTheDefaultTemplate() throws Exception {
        long template = store("/position/template", "{\"name\":\"通用模板" + mark + "\"}");
        Activity form = Robolectric.buildActivity(Activity.class).setup().get();
        PositionSelectTemplateActivity.start(form, 7, template);
        PositionSelectTemplateActivity picker = next(form, PositionSelectTemplateActivity.class);
        await("the templates", () -> shows(picker, "通用模板" + mark));
        picker.getCustomItemsView().getChildAt(0).performClick();
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        PositionTemplate chosen = null;
        for (String key : result.getExtras().keySet()) {
            chosen = (PositionTemplate) result.getSerializableExtra(key);
        }
        assertEquals(template, chosen.getId());
    }

    @Test
    public void interviewPickerShowsTheInterviewersAndReturnsThem() {
        long me = UserManager.getInstance().getUserId();
        Activity form = Robolectric.buildActivity(Activity.class).setup().get();
        PositionSetProcessActivity.start(form, 8, new ArrayList<>(Collections.singletonList(me)));
        PositionSetProcessActivity picker = next(form, PositionSetProcessActivity.class);
        await("the interviewer", () -> shows(picker, "流程1"));
        picker.getCustomItemsView().getChildAt(0).performClick();
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        Object ids = null;
        for (String key : result.getExtras().keySet()) {
            ids = result.getSerializableExtra(key);
        }
        assertEquals(Collections.singletonList(me), ids);
    }

    @Test
    public void backOnANewPositionAsksFirstAndLeavesOnlyOnConfirm() {
        PositionListActivity list = open(PositionListActivity.class, new Intent().putExtra("isCheckState", false));
        shadowOf(list).clickMenuItem(R.id.action_add);
        PositionAddActivity add = next(list, PositionAddActivity.class);
        add.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        add.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse("back left before the confirm", add.isFinishing());
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing() && shows(confirm.getWindow().getDecorView(), "是否取消编辑?"));
        withText(confirm.getWindow().getDecorView(), "确定").performClick();
        assertTrue(add.isFinishing());
    }

    @Test
    public void newPositionGoesThroughItsThreeStepsAndIsSent() throws Exception {
        long template = store("/position/template", "{\"name\":\"技术模板" + mark + "\"}");
        long me = UserManager.getInstance().getUserId();
        PositionListActivity list = open(PositionListActivity.class, new Intent().putExtra("isCheckState", false));
        shadowOf(list).clickMenuItem(R.id.action_add);
        PositionAddActivity add = next(list, PositionAddActivity.class);
        // 1: the position form
        com.xm258.hr.controller.fragment.PositionAddFragment form = null;
        for (android.support.v4.app.Fragment fragment : add.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.xm258.hr.controller.fragment.PositionAddFragment) {
                form = (com.xm258.hr.controller.fragment.PositionAddFragment) fragment;
            }
        }
        com.xm258.hr.controller.fragment.PositionAddFragment step1 = form;
        await("the form's fields", () -> step1.getFormFields() != null);
        form.saveValueForIdentifier("运维工程师" + mark, "name");
        add.findViewById(R.id.lly_footer_1).performClick();
        // 2: the template
        await("the templates", () -> {
            android.widget.GridView grid = (android.widget.GridView) add.findViewById(R.id.gv_template);
            return grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() > 0;
        });
        android.widget.GridView grid = (android.widget.GridView) add.findViewById(R.id.gv_template);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((PositionTemplate) grid.getAdapter().getItem(i)).getId() == template) {
                grid.getAdapter().getView(i, null, grid).performClick();
            }
        }
        add.findViewById(R.id.click_after).performClick();
        // 3: the interviewer of the first stage, picked in the user picker
        await("the stages", () -> add.findViewById(R.id.lly_process_items) != null);
        android.widget.ListView stages = (android.widget.ListView) add.findViewById(R.id.lly_process_items);
        stages.getAdapter().getView(0, null, stages).performClick();
        com.xm258.user.controller.activity.UserCheckedActivity picker = next(add, com.xm258.user.controller.activity.UserCheckedActivity.class);
        UserManager.getInstance().getUserDataManager().addChecked(com.xm258.user.controller.bean.UserItem.createContact(String.valueOf(me)));
        picker.findViewById(R.id.tv_confirm).performClick();
        int before = StubServers.http().received("/hr/position").size();
        add.findViewById(R.id.tv_publish).performClick();
        await("sent", () -> StubServers.http().received("/hr/position").size() > before);
        List<JsonObject> sent = StubServers.http().received("/hr/position");
        JsonObject position = sent.get(sent.size() - 1);
        assertEquals("运维工程师" + mark, position.get("name").getAsString());
        assertEquals(template, position.get("template_id").getAsLong());
        assertEquals(me, position.getAsJsonArray("interview_process").get(0).getAsLong());
    }
}
