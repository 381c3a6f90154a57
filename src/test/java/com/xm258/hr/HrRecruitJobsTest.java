package com.xm258.hr;

import static com.xm258.JobTestSupport.await;
import static com.xm258.JobTestSupport.next;
import static com.xm258.JobTestSupport.open;
import static com.xm258.JobTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonParser;
import com.xm258.JobTestSupport;
import com.xm258.R;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.customstage.config.CustomStageRoutes;
import com.xm258.hr.controller.activity.CandidateDetailsActivity;
import com.xm258.hr.controller.activity.CandidateListActivity;
import com.xm258.hr.controller.activity.EliminateDetailActivity;
import com.xm258.hr.controller.activity.HRCandidatePermissionActivity;
import com.xm258.hr.controller.activity.HRMainActivity;
import com.xm258.hr.controller.activity.PositionDetailActivity;
import com.xm258.hr.controller.activity.PositionListActivity;
import com.xm258.hr.controller.activity.RecruitDataActivity;
import com.xm258.hr.controller.activity.RecruitmentMainActivity;
import com.xm258.hr.controller.activity.ResumeDetailActivity;
import com.xm258.hr.controller.activity.ResumeListActivity;
import com.xm258.hr.model.HRDataManager;
import com.xm258.hr.utils.HrServiceHelper;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.permission.util.PermissionHelper;
import com.xm258.user.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServers;

/**
 * The recruiting screens of HR as the app reaches them (the HR menu's routes, the recruiting
 * menu, the list rows), with a logged-in user, against the stand-in server: what the company
 * stored there shows, and what a row opens.
 */
@RunWith(RobolectricTestRunner.class)
public class HrRecruitJobsTest {

    private static int made;

    private String mark;

    @Before
    public void setUp() throws Exception {
        JobTestSupport.login();
        mark = "R" + System.nanoTime() % 100000 + (++made);
        // the company's forms of positions (14), candidates (15) and resumes (17), as the forms host keeps them
        formField(91401, 14, "name", "职位名称");
        formField(91501, 15, "name", "姓名");
        formField(91502, 15, "mobile", "手机");
        formField(91701, 17, "name", "姓名");
    }

    /** A system text field of a form; the id keeps it one field however many tests store it. */
    static void formField(long id, long formId, String name, String title) throws Exception {
        JobTestSupport.post(UserManager.getInstance().getModuleHost().getForms() + "/field",
                "{\"id\":" + id + ",\"form_id\":" + formId + ",\"field_name\":\"" + name + "\",\"title\":\"" + title
                        + "\",\"field_type\":\"text\",\"is_system\":1,\"is_must\":0,\"is_readonly\":0,\"is_unique\":0,\"is_display\":1,\"order\":" + id + "}");
    }

    @After
    public void tearDown() {
        PermissionDataManager.clearInstance();
        HRDataManager.clearInstance();
        JobTestSupport.logout();
    }

    /** Stores a record on the stand-in server below the HR host, as another user would, and gives its id. */
    static long store(String path, String json) throws Exception {
        String answer = JobTestSupport.post(HrServiceHelper.getHrHost() + path, json);
        return new JsonParser().parse(answer).getAsJsonObject().getAsJsonObject("data").get("id").getAsLong();
    }

    /** A new candidate, as the server lists it (with the titles of its options). */
    static long candidate(String name) throws Exception {
        return store("/candidate", "{\"name\":\"" + name + "\",\"mobile\":\"13800000000\",\"process_status\":1,\"is_read\":1,"
                + "\"position_id\":0,\"option_title\":{\"sex\":\"男\",\"expected_salary\":\"8千\"}}");
    }

