/*
 * Read-only view of one business chance. The id and a fetch-from-network flag come from the
 * intent. Field definitions arrive through onFinish and the record through getBizChanceCached;
 * each path stores its result and renders only when the other is already present, so the form is
 * built once both exist, whichever comes first. renderFormFields converts the current fields, then
 * appends fields that FormUtils reports as history for the record's form rule, below a separator
 * row. Registration with both data managers happens before the form loads and is undone in
 * releaseResources.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.xm258.common.db.bean.DBFormField;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.ui.fragment.BizChanceInfoDetailFragment;
import com.xm258.crm2.sale.manager.dataManager.BizChanceDataManager;
import com.xm258.crm2.sale.model.db.bean.DBBizChance;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.manager.FormManager;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.foundation.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BizChanceInfoDetailActivity extends CRMBaseFormTypeActivity {

    protected Map<String, Object> defaultValues = new HashMap<>();

    protected DBBizChance bizChance;

    protected List<DBFormField> formFields = new ArrayList<>();

    private BizChanceInfoDetailFragment fragment;

    private long bizId;

    /**
     * Passed to the cached lookup. When the extra is missing it defaults to true.
     */
    private boolean fetchFromHttp;

    @Override
    public void onFinish(Object object) {

        // Unchecked cast; a payload that is not a list of DBFormField throws ClassCastException.
        List<DBFormField> formFields = (List<DBFormField>) object;
        setFormFields(formFields);

    }

    public static void start(Context context, long bizId, boolean fetchFromHttp) {
        Intent intent = new Intent(context, BizChanceInfoDetailActivity.class);
        intent.putExtra("BIZ_ID", bizId);
        intent.putExtra("IS_FETCH_FROM_HTTP", fetchFromHttp);
        context.startActivity(intent);
    }

    @Override
    protected void beforeFormLoad() {

        BizChanceDataManager.getInstance().register(BizChanceInfoDetailActivity.this);
        FormManager.getInstance().getFormDataManager().register(BizChanceInfoDetailActivity.this);
    }

    @Override
    protected void releaseResources() {
        BizChanceDataManager.getInstance().unregister(BizChanceInfoDetailActivity.this);
        FormManager.getInstance().getFormDataManager().unregister(BizChanceInfoDetailActivity.this);
    }

    @Override
    protected void setupViews() {
        bizId = getIntent().getLongExtra("BIZ_ID", -1);
        // A missing extra means fetch from the network. The edit screen always passes false
        // instead.
        fetchFromHttp = getIntent().getBooleanExtra("IS_FETCH_FROM_HTTP", true);
    }

    @Override
    protected void bindFormData() {
        fragment = (BizChanceInfoDetailFragment) getFormFragment();
        // Set together with the permission type before any values arrive, so the fragment is
        // read-only from its first render.
        fragment.mEditable = false;
        fragment.setPermissionType(1);
    }


    @Override
    protected void afterFormLoad() {

        showLoading();
        BizChanceDataManager.getInstance().getBizChanceCached(bizId, fetchFromHttp, new DataCallback() {
            @Override
            public void onSuccess(Object object) {
                DBBizChance bizChance = (DBBizChance) object;
                handleBizChance(bizChance);
            }

            public void handleBizChance(DBBizChance bizChance){
                dismissLoading();
                // A null record only shows a toast, and nothing is rendered.
                if (bizChance == null) {
                    ToastUtils.show("\u5546\u673a\u6570\u636e\u4e3a\u7a7a");
                }else {
                    BizChanceInfoDetailActivity.this.bizChance = bizChance;
                    defaultValues = BizChanceInfoDetailActivity.this.bizChance.toFormFieldModelMap();
                    // Renders now only if the field definitions have already arrived. Otherwise
                    // setFormFields renders when they do.
                    if (!ListUtils.isEmpty(formFields)) {
                        renderFormFields(formFields, BizChanceInfoDetailActivity.this.bizChance.getForm_rule());
                    }
                }
            }
            @Override
            public void onFail(String errStr) {
                super.onFail(errStr);
                // Failure hides the loading indicator but shows no message.
                dismissLoading();
            }
        });
    }

    @Override
    protected void setupListeners() {
        setTitle("\u5546\u673a\u4fe1\u606f");
    }

    @Override
    protected long getFormId() {
        return 25L;
    }

    @Override
    public FormFragment createFormFragment() {
        return new BizChanceInfoDetailFragment();
    }

    public void setFormFields(List<DBFormField> formFields) {
        // An empty or null list is ignored, which keeps any earlier fields.
        if (!ListUtils.isEmpty(formFields)) {
            this.formFields = formFields;
            // Renders only if the record is already loaded, the mirror of the check in the record
            // callback.
            if (bizChance != null) {
                renderFormFields(this.formFields, bizChance.getForm_rule());
            }
        }
    }

    /**
     * Example: with five current fields and two history fields, the result holds five models, one
     * separator and two models, eight entries in all. The products field is retyped in both loops.
     */
    protected void renderFormFields(List<DBFormField> formFields, List<DBFormField> formRule) {
        List<FormFieldModel> result= new ArrayList<>();
        for (DBFormField f:
                formFields) {
            FormFieldModel formFieldModel = FormUtils.dbFormFieldToFormFieldModel(f);
            if(f.getField_name().equals("products")) {
                formFieldModel.mFieldType = "crm_business_products";
            }
            result.add(formFieldModel);
        }

        // 历史表单字段
        List<DBFormField> historyFormFields = FormUtils.getHistoryFormFields(formFields, formRule);
        // The separator and deleted-field rows are added only when history fields exist.
        if (!ListUtils.isEmpty(historyFormFields)) {
            FormFieldModel fieldModel = new FormFieldModel();
            // Title alignment and field name for the separator row; the fragment reads these when
            // drawing it.
            fieldModel.mTitleAlign = 2;
            fieldModel.mTitle = "\u5df2\u88ab\u5220\u9664\u5b57\u6bb5";
            fieldModel.mFieldType = "separator";
            fieldModel.mFieldName = "delete_line";
            result.add(fieldModel);

            for (DBFormField formField : historyFormFields) {
                FormFieldModel formFieldModel = FormUtils.dbFormFieldToFormFieldModel(formField);
                if(formField.getField_name().equals("products")) {
                    formFieldModel.mFieldType = "crm_business_products";
                }
                result.add(formFieldModel);
            }
        }
        // Old values are cleared first, so nothing from an earlier render lingers. The defaults
        // are set before the models in this screen.
        fragment.removeAllValues();
        fragment.setupDefaultValues(defaultValues); //设置默认值
        fragment.setFieldModels(result); //设置转换过后的model数据
    }

}
