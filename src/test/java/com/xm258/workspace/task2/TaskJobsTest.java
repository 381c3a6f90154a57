package com.xm258.workspace.task2;

import static com.xm258.JobTestSupport.await;
import static com.xm258.JobTestSupport.clickableWithText;
import static com.xm258.JobTestSupport.first;
import static com.xm258.JobTestSupport.firstEditText;
import static com.xm258.JobTestSupport.layout;
import static com.xm258.JobTestSupport.next;
import static com.xm258.JobTestSupport.open;
import static com.xm258.JobTestSupport.post;
import static com.xm258.JobTestSupport.rowShows;
import static com.xm258.JobTestSupport.shows;
import static com.xm258.JobTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.xm258.JobTestSupport;
import com.xm258.R;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.model.http.HttpManager;
import com.xm258.customstage.manager.MenuNavigationManager;
import com.xm258.form.controller.activity.FormRemindAddActivity;
import com.xm258.form.manager.dataManager.FormDataManager;
import com.xm258.user.UserManager;
import com.xm258.user.controller.activity.UserCheckedActivity;
import com.xm258.view.PullLayoutView;
import com.xm258.workspace.task2.cache.TaskPrefs;
import com.xm258.workspace.task2.controller.activity.PhaseCheckActivity;
import com.xm258.workspace.task2.controller.activity.ProjectAddActivity;
import com.xm258.workspace.task2.controller.activity.ProjectDetailActivity;
import com.xm258.workspace.task2.controller.activity.ProjectEditActivity;
import com.xm258.workspace.task2.controller.activity.ProjectPhaseActivity;
import com.xm258.workspace.task2.controller.activity.ProjectTemplateAddActivity;
import com.xm258.workspace.task2.controller.activity.TagCheckActivity;
import com.xm258.workspace.task2.controller.activity.TagCreateActivity;
import com.xm258.workspace.task2.controller.activity.TagListEditActivity;
import com.xm258.workspace.task2.controller.activity.TaskAddActivity;
import com.xm258.workspace.task2.controller.activity.TaskDetailActivity;
import com.xm258.workspace.task2.controller.activity.TaskMainListActivity;
import com.xm258.workspace.task2.controller.activity.TaskProjectListActivity;
import com.xm258.workspace.task2.controller.activity.TaskProjectSelectActivity;
import com.xm258.workspace.task2.model.response.LongValueModel;
import com.xm258.workspace.task2.model.request.TaskAddRequestModel;
import com.xm258.workspace.task2.model.request.TaskProjectAddRequestModel;
import com.xm258.workspace.task2.model.request.TaskProjectStageAddRequestModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServers;

