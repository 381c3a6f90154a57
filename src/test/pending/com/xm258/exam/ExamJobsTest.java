package com.xm258.exam;

import static com.xm258.exam.ExamTestSupport.await;
import static com.xm258.exam.ExamTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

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
import com.xm258.exam.manager.ExamManager;
import com.xm258.exam.manager.ExamWebPlugin;
import com.xm258.exam.model.bean.requestbean.ExamCreateBean;
import com.xm258.exam.model.bean.requestbean.ExamUserRangeBean;
import com.xm258.exam.model.bean.responsebean.ExamSubmitBean;
import com.xm258.exam.model.request.ExamCreateRequest;
import com.xm258.user.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServers;

/**
 * The exam screens as the app reaches them (the HR menu's routes, the list rows, the form's
 * pickers), with a logged-in user, against the stand-in server: an exam created through the app
 * shows in the lists, is taken and handed in, and its score and records show.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamJobsTest {

    private long[] bank;

    @Before
    public void setUp() throws Exception {
        ExamTestSupport.login();
        bank = ExamTestSupport.bankWithTwoQuestions();
    }

    @After
    public void tearDown() {
        ExamManager.destroy();
        UserManager.clearInstance();
    }

    /** An exam of the bank for the logged-in user, running now, created through ExamManager. */
    private long createExam(String name, int attempts) {
        ExamCreateBean bean = new ExamCreateBean();
        bean.setName(name);
        bean.setPaper_id(bank[0]);
        ExamCreateBean.SelectModule module = new ExamCreateBean.SelectModule();
        module.setType(2);
        module.setNum(2);
        bean.setSelect_module(module);
        bean.setExam_user_range(Collections.singletonList(new ExamUserRangeBean(1, UserManager.getInstance().getUserId())));
        bean.setStart_time(System.currentTimeMillis() - 60000);
        bean.setEnd_time(System.currentTimeMillis() + 3600000);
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
        return Math.round(Double.parseDouble(String.valueOf(((java.util.Map<?, ?>) done.get()).get("id"))));
    }

    private long handIn(long examId) throws Exception {
        return ExamTestSupport.post("/exam/record", "{\"id\":" + examId + ",\"user_answer\":\"{\\\"user_answer\\\":{\\\""
                + bank[1] + "\\\":[1],\\\"" + bank[2] + "\\\":[1]}}\"}");
    }

    @Test
    public void hrMenuRoutesOpenTheEntryAndItsTwoLists() {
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
    public void startedExamShowsInProgressAndItsScoreScreenShowsTheRecords() throws Exception {
        long exam = createExam("消防考试", 0);
        handIn(exam);
        ExamListActivity list = Robolectric.buildActivity(ExamListActivity.class).setup().get();
        ExpandableListView listView = (ExpandableListView) list.findViewById(R.id.listView);
        await("groups", () -> listView.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals("进行中(1)", listView.getExpandableListAdapter().getGroup(0));

        Intent intent = new Intent(list, ExamScoreActivity.class).putExtra("exam_id", exam);
        ExamScoreActivity score = Robolectric.buildActivity(ExamScoreActivity.class, intent).setup().get();
        TextView title = (TextView) score.findViewById(R.id.title);
        await("detail", () -> "消防考试".equals(title.getText().toString()));
        assertEquals("总分 10", ((TextView) score.findViewById(R.id.score)).getText().toString());
        assertEquals(1, ((RecyclerView) score.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("5.0", ((TextView) score.findViewById(R.id.exam_average)).getText().toString());
    }

    @Test
    public void myExamOpensTheExamPageWhenTheServerLetsMeTakeIt() {
        createExam("安全考试", 1);
        ExamUserListActivity mine = Robolectric.buildActivity(ExamUserListActivity.class).setup().get();
        ExpandableListView listView = (ExpandableListView) mine.findViewById(R.id.listView);
        await("groups", () -> listView.getExpandableListAdapter().getGroupCount() == 1);
        View row = listView.getExpandableListAdapter().getChildView(0, 0, true, null, listView);
        assertEquals("安全考试", ((TextView) row.findViewById(R.id.name)).getText().toString());
        row.performClick();
        await("exam page", () -> shadowOf(mine).peekNextStartedActivity() != null);
        Intent intent = shadowOf(mine).getNextStartedActivity();
        assertEquals(ExamingWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("安全考试", intent.getStringExtra("title"));
    }

    @Test
    public void forcedSubmitHandsInTheAnswersAndOpensTheResult() throws Exception {
        long exam = createExam("期末考试", 1);
        Intent intent = new Intent().putExtra("exam_id", String.valueOf(exam)).putExtra("title", "期末考试");
        ExamingWebActivity page = Robolectric.buildActivity(ExamingWebActivity.class, intent).setup().get();
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl().endsWith(String.valueOf(exam)));
        // the page's timer ran out: it calls native.timeOutSubmitExam, which builds the exam plugin
        new ExamWebPlugin(page, (WebView) page.findViewById(R.id.webView));
        // what the page's script answers
        Method result = page.getClass().getDeclaredMethod("jsAlterResult", String.class);
        result.setAccessible(true);
        result.invoke(page, "{\"user_answer\":{\"" + bank[1] + "\":[1],\"" + bank[2] + "\":[2]}}");
        await("handed in", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        android.app.Dialog tip = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(tip);
        tip.findViewById(R.id.know).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ExamResultActivity.class.getName(), next.getComponent().getClassName());
        ExamSubmitBean submitted = (ExamSubmitBean) next.getSerializableExtra("data");
        assertEquals(10, submitted.getScore());
        assertEquals(2, submitted.getRight_number());

        ExamResultActivity shown = Robolectric.buildActivity(ExamResultActivity.class, next).setup().get();
        assertEquals("10", ((TextView) shown.findViewById(R.id.score)).getText().toString());
        shown.findViewById(R.id.exam_detail).performClick();
        Intent record = shadowOf(shown).getNextStartedActivity();
        assertEquals(ExamRecordWebActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(String.valueOf(submitted.getId()), record.getStringExtra("record_id"));
    }

    @Test
    public void recordPagesOpenTheServersPagesOfTheRecord() {
        ExamRecordWebActivity record = Robolectric.buildActivity(ExamRecordWebActivity.class,
                new Intent().putExtra("record_id", "77")).setup().get();
        assertTrue(shadowOf((WebView) record.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("77"));
        ExamNullRecordWebActivity none = Robolectric.buildActivity(ExamNullRecordWebActivity.class,
                new Intent().putExtra("record_id", "78")).setup().get();
        assertTrue(shadowOf((WebView) none.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("78"));
        ExamQuestionWebActivity questions = Robolectric.buildActivity(ExamQuestionWebActivity.class,
                new Intent().putExtra("exam_id", "79").putExtra("title", "题目")).setup().get();
        assertTrue(shadowOf((WebView) questions.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("79"));
    }

    @Test
    public void myExamDetailShowsMyRecords() throws Exception {
        long exam = createExam("月度考试", 0);
        handIn(exam);
        Intent intent = new Intent().putExtra("exam_id", exam);
        ExamUserDetailActivity detail = Robolectric.buildActivity(ExamUserDetailActivity.class, intent).setup().get();
        TextView title = (TextView) detail.findViewById(R.id.title);
        await("detail", () -> "月度考试".equals(title.getText().toString()));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void bankPickerReturnsTheChosenBankFromTheServersBanks() {
        ExamQuestionBankActivity picker = Robolectric.buildActivity(ExamQuestionBankActivity.class).setup().get();
        RecyclerView banks = (RecyclerView) picker.findViewById(R.id.recyclerView);
        await("banks", () -> banks.getAdapter().getItemCount() == 1);
        // the bank is kept in the exam database for the create form
        assertEquals("安全知识", ExamManager.getInstance().loadLocalExam(bank[0]).getName());
        RecyclerView.ViewHolder row = banks.getAdapter().createViewHolder(banks, banks.getAdapter().getItemViewType(0));
        banks.getAdapter().bindViewHolder(row, 0);
        row.itemView.performClick();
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
        ((android.widget.CheckBox) picker.findViewById(R.id.check_all)).setChecked(true);
        assertEquals("已选2题，共10分", ((TextView) picker.findViewById(R.id.choose_value)).getText().toString());
        withText(picker.getWindow().getDecorView(), "确定").performClick();
        assertEquals(153, shadowOf(picker).getResultCode());
        List<Integer> chosen = (List<Integer>) shadowOf(picker).getResultIntent().getSerializableExtra("questions");
        assertEquals(Arrays.asList((int) bank[1], (int) bank[2]), chosen);
    }

    @Test
    public void createFormOpensForTheExamFields() {
        ExamCreateActivity create = Robolectric.buildActivity(ExamCreateActivity.class).setup().get();
        assertTrue(!create.isFinishing());
        assertEquals(0, StubServers.http().received("/exam").size());
    }
}
