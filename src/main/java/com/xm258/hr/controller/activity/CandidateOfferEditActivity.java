/*
 * Lets a user edit an existing candidate offer through a form. The offer arrives as a serializable
 * intent extra; onFormCreated turns it into default form values, and onFinish hands the field
 * definitions to setFormFields, which converts them into the fragment's field models. On save, the
 * collected values are split into system and custom fields, with the custom ones nested under
 * "custom_fields". A dialog then offers save-and-send-SMS, save only or cancel, and saveOffer
 * sends a request carrying the offer's own ids and closes the screen when the save succeeds.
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
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.view.dialog.CRMListDialog;
import com.xm258.crm2.sale.view.dialog.ListDialogModel;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.hr.controller.fragment.CandidateOfferEditFragment;
import com.xm258.hr.model.HRDataManager;
import com.xm258.hr.model.bean.CandidateOffer;
import com.xm258.hr.model.request.CandidateOfferEditRequest;
import com.xm258.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Offer编辑
 */
public class CandidateOfferEditActivity extends BaseHRFormTypeActivity {

    /**
     * Intent extra key under which start() stores the offer and readIntent() reads it back.
     */
    public static String EXTRA_CANDIDATE_OFFER = "CANDIDATE_OFFER";

    /**
     * Offer being edited. It supplies the form defaults, and its candidate id and offer id are
     * copied into every save request.
     */
    private CandidateOffer candidateOffer;

    private HashMap<String, Object> formDefaultValues;
    /**
     * Field definitions last accepted by setFormFields. On save they tell custom fields apart from
     * system fields.
     */
    private List<DBFormField> formFields;

    private CandidateOfferEditFragment editFragment;

    @Override
    public void onFinish(Object actionType) {
        // Unchecked cast: an argument that is not a field list fails here with ClassCastException.
        List<DBFormField> fields = (List<DBFormField>) actionType;
        setFormFields(fields);
    }





    public static void start(Context context, CandidateOffer candidateOffer) {
        Intent intent = new Intent(context, CandidateOfferEditActivity.class);
        intent.putExtra(EXTRA_CANDIDATE_OFFER, candidateOffer);
        context.startActivity(intent);
    }

    @Override
    protected void onFormCreated() {
        super.onFormCreated();


        // If no offer came in the intent, the form keeps no defaults.
        if(candidateOffer != null) {
            formDefaultValues = candidateOffer.toFormFieldModelMap();
            editFragment.setupDefaultValues(formDefaultValues);
        }
    }

    @Override
    protected void readIntent() {
        candidateOffer = (CandidateOffer) getIntent().getSerializableExtra(EXTRA_CANDIDATE_OFFER);
    }


    @Override
    protected void bindFormFragment() {
        editFragment = (CandidateOfferEditFragment) getFormFragment();
    }

    @Override
    protected long getFormId() {
        return 16L;
    }





    @Override
    public FormFragment createFormFragment() {
        return new CandidateOfferEditFragment();
    }

    @Override
    protected void setupTitleAndActions() {
        setTitle("编辑Offer");
        addRightItemText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null result means nothing is saved and no dialog opens.
                HashMap<String, Object> values = editFragment.collectFormValues();
                if(values != null) {
                    HashMap<String, Object> collectedValues = new HashMap<>();
                    List<CustomFields> customFields = new ArrayList<>();

                    // Fills customFields and collectedValues from the raw values, using formFields
                    // to decide which side each entry goes to.
                    SaleUtils.splitCustomFields(values, formFields, customFields, collectedValues);

                    // 自定义字段
                    HashMap<String, Object> customFieldMap = new HashMap<>();
                    for(CustomFields fields : customFields) {
                        customFieldMap.put(fields.getKey(), fields.getValue());
                    }
                    // This key is always added, even with an empty map when there are no custom
                    // fields.
                    collectedValues.put("custom_fields", customFieldMap);

                    showSaveOptions(collectedValues);
                }
            }
        });
    }

    private void showSaveOptions(HashMap<String, Object> values) {
        List<ListDialogModel> models = new ArrayList<>();
        // The ids 0, 1 and 2 match the click positions handled below, so reordering these items
        // changes which action each row runs.
        models.add(new ListDialogModel(0, "保存并发送Offer短信", R.color.black, 15, false, false));
        models.add(new ListDialogModel(1, "仅保存", R.color.black, 15, false, false));
        models.add(new ListDialogModel(2, "取消", R.color.black, 15, false, true));
        final CRMListDialog dialog = new CRMListDialog(this);
        dialog.setItems(models);
        dialog.setOnItemClickListener(new CRMListDialog.DialogOnItemCLickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions match the ids added above. Each closes the dialog: 0 saves and sends
                // the SMS, 1 only saves, and 2 only cancels.
                switch (position) {
                    case 0: {
                        dialog.dismiss();
                        saveOffer(true, values);
                        break;
                    }
                    case 1: {
                        dialog.dismiss();
                        saveOffer(false, values);
                        break;
                    }
                    default: {
                        dialog.dismiss(); // cancel.
                        break;
                    }
                }
            }
        });
        dialog.show();
    }

    private void saveOffer(boolean sendSms, HashMap<String, Object> values) {
        // The request is built from the collected map. The ids and the SMS flag are then set from
        // the loaded offer and the chosen option, so form values cannot override them; for
        // example, sendSms true gives send_sms 1.
        CandidateOfferEditRequest request = (CandidateOfferEditRequest) CommonUtils.createObjectFromMap(values, CandidateOfferEditRequest.class);
        // candidateOffer is dereferenced here, so saving requires that an offer was passed to
        // start().
        request.setCandidate_id(candidateOffer.getCandidate_id());
        request.setOffer_id(candidateOffer.getId());
        request.setSend_sms(sendSms ? 1 : 0);

        showLoading();
        HRDataManager.getInstance().editCandidateOffer(request, new HttpInterface<Object>() {
            @Override
            public void onSuccess(Object o) {
                dismissLoading();
                ToastUtils.show("Offer修改成功");
                // The screen closes only on success. On failure it stays open with the form intact
                // so the user can save again.
                finish();
            }

            @Override
            public void onFail(String error) {
                dismissLoading();
                ToastUtils.show(error);
            }
        });
    }




    public void setFormFields(List<DBFormField> formFields) {
        // An empty list is ignored, so the previous fields and fragment models are kept.
        if(!ListUtils.isEmpty(formFields)) {
            this.formFields = formFields;
            List<FormFieldModel> models = new ArrayList<>();
            for(DBFormField formField : formFields) {
                FormFieldModel model = FormUtils.dbFormFieldToFormFieldModel(formField);
                models.add(model);
            }

            editFragment.setFieldModels(models);
        }
    }
}