/**
 * The task and project screens against the stand-in server after login: tasks and projects made
 * through the task managers show in the module's lists, pickers and stages; the create, edit, stage
 * and tag screens send what the user entered.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest {

    @Before
    public void login() {
        FormDataManager.clearInstance();
        JobTestSupport.login();
        // TaskPrefs keeps the preferences of the first test's application in a static field; the
        // stand-in server starts afresh for each test, so the tag sync starts from nothing as well
        TaskPrefs.putLongValue("TASK_TAG_LIST_INCREMENT", 0L);
    }

    @After
    public void logout() {
        FormDataManager.clearInstance();
        JobTestSupport.logout();
    }

    private static String host() {
        return UserManager.getInstance().getModuleHost().getTask();
    }

    /** The name field of a form of the form part (32 the task form, 31 the project form), as the forms host holds it. */
    private static void nameField(long formId, long fieldId) throws Exception {
        post(UserManager.getInstance().getModuleHost().getForms() + "/field", "{\"id\":" + fieldId + ",\"form_id\":" + formId
                + ",\"title\":\"名称\",\"field_name\":\"name\",\"field_type\":\"text\",\"is_display\":1,\"is_must\":1,"
                + "\"is_readonly\":0,\"order\":1}");
    }

    /** A field of the task form (32) of the type that the task form shows as its own (priority, project, stage, task_tag). */
    private static void taskField(long fieldId, String title, String name, String type, int order) throws Exception {
        post(UserManager.getInstance().getModuleHost().getForms() + "/field", "{\"id\":" + fieldId + ",\"form_id\":32,\"title\":\""
                + title + "\",\"field_name\":\"" + name + "\",\"field_type\":\"" + type + "\",\"is_display\":1,\"is_must\":0,"
                + "\"is_readonly\":0,\"order\":" + order + "}");
    }

    /** Ticks the tag in the picker that the form's tag field opens, and hands the picker's result back to the form. */
    private static void pickTag(TaskAddActivity form, String tag) {
        clickableWithText(form.getWindow().getDecorView(), "标签").performClick();
        Intent started = shadowOf(form).getNextStartedActivity();
        TagCheckActivity picker = open(TagCheckActivity.class, started);
        RecyclerView rows = (RecyclerView) picker.findViewById(R.id.rv_tag);
        await("the tag offered", () -> {
            layout(rows);
            return withText(rows, tag) != null;
        });
        clickableWithText(rows, tag).performClick();
        picker.findViewById(R.id.tv_tag_commit).performClick();
        shadowOf(form).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void createTask(String name) {
        TaskAddRequestModel task = new TaskAddRequestModel();
        task.setName(name);
        final AtomicReference<Object> created = new AtomicReference<>();
        TaskManager.getInstance().getTaskDataManager().addTask(task, new HttpInterface<Object>() {
            @Override
            public void onSuccess(Object o) {
                created.set(Boolean.TRUE);
            }

            @Override
            public void onFail(String error) {
                created.set(error);
            }
        });
        await("task created", () -> created.get() != null);
        assertEquals(Boolean.TRUE, created.get());
    }

    private static long createProject(String name) {
        TaskProjectAddRequestModel project = new TaskProjectAddRequestModel();
        project.setName(name);
        project.setTemplate_id(1L);
        final AtomicReference<Object> created = new AtomicReference<>();
        TaskManager.getInstance().getProjectManager().addProject(project, new DMListener<Long>() {
            @Override
            public void onFinish(Long id) {
                created.set(id);
            }

            @Override
            public void onError(String error) {
                created.set(error);
            }
        });
        await("project created", () -> created.get() != null);
        assertTrue("project not made: " + created.get(), created.get() instanceof Long && (Long) created.get() > 0);
        return (Long) created.get();
    }

    private static long addStage(long project, String name) {
        TaskProjectStageAddRequestModel stage = new TaskProjectStageAddRequestModel();
        stage.setProject_id(project);
        stage.setStage_name(name);
        final AtomicReference<Object> added = new AtomicReference<>();
        TaskManager.getInstance().getProjectManager().addProjectStage(stage, new HttpInterface<LongValueModel>() {
            @Override
            public void onSuccess(LongValueModel value) {
                added.set(value.getValue());
            }

            @Override
            public void onFail(String error) {
                added.set(error);
            }
        });
        await("stage added", () -> added.get() != null);
        assertTrue("stage not added: " + added.get(), added.get() instanceof Long);
        return (Long) added.get();
    }

    @Test
    public void theTaskModuleListsACreatedTask() {
        createTask("季度总结");
        MenuNavigationManager.getInstance().tryOpenModule(RuntimeEnvironment.getApplication(), "", "task", null);
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity module = open(com.xm258.workspace.task.controller.activity.TaskMainActivity.class, route);
        assertTrue(module instanceof TaskMainListActivity);
        RecyclerView list = (RecyclerView) module.findViewById(R.id.rv_task_main);
        await("the task row", () -> {
            layout(list);
            return withText(list, "季度总结") != null;
        });
    }

    @Test
    public void theTaskModuleShowsEveryTagColourOfATask() throws Exception {
        long urgent = JobTestSupport.postForId(host() + "/tag", "{\"name\":\"紧急\",\"color_id\":1,\"color\":\"#FF3366\"}");
        long lasting = JobTestSupport.postForId(host() + "/tag", "{\"name\":\"长期\",\"color_id\":1,\"color\":\"#27AE60\"}");
        // the tags synced, as the tag picker syncs them
        final AtomicReference<Object> synced = new AtomicReference<>();
        TaskManager.getInstance().getTaskDataManager().syncTaskTags(
                new HttpInterface<com.xm258.workspace.task2.model.response.TaskTagIncrementResponseModel>() {
                    @Override
                    public void onSuccess(com.xm258.workspace.task2.model.response.TaskTagIncrementResponseModel data) {
                        synced.set(Boolean.TRUE);
                    }

                    @Override
                    public void onFail(String error) {
                        synced.set(error);
                    }
                });
        await("tags synced", () -> synced.get() != null);
        assertEquals(Boolean.TRUE, synced.get());
        TaskAddRequestModel task = new TaskAddRequestModel();
        task.setName("季度总结");
        task.setTag_ids(java.util.Arrays.asList(urgent, lasting));
        final AtomicReference<Object> created = new AtomicReference<>();
        TaskManager.getInstance().getTaskDataManager().addTask(task, new HttpInterface<Object>() {
            @Override
            public void onSuccess(Object o) {
                created.set(Boolean.TRUE);
            }

            @Override
            public void onFail(String error) {
                created.set(error);
            }
        });
        await("task created", () -> created.get() != null);
        assertEquals(Boolean.TRUE, created.get());
        MenuNavigationManager.getInstance().tryOpenModule(RuntimeEnvironment.getApplication(), "", "task", null);
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity module = open(com.xm258.workspace.task.controller.activity.TaskMainActivity.class, route);
        RecyclerView list = (RecyclerView) module.findViewById(R.id.rv_task_main);
        final AtomicReference<com.xm258.core.views.CircleOverlapView> label = new AtomicReference<>();
        await("the task's tag colours", () -> {
            layout(list);
            View row = withText(list, "季度总结");
            while (row != null && row.getParent() != list) {
                row = (View) row.getParent();
            }
            label.set(row == null ? null : (com.xm258.core.views.CircleOverlapView) row.findViewById(R.id.label_task));
            return label.get() != null && !label.get().getColors().isEmpty();
        });
        // the task's row shows a colour circle for each of its two tags
        assertEquals(2, label.get().getColors().size());
    }

    @Test
    public void theTaskFormSendsTheEnteredTaskInTheChosenProject() throws Exception {
        long project = createProject("新品上市");
        long urgent = JobTestSupport.postForId(host() + "/tag", "{\"name\":\"紧急\",\"color_id\":1,\"color\":\"#FF3366\"}");
        long lasting = JobTestSupport.postForId(host() + "/tag", "{\"name\":\"长期\",\"color_id\":1,\"color\":\"#27AE60\"}");
        nameField(32, 93201);
        taskField(93203, "优先级", "priority", "priority", 2);
        taskField(93204, "所属项目", "project_id", "project_id", 3);
        taskField(93205, "阶段", "stage_id", "stage_id", 4);
        taskField(93206, "标签", "tag_ids", "task_tag", 5);
        TaskAddActivity add = open(TaskAddActivity.class, new Intent(RuntimeEnvironment.getApplication(), TaskAddActivity.class));
        await("the name field", () -> shows(add, "名称") && firstEditText(add.getWindow().getDecorView()) != null);
        assertTrue(shows(add, "优先级") && shows(add, "所属项目") && shows(add, "标签") && !shows(add, "阶段"));
        firstEditText(add.getWindow().getDecorView()).setText("写周报");
        // the priority wheel's first option (优先级高) and a tag
        clickableWithText(add.getWindow().getDecorView(), "优先级").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        pickTag(add, "紧急");
        clickableWithText(add.getWindow().getDecorView(), "所属项目").performClick();
        TaskProjectSelectActivity picker = next(add, TaskProjectSelectActivity.class);
        await("the project offered", () -> shows(picker, "新品上市"));
        clickableWithText(picker.getWindow().getDecorView(), "新品上市").performClick();
        // a project chosen, the form shows its stage field
        await("the stage field", () -> shows(add, "阶段"));
        withText(add.getWindow().getDecorView(), "完成").performClick();
        await("the task sent", add::isFinishing);
        List<JsonObject> sent = StubServers.http().received("/");
        assertEquals("写周报", sent.get(sent.size() - 1).get("name").getAsString());
        assertEquals(project, sent.get(sent.size() - 1).get("project_id").getAsLong());
        assertEquals(503, sent.get(sent.size() - 1).get("priority").getAsInt());
        assertEquals("[" + urgent + "]", sent.get(sent.size() - 1).get("tag_ids").toString());

        // a second new task in the same run: its tag picker starts from the tags as stored
        TaskAddActivity second = open(TaskAddActivity.class, new Intent(RuntimeEnvironment.getApplication(), TaskAddActivity.class));
        await("the name field", () -> firstEditText(second.getWindow().getDecorView()) != null);
        firstEditText(second.getWindow().getDecorView()).setText("写月报");
        pickTag(second, "长期");
        withText(second.getWindow().getDecorView(), "完成").performClick();
        await("the second task sent", second::isFinishing);
        List<JsonObject> again = StubServers.http().received("/");
        assertEquals("写月报", again.get(again.size() - 1).get("name").getAsString());
        assertEquals("[" + lasting + "]", again.get(again.size() - 1).get("tag_ids").toString());
    }

    @Test
    public void aTaskIsCompletedInItsDetail() throws Exception {
        // the task form's fields, synced as after the app's form sync
        nameField(32, 93201);
        final AtomicReference<Boolean> synced = new AtomicReference<>();
        FormDataManager.getInstance().getFieldByFormId(32L, fields -> synced.set(!fields.isEmpty() || synced.get() != null));
        await("the task form synced", () -> Boolean.TRUE.equals(synced.get()));
        createTask("季度总结");
        final AtomicReference<Long> id = new AtomicReference<>();
        com.xm258.workspace.task2.model.request.TaskListGetRequestModel request =
                new com.xm258.workspace.task2.model.request.TaskListGetRequestModel();
        com.xm258.workspace.task2.model.request.PageInfo page = new com.xm258.workspace.task2.model.request.PageInfo();
        page.limit = 20;
        page.page = 1;
        request.setPage_info(page);
        request.setType(0);
        request.setStatus(0);
        request.setOrder(1);
        TaskManager.getInstance().getTaskDataManager().getTaskList(request,
                new HttpInterface<com.xm258.workspace.task2.model.bean.TaskCommonListBean>() {
                    @Override
                    public void onSuccess(com.xm258.workspace.task2.model.bean.TaskCommonListBean list) {
                        for (Object row : list.getData()) {
                            com.xm258.workspace.task2.model.bean.TaskListBean task =
                                    (com.xm258.workspace.task2.model.bean.TaskListBean) row;
                            if ("季度总结".equals(task.getName())) {
                                id.set(task.getId());
                            }
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        throw new AssertionError(error);
                    }
                });
        await("task id", () -> id.get() != null);
        Intent intent = new Intent().putExtra(TaskDetailActivity.EXTRA_TASK_ID, id.get().longValue())
                .putExtra(TaskDetailActivity.EXTRA_TASK_TITLE, "季度总结");
        TaskDetailActivity detail = open(TaskDetailActivity.class, intent);
        await("detail loaded", () -> detail.getMenu() != null && detail.getMenu().size() > 0
                && !detail.findViewById(R.id.form_progress).isShown());
        detail.onMenuItemClick(detail.getMenu().findItem(R.id.task_completed));
        await("finished header", () -> shows(detail.findViewById(R.id.ll_head_layout), "按时完成"));
        // the finish time that the server stamped, in the milliseconds that the header formats
        assertTrue(shows(detail.findViewById(R.id.ll_head_layout), new SimpleDateFormat("yyyy.MM.dd").format(new Date())));
    }

    @Test
    public void aTasksTagNotYetSyncedComesBackFromThePickerWithoutANullTag() throws Exception {
        nameField(32, 93201);
        taskField(93206, "标签", "tag_ids", "task_tag", 5);
        final AtomicReference<Boolean> synced = new AtomicReference<>();
        FormDataManager.getInstance().getFieldByFormId(32L, fields -> synced.set(!fields.isEmpty() || synced.get() != null));
        await("the task form synced", () -> Boolean.TRUE.equals(synced.get()));
        // a colleague's task with a tag of theirs that this app has not synced yet
        long tag = JobTestSupport.postForId(host() + "/tag", "{\"name\":\"待定\",\"color_id\":1,\"color\":\"#FF3366\"}");
        long task = new com.google.gson.JsonParser().parse(post(host() + "/", "{\"name\":\"季度总结\",\"tag_ids\":[" + tag + "]}"))
                .getAsJsonObject().getAsJsonObject("data").get("value").getAsLong();
        TaskDetailActivity detail = open(TaskDetailActivity.class, new Intent().putExtra(TaskDetailActivity.EXTRA_TASK_ID, task)
                .putExtra(TaskDetailActivity.EXTRA_TASK_TITLE, "季度总结"));
        await("the tag field", () -> shows(detail, "标签") && !detail.findViewById(R.id.form_progress).isShown());
        clickableWithText(detail.getWindow().getDecorView(), "标签").performClick();
        Intent started = shadowOf(detail).getNextStartedActivity();
        TagCheckActivity picker = open(TagCheckActivity.class, started);
        picker.findViewById(R.id.tv_tag_commit).performClick();
        List<?> picked = (List<?>) shadowOf(picker).getResultIntent().getSerializableExtra(TagCheckActivity.tagCheckedKey);
        assertFalse(picked.contains(null));
        // the form takes the picked tags' ids
        shadowOf(detail).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Ticks or unticks the user in the picker that the add button of the form's actor field opens. */
    private static void toggleActor(TaskAddActivity form, String uid) {
        View row = withText(form.getWindow().getDecorView(), "参与人");
        while (first(row, ImageButton.class) == null) {
            row = (View) row.getParent();
        }
        first(row, ImageButton.class).performClick();
        UserCheckedActivity picker = next(form, UserCheckedActivity.class);
        // the picker's list fills in half a second after it shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        RecyclerView users = (RecyclerView) picker.findViewById(R.id.rv_list);
        await("the user offered", () -> {
            layout(users);
            return users.findViewWithTag(uid) != null;
        });
        users.findViewWithTag(uid).performClick();
        picker.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theLogTabShowsANewLogAfterItsViewIsMadeAgain() throws Exception {
        nameField(32, 93201);
        final AtomicReference<Boolean> synced = new AtomicReference<>();
        FormDataManager.getInstance().getFieldByFormId(32L, fields -> synced.set(!fields.isEmpty() || synced.get() != null));
        await("the task form synced", () -> Boolean.TRUE.equals(synced.get()));
        long task = new com.google.gson.JsonParser().parse(post(host() + "/", "{\"name\":\"季度总结\"}"))
                .getAsJsonObject().getAsJsonObject("data").get("value").getAsLong();
        TaskDetailActivity detail = open(TaskDetailActivity.class, new Intent().putExtra(TaskDetailActivity.EXTRA_TASK_ID, task)
                .putExtra(TaskDetailActivity.EXTRA_TASK_TITLE, "季度总结"));
        android.support.v4.app.Fragment logTab = null;
        for (android.support.v4.app.Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            logTab = fragment instanceof com.xm258.workspace.task2.controller.fragment.TaskLogFragment ? fragment : logTab;
        }
        // the tab's view destroyed and made again while the fragment stays, as a pager does with a far page
        detail.getSupportFragmentManager().beginTransaction().detach(logTab).commitNow();
        detail.getSupportFragmentManager().beginTransaction().attach(logTab).commitNow();
        JobTestSupport.settle();
        // the server logs the task's completion, and the app syncs the task's logs as after a change of it
        post(host() + "/log", "{\"relation_id\":" + task + ",\"relation_type\":3,\"log_type\":1,\"operation_type\":4,\"create_uid\":"
                + UserManager.getInstance().getUserId() + ",\"create_time\":" + System.currentTimeMillis() + "}");
        TaskManager.getInstance().getTaskDataManager().syncTaskLogs(task, 3, null);
        RecyclerView logs = (RecyclerView) logTab.getView().findViewById(R.id.rv_task_log);
        await("the new log", () -> rowShows(logs, "完成了任务"));
    }

    @Test
    public void theTaskFormRemindsNobodyOnceItsActorsAreCleared() throws Exception {
        nameField(32, 93201);
        taskField(93207, "参与人", "actor_uids", "employees", 2);
        taskField(93208, "提醒", "remind", "remind", 3);
        JobTestSupport.syncUsers();
        String me = String.valueOf(UserManager.getInstance().getUserId());
        TaskAddActivity add = open(TaskAddActivity.class, new Intent(RuntimeEnvironment.getApplication(), TaskAddActivity.class));
        await("the fields", () -> shows(add, "参与人") && shows(add, "提醒") && firstEditText(add.getWindow().getDecorView()) != null);
        firstEditText(add.getWindow().getDecorView()).setText("写周报");
        // the user as the actor, reminded as the remind screen offers it
        toggleActor(add, me);
        clickableWithText(add.getWindow().getDecorView(), "提醒").performClick();
        FormRemindAddActivity remind = next(add, FormRemindAddActivity.class);
        await("the remind's text field", () -> firstEditText(remind.getWindow().getDecorView()) != null);
        firstEditText(remind.getWindow().getDecorView()).setText("交周报");
        clickableWithText(remind.getWindow().getDecorView(), "完成").performClick();
        // the actor taken off again: nobody is left to remind
        toggleActor(add, me);
        withText(add.getWindow().getDecorView(), "完成").performClick();
        await("the task sent", add::isFinishing);
        List<JsonObject> sent = StubServers.http().received("/");
        assertEquals("[]", sent.get(sent.size() - 1).getAsJsonObject("remind").get("remind_uids").toString());
    }

    @Test
    public void theTagPickerOffersTheServersTags() throws Exception {
        post(host() + "/tag/color", "{\"name\":\"红色\",\"color\":\"#FF3366\"}");
        post(host() + "/tag", "{\"name\":\"内部\",\"color_id\":1,\"color\":\"#27AE60\"}");
        TagCheckActivity picker = open(TagCheckActivity.class, new Intent());
        await("picker shows the tag", () -> rowShows((RecyclerView) picker.findViewById(R.id.rv_tag), "内部"));
        withText(picker.getWindow().getDecorView(), "编辑").performClick();
        TagListEditActivity edit = next(picker, TagListEditActivity.class);
        assertTrue(rowShows((RecyclerView) edit.findViewById(R.id.sr_tag), "内部"));
    }

    @Test
    public void theTagEditorSendsTheWholeTagList() throws Exception {
        post(host() + "/tag", "{\"name\":\"外部\",\"color_id\":1,\"color\":\"#27AE60\"}");
        TagCheckActivity picker = open(TagCheckActivity.class, new Intent());
        await("picker shows the tag", () -> rowShows((RecyclerView) picker.findViewById(R.id.rv_tag), "外部"));
        withText(picker.getWindow().getDecorView(), "编辑").performClick();
        TagListEditActivity edit = next(picker, TagListEditActivity.class);
        int before = StubServers.http().received("/tag").size();
        withText(edit.getWindow().getDecorView(), "完成").performClick();
        await("the list sent", edit::isFinishing);
        List<JsonObject> sent = StubServers.http().received("/tag");
        assertTrue(sent.size() > before);
        assertTrue(sent.get(sent.size() - 1).get("tag_list").toString().contains("外部"));
    }

    @Test
    public void aTagIsMadeWithAPickedColour() throws Exception {
        post(host() + "/tag/color", "{\"name\":\"红色\",\"color\":\"#FF3366\"}");
        TagCreateActivity create = open(TagCreateActivity.class, new Intent());
        await("colours shown", () -> shows(create, "红色"));
        RecyclerView colours = (RecyclerView) create.findViewById(R.id.rv_tag);
        layout(colours);
        colours.getChildAt(0).performClick();
        ((EditText) create.findViewById(R.id.et_tag_title)).setText("重要客户");
        withText(create.getWindow().getDecorView(), "完成").performClick();
        await("tag sent", create::isFinishing);
        List<JsonObject> sent = StubServers.http().received("/tag");
        JsonObject made = sent.get(sent.size() - 1);
        assertEquals("重要客户", made.get("name").getAsString());
        assertTrue(made.get("color_id").getAsLong() > 0);
    }

    @Test
    public void aCreatedProjectIsOfferedByTheProjectPicker() {
        createProject("新品上市");
        TaskProjectSelectActivity picker = open(TaskProjectSelectActivity.class, new Intent());
        await("picker shows the project", () -> shows(picker, "新品上市"));
    }

    @Test
    public void theProjectTabListsACreatedProject() {
        createProject("年会筹备");
        TaskProjectListActivity lists = open(TaskProjectListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TaskProjectListActivity.class));
        lists.findViewById(R.id.ry_project_list_foot_right).performClick();
        await("the project row", () -> {
            RecyclerView rows = (RecyclerView) lists.findViewById(R.id.rv_project_main);
            if (rows == null) {
                return false;
            }
            layout(rows);
            return withText(rows, "年会筹备") != null;
        });
    }

    @Test
    public void theProjectTabShowsAProjectMadeWhileItIsOpen() {
        createProject("年会筹备");
        TaskProjectListActivity lists = open(TaskProjectListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TaskProjectListActivity.class));
        lists.findViewById(R.id.ry_project_list_foot_right).performClick();
        await("the project row", () -> {
            RecyclerView rows = (RecyclerView) lists.findViewById(R.id.rv_project_main);
            if (rows == null) {
                return false;
            }
            layout(rows);
            return withText(rows, "年会筹备") != null;
        });
        // the new project comes first in the list that the tab loads again on the project notice
        createProject("团建活动");
        RecyclerView rows = (RecyclerView) lists.findViewById(R.id.rv_project_main);
        await("the new project row", () -> {
            layout(rows);
            return withText(rows, "团建活动") != null;
        });
    }

    @Test
    public void leavingTheTaskListWhileItRefreshesIsSafe() throws Exception {
        createTask("季度总结");
        MenuNavigationManager.getInstance().tryOpenModule(RuntimeEnvironment.getApplication(), "", "task", null);
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<com.xm258.workspace.task.controller.activity.TaskMainActivity> screen =
                Robolectric.buildActivity(com.xm258.workspace.task.controller.activity.TaskMainActivity.class, route).setup();
        RecyclerView list = (RecyclerView) screen.get().findViewById(R.id.rv_task_main);
        await("the task row", () -> {
            layout(list);
            return withText(list, "季度总结") != null;
        });
        // the user pulls the list and leaves the screen before the refreshed tasks are shown
        int asked = StubServers.http().received("/list").size();
        ((PullLayoutView) screen.get().findViewById(R.id.pl_task_main)).startRefresh();
        // the answer is in; the main looper has not yet handed it to the list
        long end = System.currentTimeMillis() + 15000;
        while ((StubServers.http().received("/list").size() == asked || HttpManager.getClient().dispatcher().runningCallsCount() > 0)
                && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aProjectIsStartedFromTheBlankTemplate() {
        ProjectTemplateAddActivity templates = open(ProjectTemplateAddActivity.class, new Intent());
        await("blank template shown", () -> shows(templates, "空白项目"));
        GridView grid = (GridView) templates.findViewById(R.id.gv_project_template);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent started = shadowOf(templates).getNextStartedActivity();
        assertEquals(ProjectAddActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("空白项目", started.getStringExtra("title"));
    }

    @Test
    public void theProjectFormSendsTheEnteredProjectOfTheChosenTemplate() throws Exception {
        nameField(31, 93202);
        // a project template of the company (form class 40), synced as after the app's form sync
        post(UserManager.getInstance().getModuleHost().getForms() + "/", "{\"id\":93207,\"title\":\"研发项目\",\"is_using\":1,"
                + "\"is_cloud\":0,\"form_class_id\":40,\"order\":1}");
        FormDataManager.getInstance().getFormIncrement();
        await("the template synced", () -> FormDataManager.getInstance().getFormByFormId(93207L) != null);
        ProjectTemplateAddActivity templates = open(ProjectTemplateAddActivity.class, new Intent());
        await("the template shown", () -> shows(templates, "研发项目"));
        GridView grid = (GridView) templates.findViewById(R.id.gv_project_template);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        ProjectAddActivity add = next(templates, ProjectAddActivity.class);
        await("the name field", () -> shows(add, "名称") && firstEditText(add.getWindow().getDecorView()) != null);
        firstEditText(add.getWindow().getDecorView()).setText("门店开业");
        withText(add.getWindow().getDecorView(), "完成").performClick();
        await("the project sent", add::isFinishing);
        List<JsonObject> sent = StubServers.http().received("/project");
        assertEquals("门店开业", sent.get(sent.size() - 1).get("name").getAsString());
        assertEquals(93207, sent.get(sent.size() - 1).get("template_id").getAsLong());
    }

    @Test
    public void theStagesScreenShowsTheProjectsStagesAndOpensItsDetail() {
        long project = createProject("官网改版");
        addStage(project, "设计阶段");
        ProjectPhaseActivity phases = open(ProjectPhaseActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ProjectPhaseActivity.class).putExtra(ProjectPhaseActivity.EXTRA_PROJECT_ID, project));
        RecyclerView rows = (RecyclerView) phases.findViewById(R.id.rv_content);
        await("the stage", () -> {
            layout(rows);
            return withText(rows, "设计阶段") != null;
        });
        assertTrue(shows(phases, "官网改版"));
        shadowOf(phases).clickMenuItem(R.id.action_info);
        ProjectDetailActivity detail = next(phases, ProjectDetailActivity.class);
        assertEquals(project, detail.getIntent().getLongExtra(ProjectDetailActivity.EXTRA_PROJECT_ID, 0));
    }

    @Test
    public void aDeletedStageTakesItsTasksOffTheStagesScreen() {
        long project = createProject("官网改版");
        long design = addStage(project, "设计阶段");
        addStage(project, "上线阶段");
        TaskAddRequestModel task = new TaskAddRequestModel();
        task.setName("画首页");
        task.setProject_id(project);
        task.setStage_id(design);
        final AtomicReference<Object> created = new AtomicReference<>();
        TaskManager.getInstance().getTaskDataManager().addTask(task, new HttpInterface<Object>() {
            @Override
            public void onSuccess(Object o) {
                created.set(Boolean.TRUE);
            }

            @Override
            public void onFail(String error) {
                created.set(error);
            }
        });
        await("task created", () -> created.get() != null);
        assertEquals(Boolean.TRUE, created.get());
        ProjectPhaseActivity phases = open(ProjectPhaseActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ProjectPhaseActivity.class).putExtra(ProjectPhaseActivity.EXTRA_PROJECT_ID, project));
        RecyclerView rows = (RecyclerView) phases.findViewById(R.id.rv_content);
        await("the stage's task", () -> rowShows(rows, "画首页"));
        layout(rows);
        ((View) withText(rows, "设计阶段").getParent()).findViewById(R.id.tv_project_phase_group_more).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        layout(sheet);
        View delete = withText(sheet, "删除此阶段");
        ListView items = (ListView) delete.getParent();
        items.performItemClick(delete, items.getPositionForView(delete), 0);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        await("the stage deleted", () -> !rowShows(rows, "设计阶段"));
        assertFalse(rowShows(rows, "画首页"));
        assertTrue(rowShows(rows, "上线阶段"));
    }

    @Test
    public void theStagesScreenShowsEveryTagColourOfATask() throws Exception {
        long project = createProject("官网改版");
        long design = addStage(project, "设计阶段");
        long urgent = JobTestSupport.postForId(host() + "/tag", "{\"name\":\"紧急\",\"color_id\":1,\"color\":\"#FF3366\"}");
        long lasting = JobTestSupport.postForId(host() + "/tag", "{\"name\":\"长期\",\"color_id\":1,\"color\":\"#27AE60\"}");
        // the tags synced, as the tag picker syncs them
        final AtomicReference<Object> synced = new AtomicReference<>();
        TaskManager.getInstance().getTaskDataManager().syncTaskTags(
                new HttpInterface<com.xm258.workspace.task2.model.response.TaskTagIncrementResponseModel>() {
                    @Override
                    public void onSuccess(com.xm258.workspace.task2.model.response.TaskTagIncrementResponseModel data) {
                        synced.set(Boolean.TRUE);
                    }

                    @Override
                    public void onFail(String error) {
                        synced.set(error);
                    }
                });
        await("tags synced", () -> synced.get() != null);
        assertEquals(Boolean.TRUE, synced.get());
        TaskAddRequestModel task = new TaskAddRequestModel();
        task.setName("画首页");
        task.setProject_id(project);
        task.setStage_id(design);
        task.setTag_ids(java.util.Arrays.asList(urgent, lasting));
        final AtomicReference<Object> created = new AtomicReference<>();
        TaskManager.getInstance().getTaskDataManager().addTask(task, new HttpInterface<Object>() {
            @Override
            public void onSuccess(Object o) {
                created.set(Boolean.TRUE);
            }

            @Override
            public void onFail(String error) {
                created.set(error);
            }
        });
        await("task created", () -> created.get() != null);
        assertEquals(Boolean.TRUE, created.get());
        ProjectPhaseActivity phases = open(ProjectPhaseActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ProjectPhaseActivity.class).putExtra(ProjectPhaseActivity.EXTRA_PROJECT_ID, project));
        RecyclerView rows = (RecyclerView) phases.findViewById(R.id.rv_content);
        final AtomicReference<com.xm258.core.views.CircleOverlapView> label = new AtomicReference<>();
        await("the task's tag colours", () -> {
            layout(rows);
            View row = withText(rows, "画首页");
            while (row != null && row.getParent() != rows) {
                row = (View) row.getParent();
            }
            label.set(row == null ? null : (com.xm258.core.views.CircleOverlapView) row.findViewById(R.id.label_task));
            return label.get() != null && !label.get().getColors().isEmpty();
        });
        // the task's row shows a colour circle for each of its two tags
        assertEquals(2, label.get().getColors().size());
    }

    @Test
    public void aStageIsAddedInTheStagePicker() {
        long project = createProject("官网改版");
        PhaseCheckActivity picker = open(PhaseCheckActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PhaseCheckActivity.class).putExtra(PhaseCheckActivity.EXTRA_PROJECT_ID, project));
        picker.findViewById(R.id.rl_phase_add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_cloud_disk_rename)).setText("上线阶段");
        dialog.findViewById(R.id.bt_submit_cloud_disk_rename).performClick();
        RecyclerView rows = (RecyclerView) picker.findViewById(R.id.rv_phase);
        await("the new stage", () -> {
            layout(rows);
            return withText(rows, "上线阶段") != null;
        });
        List<JsonObject> sent = StubServers.http().received("/project/stage");
        assertEquals(project, sent.get(sent.size() - 1).get("project_id").getAsLong());
    }

    @Test
    public void theProjectDetailShowsTheProject() throws Exception {
        nameField(31, 93202);
        long project = createProject("客户回访");
        ProjectDetailActivity detail = open(ProjectDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ProjectDetailActivity.class).putExtra(ProjectDetailActivity.EXTRA_PROJECT_ID, project));
        await("the project's name", () -> shows(detail, "客户回访"));
    }

    @Test
    public void theProjectEditorSavesTheChangedName() throws Exception {
        nameField(31, 93202);
        long project = createProject("客户回访");
        ProjectEditActivity edit = open(ProjectEditActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ProjectEditActivity.class).putExtra(ProjectEditActivity.EXTRA_PROJECT_ID, project));
        await("the name field", () -> firstEditText(edit.getWindow().getDecorView()) != null
                && "客户回访".equals(firstEditText(edit.getWindow().getDecorView()).getText().toString()));
        firstEditText(edit.getWindow().getDecorView()).setText("客户回访二期");
        withText(edit.getWindow().getDecorView(), "保存").performClick();
        List<JsonObject> sent = StubServers.http().received("/project");
        await("the change sent", () -> StubServers.http().received("/project").size() > sent.size());
        JsonObject change = StubServers.http().received("/project").get(sent.size());
        assertEquals(project, change.get("id").getAsLong());
        assertEquals("客户回访二期", change.get("name").getAsString());
    }
}
