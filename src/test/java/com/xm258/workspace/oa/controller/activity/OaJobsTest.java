package com.xm258.workspace.oa.controller.activity;

import static com.xm258.JobTestSupport.await;
import static com.xm258.JobTestSupport.firstEditText;
import static com.xm258.JobTestSupport.next;
import static com.xm258.JobTestSupport.open;
import static com.xm258.JobTestSupport.post;
import static com.xm258.JobTestSupport.shows;
import static com.xm258.JobTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.xm258.JobTestSupport;
import com.xm258.R;
import com.xm258.common.db.bean.DBFormField;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.customstage.manager.MenuNavigationManager;
import com.xm258.form.manager.dataManager.FormDataManager;
import com.xm258.user.UserManager;
import com.xm258.workspace.oa.ApprovalManager;
import com.xm258.workspace.oa.model.ApprovalDataManager;
import com.xm258.workspace.oa.model.bean.ApprovalDetailOrCreateBean;
import com.xm258.workspace.oa.model.bean.ApprovalStatusENum;
import com.xm258.workspace.oa.model.bean.MyApprovalListBean;
import com.xm258.workspace.oa.model.db.bean.DBApprovalList;
import com.xm258.workspace.oa.model.request.ApprovalCreateValueModel;
import com.xm258.workspace.oa.model.request.ApprovalNeedMeRequestModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServers;

/**
 * The approval screens against the stand-in server, with a logged-in user: an approval form that
 * the server holds, an approval sent through the app's data manager to the user as its approver,
 * the menus and lists that show it, its detail where the approver decides, and the create flow
 * (form, approvers, submit).
 */
@RunWith(RobolectricTestRunner.class)
public class OaJobsTest {

    private static final long FORM = 93001;
    private String me;

    @Before
    public void login() {
        ApprovalManager.release();
        FormDataManager.clearInstance();
        me = String.valueOf(JobTestSupport.login().getId());
    }

    @After
    public void logout() {
        ApprovalManager.release();
        FormDataManager.clearInstance();
        JobTestSupport.logout();
    }

    /** The leave form with its one field, as the company's forms host holds it, synced into the app. */
    private static void leaveForm() throws Exception {
        String forms = UserManager.getInstance().getModuleHost().getForms();
        post(forms + "/", "{\"id\":" + FORM + ",\"title\":\"请假申请\",\"is_using\":1,\"is_cloud\":0,"
                + "\"form_class_id\":3,\"order\":1,\"flow_explain\":\"部门主管审批\"}");
        post(forms + "/field", "{\"id\":93002,\"form_id\":" + FORM + ",\"title\":\"请假事由\",\"field_name\":\"reason\","
                + "\"field_type\":\"text\",\"is_display\":1,\"is_must\":1,\"is_readonly\":0,\"order\":1}");
        FormDataManager.getInstance().getFormIncrement();
        await("the form synced", () -> FormDataManager.getInstance().getFormByFormId(FORM) != null);
    }

