package com.xm258.exam;

import static com.xm258.JobTestSupport.await;
import static com.xm258.JobTestSupport.next;
import static com.xm258.JobTestSupport.shows;
import static com.xm258.JobTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.xm258.JobTestSupport;
import com.xm258.R;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.customstage.config.CustomStageRoutes;
import com.xm258.exam.controller.activity.ExamCreateActivity;
import com.xm258.exam.controller.activity.ExamListActivity;
import com.xm258.exam.controller.activity.ExamMainActivity;
import com.xm258.exam.controller.activity.ExamNullRecordWebActivity;
import com.xm258.exam.controller.activity.ExamQuestionBankActivity;
import com.xm258.exam.controller.activity.ExamQuestionChooseActivity;
import com.xm258.exam.controller.activity.ExamQuestionWebActivity;
import com.xm258.exam.controller.activity.ExamRecordWebActivity;
import com.xm258.exam.controller.activity.ExamResultActivity;
import com.xm258.exam.controller.activity.ExamScoreActivity;
import com.xm258.exam.controller.activity.ExamUserDetailActivity;
import com.xm258.exam.controller.activity.ExamUserListActivity;
import com.xm258.exam.controller.activity.ExamingWebActivity;
import com.xm258.exam.controller.fragment.ExamCreateFragment;
import com.xm258.exam.manager.ExamManager;
import com.xm258.exam.model.bean.requestbean.ExamCreateBean;
import com.xm258.exam.model.bean.requestbean.ExamUserRangeBean;
import com.xm258.exam.model.bean.responsebean.ExamSubmitBean;
import com.xm258.exam.model.request.ExamCreateRequest;
import com.xm258.user.UserManager;
import com.xm258.webviewplugin.JsBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServers;

