/*
 * Screen for creating a fee record through a form fragment, with an optional preset customer and
 * relation taken from the launching intent. setupViews reads the launch ids, afterFormLoad turns
 * them into default values, and applyFormFields (fed through onFinish) locks the matching fields.
 * The left action sends the owner through the approval picker screen, whose chosen approvers come
 * back through onConfigApprovalDataForCRMListener and are submitted with the formBean saved
 * beforehand; a non-owner saves without approval. The right action always saves without approval,
 * and both paths end in submitFee, which closes the screen on success.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.content.Intent;

import com.google.gson.Gson;
import com.xm258.common.db.bean.DBFormField;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.ui.fragment.FeeAddFragment;
import com.xm258.crm2.sale.manager.dataManager.FeeDataManager;
import com.xm258.crm2.sale.model.bean.ApprovalData;
import com.xm258.crm2.sale.model.bean.ApproveDataBean;
import com.xm258.crm2.sale.model.bean.CustomFields;
import com.xm258.crm2.sale.model.bean.FeeFormBean;
import com.xm258.crm2.sale.model.bean.FeeRelateIdBean;
import com.xm258.crm2.sale.model.request.FeeAddRequest;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.user.UserManager;
import com.xm258.utils.CommonUtils;
import com.xm258.workspace.oa.controller.activity.ShenPiVerifyActivity;
import com.xm258.workspace.oa.impl.OnConfigApprovalDataForCRMListener;
import com.xm258.workspace.oa.model.ApprovalDataManager;
import com.xm258.workspace.oa.model.bean.ApprovalDetailOrCreateBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeeAddActivity extends CRMBaseFormTypeActivity implements FeeAddFragment.FeeClickListener, OnConfigApprovalDataForCRMListener {

    /**
     * Request code for the approval picker screen; onActivityResult only handles results that
     * carry this code.
     */
    public static int approvalRequestCode = 101;

    private FeeAddFragment feeFragment;

    /**
     * Approval header sent to the picker screen; afterFormLoad gives it fixed defaults and
     * onActivityResult adds the chosen approvers and copied users.
     */
    private ApprovalDetailOrCreateBean approvalBean = new ApprovalDetailOrCreateBean();
    //从库中获取到的表单字段
    private List<DBFormField> dbFormFields = new ArrayList<>();

    /**
     * Models built by applyFormFields; shown in the fragment and also passed to the approval
     * picker along with the current values.
     */
    private ArrayList<FormFieldModel> formFieldModels = new ArrayList<>();

    /**
     * Form values from the latest left or right click, kept so the later approval callback submits
     * the same data.
     */
    private FeeFormBean formBean;


    /**
     * Launch ids; -1 means the extra was absent, and every check in this class compares against
     * -1.
     */
    private long customerId;
    private long relatedId;
    private long orderId;

    public static String EXTRA_CUSTOMER_ID = "CUSTOMER_ID";
    public static String EXTRA_RELATED_ID = "";
    public static String EXTRA_ORDER_ID = "ORDER_ID";


    @Override
    public void onFinish(Object o) {
        applyFormFields((List<DBFormField>) o);
    }

    @Override
    protected FormFragment createFormFragment() {
        return new FeeAddFragment();
    }

    @Override
    protected void setupViews() {
        Intent intent = getIntent();
        customerId = getIntent().getLongExtra(EXTRA_CUSTOMER_ID, -1);
        relatedId = intent.getLongExtra(EXTRA_RELATED_ID, -1);
        orderId = intent.getLongExtra(EXTRA_ORDER_ID, -1);
    }

    @Override
    protected void beforeFormLoad() {
        // Registration is needed for onConfigApprovalDataForCRMListener to be called;
        // releaseResources removes it.
        ApprovalDataManager.getInstance().register(this);
    }

    @Override
    protected void releaseResources() {
        ApprovalDataManager.getInstance().unregister(this);
    }

    @Override
    protected void afterFormLoad() {
        approvalBean.setUid(String.valueOf(UserManager.getInstance().getUserId()));//自己的
        approvalBean.setStatus(1);
        approvalBean.setForm_id(26L);
        approvalBean.setForm_apply(5);
        HashMap<String, Object> defaultValues = new HashMap<>();
        if (customerId != -1) {
            defaultValues.put("customer_id", customerId);
        }
        if (relatedId != -1) {
            defaultValues.put("relation_id", new FeeRelateIdBean(1, relatedId));
        } else if (orderId != -1) {
            defaultValues.put("relation_id", new FeeRelateIdBean(2, orderId));
        }
        if (defaultValues.size() > 0) {
            feeFragment.setupDefaultValues(defaultValues);
            feeFragment.setCustomerId(customerId);
        }
    }

    @Override
    protected void bindFormData() {
        feeFragment = ((FeeAddFragment) getFormFragment());
        feeFragment.setPermissionType(1);
        feeFragment.setClickListener(this);
    }


    @Override
    protected void setupListeners() {
        setTitle("");
    }


    @Override
    protected long getFormId() {
        return 26L;
    }

    /**
     * Converts stored fields into models, appends them to formFieldModels and hands the list to
     * the fragment. customer_id is locked when a customer was preset, and relation_id when an
     * order or related id was preset, so preset values cannot be changed. A null or empty list
     * changes nothing and keeps the earlier dbFormFields.
     */
    public void applyFormFields(List<DBFormField> dbFormFields) {
        if (!ListUtils.isEmpty(dbFormFields)) {
            this.dbFormFields = dbFormFields;
            for (int i = 0; i < dbFormFields.size(); i++) {
                FormFieldModel field = FormUtils.dbFormFieldToFormFieldModel(dbFormFields.get(i));
                if (field.mFieldName.equals("customer_id") && customerId != -1) {
                    field.mIsReadOnly = true;
                }
                if (field.mFieldName.equals("relation_id")) {
                    if (orderId != -1 || relatedId != -1) {
                        field.mIsReadOnly = true;
                    }
                }
                formFieldModels.add(field);
            }
            feeFragment.setFieldModels(formFieldModels);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && requestCode == approvalRequestCode) {
            String createDetalBean = data.getStringExtra(ShenPiVerifyActivity.class.getName());

            Gson gson = new Gson();
            ApprovalDetailOrCreateBean bean = gson.fromJson(createDetalBean, ApprovalDetailOrCreateBean.class);
            //保存审批信息与抄送人
            approvalBean.setApprove_info(bean.getApprove_info());
            approvalBean.setCc_user(bean.getCc_user());
        }
    }

    @Override
    public void onLeftClick() {
        HashMap<String, Object> rtnFormValues = feeFragment.getCurrentValues();

        if (rtnFormValues != null) {
            String ownerUid = (String) rtnFormValues.get("owner_uid");
            // The logged-in user id is compared with owner_uid: on a match the approval picker
            // opens and submission waits for its callback, otherwise the fee is saved with no
            // approval data and canCreateFee false.
            formBean = (FeeFormBean) CommonUtils.createObjectFromMap(buildFormValues(rtnFormValues), FeeFormBean.class);

            //自己是负责人 走审批流程
            if (UserManager.getInstance().getLoginUser().getId().equals(ownerUid)) {
                //如果ownerUid 匹配
                Intent intent = new Intent(this, ShenPiVerifyActivity.class);
                // The picker gets the approval header, field models and raw values so it can show
                // the form; formBean is already stored for the later callback.
                intent.putExtra("from_crm_order", 26);
                intent.putExtra("create_result_bean", approvalBean);
                intent.putExtra("formModels", formFieldModels);
                intent.putExtra("formValues", rtnFormValues);
                startActivityForResult(intent, approvalRequestCode);
            } else {
                //不是负责人的保存()
                submitFee(formBean, null, false);
            }
        }
    }

    @Override
    public void onRightClick() {
        //不带审批信息
        HashMap<String, Object> rtnFormValues = feeFragment.getCurrentValues();

        if (rtnFormValues != null) {
            formBean = (FeeFormBean) CommonUtils.createObjectFromMap(buildFormValues(rtnFormValues), FeeFormBean.class);

            submitFee(formBean, null, true);
        }
    }

    /**
     * Splits the raw values using dbFormFields into plain values and custom fields, then nests the
     * custom fields as a key-to-value map under custom_fields. For example a custom field with key
     * x and value 3 ends up as custom_fields {x: 3}; a repeated key keeps the last value, and with
     * no custom fields an empty map is still added.
     */
    public HashMap<String, Object> buildFormValues(HashMap<String, Object> formValues) {
        HashMap<String, Object> filledValues = new HashMap<>();
        List<CustomFields> customFields = new ArrayList<>();

        CommonUtils.splitCustomFields(formValues, dbFormFields, customFields, filledValues);

        HashMap<String, Object> customFieldsValue = new HashMap<>();
        CustomFields customField;
        for (int i = 0; i < customFields.size(); i++) {
            customField = customFields.get(i);
            customFieldsValue.put(customField.getKey(), customField.getValue());
        }
        filledValues.put("custom_fields", customFieldsValue);
        return filledValues;
    }

    /**
     * 提交费用
     */
    private void submitFee(FeeFormBean formBean, ApproveDataBean approvalData, final boolean canCreateFee) {
        FeeAddRequest request = new FeeAddRequest();
        request.setForm_data(formBean);
        request.setApprove_data(approvalData);

        FeeDataManager.getInstance().addFee(request, new DataCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                dismissLoading();
                if (canCreateFee) {
                    ToastUtils.show("费用添加成功");
                    ApprovalDataManager.getInstance().notifyToApproval();
                } else {
                    ToastUtils.show("费用添加成功,费用负责人才能提交报销");
                }
                finish();
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                dismissLoading();
                ToastUtils.show(msg);
            }
        });
    }

    @Override
    public void onConfigApprovalDataForCRMListener(Integer reqcode, ApprovalData approvalData) {
        ApproveDataBean approveDataBean = new ApproveDataBean(approvalData.getApproveUser(), approvalData.getCcUser());
        //存在审批信息就需要 去审批
        submitFee(formBean, approveDataBean, true);
    }
}
