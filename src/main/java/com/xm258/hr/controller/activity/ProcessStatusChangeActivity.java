/*
 * Drives one form screen for five candidate and interview actions, chosen by a Type passed in the
 * intent. readIntent stores the ids and the type. bindFormFragment wires this activity in as the
 * fragment's listener. loadFormFields either fetches the employ form from the base class or builds
 * one to three local field definitions, then pushes them to the fragment with optional default
 * values. The fragment's left and right buttons call back here. The right button collects and
 * splits the form values, builds the type-specific request, submits it through HRDataManager, and
 * closes the screen with an animation on success.
 */
package com.xm258.hr.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.xm258.common.db.bean.DBFormField;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.model.bean.CustomFields;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.foundation.controller.activity.BasicBarScrollHelper;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.hr.controller.fragment.ProcessStatusChangeFragment;
import com.xm258.hr.model.HRDataManager;
import com.xm258.hr.model.bean.ChangeData;
import com.xm258.hr.model.request.CandidateEliminateRequest;
import com.xm258.hr.model.request.CandidateProcessChanceRequest;
import com.xm258.hr.model.request.InterviewRequest;
import com.xm258.hr.model.request.InterviewTimeEditRequest;
import com.xm258.utils.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 转面试，转入录用，面试评价，面试时间修改，淘汰通用界面
 */

public class ProcessStatusChangeActivity extends BaseHRFormTypeActivity implements ProcessStatusChangeFragment.ProcessStatusListener{

    /**
     * Serializable so it can travel as the "VIEW_TYPE" intent extra; every title, field set and
     * submit path branches on it.
     */
    public enum Type implements Serializable {
        INTERVIEW, EDIT_INTERVIEW_TIME, EMPLOY, INTERVIEW_CONTENT, ELIMINATE
    }

    protected ProcessStatusChangeFragment statusFragment;
    protected Type viewType;
    /**
     * Ids read from the intent default to -1 when the launching start method did not supply them.
     */
    protected long interviewId;
    protected long candidateId;
    protected Long interviewTime;
    protected int interviewStatus;
    protected long departmentId;
    /**
     * Field definitions shown by the fragment; collectFormData also uses them to split values into
     * system and custom fields.
     */
    protected List<DBFormField> formFields = new ArrayList<>();
    /**
     * SMS flag sent with process changes and time edits; starts at 1 and is toggled by
     * onMessageClick.
     */
    protected int sendSms = 1;
    public BasicBarScrollHelper scrollHelper;

    /**
     * Candidate-based entry point, used for types that act on a candidate id: interview, employ,
     * eliminate.
     */
    public static void startCandidateView(Context context, long candidateId, Type viewType) {
        Intent intent = new Intent(context, ProcessStatusChangeActivity.class);
        intent.putExtra("CANDIDATE_ID", candidateId);
        intent.putExtra("VIEW_TYPE", viewType);
        context.startActivity(intent);
    }

    /**
     * Interview-based entry point; interviewTime can preset the time field.
     */
    public static void startInterviewView(Context context, long interviewId, Long interviewTime, Type viewType) {
        Intent intent = new Intent(context, ProcessStatusChangeActivity.class);
        intent.putExtra("INTERVIEW_ID", interviewId);
        intent.putExtra("INTERVIEW_TIME", interviewTime);
        intent.putExtra("VIEW_TYPE", viewType);
        context.startActivity(intent);
    }