/**
 * The exam screens as the app reaches them (the HR menu's route, the list rows, the form's
 * pickers), with a logged-in user, against the stand-in server: an exam created through the app
 * shows in the lists, is taken and handed in, and its score and records show. The stand-in server
 * keeps what earlier tests stored, so each test finds its own exam and bank by name.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamJobsTest {

    private static int made;

    private String bankName;
    private long[] bank;

    @Before
    public void setUp() throws Exception {
        JobTestSupport.login();
        // the user increments, as the app runs them after login: the creator's name for the lists
        JobTestSupport.syncUsers();
        bankName = "安全知识" + (++made);
        bank = bankWithTwoQuestions(bankName);
    }

    @After
    public void tearDown() {
        ExamManager.destroy();
        JobTestSupport.logout();
    }

    /** Stores a record below the HR host's /exam, as the server's own pages would, and gives its id. */
    private static long post(String path, String json) throws Exception {
        return JobTestSupport.postForId(UserManager.getInstance().getModuleHost().getHr() + path, json);
    }

    /** A bank with two questions of 5 points each (only the server's own pages make them); right: 1 and 2. */
    private static long[] bankWithTwoQuestions(String name) throws Exception {
        long bank = post("/exam/paper", "{\"name\":\"" + name + "\",\"question_number\":2,\"action_time\":1}");
        long q1 = post("/exam/question", "{\"paper_id\":" + bank + ",\"question_num\":1,\"name\":\"灭火器\",\"type\":1,\"score\":5,\"answer\":[1]}");
        long q2 = post("/exam/question", "{\"paper_id\":" + bank + ",\"question_num\":2,\"name\":\"逃生\",\"type\":2,\"score\":5,\"answer\":[2]}");
        return new long[]{bank, q1, q2};
    }

    /** An exam of the bank for the logged-in user, from start to end, created through ExamManager. */
    private long createExam(String name, int attempts, long start, long end) {
        ExamCreateBean bean = new ExamCreateBean();
        bean.setName(name);
        bean.setPaper_id(bank[0]);
        ExamCreateBean.SelectModule module = new ExamCreateBean.SelectModule();
        module.setType(2);
        module.setNum(2);
        bean.setSelect_module(module);
        bean.setExam_user_range(Collections.singletonList(new ExamUserRangeBean(1, UserManager.getInstance().getUserId())));
        bean.setStart_time(start);
        bean.setEnd_time(end);
        bean.setExam_num(attempts);
        ExamCreateRequest request = new ExamCreateRequest();
        request.examCreateBean = bean;
        AtomicReference<Object> done = new AtomicReference<>();
        ExamManager.getInstance().createExam(request, new HttpInterface() {
            @Override
            public void onSuccess(Object o) {
                done.set(o);
            }

            @Override
            public void onFail(String msg) {
                done.set(new AssertionError(msg));
            }
        });
        await("exam created", () -> done.get() != null);
        assertTrue(String.valueOf(done.get()), !(done.get() instanceof AssertionError));
        return Math.round(Double.parseDouble(String.valueOf(((Map<?, ?>) done.get()).get("id"))));
    }

    private long createExam(String name, int attempts) {
        return createExam(name, attempts, System.currentTimeMillis() - 60000, System.currentTimeMillis() + 3600000);
    }

    private long handIn(long examId) throws Exception {
        return post("/exam/record", "{\"id\":" + examId + ",\"user_answer\":\"{\\\"user_answer\\\":{\\\""
                + bank[1] + "\\\":[1],\\\"" + bank[2] + "\\\":[1]}}\"}");
    }

    /** The row of an expandable exam list that shows the name, once the list's load brought it. */
    private static View row(ExpandableListView list, String name) {
        AtomicReference<View> found = new AtomicReference<>();
        await("row " + name, () -> {
            ExpandableListAdapter adapter = list.getExpandableListAdapter();
            for (int g = 0; g < adapter.getGroupCount(); g++) {
                for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                    View view = adapter.getChildView(g, c, false, null, list);
                    if (shows(view, name)) {
                        found.set(view);
                        return true;
                    }
                }
            }
            return false;
        });
        return found.get();
    }

    private static String loaded(Activity web) {
        return shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void hrMenuRouteOpensTheEntryAndItsTwoLists() {
        assertEquals(ExamMainActivity.class, CustomStageRoutes.getRouteActivities().get("hr.exam"));
        ExamMainActivity main = Robolectric.buildActivity(ExamMainActivity.class).setup().get();
        // no exam permissions granted: neither entry shows
        assertEquals(View.GONE, main.findViewById(R.id.my_exam_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.line).getVisibility());
        main.myExam(null);
        assertEquals(ExamUserListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.beginExam(null);
        assertEquals(ExamListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myStartedExamShowsInTheListAndOpensItsScoresAndRecords() throws Exception {
        long exam = createExam("消防考试" + made, 0);
        long record = handIn(exam);
        ExamMainActivity main = Robolectric.buildActivity(ExamMainActivity.class).setup().get();
        main.beginExam(null);
        ExamListActivity list = next(main, ExamListActivity.class);
        ExpandableListView listView = (ExpandableListView) list.findViewById(R.id.listView);
        View row = row(listView, "消防考试" + made);
        assertTrue(String.valueOf(listView.getExpandableListAdapter().getGroup(0)).startsWith("进行中("));
        row.performClick();

        ExamScoreActivity score = next(list, ExamScoreActivity.class);
        TextView title = (TextView) score.findViewById(R.id.title);
        await("detail", () -> ("消防考试" + made).equals(title.getText().toString()));
        assertEquals("总分 10", ((TextView) score.findViewById(R.id.score)).getText().toString());
        assertEquals("5.0", ((TextView) score.findViewById(R.id.exam_average)).getText().toString());
        RecyclerView records = (RecyclerView) score.findViewById(R.id.recyclerView);
        await("records", () -> records.getAdapter().getItemCount() == 1);

        // the title opens the exam's questions, a record its answers
        title.performClick();
        ExamQuestionWebActivity questions = next(score, ExamQuestionWebActivity.class);
        assertTrue(loaded(questions), loaded(questions).endsWith("/question/" + exam));
        RecyclerView.ViewHolder holder = records.getAdapter().createViewHolder(records, records.getAdapter().getItemViewType(0));
        records.getAdapter().bindViewHolder(holder, 0);
        holder.itemView.performClick();
        ExamRecordWebActivity page = next(score, ExamRecordWebActivity.class);
        assertTrue(loaded(page), loaded(page).endsWith("/record/" + record));
    }

    @Test
    public void myExamOpensTheExamPageWhenTheServerLetsMeTakeIt() {
        createExam("安全考试" + made, 1);
        ExamUserListActivity mine = Robolectric.buildActivity(ExamUserListActivity.class).setup().get();
        View row = row((ExpandableListView) mine.findViewById(R.id.listView), "安全考试" + made);
        row.performClick();
        await("exam page", () -> shadowOf(mine).peekNextStartedActivity() != null);
        ExamingWebActivity page = next(mine, ExamingWebActivity.class);
        assertEquals("安全考试" + made, page.getIntent().getStringExtra("title"));
    }

    @Test
    public void missedEndedExamOpensThePageWithoutRecord() {
        long exam = createExam("补考" + made, 1, System.currentTimeMillis() - 7200000, System.currentTimeMillis() - 3600000);
        ExamUserListActivity mine = Robolectric.buildActivity(ExamUserListActivity.class).setup().get();
        row((ExpandableListView) mine.findViewById(R.id.listView), "补考" + made).performClick();
        ExamNullRecordWebActivity page = next(mine, ExamNullRecordWebActivity.class);
        assertTrue(loaded(page), loaded(page).endsWith("/nullrecord/" + exam));
    }

    @Test
    public void forcedSubmitHandsInTheAnswersAndOpensTheResult() throws Exception {
        long exam = createExam("期末考试" + made, 1);
        Intent intent = new Intent().putExtra("exam_id", String.valueOf(exam)).putExtra("title", "期末考试");
        ExamingWebActivity page = Robolectric.buildActivity(ExamingWebActivity.class, intent).setup().get();
        assertTrue(loaded(page), loaded(page).endsWith("/examing/" + exam));
        // the page's timer ran out: its script calls native.timeOutSubmitExam, then answers the app's fetch
        WebView web = (WebView) page.findViewById(R.id.webView);
        ((JsBridge) shadowOf(web).getJavascriptInterface("native")).timeOutSubmitExam("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:examingVue.fetchExamResults()", shadowOf(web).getLastEvaluatedJavascript());
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("{\"user_answer\":{\"" + bank[1] + "\":[1],\"" + bank[2] + "\":[2]}}");
        await("handed in", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.know) != null);
        Dialog tip = ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.know).performClick();
        ExamResultActivity shown = next(page, ExamResultActivity.class);
        ExamSubmitBean submitted = (ExamSubmitBean) shown.getIntent().getSerializableExtra("data");
        assertEquals(2, submitted.getRight_number());
        assertEquals("10", ((TextView) shown.findViewById(R.id.score)).getText().toString());
        shown.findViewById(R.id.exam_detail).performClick();
        ExamRecordWebActivity record = next(shown, ExamRecordWebActivity.class);
        assertTrue(loaded(record), loaded(record).endsWith("/record/" + submitted.getId()));
    }

    @Test
    public void examPageWithoutAnswersClosesOnHandInAndOnLeaving() {
        long exam = createExam("随堂考试" + made, 1);
        Intent intent = new Intent().putExtra("exam_id", String.valueOf(exam)).putExtra("title", "随堂考试");
        // the page's script gives nothing (no page is served here): the script's answer is "null"
        ExamingWebActivity submitted = Robolectric.buildActivity(ExamingWebActivity.class, intent).setup().get();
        withText(submitted.getWindow().getDecorView(), "提交").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf((WebView) submitted.findViewById(R.id.webView)).getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        await("closed after hand-in", submitted::isFinishing);
        ExamingWebActivity left = Robolectric.buildActivity(ExamingWebActivity.class, intent).setup().get();
        left.onBackPressed();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf((WebView) left.findViewById(R.id.webView)).getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        await("closed after leaving", left::isFinishing);
    }

    @Test
    public void myExamDetailShowsMyRecords() throws Exception {
        long exam = createExam("月度考试" + made, 0);
        handIn(exam);
        // no screen of the app opens it: started with the exam's id as its own screen reads it
        Intent intent = new Intent().putExtra("exam_id", exam);
        ExamUserDetailActivity detail = Robolectric.buildActivity(ExamUserDetailActivity.class, intent).setup().get();
        TextView title = (TextView) detail.findViewById(R.id.title);
        await("detail", () -> ("月度考试" + made).equals(title.getText().toString()));
        RecyclerView records = (RecyclerView) detail.findViewById(R.id.recyclerView);
        await("records", () -> records.getAdapter().getItemCount() == 1);
    }

    @Test
    public void bankPickerReturnsTheChosenBankFromTheServersBanks() {
        ExamQuestionBankActivity picker = Robolectric.buildActivity(ExamQuestionBankActivity.class).setup().get();
        RecyclerView banks = (RecyclerView) picker.findViewById(R.id.recyclerView);
        AtomicReference<View> mine = new AtomicReference<>();
        await("banks", () -> {
            for (int i = 0; i < banks.getAdapter().getItemCount(); i++) {
                RecyclerView.ViewHolder row = banks.getAdapter().createViewHolder(banks, banks.getAdapter().getItemViewType(i));
                banks.getAdapter().bindViewHolder(row, i);
                if (shows(row.itemView, bankName + " (总计2题)")) {
                    mine.set(row.itemView);
                    return true;
                }
            }
            return false;
        });
        // the bank is kept in the exam database for the create form
        assertEquals(bankName, ExamManager.getInstance().loadLocalExam(bank[0]).getName());
        mine.get().performClick();
        withText(picker.getWindow().getDecorView(), "确定").performClick();
        assertEquals(136, shadowOf(picker).getResultCode());
        assertEquals(bank[0], shadowOf(picker).getResultIntent().getLongExtra("exam_bank_id", 0));
    }

    @Test
    public void questionPickerReturnsTheQuestionsOfTheBank() {
        Intent intent = new Intent().putExtra("paper_id", bank[0]).putExtra("questions", new ArrayList<Integer>());
        ExamQuestionChooseActivity picker = Robolectric.buildActivity(ExamQuestionChooseActivity.class, intent).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.listview);
        // the search header is the list's first row
        await("questions", () -> list.getAdapter().getCount() == 3);
        ((CheckBox) picker.findViewById(R.id.check_all)).setChecked(true);
        assertEquals("已选2题，共10分", ((TextView) picker.findViewById(R.id.choose_value)).getText().toString());
        withText(picker.getWindow().getDecorView(), "确定").performClick();
        assertEquals(153, shadowOf(picker).getResultCode());
        @SuppressWarnings("unchecked")
        List<Integer> chosen = (List<Integer>) shadowOf(picker).getResultIntent().getSerializableExtra("questions");
        assertEquals(Arrays.asList((int) bank[1], (int) bank[2]), chosen);
    }

    @Test
    public void createFormSendsTheExamOnceConfirmed() {
        ExamListActivity list = Robolectric.buildActivity(ExamListActivity.class).setup().get();
        list.getMenu().performIdentifierAction(R.id.product_add, 0);
        ExamCreateActivity create = next(list, ExamCreateActivity.class);
        ExamCreateFragment form = null;
        for (Fragment fragment : create.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ExamCreateFragment) {
                form = (ExamCreateFragment) fragment;
            }
        }
        assertNotNull(form);
        // what the form's fields and pickers put in
        ExamCreateBean.SelectModule module = new ExamCreateBean.SelectModule();
        module.setType(2);
        module.setNum(2);
        form.saveValueForIdentifier("季度考试" + made, "name");
        form.saveValueForIdentifier(bank[0], "paper_id");
        form.saveValueForIdentifier(module, "select_module");
        form.saveValueForIdentifier(new ArrayList<>(Collections.singletonList(new ExamUserRangeBean(1, UserManager.getInstance().getUserId()))), "exam_user_range");
        form.saveValueForIdentifier(System.currentTimeMillis() + 3600000, "start_time");
        form.saveValueForIdentifier(System.currentTimeMillis() + 7200000, "end_time");
        form.saveValueForIdentifier(15, "start_time_delay");
        int before = StubServers.http().received("/hr/exam").size() + StubServers.http().received("/exam").size();
        create.getCustomItemsView().getChildAt(0).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        await("sent", () -> StubServers.http().received("/hr/exam").size() + StubServers.http().received("/exam").size() > before);
        await("closed", create::isFinishing);
        List<JsonObject> sent = new ArrayList<>(StubServers.http().received("/hr/exam"));
        sent.addAll(StubServers.http().received("/exam"));
        JsonObject last = sent.get(sent.size() - 1);
        assertEquals("季度考试" + made, last.get("name").getAsString());
        assertEquals(1, last.get("exam_num").getAsInt());
    }

    @Test
    public void myExamShowsTheServersRefusalOnceNoAttemptIsLeft() throws Exception {
        long exam = createExam("单次考试" + made, 1);
        handIn(exam);
        ExamUserListActivity mine = Robolectric.buildActivity(ExamUserListActivity.class).setup().get();
        row((ExpandableListView) mine.findViewById(R.id.listView), "单次考试" + made).performClick();
        await("the tip", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tip) != null);
        assertEquals("考试次数已用完", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tip)).getText().toString());
        assertEquals(null, shadowOf(mine).getNextStartedActivity());
    }
}