    /** Grants the logged-in user these operations, as the company's admin would. */
    static void grant(long... operations) throws Exception {
        StringBuilder ids = new StringBuilder();
        for (long id : operations) {
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        JobTestSupport.post(PermissionHelper.getPermissionApi() + "/User/" + UserManager.getInstance().getUserId()
                + "/version", "{\"version\":" + (int) (System.nanoTime() % 1000000000) + ",\"permissions\":[" + ids + "]}");
        AtomicReference<Object> fetched = new AtomicReference<>();
        // a fetch that the app's start had under way answers the first callers: fetch until ours came
        for (int attempt = 0; attempt < 3 && !(fetched.get() instanceof List && ((List<?>) fetched.get()).contains(operations[0])); attempt++) {
            fetched.set(null);
            PermissionDataManager.getInstance().asyncFetchWorkspacePermissionFromHttp(new HttpInterface<List<Long>>() {
                @Override
                public void onSuccess(List<Long> permissions) {
                    fetched.set(permissions);
                }

                @Override
                public void onFail(String message) {
                    fetched.set("failed: " + message);
                }
            });
            await("permissions", () -> fetched.get() != null);
        }
        assertTrue(String.valueOf(fetched.get()), fetched.get() instanceof List);
    }

    private static String loaded(Activity activity, int webView) {
        return shadowOf((WebView) activity.findViewById(webView)).getLastLoadedUrl();
    }

    /** Clicks the row of a recycler view that shows the text, once the screen's load brought it. */
    static void clickRow(Activity activity, String text) {
        row(activity, text).performClick();
    }

    /** The row of a recycler view that shows the text, once the screen's load brought it. */
    static View row(Activity activity, String text) {
        await("a row showing " + text, () -> rowShowing(activity.getWindow().getDecorView(), text) != null);
        return rowShowing(activity.getWindow().getDecorView(), text);
    }

    /** Lays the list out on a screen's size, so that its rows are bound and attached. */
    static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static View rowShowing(View view, String text) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            layout(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (shows(list.getChildAt(i), text)) {
                    return list.getChildAt(i);
                }
            }
            return null;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = rowShowing(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void hrRouteOpensTheHomePageAndSyncsThePositions() {
        assertEquals(HRMainActivity.class, CustomStageRoutes.getRouteActivities().get("hr"));
        HRMainActivity main = open(HRMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), HRMainActivity.class));
        assertEquals(UserManager.getInstance().getLoginUser().getOther_config().getData_url_hr(), loaded(main, R.id.webView));
        await("positions synced", () -> !StubServers.http().received("/hr/position/increment/").isEmpty());
    }

    @Test
    public void recruitMenuShowsTheGrantedEntriesAndOpensThem() throws Exception {
        grant(7274, 7281, 7288, 7293);
        assertEquals(RecruitmentMainActivity.class, CustomStageRoutes.getRouteActivities().get("hr.recruit"));
        RecruitmentMainActivity main = open(RecruitmentMainActivity.class, new Intent());
        RecyclerView entries = (RecyclerView) main.findViewById(R.id.rv_recruitment_main);
        assertEquals(4, entries.getAdapter().getItemCount());
        Class<?>[] screens = {CandidateListActivity.class, PositionListActivity.class, ResumeListActivity.class, RecruitDataActivity.class};
        layout(entries);
        for (int i = 0; i < screens.length; i++) {
            entries.getChildAt(i).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
        RecruitDataActivity data = open(RecruitDataActivity.class, new Intent());
        assertEquals(UserManager.getInstance().getLoginUser().getOther_config().getData_url_recruit(), loaded(data, R.id.webview));
    }

    @Test
    public void candidateListShowsTheCandidatesOfItsTabAndOpensOne() throws Exception {
        long id = candidate("张" + mark);
        CandidateListActivity list = open(CandidateListActivity.class, new Intent());
        row(list, "张" + mark).findViewById(R.id.rl_content).performClick();
        CandidateDetailsActivity detail = next(list, CandidateDetailsActivity.class);
        assertEquals(id, detail.getIntent().getLongExtra("candidate_id", 0));
        await("the candidate", () -> shows(detail, "张" + mark));
    }

    @Test
    public void candidatePermissionCheckOpensTheDetails() throws Exception {
        long id = candidate("李" + mark);
        HRCandidatePermissionActivity check = open(HRCandidatePermissionActivity.class, new Intent().putExtra("CANDIDATE_ID", id));
        await("checked", check::isFinishing);
        CandidateDetailsActivity detail = next(check, CandidateDetailsActivity.class);
        assertEquals(id, detail.getIntent().getLongExtra("candidate_id", 0));
    }

    @Test
    public void positionListShowsThePublishedPositionsAndOpensOne() throws Exception {
        long id = store("/position", "{\"name\":\"测试工程师" + mark + "\",\"publish_status\":1,\"department_id\":1,\"category_id\":\"1\",\"publish_time\":" + System.currentTimeMillis() / 1000 + "}");
        PositionListActivity list = open(PositionListActivity.class, new Intent().putExtra("isCheckState", false));
        clickRow(list, "测试工程师" + mark);
        PositionDetailActivity detail = next(list, PositionDetailActivity.class);
        await("the position", () -> shows(detail, "测试工程师" + mark));
    }

    @Test
    public void resumeDetailShowsTheResume() throws Exception {
        long id = store("/resume", "{\"name\":\"王" + mark + "\",\"mobile\":\"13900000000\"}");
        // the list of resumes opens it by id (the list itself can't open: its divider colour is hidden)
        ResumeDetailActivity.start(RuntimeEnvironment.getApplication(), id);
        ResumeDetailActivity detail = next(Robolectric.buildActivity(Activity.class).get(), ResumeDetailActivity.class);
        await("the resume", () -> shows(detail, "王" + mark));
    }

    @Test
    public void eliminateDetailShowsTheReason() {
        EliminateDetailActivity.start(RuntimeEnvironment.getApplication(), "经验不足" + mark);
        EliminateDetailActivity detail = next(Robolectric.buildActivity(Activity.class).get(), EliminateDetailActivity.class);
        await("the reason", () -> shows(detail, "经验不足" + mark));
    }
}