    /** An approval of the leave form sent through the app's data manager, with the user as approver. */
    private long sendToMe(String reason) {
        List<ApprovalDetailOrCreateBean.ApprovalDetailOrCreateApprovalInfo> approvers = new ArrayList<>();
        approvers.add(new ApprovalDetailOrCreateBean.ApprovalDetailOrCreateApprovalInfo(me, 1, "", 0L));
        ApprovalCreateValueModel value = new ApprovalCreateValueModel();
        value.field_name = "reason";
        value.value = reason;
        final AtomicReference<Object> sent = new AtomicReference<>();
        try {
            ApprovalDataManager.getInstance().sendCreateApproval(FORM, approvers, new ArrayList<String>(),
                    new ArrayList<ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo>(), Collections.singletonList(value),
                    0, 0, null, new HttpInterface() {
                        @Override
                        public void onSuccess(Object o) {
                            sent.set(o);
                        }

                        @Override
                        public void onFail(String error) {
                            sent.set(error);
                        }
                    });
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        await("the approval sent", () -> sent.get() != null);
        assertTrue("send failed: " + sent.get(), !(sent.get() instanceof String));
        sync();
        return ApprovalDataManager.getInstance().getOADBManager().getDaoSession().getDBApprovalListDao()
                .queryBuilder().orderDesc(com.xm258.workspace.oa.model.db.dao.DBApprovalListDao.Properties.Id)
                .limit(1).list().get(0).getId();
    }

    /** Syncs the approvals that the server holds for the user into the app's approval table. */
    private static void sync() {
        final AtomicReference<Boolean> synced = new AtomicReference<>();
        ApprovalDataManager.getInstance().getApprovaldata(ApprovalDataManager.REQUESTTYPE0, new HttpInterface() {
            @Override
            public void onSuccess(Object o) {
                synced.set(true);
            }

            @Override
            public void onFail(String error) {
                synced.set(false);
            }
        });
        await("the approvals synced", () -> synced.get() != null);
    }

    /** The user, as its approver, agrees to the approval through the app's data manager. */
    private static void agree(long id) {
        ApprovalNeedMeRequestModel decision = new ApprovalNeedMeRequestModel();
        decision.setId(String.valueOf(id));
        decision.setStatus(ApprovalStatusENum.COMPLETE.getCode());
        decision.setDescription("同意");
        final AtomicReference<Object> done = new AtomicReference<>();
        ApprovalDataManager.getInstance().putNeedApproval(decision, new HttpInterface() {
            @Override
            public void onSuccess(Object o) {
                done.set(o);
            }

            @Override
            public void onFail(String error) {
                done.set(error);
            }
        });
        await("the decision", () -> done.get() != null);
        assertTrue("decision failed: " + done.get(), !(done.get() instanceof String));
        sync();
    }

    @Test
    public void theApprovalMenuCountsWhatWaitsOnTheUserAndOpensThatList() throws Exception {
        leaveForm();
        sendToMe("回家探亲");
        ShenPiActivity menu = open(ShenPiActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShenPiActivity.class));
        TextView badge = (TextView) menu.findViewById(R.id.tv_need_apprvoal_num);
        await("the waiting count", () -> "1".equals(String.valueOf(badge.getText())));
        menu.findViewById(R.id.rl_need_approval).performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(MyApprovalActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("sourceType", -1));
    }

