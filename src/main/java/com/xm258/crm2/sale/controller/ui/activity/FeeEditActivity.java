/*
 * Edits an existing fee through a form screen: start puts the fee in the intent, setupViews reads
 * it back, and once the form loads the fee's values become the form defaults. Field definitions
 * arrive through onFinish and are turned into form models, with the customer field locked. Tapping
 * the submit item splits the current form values into standard parameters and custom fields,
 * builds an edit request that carries the fee's id, and sends it. On success the screen closes; on
 * failure the message is shown. onClick needs both the fee from the intent and the field list from
 * fillFields to be set.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.xm258.common.db.bean.DBFormField;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.ui.fragment.FeeEditFragment;
import com.xm258.crm2.sale.manager.dataManager.FeeDataManager;
import com.xm258.crm2.sale.model.bean.CustomFields;
import com.xm258.crm2.sale.model.bean.FeeBean;
import com.xm258.crm2.sale.model.request.FeeEditRequest;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeeEditActivity extends CRMBaseFormTypeActivity implements View.OnClickListener {
    private ArrayList<FormFieldModel> formFieldModels = new ArrayList<>();
    private List<DBFormField> dbFields;
    private FeeBean feeBean;
    private FeeEditFragment formFragment;

    @Override
    public void onFinish(Object obj) {
        // Assumes the result is a list of DBFormField; the cast checks only that it is a List, not
        // the element type.
        fillFields((List<DBFormField>) obj);
    }

    public static void start(Context context, FeeBean feeBean) {
        Intent intent = new Intent(context, FeeEditActivity.class);
        intent.putExtra("FEE_BEAN", feeBean);
        context.startActivity(intent);
    }

    @Override
    protected void setupViews() {
        // Reads the fee that start stored under "FEE_BEAN"; if it is null, afterFormLoad sets no
        // default values.
        feeBean = (FeeBean) getIntent().getSerializableExtra("FEE_BEAN");
    }

    @Override
    protected void afterFormLoad() {
        super.afterFormLoad();
        if (feeBean != null) {
            HashMap<String, Object> values = feeBean.getModelMap();
            formFragment.setDefaultValues(values);
        }
    }

    @Override
    protected void bindFormData() {
        // The base class returns the fragment built by createFormFragment, so this cast to
        // FeeEditFragment holds.
        formFragment = (FeeEditFragment) getFormFragment();
        formFragment.setPermissionType(1);
    }

    @Override
    protected FormFragment createFormFragment() {
        return new FeeEditFragment();
    }

    @Override
    protected void setupListeners() {
        setTitle("费用编辑");
        addRightItemText("提交", this);
    }

    @Override
    protected long getFormId() {
        // FeeListActivity's filter panel uses the same form id, 26.
        return 26;
    }

    public void fillFields(List<DBFormField> fields) {
        // A null or empty list returns early and leaves dbFields unset, yet onClick still passes
        // dbFields to splitCustomFields.
        if (ListUtils.isEmpty(fields)) return;
        dbFields = fields;
        for (int i = 0; i < fields.size(); i++) {
            DBFormField dbFormField = fields.get(i);
            FormFieldModel temp = FormUtils.dbFormFieldToFormFieldModel(dbFormField);
            // Only a field named customer_id whose type is not serialnumber becomes read-only;
            // every field is still added, in the order received.
            if (!dbFormField.getField_type().equals("serialnumber") && !dbFormField.getField_name().equals("relation_id")) {
                if (dbFormField.getField_name().equals("customer_id"))
                    temp.mIsReadOnly = true;
            }
            formFieldModels.add(temp);
        }
        formFragment.setFieldModels(formFieldModels);
    }

    @Override
    public void onClick(View v) {
        HashMap<String, Object> originMap = formFragment.getCurrentValues();
        if (originMap != null) {
            HashMap<String, Object> paramsMap = new HashMap<>();

            List<CustomFields> customFieldsList = new ArrayList<CustomFields>();
            // Fills customFieldsList and paramsMap from the current form values, with dbFields as
            // the field definitions.
            CommonUtils.splitCustomFields(originMap, dbFields, customFieldsList, paramsMap);
            HashMap<String, Object> customFieldsMap = new HashMap<>();
            // Flattens the custom fields into one key-to-value map; if a key repeats, the last
            // value wins.
            for (CustomFields customFields : customFieldsList) {
                customFieldsMap.put(customFields.getKey(), customFields.getValue());
            }
            paramsMap.put("custom_fields", customFieldsMap);

            FeeEditRequest request = (FeeEditRequest) CommonUtils.createObjectFromMap(paramsMap, FeeEditRequest.class);
            // The id comes from the fee passed in the intent, so feeBean must be non-null by now.
            request.setId(feeBean.getId());
            submitRequest(request);
        }
    }

    private void submitRequest(FeeEditRequest request) {
        FeeDataManager.getInstance().editFee(request, new DataCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                ToastUtils.show("费用修改成功");
                finish();
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtils.show(msg);
            }
        });
    }
}
