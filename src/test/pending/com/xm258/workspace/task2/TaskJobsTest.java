package com.xm258.workspace.task2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.common.http.HttpCallBack;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.user.UserManager;
import com.xm258.user.constant.UserLoginOptions;
import com.xm258.user.model.bean.User;
import com.xm258.workspace.task.controller.activity.TaskMainActivity;
import com.xm258.workspace.task2.controller.activity.TagCheckActivity;
import com.xm258.workspace.task2.controller.activity.TagCreateActivity;
import com.xm258.workspace.task2.controller.activity.TaskDetailActivity;
import com.xm258.workspace.task2.controller.activity.TaskProjectSelectActivity;
import com.xm258.workspace.task2.model.request.TaskAddRequestModel;
import com.xm258.workspace.task2.model.request.TaskProjectAddRequestModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import stubserver.StubServers;

/**
 * The task jobs against the stand-in server after login: a task created through the task manager
 * shows in the task module (route "task") and its detail, where completing it shows the finished
 * header; the tag picker offers the server's tags and the tag screen sends a tag with the picked
 * colour; a project created through the project manager is offered by the project picker.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest {

    interface Condition {
        boolean done();
    }

    private static void await(String what, Condition condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.done()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Before
    public void login() {
        StubServers.start();
        UserManager.getInstance().saveLoginOption(UserLoginOptions.LOCAL.getCode());
        final AtomicReference<Object> result = new AtomicReference<>();
        UserManager.getInstance().getUserDataManager().login("demo", "demo", "1", new HttpCallBack<User>() {
            @Override
            public void onError(Call call, Exception e) {
                result.set(e);
            }

            @Override
            public void onResponse(User user) {
                result.set(user);
            }
        });
        await("login", () -> result.get() != null);
        assertTrue("login failed: " + result.get(), result.get() instanceof User);
    }

    private static void createTask(String name) {
        TaskAddRequestModel task = new TaskAddRequestModel();
        task.setName(name);
        task.setPriority(1);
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

    @Test
    public void aCreatedTaskShowsInTheTaskModuleAndCompletesInItsDetail() {
        createTask("季度总结");
        Activity module = Robolectric.buildActivity(TaskMainActivity.class, new Intent()).setup().get();
        await("task list shows the task", () -> shows(module.getWindow().getDecorView(), "季度总结"));

        // the task's id, as the list hands it to the detail
        final AtomicReference<Long> id = new AtomicReference<>();
        com.xm258.workspace.task2.model.request.TaskListGetRequestModel request =
                new com.xm258.workspace.task2.model.request.TaskListGetRequestModel();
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

        Intent open = new Intent().putExtra(TaskDetailActivity.EXTRA_TASK_ID, id.get().longValue())
                .putExtra(TaskDetailActivity.EXTRA_TASK_TITLE, "季度总结");
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, open).setup().get();
        await("detail loaded", () -> detail.getMenu() != null && detail.getMenu().size() > 0
                && !detail.findViewById(R.id.form_progress).isShown());
        detail.onMenuItemClick(detail.getMenu().findItem(R.id.task_completed));
        await("finished header", () -> shows(detail.findViewById(R.id.ll_head_layout), "按时完成"));
    }

    /** Stores a record on the stand-in server under the task host, as the company's server holds it. */
    private static void serverHolds(String path, String json) throws Exception {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder()
                .url(UserManager.getInstance().getModuleHost().getTask() + path)
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), json));
        for (java.util.Map.Entry<String, String> header : com.xm258.core.model.http.HttpManager.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        okhttp3.Response response = com.xm258.core.model.http.HttpManager.getClient().newCall(builder.build()).execute();
        try {
            assertTrue(path + " answered " + response.code(), response.isSuccessful());
        } finally {
            response.close();
        }
    }

    @Test
    public void theTagPickerOffersTheTagsAndATagIsMadeWithAPickedColour() throws Exception {
        // the server's tag colours, and a tag as the server gives it (with its colour)
        serverHolds("/tag/color", "{\"name\":\"红色\",\"color\":\"#FF3366\"}");
        serverHolds("/tag", "{\"name\":\"内部\",\"color_id\":1,\"color\":\"#27AE60\"}");
        Activity picker = Robolectric.buildActivity(TagCheckActivity.class, new Intent()).setup().get();
        await("picker shows the tag", () -> shows(picker.getWindow().getDecorView(), "内部"));

        Activity create = Robolectric.buildActivity(TagCreateActivity.class, new Intent()).setup().get();
        await("colours shown", () -> shows(create.getWindow().getDecorView(), "红色"));
        android.support.v7.widget.RecyclerView colours = (android.support.v7.widget.RecyclerView) create.findViewById(R.id.rv_tag);
        colours.measure(0, 0);
        colours.layout(0, 0, 480, 800);
        colours.getChildAt(0).performClick();
        ((EditText) create.findViewById(R.id.et_tag_title)).setText("重要客户");
        findText(create.getWindow().getDecorView(), "完成").performClick();
        await("tag sent", create::isFinishing);
        java.util.List<com.google.gson.JsonObject> sent = StubServers.http().received("/tag");
        com.google.gson.JsonObject made = sent.get(sent.size() - 1);
        assertEquals("重要客户", made.get("name").getAsString());
        assertTrue(made.get("color_id").getAsLong() > 0);
    }

    @Test
    public void aCreatedProjectIsOfferedByTheProjectPicker() {
        TaskProjectAddRequestModel project = new TaskProjectAddRequestModel();
        project.setName("新品上市");
        project.setTemplate_id(1L);
        final AtomicReference<Object> created = new AtomicReference<>();
        TaskManager.getInstance().getProjectManager().addProject(project, new DMListener<Long>() {
            @Override
            public void onFinish(Long id) {
                // the stand-in answers the stored project, not a {value: id}: only success counts here
                created.set(Boolean.TRUE);
            }

            @Override
            public void onError(String error) {
                created.set(error);
            }
        });
        await("project created", () -> created.get() != null);
        assertEquals(Boolean.TRUE, created.get());

        Activity picker = Robolectric.buildActivity(TaskProjectSelectActivity.class, new Intent()).setup().get();
        await("picker shows the project", () -> shows(picker.getWindow().getDecorView(), "新品上市"));
    }

    @Test
    public void aProjectIsStartedFromTheBlankTemplate() {
        Activity templates = Robolectric.buildActivity(
                com.xm258.workspace.task2.controller.activity.ProjectTemplateAddActivity.class, new Intent()).setup().get();
        await("blank template shown", () -> shows(templates.getWindow().getDecorView(), "空白项目"));
        android.widget.GridView grid = (android.widget.GridView) templates.findViewById(R.id.gv_project_template);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent next = shadowOf(templates).getNextStartedActivity();
        assertEquals(com.xm258.workspace.task2.controller.activity.ProjectAddActivity.class.getName(),
                next.getComponent().getClassName());
        assertEquals("空白项目", next.getStringExtra("title"));
    }
}
