package com.xm258.remind;

import static com.xm258.JobTestSupport.await;
import static com.xm258.JobTestSupport.firstEditText;
import static com.xm258.JobTestSupport.open;
import static com.xm258.JobTestSupport.shows;
import static com.xm258.JobTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.xm258.JobTestSupport;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.remind.controller.activity.RemindAddActivity;
import com.xm258.remind.controller.activity.RemindDetailActivity;
import com.xm258.remind.controller.activity.RemindEditActivity;
import com.xm258.remind.controller.activity.RemindListActivity;
import com.xm258.remind.model.bean.RemindRule;
import com.xm258.remind.model.manager.RemindDataManager;
import com.xm258.remind.model.request.RemindAddRequest;
import com.xm258.user.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServers;

/**
 * The reminders of a record (a sales chance, module 23) against the stand-in server: made on the
 * create screen, listed for the record, shown in the detail and changed in the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindJobsTest {

    private static final long CHANCE = 88001;

    @Before
    public void login() {
        RemindDataManager.clearInstance();
        JobTestSupport.login();
    }

    @After
    public void logout() {
        RemindDataManager.clearInstance();
        JobTestSupport.logout();
    }

    /** A reminder of the chance made through the data manager, as the create screen does; its id. */
    private static long remind(String content) {
        RemindAddRequest request = new RemindAddRequest();
        request.setRelation_id(CHANCE);
        request.setRelation_module(23);
        request.setRemind_uids(new ArrayList<>(Collections.singletonList(UserManager.getInstance().getUserId())));
        request.setRemind_content(content);
        request.setRemind_start_time(System.currentTimeMillis() + 3600000);
        RemindRule rule = new RemindRule();
        rule.setType(0);
        request.setRemind_rule(rule);
        final AtomicReference<Object> made = new AtomicReference<>();
        RemindDataManager.getInstance().addRemind(request, new HttpInterface<HttpResponse>() {
            @Override
            public void onSuccess(HttpResponse response) {
                made.set(response);
            }

            @Override
            public void onFail(String error) {
                made.set(error);
            }
        });
        await("the reminder made", () -> made.get() != null);
        assertTrue("not made: " + made.get(), made.get() instanceof HttpResponse);
        Object data = ((HttpResponse) made.get()).getData();
        return Double.valueOf(String.valueOf(((Map) data).get("id"))).longValue();
    }

    @Test
    public void aReminderIsMadeForTheRecordOnTheCreateScreen() {
        ArrayList<Long> uids = new ArrayList<>(Collections.singletonList(UserManager.getInstance().getUserId()));
        RemindAddActivity add = open(RemindAddActivity.class, new Intent(RuntimeEnvironment.getApplication(), RemindAddActivity.class)
                .putExtra("sRemindRelationId", CHANCE).putExtra("sRemindRelationModule", 23).putExtra("sRemindUsers", uids));
        firstEditText(add.getWindow().getDecorView()).setText("回访王总");
        withText(add.getWindow().getDecorView(), "保存").performClick();
        await("the reminder sent", add::isFinishing);
        List<JsonObject> sent = StubServers.http().received("/");
        JsonObject made = sent.get(sent.size() - 1);
        assertEquals("回访王总", made.get("remind_content").getAsString());
        assertEquals(CHANCE, made.get("relation_id").getAsLong());
    }

    @Test
    public void theRecordsRemindersAreListed() {
        remind("准备报价单");
        RemindListActivity.start(RuntimeEnvironment.getApplication(), 23, CHANCE);
        Intent started = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RemindListActivity list = open(RemindListActivity.class, started);
        await("the reminder", () -> shows(list, "准备报价单"));
    }

    @Test
    public void theDetailShowsTheReminder() {
        long id = remind("签合同");
        RemindDetailActivity detail = open(RemindDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RemindDetailActivity.class).putExtra("detailValueKey", id));
        await("its content", () -> shows(detail, "签合同"));
    }

    @Test
    public void theEditorSendsTheChangedReminder() {
        long id = remind("发样品");
        RemindEditActivity edit = open(RemindEditActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RemindEditActivity.class).putExtra("detailValueKey", id));
        await("its content", () -> firstEditText(edit.getWindow().getDecorView()) != null
                && "发样品".equals(firstEditText(edit.getWindow().getDecorView()).getText().toString()));
        firstEditText(edit.getWindow().getDecorView()).setText("发样品和报价");
        withText(edit.getWindow().getDecorView(), "保存").performClick();
        await("the change sent", () -> !StubServers.http().received("/" + id).isEmpty()
                && StubServers.http().received("/" + id).stream().anyMatch(r -> r.has("remind_content")));
        await("the editor closed", edit::isFinishing);
    }
}
