/*
 * Form screen that adds an offer for one candidate, built on the BaseHRFormTypeActivity hooks.
 * start passes the candidate and starting department ids as extras, and readIntent reads them
 * back. Save collects the fragment's values and splits them into standard and custom fields. It
 * then asks whether to also send the offer SMS, submits, and closes the screen on success.
 * offerFragment, set in bindFormFragment, must exist before onFormCreated, save or applyFormFields
 * use it. formFields, set in applyFormFields, is used when splitting the values.
 */
package com.xm258.hr.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.xm258.R;
import com.xm258.common.db.bean.DBFormField;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.model.bean.CustomFields;
import com.xm258.crm2.sale.view.dialog.CRMListDialog;
import com.xm258.crm2.sale.view.dialog.ListDialogModel;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.hr.controller.fragment.CandidateOfferEditFragment;
import com.xm258.hr.model.HRDataManager;
import com.xm258.hr.model.request.CandidateOfferAddRequest;
import com.xm258.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CandidateOfferAddActivity extends BaseHRFormTypeActivity {
    /**
     * Extra keys shared by start and readIntent.
     */
    public static String EXTRA_CANDIDATE_ID = "CANDIDATE_ID";
    public static String EXTRA_DEPARTMENT_ID = "DEPARTMENT_ID";

    private CandidateOfferEditFragment offerFragment;

    private long candidateId;
    /**
     * 初始部门
     */
    private long departmentId;

    public static void start(Context context, long candidateId, long departmentId) {
        Intent intent = new Intent(context, CandidateOfferAddActivity.class);
        intent.putExtra(EXTRA_CANDIDATE_ID, candidateId);
        intent.putExtra(EXTRA_DEPARTMENT_ID, departmentId);
        context.startActivity(intent);
    }

    @Override
    protected void readIntent() {
        // A missing extra reads as -1.
        candidateId = getIntent().getLongExtra(EXTRA_CANDIDATE_ID, -1L);
        departmentId = getIntent().getLongExtra(EXTRA_DEPARTMENT_ID, -1L);
    }

    @Override
    protected void onFormCreated() {
        HashMap<String, Object> defaultValues = new HashMap<>();
        // A non-positive department id, including the -1 default, leaves the department field
        // without a default. The start time defaults to the current time in milliseconds.
        if(departmentId > 0){
            defaultValues.put("positive_department_id", departmentId);
        }
        defaultValues.put("positive_time", System.currentTimeMillis());
        offerFragment.setupDefaultValues(defaultValues);
    }

    @Override
    protected void bindFormFragment() {
        offerFragment = (CandidateOfferEditFragment)getFormFragment();
    }

    @Override
    protected FormFragment createFormFragment() {
        return new CandidateOfferEditFragment();
    }

    @Override
    protected void setupTitleAndActions() {
        setTitle("新增候选人Offer");
        addRightItemText("保存", saveClickListener);
    }

    @Override
    protected long getFormId() {
        return 16L;
    }

    View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When collectFormValues returns null, nothing is sent and the screen stays as is.
            HashMap<String, Object> values = offerFragment.collectFormValues();
            if(values != null){
                HashMap<String, Object> requestData = new HashMap<String, Object>();
                List<CustomFields> customFields = new ArrayList<CustomFields>();
                // Uses the field definitions from applyFormFields to fill customFields and
                // requestData. The custom fields are then turned into a key-to-value map and
                // stored under "custom_fields".
                CommonUtils.splitCustomFields(values, formFields, customFields, requestData);
                HashMap<String, Object> customFieldMap = new HashMap<>();
                for(CustomFields customField : customFields) {
                    customFieldMap.put(customField.getKey(), customField.getValue());
                }
                requestData.put("custom_fields", customFieldMap);

                CandidateOfferAddActivity.this.showSaveOptions(requestData);
            }
        }
    };

    private List<DBFormField> formFields;
    @Override
    public void onFinish(Object data) {
        applyFormFields((List<DBFormField>)data);
    }

    public void applyFormFields(List<DBFormField> fields) {
        // A null or empty list leaves the stored fields and the fragment unchanged.
        if(!ListUtils.isEmpty(fields)){
            this.formFields = fields;
            // Converts each stored database field into the model the form fragment displays.
            List<FormFieldModel> formFields = new ArrayList<FormFieldModel>();
            for(DBFormField dbFormField : this.formFields){
                formFields.add(FormUtils.dbFormFieldToFormFieldModel(dbFormField));
            }

            offerFragment.setFieldModels(formFields);
        }
    }

    private void showSaveOptions(final HashMap<String, Object> values) {
        List<ListDialogModel> content = new ArrayList<>();
        // The ids 0, 1 and 2 match the list positions that the click handler switches on.
        content.add(new ListDialogModel(0,"保存并发送Offer短信", R.color.black,15,false,false));
        content.add(new ListDialogModel(1,"仅保存", R.color.black,15,false,false));
        content.add(new ListDialogModel(2,"取消", R.color.black,15,false,true));

        final CRMListDialog dialog = new CRMListDialog(this);
        dialog.setItems(content);
        dialog.setOnItemClickListener(new CRMListDialog.DialogOnItemCLickListener() {
            @Override
            public void onItemClick(int index) {
                switch (index) {
                    // Saving closes the dialog; the activity closes only once the request
                    // succeeds.
                    case 0:
                        dialog.dismiss();
                        submitOffer(true, values);
                        break;
                    case 1:
                        dialog.dismiss();
                        submitOffer(false, values);
                        break;
                    // "取消" or any other index only closes the dialog; nothing is submitted.
                    default:
                        dialog.dismiss();
                        break;
                }
            }
        });
        dialog.show();
    }

    private void submitOffer(boolean sendSms, HashMap<String, Object> values){
        // The request is built from the collected map; the candidate id and the SMS flag (1 or 0)
        // are then set on it.
        CandidateOfferAddRequest request = (CandidateOfferAddRequest) CommonUtils.createObjectFromMap(values, CandidateOfferAddRequest.class);
        request.setId(candidateId);
        request.setSend_sms(sendSms ? 1 : 0);
        HRDataManager.getInstance().addCandidateOffer(request, new HttpInterface<Object>() {
            @Override
            public void onSuccess(Object result) {
                ToastUtils.show("Offer添加成功");
                CandidateOfferAddActivity.this.finish();
            }

            @Override
            public void onFail(String errorMsg) {
                // On failure only the message is shown and the screen stays open, so saving can be
                // retried.
                ToastUtils.show(errorMsg);
            }
        });
    }
}
