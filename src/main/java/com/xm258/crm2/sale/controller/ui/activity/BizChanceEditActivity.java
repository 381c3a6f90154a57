/*
 * Edits one business-chance record in a form screen. The record id comes from the "BIZ_ID" intent
 * extra. The form field definitions arrive through onFinish, and the record's current values
 * arrive from the BizChanceDataManager cache in afterFormLoad. Either result may come first, so
 * both paths push defaultValues into the fragment: setFormFields builds the field models and
 * reapplies whatever defaults it holds, and the record callback replaces the defaults and applies
 * them. The save button reads the fragment's current values, moves custom fields into a nested
 * map, sends an update request and closes the screen on success. Registration with both data
 * managers happens before the form loads and is undone in releaseResources.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.xm258.common.db.bean.DBFormField;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.ui.fragment.BizChanceEditFragment;
import com.xm258.crm2.sale.manager.dataManager.BizChanceDataManager;
import com.xm258.crm2.sale.model.bean.CustomFields;
import com.xm258.crm2.sale.model.db.bean.DBBizChance;
import com.xm258.crm2.sale.model.request.bizchance.BizChanceUpdateRequest;
import com.xm258.crm2.sale.utils.SaleUtils;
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

public class BizChanceEditActivity extends CRMBaseFormTypeActivity {


    /**
     * Starts as an empty map, so setFormFields can apply defaults before the record has loaded
     * without passing null. The map is replaced, not merged, once the record arrives.
     */
    protected Map<String, Object> defaultValues = new HashMap<>();
    protected DBBizChance bizChance;
    /**
     * The save listener also reads this to split custom fields. If the user saves before the
     * fields load, the split runs against this empty list.
     */
    protected List<DBFormField> formFields = new ArrayList<>();
    private BizChanceEditFragment fragment;
    /**
     * Snapshot of the fragment's values, taken on each save click.
     */
    protected HashMap<String, Object> formValues;
    private long bizId;

    @Override
    public void onFinish(Object object) {

        // Unchecked cast: anything other than a list of DBFormField delivered here throws
        // ClassCastException.
        List<DBFormField> formFields = (List<DBFormField>) object;
        setFormFields(formFields);

    }

    public static void start(Context context, long bizId) {
        Intent intent = new Intent(context, BizChanceEditActivity.class);
        intent.putExtra("BIZ_ID", bizId);
        context.startActivity(intent);
    }

    @Override
    protected void beforeFormLoad() {
        // Pairs with releaseResources, which unregisters the same instance from both managers.
        BizChanceDataManager.getInstance().register(BizChanceEditActivity.this);
        FormManager.getInstance().getFormDataManager().register(BizChanceEditActivity.this);
    }

    @Override
    protected void releaseResources() {
        BizChanceDataManager.getInstance().unregister(BizChanceEditActivity.this);
        FormManager.getInstance().getFormDataManager().unregister(BizChanceEditActivity.this);
    }

    @Override
    protected void setupViews() {
        // Falls back to -1 when the extra is missing. Nothing checks for -1, so the lookup and the
        // update both run with that id.
        bizId = getIntent().getLongExtra("BIZ_ID", -1); //获取bizId参数 来显示对应的信息
    }


    @Override
    protected void afterFormLoad() {
        showLoading();
        // Passes false for the flag that the info screen takes from "IS_FETCH_FROM_HTTP".
        BizChanceDataManager.getInstance().getBizChanceCached(bizId, false, new DataCallback() {
            @Override
            public void onSuccess(Object object) {
                DBBizChance bizChance = (DBBizChance) object;
                handleBizChance(bizChance);
            }

            public void handleBizChance(DBBizChance bizChance){
                dismissLoading();
                // A null record only shows a toast. The defaults keep their previous contents and
                // the screen stays open.
                if (bizChance == null) {
                    ToastUtils.show("\u5546\u673a\u6570\u636e\u4e3a\u7a7a");
                }else {
                    BizChanceEditActivity.this.bizChance = bizChance;
                    defaultValues = BizChanceEditActivity.this.bizChance.toFormFieldModelMap();
                    // Relies on fragment having been set by bindFormData before this callback
                    // runs.
                    fragment.setupDefaultValues(defaultValues);
                }
            }
            @Override
            public void onFail(String errStr) {
                // Failure only hides the loading indicator; errStr is not shown to the user here.
                super.onFail(errStr);
                dismissLoading();
            }
        });
    }

    @Override
    protected void setupListeners() {
        setTitle("\u5546\u673a\u7f16\u8f91");
        addRightItemText("\u4fdd\u5b58",saveClickListener);
    }

    @Override
    protected long getFormId() {
        return 25L;
    }


    @Override
    protected FormFragment createFormFragment() {
        return new BizChanceEditFragment();
    }

    public Long getBizId() {
        return bizId;
    }

    @Override
    protected void bindFormData() {
        fragment = (BizChanceEditFragment) getFormFragment();
        // Uses the same permission type value as the info detail screen.
        fragment.setPermissionType(1);
    }


    public void setFormFields(List<DBFormField> formFields) { //设置formFields
        // A null or empty list leaves the previously stored fields and the fragment untouched.
        if (!ListUtils.isEmpty(formFields)) {
            this.formFields = formFields;
            List<FormFieldModel> result= new ArrayList<>();
            for (DBFormField f:
                    this.formFields) {
                FormFieldModel formFieldModel = FormUtils.dbFormFieldToFormFieldModel(f);
                // Customer and flow cannot be changed while editing. A field with a null name
                // would throw here.
                if(f.getField_name().equals("customer_id") || f.getField_name().equals("flow_id")) {
                    formFieldModel.mIsReadOnly = true;
                }
                if(f.getField_name().equals("products")) {
                    // The products field is retyped so the fragment renders it with the
                    // business-products widget instead of its stored type.
                    formFieldModel.mFieldType = "crm_business_products";
                }
                result.add(formFieldModel);
            }
            fragment.setFieldModels(result); //设置转换过后的model数据
            // Defaults are applied after the models, so values from a record that loaded first
            // fill the newly built fields.
            fragment.setupDefaultValues(this.defaultValues); //设置默认值
        }

    }

    View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            formValues = fragment.getCurrentValues();
            // A null snapshot ends the click with no request and no message.
            if(formValues != null){
                HashMap<String, Object> map = new HashMap<>();
                List<CustomFields> customeFiles = new ArrayList<>();
                // Fills customeFiles and map from formValues, using formFields to decide which
                // entries are custom.
                SaleUtils.splitCustomFields(formValues, formFields,customeFiles, map);
                HashMap<String,Object> customFields = new HashMap<>();
                // Flattens the custom items into one map. For example, items (a,1) and (b,2) give
                // {a=1, b=2}; if a key repeats, the later value wins.
                for (CustomFields item: customeFiles
                        ) {
                    customFields.put(item.getKey(),item.getValue());
                }
                map.put("custom_fields",customFields);
                // If the map cannot be turned into a request object, the save is dropped silently.
                BizChanceUpdateRequest crmBizFormRequest = (BizChanceUpdateRequest) SaleUtils.createObjectFromMap(map, BizChanceUpdateRequest.class);
                if(crmBizFormRequest != null){ //若创建的对象为null则不发送编辑请求
                    // The id is set after the conversion, so the request always targets this
                    // screen's bizId whatever the map held.
                    crmBizFormRequest.id = bizId;
                    showLoading();
                    BizChanceDataManager.getInstance().updateBizChance(crmBizFormRequest, new DataCallback() {
                        @Override
                        public void onSuccess(Object object) {
                            dismissLoading();
                            ToastUtils.show("\u5546\u673a\u4fee\u6539\u6210\u529f");
                            // The screen closes only on success. On failure it stays open with the
                            // error text shown.
                            BizChanceEditActivity.this.finish();
                        }

                        @Override
                        public void onFail(String errStr) {
                            super.onFail(errStr);
                            dismissLoading();
                            ToastUtils.show(errStr);
                        }
                    });
                }
            }

        }
    };
}