    /**
     * Also passes the interview status that submitInterviewContent writes into its request.
     */
    public static void startInterviewStatusView(Context context, long interviewId, Long interviewTime, int interviewStatus, Type viewType) {
        Intent intent = new Intent(context, ProcessStatusChangeActivity.class);
        intent.putExtra("INTERVIEW_ID", interviewId);
        intent.putExtra("INTERVIEW_TIME", interviewTime);
        intent.putExtra("INTERVIEW_STATUS", interviewStatus);
        intent.putExtra("VIEW_TYPE", viewType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The helper is created before super.onCreate because getActivityContentViewId
        // dereferences it to supply the layout.
        scrollHelper = new BasicBarScrollHelper(this);
        super.onCreate(savedInstanceState);
        scrollHelper.setup();
        scrollHelper.setTwinkEnable(false);
    }

    @Override
    protected int getActivityContentViewId() {
        return scrollHelper.getLayoutId();
    }

    @Override
    protected void readIntent() {
        viewType = (Type) getIntent().getSerializableExtra("VIEW_TYPE");
        candidateId = getIntent().getLongExtra("CANDIDATE_ID", -1);
        interviewId = getIntent().getLongExtra("INTERVIEW_ID", -1);
        // The long default 0 is boxed here, so a missing time extra reads as 0, not null.
        interviewTime = getIntent().getLongExtra("INTERVIEW_TIME", 0);
        interviewStatus = getIntent().getIntExtra("INTERVIEW_STATUS", 0);
        // No start method here adds DEPARTMENT_ID, so unless a caller adds it, it stays -1 and no
        // department default is set.
        departmentId = getIntent().getLongExtra("DEPARTMENT_ID", -1);
    }

    @Override
    protected void bindFormFragment() {
        // The cast holds because createFormFragment always returns a ProcessStatusChangeFragment.
        statusFragment = (ProcessStatusChangeFragment) getFormFragment();
        statusFragment.setListener(this);
        statusFragment.setType(viewType);
    }

    @Override
    protected FormFragment createFormFragment() {
        return new ProcessStatusChangeFragment();
    }

    @Override
    protected long getFormId() {
        return 16L;
    }

    @Override
    protected void setupTitleAndActions() {
        setTitle(getTitleText());
    }

    /**
     * An unmatched or null viewType leaves the title empty.
     */
    private String getTitleText() {
        String title = "";
        if (viewType == Type.INTERVIEW) {
            title = "转面试";
        } else if (viewType == Type.EMPLOY) {
            title = "转到录用";
        } else if (viewType == Type.INTERVIEW_CONTENT) {
            title = "面试评价";
        } else if (viewType == Type.EDIT_INTERVIEW_TIME) {
            title = "面试时间";
        } else if (viewType == Type.ELIMINATE){
            title = "淘汰";
        }

        return title;
    }

    @Override
    protected void loadFormFields() {
        // Only the employ form comes from the base class; its fetched fields arrive later through
        // onFinish.
        if (viewType == Type.EMPLOY) {
            super.loadFormFields();
        } else if (viewType == Type.INTERVIEW) {
            DBFormField interviewTimeField = new DBFormField();
            interviewTimeField.setField_name("interview_time");
            interviewTimeField.setField_type("datetime");
            interviewTimeField.setIs_system(1);
            interviewTimeField.setIs_must(1);
            interviewTimeField.setTitle("面试时间");
            interviewTimeField.setInput_tips("请选择面试时间");
            formFields.add(interviewTimeField);
            refreshFormFields();
        } else if (viewType == Type.EDIT_INTERVIEW_TIME) {
            DBFormField field = new DBFormField();
            field.setField_name("interview_time");
            field.setField_type("datetime");
            field.setIs_system(1);
            field.setTitle("面试时间");
            field.setIs_must(1);
            field.setInput_tips("请选择面试时间");
            formFields.add(field);
            refreshFormFields();
            // A stored time of 0 is treated as no time, so the field is left blank.
            if (interviewTime != null && interviewTime != 0) {// 默认时间
                HashMap<String, Object> defaultValueMap = new HashMap<>();
                defaultValueMap.put("interview_time", interviewTime);
                statusFragment.setupDefaultValues(defaultValueMap);
            }
        } else if (viewType == Type.INTERVIEW_CONTENT) {
            // 有面试时间则不传
            if (interviewTime == 0) {
                DBFormField timeField = new DBFormField();
                timeField.setField_name("interview_time");
                timeField.setField_type("datetime");
                timeField.setIs_system(1);
                timeField.setIs_must(1);
                timeField.setTitle("面试时间");
                timeField.setInput_tips("请选择面试时间");
                formFields.add(timeField);
            }

            DBFormField field = new DBFormField();
            field.setField_name("content");
            field.setField_type("textarea");
            field.setIs_system(1);
            field.setIs_must(1);
            field.setTitle("面试评价");
            field.setInput_tips("请填写面试评价");
            formFields.add(field);
            refreshFormFields();
            if (interviewTime != null && interviewTime != 0) {
                HashMap<String, Object> defaultValueMap = new HashMap<>();
                defaultValueMap.put("interview_time", interviewTime);
                statusFragment.setupDefaultValues(defaultValueMap);
            }
        } else if (viewType == Type.ELIMINATE) {
            DBFormField field = new DBFormField();
            field.setField_name("eliminated_reason");
            field.setField_type("textarea");
            field.setIs_system(1);
            field.setIs_must(1);
            field.setTitle("淘汰原因");
            field.setInput_tips("请输入淘汰原因");
            formFields.add(field);
            refreshFormFields();
        }
    }

    /**
     * 获取到字段后的回调
     * @param fieldList
     */
    @Override
    public void onFinish(Object fieldList) {
        // Unchecked cast of the fetched field list before it replaces the local definitions.
        setFormFields((List<DBFormField>) fieldList);
    }

    public void setFormFields(List<DBFormField> formFields) {
        // An empty or null fetch result is ignored, so the form keeps whatever fields it already
        // had.
        if (!ListUtils.isEmpty(formFields)) {
            this.formFields = formFields;
            refreshFormFields();
            // 默认值
            HashMap<String, Object> defaultValueMap = new HashMap<>();
            // Example: departmentId -1 leaves positive_department_id out, while positive_time is
            // still set to now.
            if (departmentId > 0) {
                defaultValueMap.put("positive_department_id", departmentId);
            }
            defaultValueMap.put("positive_time", System.currentTimeMillis());
            statusFragment.setupDefaultValues(defaultValueMap);
        }
    }

    /**
     * Rebuilds the whole model list from formFields each time, so every field added before the
     * call is shown.
     */
    protected void refreshFormFields() {
        List<FormFieldModel> formFieldModels = new ArrayList<>();
        for (DBFormField field : formFields) {
            formFieldModels.add(FormUtils.dbFormFieldToFormFieldModel(field));
        }
        statusFragment.setFieldModels(formFieldModels);
    }

    /**
     * Returns null when the fragment returns no values, and every submit path then does nothing.
     * Otherwise splitCustomFields fills params and a CustomFields list from the values and field
     * definitions. The list is flattened into a key-to-value map stored under "custom_fields".
     */
    private HashMap<String, Object> collectFormData() {
        HashMap<String, Object> values = statusFragment.collectFormValues();
        if (values != null) {
            HashMap<String, Object> params = new HashMap<>();
            List<CustomFields> customFieldsList = new ArrayList<>();
            SaleUtils.splitCustomFields(values, formFields, customFieldsList, params);
            HashMap<String, Object> customFieldsMap = new HashMap();
            for (CustomFields customFields : customFieldsList) {
                customFieldsMap.put(customFields.getKey(), customFields.getValue());
            }
            params.put("custom_fields", customFieldsMap);
            return params;
        } else {
            return null;
        }
    }

    // 通用步骤转面试，转录用
    private void submitProcessChange(ChangeData changeData) {
        CandidateProcessChanceRequest request = new CandidateProcessChanceRequest();
        request.setId(candidateId);
        if (viewType == Type.INTERVIEW) {
            // Status 3 goes with INTERVIEW and 4 with EMPLOY; other types are never routed here.
            request.setProcess_status(3);
        } else if (viewType == Type.EMPLOY) {
            request.setProcess_status(4);
        }
        // A null changeData comes from the left button, which submits the status change with no
        // form data.
        if (changeData != null) {
            request.setChange_data(changeData);
        }

        showLoading();
        HRDataManager.getInstance().candidateProcessChange(request, new HttpInterface<Object>() {
                    @Override
                    public void onSuccess(Object response) {
                        dismissLoading();
                        scrollHelper.finishWithAnimationUp();
                        if (viewType == Type.INTERVIEW) {
                            ToastUtils.show("候选人转面试");
                        } else if (viewType == Type.EMPLOY) {
                            ToastUtils.show("候选人已录用");
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        dismissLoading();
                        ToastUtils.show(message);
                    }
                });
    }

    // 淘汰候选人接口
    private void submitElimination() {
        HashMap<String, Object> params = collectFormData();
        if (params != null) {
            // The map is turned into the request object first, then the id is set, so the
            // candidate id always overrides any id key in the form data.
            CandidateEliminateRequest request = (CandidateEliminateRequest) CommonUtils.createObjectFromMap(params, CandidateEliminateRequest.class);
            request.setId(candidateId);
            showLoading();
            HRDataManager.getInstance().eliminateCandidate(request, new HttpInterface() {
                @Override
                public void onSuccess(Object response) {
                    onEliminateSuccess((HttpResponse<Map<String, Integer>>) response);
                }

                public void onEliminateSuccess(HttpResponse<Map<String, Integer>> response) {
                    dismissLoading();
                    scrollHelper.finishWithAnimationUp();
                    ToastUtils.show("候选人已淘汰");
                }

                @Override
                public void onFail(String message) {
                    dismissLoading();
                    ToastUtils.show(message);
                }
            });
        }
    }

    // 编辑面试时间
    private void submitInterviewTime() {
        HashMap<String, Object> params = collectFormData();
        if (params != null) {
            InterviewTimeEditRequest request = (InterviewTimeEditRequest) CommonUtils.createObjectFromMap(params, InterviewTimeEditRequest.class);
            request.setId(interviewId);
            // Sends the current SMS choice; it is 1 unless the user switched it off.
            request.setSend_sms(sendSms);
            showLoading();
            HRDataManager.getInstance().editInterviewTime(request, new HttpInterface<Object>() {
                        @Override
                        public void onSuccess(Object response) {
                            dismissLoading();
                            scrollHelper.finishWithAnimationUp();
                            ToastUtils.show("面试时间修改成功");
                        }

                        @Override
                        public void onFail(String message) {
                            dismissLoading();
                            ToastUtils.show(message);
                        }
                    });
        }
    }

    // 职位面试评价
    private void submitInterviewContent() {
        HashMap<String, Object> params = collectFormData();
        if (params != null) {
            InterviewRequest request = (InterviewRequest) CommonUtils.createObjectFromMap(params, InterviewRequest.class);
            if (interviewTime == null) {
                request.setInterview_time(System.currentTimeMillis());
            }
            // The status comes from the intent and defaults to 0 when startInterviewStatusView was
            // not used.
            request.setInterview_status(interviewStatus);
            request.setId(interviewId);
            showLoading();
            HRDataManager.getInstance().editInterviewContent(request, new HttpInterface<Object>() {
                @Override
                public void onSuccess(Object response) {
                    dismissLoading();
                    scrollHelper.finishWithAnimationUp();
                    ToastUtils.show("面试评价成功");
                }

                @Override
                public void onFail(String message) {
                    dismissLoading();
                    ToastUtils.show(message);
                }
            });
        }
    }

    /**
     * 是否发送短信
     * @param isSelected
     */
    @Override
    public void onMessageClick(boolean isSelected) {
        if (isSelected) {
            sendSms = 1;
        } else {
            sendSms = 0;
        }
    }

    @Override
    public void onLeftClick(Type type) {
        // Routing uses the stored viewType; the type argument is not read. For interview and
        // employ the left button submits the change without form data, and for the other types it
        // only closes the screen.
        if (viewType == Type.INTERVIEW || viewType == Type.EMPLOY) {
            submitProcessChange(null);
        } else if (viewType == Type.EDIT_INTERVIEW_TIME || viewType == Type.INTERVIEW_CONTENT) {
            scrollHelper.finishWithAnimationUp();
        } else if (viewType == Type.INTERVIEW_CONTENT) {
            scrollHelper.finishWithAnimationUp();
        } else if (viewType == Type.ELIMINATE) {
            scrollHelper.finishWithAnimationUp();
        }
    }

    @Override
    public void onRightClick(Type type) {
        // For interview and employ, the form values become a ChangeData carrying the SMS flag. For
        // the other types, each one's own submit method collects the form itself.
        if (viewType == Type.INTERVIEW || viewType == Type.EMPLOY) {
            HashMap<String, Object> params = collectFormData();
            if (params != null) {
                ChangeData changeData = (ChangeData) CommonUtils.createObjectFromMap(params, ChangeData.class);
                changeData.setSend_sms(sendSms);
                // An empty custom field map is replaced by null before the change data is sent.
                if (changeData.getCustom_fields().isEmpty()) {
                    changeData.setCustom_fields(null);
                }
                submitProcessChange(changeData);
            }
        } else if(viewType == Type.EDIT_INTERVIEW_TIME) {
            submitInterviewTime();
        } else if (viewType == Type.INTERVIEW_CONTENT) {
            submitInterviewContent();
        } else if (viewType == Type.ELIMINATE) {
            submitElimination();
        }
    }
}
