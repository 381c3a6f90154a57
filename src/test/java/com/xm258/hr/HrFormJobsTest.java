package com.xm258.hr;

import static com.xm258.JobTestSupport.await;
import static com.xm258.JobTestSupport.next;
import static com.xm258.JobTestSupport.shows;
import static com.xm258.hr.HrRecruitJobsTest.candidate;
import static com.xm258.hr.HrRecruitJobsTest.formField;
import static com.xm258.hr.HrRecruitJobsTest.store;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.xm258.JobTestSupport;
import com.xm258.form.controller.activity.FormActivity;
import com.xm258.hr.controller.activity.CandidateAddActivity;
import com.xm258.hr.controller.activity.CandidateEditActivity;
import com.xm258.hr.controller.activity.CandidateListActivity;
import com.xm258.hr.controller.activity.CandidateDetailsActivity;
import com.xm258.hr.controller.activity.CandidateOfferAddActivity;
import com.xm258.hr.controller.activity.CandidateOfferEditActivity;
import com.xm258.hr.controller.activity.ProcessStatusChangeActivity;
import com.xm258.hr.model.bean.CandidateOffer;
import com.xm258.R;
import com.xm258.hr.controller.activity.CandidateSupplementaryActivity;
import com.xm258.hr.model.bean.Resume;
import com.xm258.hr.controller.activity.ResumeAddActivity;
import com.xm258.hr.controller.activity.ResumeEditActivity;
import com.xm258.hr.model.HRDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServers;

/**
 * The HR forms (candidates and resumes: new, edit, read), opened the way their callers open them,
 * with the company's forms on the stand-in server: what a form shows, and what its save sends.
 */
@RunWith(RobolectricTestRunner.class)
public class HrFormJobsTest {

    private static int made;

    private String mark;

    @Before
    public void setUp() throws Exception {
        JobTestSupport.login();
        mark = "F" + System.nanoTime() % 100000 + (++made);
        formField(91501, 15, "name", "姓名");
        formField(91502, 15, "mobile", "手机");
        formField(91701, 17, "name", "姓名");
        formField(91601, 16, "trial_salary", "试用工资");
    }

    @After
    public void tearDown() {
        HRDataManager.clearInstance();
        JobTestSupport.logout();
    }

    private static Activity caller() {
        return Robolectric.buildActivity(Activity.class).get();
    }

    /** Types the value into the form's field, as its row does, and taps the bar's save. */
    private static void fillAndSave(FormActivity form, String field, Object value) {
        fillAndSave(form, "姓名", field, value);
    }

    private static void fillAndSave(FormActivity form, String title, String field, Object value) {
        await("the form's fields", () -> shows(form, title));
        form.getFormFragment().saveValueForIdentifier(value, field);
        form.getCustomItemsView().getChildAt(0).performClick();
    }

    /** The last parameters the app sent to this path, once it sent them. */
    private static JsonObject sent(String path, int before) {
        await("sent to " + path, () -> StubServers.http().received(path).size() > before);
        List<JsonObject> all = StubServers.http().received(path);
        return all.get(all.size() - 1);
    }

    @Test
    public void newCandidateIsSentAndTheListOpens() {
        int before = StubServers.http().received("/hr/candidate").size();
        CandidateAddActivity.start(RuntimeEnvironment.getApplication(), 1);
        CandidateAddActivity add = next(caller(), CandidateAddActivity.class);
        fillAndSave(add, "name", "赵" + mark);
        JsonObject sent = sent("/hr/candidate", before);
        assertEquals("赵" + mark, sent.get("name").getAsString());
        assertEquals(1, sent.get("process_status").getAsInt());
        await("the list", () -> org.robolectric.Shadows.shadowOf(add).peekNextStartedActivity() != null);
        next(add, CandidateListActivity.class);
    }

    @Test
    public void aDetailOfFixedRowsWithoutRowTitlesOpensForAdding() throws Exception {
        // a detail (sub-table) field of two fixed rows that names no row titles
        JobTestSupport.post(com.xm258.user.UserManager.getInstance().getModuleHost().getForms() + "/field",
                "{\"id\":91509,\"form_id\":15,\"field_name\":\"items\",\"title\":\"物品明细\",\"field_type\":\"details\","
                        + "\"is_system\":0,\"is_must\":0,\"is_readonly\":0,\"is_unique\":0,\"is_display\":1,\"order\":91509,"
                        + "\"setting\":{\"fix_row\":2},\"subfields\":[{\"id\":91510,\"form_id\":15,\"field_name\":\"item\","
                        + "\"title\":\"物品\",\"field_type\":\"text\",\"is_system\":0,\"is_display\":1,\"order\":1}]}");
        CandidateAddActivity.start(RuntimeEnvironment.getApplication(), 1);
        CandidateAddActivity add = next(caller(), CandidateAddActivity.class);
        await("the detail field", () -> shows(add, "物品明细"));
        android.view.View row = JobTestSupport.withText(add.getWindow().getDecorView(), "物品明细");
        while (!(row instanceof com.xm258.form.view.itemView.FormDetailFieldView)) {
            row = (android.view.View) row.getParent();
        }
        row.findViewById(R.id.form_addBtn).performClick();
        next(add, com.xm258.form.controller.activity.DetailsFormActivity.class);
    }

