/*
 * Builds and submits a work report through a form screen. initData reads the report type bean and
 * the title from the intent, registers for approval and form change callbacks, and sets up the
 * title bar. The title bar's right button collects and checks the form values before submitReport.
 * The form's fields are looked up by the bean's form id and are followed by a separator, a
 * relation field and a cc field, and the cc field is prefilled from the bean's common users.
 * submitReport turns the values into a request with one content entry per field and finishes the
 * screen on success, while a field increment for the same form rebuilds the title bar and reloads
 * the fields.
 */
package com.xm258.workspace.report.controller.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.xm258.common.db.bean.DBFormField;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.common.relation.Relation;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.form.controller.activity.FormTypeActivity;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.interfaces.FormFieldIncrementListener;
import com.xm258.form.manager.FormManager;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.more.UserInfoSelected;
import com.xm258.workspace.oa.ApprovalManager;
import com.xm258.workspace.oa.model.bean.ApprovalDetailOrCreateBean;
import com.xm258.workspace.report.ReportBadgeManager;
import com.xm258.workspace.report.config.ReportUtils;
import com.xm258.workspace.report.controller.fragment.ReportCreateFragment;
import com.xm258.workspace.report.model.bean.MyReportAllTypeBean;
import com.xm258.workspace.report.model.request.WorkReportCreateRequestModel;
import com.xm258.workspace.report.model.response.WorkReportCreateResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReportCreateActivity extends FormTypeActivity implements FormFieldIncrementListener {
    /**
     * Report type bean from the intent. Its type, form_id, report_id and common users drive the
     * title, the fields, the cc prefill and the request, so most paths dereference it.
     */
    private MyReportAllTypeBean reportData;
    private String titleName;
    /**
     * Replaced by the intent extra in initData, and again by a fresh bean once the form fields
     * load.
     */
    private ApprovalDetailOrCreateBean approvalDetail = new ApprovalDetailOrCreateBean(); //审批创建的数据
    private long formId;
    @Override
    protected FormFragment createFormFragment() {
        // Supplies the fragment that FormTypeActivity hosts; showFormFields later casts
        // getFormFragment back to ReportCreateFragment.
        return new ReportCreateFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        this.initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerListeners, which initData calls.
        this.unregisterListeners();
    }

    /**
     * 注册change监听
     */
    private void registerListeners() {
        ApprovalManager.getInstance().getDataManager().register(this);
        FormManager.getInstance().getFormDataManager().register(this);
    }

    /**
     * 移除change 监听
     */
    private void unregisterListeners() {
        ApprovalManager.getInstance().getDataManager().unregister(this);
        FormManager.getInstance().getFormDataManager().unregister(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        reportData = (MyReportAllTypeBean) this.getIntent().getSerializableExtra("reportData");
        titleName = this.getIntent().getStringExtra("titleName");
        approvalDetail = (ApprovalDetailOrCreateBean) this.getIntent().getSerializableExtra("detailResult");
        // -1 when the extra is absent.
        formId = this.getIntent().getLongExtra("formId",-1);
        // A missing or empty title falls back to a default chosen by report type.
        if(titleName == null || titleName.length() == 0){  //titleName为空
            titleName = this.getDefaultTitle2(reportData.getType());
        }
        // Listeners are registered before the fields load, so a form increment that arrives during
        // the load reaches onFormFieldIncrementSuccess.
        this.registerListeners();
        this.checkFormId();
        this.initTitleBar();
    }

    private String getDefaultTitle2(int type) {
        // Picks one of four title strings: for type 1, 2, 3, or any other value.
        return type==1?"":type==2?"":type==3?"":"";
    }

    /**
     * 初始化标题
     */
    private void initTitleBar() {
        this.setTitle(titleName);
        // Each call adds a right item. Its click reads the fragment's current values, shows a
        // toast when there are none, and submits only when verifyCurrentValue returns false.
        this.addRightItemText("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> params = ReportCreateActivity.this.getFormFragment().fetchCurrentValues();
                if (params != null && params.size() > 0) {
                    boolean hasInvalidFields = ReportCreateActivity.this.getFormFragment().verifyCurrentValue();
                    if (!hasInvalidFields) {
                        ReportCreateActivity.this.submitReport(params);
                    }
                } else {
                    ToastUtils.show("");
                }
            }
        });

        // Field loading starts here, so every initTitleBar call also reloads the fields.
        this.loadFormFields();
    }


    private void checkFormId() {
        reportData.getForm_id();
    }



    /**
     * Loads nothing when the bean is null, its form id is empty, or the parsed id is not positive;
     * a non-numeric id makes Long.valueOf throw NumberFormatException.
     */
    private void loadFormFields() {
        String formId = "";
        if(reportData != null){
            formId = reportData.getForm_id();
            if (!TextUtils.isEmpty(formId)) {
                long fid = Long.valueOf(formId);
                if (fid > 0) {

                    this.fetchFieldsByFormId(fid);
                }
            }
        }
    }



    private void fetchFieldsByFormId(final long fid) {
        FormManager.getInstance().getFormDataManager().getFieldByFormId(fid, new DMListener<List<DBFormField>>() {
            @Override
            public void onFinish(List<DBFormField> rules) {
                onFieldsLoaded(rules);
            }

            public void onFieldsLoaded(List<DBFormField> rules){
                // With no fields, the form stays empty and approvalDetail is not rebuilt.
                if (rules == null || rules.size() == 0) {
                    return;
                }
                // A fresh detail for the current user, with status 1 and the fetched rules; the
                // rules are read back right away to build the form.
                approvalDetail = new ApprovalDetailOrCreateBean();
                approvalDetail.setUid(ReportUtils.getCurrentUserId());
                approvalDetail.setForm_id(fid);
                approvalDetail.setStatus(1);

                ApprovalDetailOrCreateBean.ApprovalDetailRulesInfo rulesInfo = new ApprovalDetailOrCreateBean.ApprovalDetailRulesInfo();
                rulesInfo.setFrom_rules(rules);
                approvalDetail.setRules(rulesInfo);

                showFormFields(approvalDetail.getRules().getFrom_rules());

                //oa抄送
                List<ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo> params = new ArrayList<>();
                // Prefills the cc field. Each common user becomes a copy entry with its type, its
                // id parsed by Integer.parseInt (a non-numeric id throws), and the current user as
                // actor. The key reportCCS matches the cc field's name and the key submitReport
                // reads.
                for (UserInfoSelected selected : reportData.getCommon_user()) {
                    ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo copyInfo = new ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo();
                    copyInfo.setType(selected.getType());
                    copyInfo.setAction_uid(ReportUtils.getCurrentUserId());
                    copyInfo.setId(Integer.parseInt(selected.getId()));
                    params.add(copyInfo);
                }
                getFormFragment().saveValueForIdentifier(params, "reportCCS");

            }

        });
    }

    /**
     * 显示表单字段
     * @param fields
     */
    private void showFormFields(List<DBFormField> fields) {
        // The order is fixed: fetched fields first, then separator, relation and cc. The relation
        // and cc field names are the keys submitReport reads from the values map.
        List<FormFieldModel> models = new ArrayList<FormFieldModel>();
        for (DBFormField field : fields) {
            models.add(FormUtils.fieldModelForFormDetail(field));
        }
        //添加分割线
        models.add(this.buildSeparatorField());
        //添加关联
        FormFieldModel relation = this.buildRelationField();
        models.add(relation);
        //添加抄送人
        FormFieldModel copy = this.buildCcField();
        models.add(copy);

        ((ReportCreateFragment)this.getFormFragment()).setFormFieldModels(models);
    }

    public long getReportId() {
        // 0 when no bean was passed.
        if (reportData != null) {
            return reportData.getReport_id();
        }
        return 0;
    }

    /**
     * 提交汇报
     * @param dict
     */
    public void submitReport(final Map<String, Object> dict) {
        int type = reportData.getType();
        // The cc list is required; when it is null or empty, a toast is shown and nothing is sent.
        List<ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo> copyInfos = (List<ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo>) dict.get("reportCCS");
        if (copyInfos == null || copyInfos.size() == 0) {
            ToastUtils.show("\u53d1\u9001\u4eba\u4e0d\u80fd\u4e3a\u7a7a\u54e6");
            return;
        }
        Relation relation = (Relation) dict.get("relation");
        WorkReportCreateRequestModel reportCreateRequestModel = new WorkReportCreateRequestModel();
        reportCreateRequestModel.setForm_id(reportData.getForm_id());
        // report_id is sent as text, so 42 becomes "42".
        reportCreateRequestModel.setId(reportData.getReport_id()+"");
        reportCreateRequestModel.setType(type);
        // The report time is System.currentTimeMillis at submission.
        reportCreateRequestModel.setReport_time(System.currentTimeMillis());//传当前日期
        reportCreateRequestModel.setSend_user(copyInfos);

        List<WorkReportCreateRequestModel.WorkCreateRequestContentBean> imUserBeans = new ArrayList<>();
        reportCreateRequestModel.setContent(imUserBeans);
        reportCreateRequestModel.setRelation(relation);

        // Every other non-null value becomes a content entry named by its key, with toString as
        // its value. The relation is included too, since only reportCCS is skipped. Example:
        // {reportCCS=[..], summary=5, note=null} yields one entry, summary="5".
        Set<String> keys = dict.keySet();
        for (String key : keys) {
            if (key.equals("reportCCS")) {
                continue;
            }
            Object val = dict.get(key);
            if (val == null) {
                continue;
            }
            // WorkCreateRequestContentBean is an inner class, so each instance is created through
            // the request model.
            WorkReportCreateRequestModel.WorkCreateRequestContentBean contentBean = reportCreateRequestModel.new WorkCreateRequestContentBean();
            contentBean.setField_name(key);
            contentBean.setValue(val.toString());
            reportCreateRequestModel.getContent().add(contentBean);

        }

        // The loading indicator is dismissed on both the success and failure paths.
        this.showLoading();
        ReportBadgeManager.getInstance().getReportDataManager().createReport(reportCreateRequestModel, new HttpInterface<HttpResponse<WorkReportCreateResponse>>() {
            @Override
            public void onSuccess(HttpResponse<WorkReportCreateResponse> workReportCreateResponseHttpResponse) {
                onReportCreated(workReportCreateResponseHttpResponse);
            }

            @Override
            public void onFail(String error) {
                ReportCreateActivity.this.dismissLoading();
                ToastUtils.show(error);
            }

            public void onReportCreated(HttpResponse<WorkReportCreateResponse> workReportCreateResponseHttpResponse){
                ReportCreateActivity.this.dismissLoading();
                // On success, the saved draft is discarded before the screen finishes. Otherwise
                // the server message is shown and the screen stays open.
                if(workReportCreateResponseHttpResponse.isSuccess()){
                    ReportCreateActivity.this.getFormFragment().discardDraft();
                    ToastUtils.show("");
                    ReportCreateActivity.this.finish();
                }else{
                    ToastUtils.show(workReportCreateResponseHttpResponse.getMsg());
                }
            }

        });

    }

    /**
     * 构建CC抄送人FormFieldModel
     * @return
     */
    private FormFieldModel buildCcField() {
        FormFieldModel model = new FormFieldModel();
        model.mTitle = "";
        model.mFieldType = "ccFieldType";
        // reportCCS is the key used by the cc prefill and by submitReport.
        model.mFieldName = "reportCCS";
        return model;
    }

    /**
     * 构建关联
     *
     * @return
     */
    private FormFieldModel buildRelationField() {
        FormFieldModel model = new FormFieldModel();
        model.mTitle = "";
        model.mFieldType = "task_relation";
        // relation is the key submitReport reads to fill the request's relation.
        model.mFieldName = "relation";
        return model;
    }

    /**
     * 构建分割线
     *
     * @return
     */
    private FormFieldModel buildSeparatorField() {
        FormFieldModel model = new FormFieldModel();
        model.mFieldName = "empty_line";
        model.mFieldType = "separator";
        return model;
    }

    @Override
    public void onFormFieldIncrementSuccess(Long formID) {
        // Compares against the bean's form id parsed as a long; a match rebuilds the title bar,
        // which also reloads the fields.
        if (formID.equals(Long.valueOf(reportData.getForm_id()))) {
            this.initTitleBar();
        }
    }
}