    @Test
    public void theApprovalsPageCountsWhatWaitsAndOpensTheUsersOwnApprovals() throws Exception {
        leaveForm();
        sendToMe("回家探亲");
        MenuNavigationManager.getInstance().tryOpenModule(RuntimeEnvironment.getApplication(), "", "approve", null);
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShenPi2Activity page = open(ShenPi2Activity.class, route);
        TextView badge = (TextView) page.findViewById(R.id.tv_need_apprvoal_count);
        await("the waiting count", () -> badge.getVisibility() == View.VISIBLE && "1".equals(String.valueOf(badge.getText())));
        page.findViewById(R.id.ll_my_approval).performClick();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(MyApprovalActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(0, started.getIntExtra("sourceType", -1));
    }

    @Test
    public void theUsersOwnApprovalsListTheOneThatHisApproverPassed() throws Exception {
        leaveForm();
        agree(sendToMe("回家探亲"));
        MenuNavigationManager.getInstance().tryOpenModule(RuntimeEnvironment.getApplication(), "", "approve.my_approve", null);
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MyApprovalActivity list = open(MyApprovalActivity.class, route);
        ExpandableListView groups = (ExpandableListView) list.findViewById(R.id.animatedExpand);
        await("the ended approval", () -> groups.getExpandableListAdapter().getGroupCount() == 1
                && groups.getExpandableListAdapter().getChildrenCount(0) == 1);
        assertEquals("已结束", ((MyApprovalListBean) groups.getExpandableListAdapter().getGroup(0)).getGroupname());
        await("its title and status", () -> shows(list, "请假申请") && shows(list, ApprovalStatusENum.COMPLETE.getName()));
    }

    @Test
    public void theApproverAgreesInTheDetailAndTheServerPassesTheApproval() throws Exception {
        leaveForm();
        long id = sendToMe("回家探亲");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApprovalDetailActivity.class)
                .putExtra("childid", id).putExtra("sourceType", 1);
        ApprovalDetailActivity detail = open(ApprovalDetailActivity.class, intent);
        TextView status = (TextView) detail.findViewById(R.id.tv_know_result);
        await("the waiting approval", () -> ApprovalStatusENum.NOSTART.getNameByMain().equals(String.valueOf(status.getText()))
                && detail.findViewById(R.id.tv_agree).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.tv_agree).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_content)).setText("同意，注意安全");
        dialog.findViewById(R.id.tv_dialog_sure).performClick();
        await("the approval passed", () -> ApprovalStatusENum.COMPLETE.getNameByMain().equals(String.valueOf(status.getText())));
        JsonObject decision = null;
        for (JsonObject sent : StubServers.http().received("/Approve/Approve")) {
            decision = sent.has("status") && String.valueOf(id).equals(sent.get("id").getAsString()) ? sent : decision;
        }
        assertEquals("4", decision.get("status").getAsString());
        assertEquals("同意，注意安全", decision.get("description").getAsString());
    }

    @Test
    public void theSearchKeepsTheApprovalsWhoseTitleMatches() throws Exception {
        leaveForm();
        agree(sendToMe("回家探亲"));
        final AtomicReference<List<DBApprovalList>> ended = new AtomicReference<>();
        ApprovalDataManager.getInstance().getFinishApprovalList(10, 0, null, null, null, ended::set);
        await("the ended rows", () -> ended.get() != null);
        ArrayList<MyApprovalListBean> groups = new ArrayList<>();
        groups.add(new MyApprovalListBean("已结束", 1, ended.get()));
        ApprovalSearchActivity search = open(ApprovalSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ApprovalSearchActivity.class).putExtra("data", groups));
        ExpandableListView results = (ExpandableListView) search.findViewById(R.id.search_animatedExpand);
        assertEquals(1, results.getExpandableListAdapter().getChildrenCount(0));
        ((EditText) search.findViewById(R.id.set_search)).setText("报销");
        assertEquals(0, results.getExpandableListAdapter().getChildrenCount(0));
        ((EditText) search.findViewById(R.id.set_search)).setText("请假");
        assertEquals(1, results.getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void theSearchColoursTheHitInTheTitle() throws Exception {
        leaveForm();
        agree(sendToMe("回家探亲"));
        final AtomicReference<List<DBApprovalList>> ended = new AtomicReference<>();
        ApprovalDataManager.getInstance().getFinishApprovalList(10, 0, null, null, null, ended::set);
        await("the ended rows", () -> ended.get() != null);
        ArrayList<MyApprovalListBean> groups = new ArrayList<>();
        groups.add(new MyApprovalListBean("已结束", 1, ended.get()));
        ApprovalSearchActivity search = open(ApprovalSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ApprovalSearchActivity.class).putExtra("data", groups));
        ExpandableListView results = (ExpandableListView) search.findViewById(R.id.search_animatedExpand);
        ((EditText) search.findViewById(R.id.set_search)).setText("请假");
        View row = results.getExpandableListAdapter().getChildView(0, 0, false, null, results);
        android.text.Spanned title = new android.text.SpannableString(((TextView) row.findViewById(R.id.tv_approval_item_title)).getText());
        android.text.style.ForegroundColorSpan[] colours = title.getSpans(0, title.length(), android.text.style.ForegroundColorSpan.class);
        assertEquals(1, colours.length);
        assertEquals("请假", title.subSequence(title.getSpanStart(colours[0]), title.getSpanEnd(colours[0])).toString());
    }

    @Test
    public void anUnknownApprovalOpensItsDetailAsItsApprover() throws Exception {
        leaveForm();
        long id = sendToMe("回家探亲");
        ApprovalUnknownDetailActivity unknown = open(ApprovalUnknownDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ApprovalUnknownDetailActivity.class).putExtra("approvalId", id));
        await("the detail started", unknown::isFinishing);
        ApprovalDetailActivity detail = next(unknown, ApprovalDetailActivity.class);
        assertEquals(1, detail.getIntent().getIntExtra("sourceType", -1));
        await("its title", () -> "请假申请".equals(String.valueOf(detail.getTitle())) || shows(detail, "请假申请"));
    }

    @Test
    public void theDetailViewShowsTheApprovalsFormValues() throws Exception {
        leaveForm();
        long id = sendToMe("回家探亲");
        final AtomicReference<ApprovalDetailOrCreateBean> bean = new AtomicReference<>();
        ApprovalDataManager.getInstance().getApprovalDetail(id, 0, new HttpInterface() {
            @Override
            public void onSuccess(Object o) {
                bean.set((ApprovalDetailOrCreateBean) o);
            }

            @Override
            public void onFail(String error) {
                throw new AssertionError(error);
            }
        });
        await("the detail", () -> bean.get() != null);
        ApprovalDetailViewActivity view = open(ApprovalDetailViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ApprovalDetailViewActivity.class)
                        .putExtra(ApprovalDetailOrCreateBean.class.getName(), bean.get()).putExtra("childid", id));
        await("the form values", () -> shows(view, "回家探亲"));
    }

    @Test
    public void theTypesPageLoadsTheServersPageAndItsFormLinksOpenTheForm() throws Exception {
        leaveForm();
        ApprovalAllTypeActivity types = open(ApprovalAllTypeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ApprovalAllTypeActivity.class));
        WebView web = (WebView) types.findViewById(R.id.webView);
        assertEquals(UserManager.getInstance().getLoginUser().getOther_config().getRule_url_approve(),
                shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                UserManager.getInstance().getHttpApi() + "/approve/page/types?route=approve.write&form_id=" + FORM);
        ApprovalCreateActivity create = next(types, ApprovalCreateActivity.class);
        await("the form's field", () -> shows(create, "请假事由"));
    }

    @Test
    public void theFormTypesListTheServersFormsAndOpenTheChosenForm() throws Exception {
        leaveForm();
        ShenPiAllTypeActivity types = open(ShenPiAllTypeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShenPiAllTypeActivity.class));
        RecyclerView list = (RecyclerView) types.findViewById(R.id.rc_approval_alltype);
        await("the leave form", () -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        View row = withText(list, "请假申请");
        ((View) row.getParent()).performClick();
        Intent started = shadowOf(types).getNextStartedActivity();
        assertEquals(ApprovalCreateActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(FORM, started.getLongExtra("form_id", 0));
    }

    @Test
    public void theCreateFormShowsTheFormsFieldsAndHandsTheValuesToTheApproverStep() throws Exception {
        leaveForm();
        ApprovalCreateActivity create = open(ApprovalCreateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ApprovalCreateActivity.class).putExtra("form_id", FORM));
        await("the field", () -> shows(create, "请假事由"));
        EditText reason = firstEditText(create.getWindow().getDecorView());
        reason.setText("回家探亲");
        withText(create.getWindow().getDecorView(), "提交").performClick();
        ShenPiVerifyActivity verify = next(create, ShenPiVerifyActivity.class);
        ApprovalDetailOrCreateBean bean = (ApprovalDetailOrCreateBean) verify.getIntent().getSerializableExtra("create_result_bean");
        boolean found = false;
        for (ApprovalCreateValueModel value : bean.getFormdata()) {
            found |= "reason".equals(value.field_name) && "回家探亲".equals(String.valueOf(value.value));
        }
        assertTrue(found);
    }

    @Test
    public void theApproverStepTakesTheFormsApproversAndTheSubmitSendsTheApproval() throws Exception {
        leaveForm();
        post(UserManager.getInstance().getHttpApi() + "/Approve/MyApproveUser",
                "{\"id\":" + FORM + ",\"approve_user\":[{\"uid\":" + me + ",\"is_fix\":1}]}");
        ApprovalDetailOrCreateBean bean = new ApprovalDetailOrCreateBean();
        bean.setUid(me);
        bean.setForm_id(FORM);
        bean.setStatus(1);
        bean.setTitle("请假申请");
        ApprovalCreateValueModel value = new ApprovalCreateValueModel();
        value.field_name = "reason";
        value.value = "回家探亲";
        bean.setFormdata(new ArrayList<>(Collections.singletonList(value)));
        // the form's fields as its rules, as the create screen keeps them
        final AtomicReference<List<DBFormField>> fields = new AtomicReference<>();
        FormDataManager.getInstance().getFieldByFormId(FORM, data -> {
            if (!data.isEmpty()) {
                fields.set(data);
            }
        });
        await("the form's fields", () -> fields.get() != null);
        bean.setRules(new ApprovalDetailOrCreateBean.ApprovalDetailRulesInfo());
        bean.getRules().setFrom_rules(fields.get());
        ShenPiVerifyActivity verify = open(ShenPiVerifyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShenPiVerifyActivity.class).putExtra("create_result_bean", bean));
        RecyclerView approvers = (RecyclerView) verify.findViewById(R.id.rc_approval_verify_detail);
        await("the form's approver", () -> approvers.getAdapter().getItemCount() == 1);
        verify.findViewById(R.id.ll_approval_verify_bottom).performClick();
        ApprovalDetailActivity preview = next(verify, ApprovalDetailActivity.class);
        int before = StubServers.http().received("/Approve/Approve").size();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        preview.findViewById(R.id.tv_submit).performClick();
        await("the approval sent", () -> StubServers.http().received("/Approve/Approve").size() > before);
        JsonObject sent = StubServers.http().received("/Approve/Approve").get(before);
        assertEquals(FORM, sent.get("form_id").getAsLong());
        assertEquals(me, sent.getAsJsonArray("approve_user").get(0).getAsString());
    }

    @Test
    public void theApproverStepWithoutAnApproverGoesNoFurther() throws Exception {
        leaveForm();
        ApprovalDetailOrCreateBean bean = new ApprovalDetailOrCreateBean();
        bean.setUid(me);
        bean.setForm_id(FORM);
        bean.setStatus(1);
        bean.setRules(new ApprovalDetailOrCreateBean.ApprovalDetailRulesInfo());
        ShenPiVerifyActivity verify = open(ShenPiVerifyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShenPiVerifyActivity.class).putExtra("create_result_bean", bean));
        await("the form's approvers asked for", () -> !StubServers.http().received("/Approve/MyApproveUserInfo").isEmpty());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        verify.findViewById(R.id.ll_approval_verify_bottom).performClick();
        assertEquals(null, shadowOf(verify).getNextStartedActivity());
    }

    @Test
    public void theApproverStepKeepsTheApproversItIsGivenWhenTheFormHasNone() throws Exception {
        leaveForm();
        ApprovalDetailOrCreateBean bean = new ApprovalDetailOrCreateBean();
        bean.setUid(me);
        bean.setForm_id(FORM);
        bean.setStatus(1);
        bean.setRules(new ApprovalDetailOrCreateBean.ApprovalDetailRulesInfo());
        bean.setApprove_info(new ArrayList<>(Collections.singletonList(
                new ApprovalDetailOrCreateBean.ApprovalDetailOrCreateApprovalInfo(me, 1, "", 0L))));
        ShenPiVerifyActivity verify = open(ShenPiVerifyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShenPiVerifyActivity.class).putExtra("create_result_bean", bean));
        await("the form's approvers asked for", () -> !StubServers.http().received("/Approve/MyApproveUserInfo").isEmpty());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, ((RecyclerView) verify.findViewById(R.id.rc_approval_verify_detail)).getAdapter().getItemCount());
    }
}