    @Test
    public void candidateEditShowsTheCandidateAndSendsTheChange() throws Exception {
        long id = candidate("钱" + mark);
        CandidateEditActivity.start(RuntimeEnvironment.getApplication(), id);
        CandidateEditActivity edit = next(caller(), CandidateEditActivity.class);
        await("the candidate", () -> shows(edit, "钱" + mark));
        int loads = StubServers.http().received("/hr/candidate/" + id).size();
        fillAndSave(edit, "name", "孙" + mark);
        assertEquals("孙" + mark, sent("/hr/candidate/" + id, loads).get("name").getAsString());
        await("closed", edit::isFinishing);
    }

    @Test
    public void newResumeIsSent() {
        int before = StubServers.http().received("/hr/resume").size();
        ResumeAddActivity.start(RuntimeEnvironment.getApplication());
        ResumeAddActivity add = next(caller(), ResumeAddActivity.class);
        fillAndSave(add, "name", "吴" + mark);
        assertEquals("吴" + mark, sent("/hr/resume", before).get("name").getAsString());
        await("closed", add::isFinishing);
    }

    @Test
    public void resumeEditShowsTheResumeAndSendsTheChange() throws Exception {
        long id = store("/resume", "{\"name\":\"郑" + mark + "\",\"mobile\":\"13900000000\"}");
        ResumeEditActivity.start(RuntimeEnvironment.getApplication(), id);
        ResumeEditActivity edit = next(caller(), ResumeEditActivity.class);
        await("the resume", () -> shows(edit, "郑" + mark));
        int loads = StubServers.http().received("/hr/resume/" + id).size();
        fillAndSave(edit, "name", "冯" + mark);
        assertEquals("冯" + mark, sent("/hr/resume/" + id, loads).get("name").getAsString());
        await("closed", edit::isFinishing);
    }

    @Test
    public void offerIsSentForTheCandidateWhenOnlySaved() throws Exception {
        long id = candidate("陈" + mark);
        CandidateOfferAddActivity.start(RuntimeEnvironment.getApplication(), id, 1);
        CandidateOfferAddActivity add = next(caller(), CandidateOfferAddActivity.class);
        fillAndSave(add, "试用工资", "trial_salary", "6000");
        android.app.Dialog options = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        clickText(options.getWindow().getDecorView(), "仅保存");
        JsonObject sent = sent("/hr/candidate/" + id + "/offer", 0);
        assertEquals("6000", sent.get("trial_salary").getAsString());
        assertEquals(0, sent.get("send_sms").getAsInt());
    }

    @Test
    public void resumeBecomesACandidateOfTheChosenStage() {
        Resume resume = new Resume();
        resume.setName("褚" + mark);
        resume.setMobile("13700000000");
        int before = StubServers.http().received("/hr/candidate").size();
        CandidateSupplementaryActivity.start(RuntimeEnvironment.getApplication(), resume, 2);
        CandidateSupplementaryActivity add = next(caller(), CandidateSupplementaryActivity.class);
        fillAndSave(add, "选择阶段", "process_status", 2);
        JsonObject sent = sent("/hr/candidate", before);
        assertEquals("褚" + mark, sent.get("name").getAsString());
        assertEquals(2, sent.get("process_status").getAsInt());
    }

    @Test
    public void offerEditShowsTheOfferAndSendsTheChange() {
        CandidateOffer offer = new CandidateOffer();
        offer.setId(77);
        offer.setCandidate_id(66);
        offer.setTrial_salary("5000" + made);
        CandidateOfferEditActivity.start(RuntimeEnvironment.getApplication(), offer);
        CandidateOfferEditActivity edit = next(caller(), CandidateOfferEditActivity.class);
        await("the offer", () -> shows(edit, "5000" + made));
        int before = StubServers.http().received("/hr/candidate/66/offer/77").size();
        fillAndSave(edit, "试用工资", "trial_salary", "5500");
        clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "仅保存");
        assertEquals("5500", sent("/hr/candidate/66/offer/77", before).get("trial_salary").getAsString());
    }

    @Test
    public void eliminatingSendsTheReasonAndTheDetailsShowIt() throws Exception {
        long id = candidate("卫" + mark);
        ProcessStatusChangeActivity.startCandidateView(RuntimeEnvironment.getApplication(), id, ProcessStatusChangeActivity.Type.ELIMINATE);
        ProcessStatusChangeActivity change = next(caller(), ProcessStatusChangeActivity.class);
        await("the reason field", () -> shows(change, "淘汰原因"));
        change.getFormFragment().saveValueForIdentifier("沟通不畅" + mark, "eliminated_reason");
        change.findViewById(R.id.text_right).performClick();
        assertEquals("沟通不畅" + mark, sent("/hr/candidate/" + id + "/eliminate", 0).get("eliminated_reason").getAsString());
        CandidateDetailsActivity details = JobTestSupport.open(CandidateDetailsActivity.class,
                new android.content.Intent().putExtra("candidate_id", id));
        await("the reason", () -> shows(details, "沟通不畅" + mark));
    }

    private static void clickText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(String.valueOf(((android.widget.TextView) view).getText()))) {
            view.performClick();
            return;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                clickText(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
