/*
 * Shows the detail form of a customer, contact or activity held in the recycle bin, opened through
 * start() with a filter bean, recycle id and ShowType as Intent extras. setupViews copies those
 * extras into fields, bindFormData configures the fragment, and getFormId picks the form by
 * ShowType. afterFormLoad fetches the record by relationId into formValues, while loadFormFields
 * turns the field list passed to onFinish into models. Both the fetch path and the field path
 * re-apply formValues to the fragment, so values show whichever finishes last. For contacts and
 * activities, recycle fields (operator, time, reason) are added, and their values use matching
 * keys.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.xm258.common.db.bean.DBFormField;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.ui.fragment.RecycleDataDetailFragment;
import com.xm258.crm2.sale.manager.dataManager.ActiveManager;
import com.xm258.crm2.sale.manager.dataManager.ContactDataManager;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.model.bean.RecycleCommonFilterBean;
import com.xm258.crm2.sale.model.db.bean.DBActive;
import com.xm258.crm2.sale.model.db.bean.DBContact;
import com.xm258.crm2.sale.model.db.bean.DBCustomer;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.foundation.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecycleDataDetailActivity extends CRMBaseFormTypeActivity {

    /**
     * Supplies relation id, operator uid, update time and comment; when the extra is missing,
     * those fields keep their defaults of 0 and null.
     */
    protected RecycleCommonFilterBean filterBean;

    protected RecycleDataDetailFragment fragment;

    /**
     * Defaults to -1 when the extra is absent, and is handed to the fragment as its data id.
     */
    protected long recycleId;

    /**
     * Id of the record that was deleted, used in afterFormLoad to fetch its current data.
     */
    protected long relationId;

    protected long updateTime;

    protected long updateUid;

    protected String deleteReason;

    protected ShowType showType;

    /**
     * Both the filter bean and showType travel as Serializable extras and are read back in
     * setupViews under the same keys.
     */
    public static void start(Context context, long recycleId, RecycleCommonFilterBean filterBean, ShowType showType) {
        Intent intent = new Intent(context, RecycleDataDetailActivity.class);
        intent.putExtra("filter", filterBean);
        intent.putExtra("recycleId", recycleId);
        intent.putExtra("showType", showType);
        context.startActivity(intent);
    }

    @Override
    public FormFragment createFormFragment() {
        return new RecycleDataDetailFragment(getFormType());
    }

    @Override
    protected void disableSwipeBack() {
        // Passes true, so swipe-back stays enabled on this screen.
        super.setSwipeBackEnable(true);
    }

    @Override
    protected void setupViews() {
        filterBean = (RecycleCommonFilterBean) getIntent().getSerializableExtra("filter");
        recycleId = getIntent().getLongExtra("recycleId", -1);
        if (filterBean != null) {
            relationId = filterBean.relation_id;
            updateUid = filterBean.update_uid;
            updateTime = filterBean.update_time;
            deleteReason = filterBean.comment;
        }
        // Must be present, because bindFormData, getFormId and afterFormLoad all dereference it
        // without a null check.
        showType = (ShowType) getIntent().getSerializableExtra("showType");
    }

    /**
     * Replaced on each successful fetch and re-applied in loadFormFields, so the record values
     * survive whichever of the two callbacks runs second.
     */
    protected Map<String, Object> formValues = new HashMap<>();

    @Override
    protected void afterFormLoad() {
        switch (showType) {
            case CUSTOMER:
                showLoading();
                // Customers get no recycle values, matching loadFormFields, which adds no recycle
                // fields for CUSTOMER.
                CustomerDataManager.getInstance().loadOrFetchDBCustomer(relationId, new DataCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        handleCustomer((DBCustomer) data);
                    }

                    public void handleCustomer(DBCustomer customer) {
                        dismissLoading();
                        if (customer != null) {
                            formValues = customer.toFormFieldModelMap();
                            // Clearing first keeps values from an earlier apply from lingering
                            // next to the fetched ones.
                            fragment.removeAllValues();
                            fragment.setupDefaultValues(formValues);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // On failure only a toast is shown; formValues keeps its previous content,
                        // initially an empty map.
                        super.onFail(msg);
                        dismissLoading();
                        ToastUtils.show(msg);
                    }
                });
                break;
            case CONTACT:
                showLoading();
                ContactDataManager.getInstance().getContactWithCache(relationId, true, new DataCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        handleContact((DBContact) data);
                    }

                    public void handleContact(DBContact contact) {
                        dismissLoading();
                        if (contact != null) {
                            formValues = contact.toFormFieldModelMap();
                            // Added after the record map is built, so any key shared with the
                            // record would be overwritten by the recycle value.
                            putRecycleValues(formValues);
                            fragment.removeAllValues();
                            fragment.setupDefaultValues(formValues);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        dismissLoading();
                        ToastUtils.show(msg);
                    }
                });
                break;
            case ACTIVE:
                showLoading();
                ActiveManager.getInstance().loadActiveWithRefresh(relationId, true, new DataCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        handleActive((DBActive) data);
                    }

                    public void handleActive(DBActive active) {
                        dismissLoading();
                        if (active != null) {
                            formValues = active.toFormFieldModelMap();
                            putRecycleValues(formValues);
                            fragment.removeAllValues();
                            fragment.setupDefaultValues(formValues);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        dismissLoading();
                        ToastUtils.show(msg);
                    }
                });
                break;
        }

    }

    @Override
    protected void bindFormData() {
        fragment = (RecycleDataDetailFragment) getFormFragment();
        fragment.setDataId(recycleId);
        // The footer is hidden only for customers.
        fragment.setShowFooter(!showType.equals(ShowType.CUSTOMER));
        fragment.setPermissionType(getFormType());
    }

    /**
     * Used both for the fragment constructor and as the permission type, so an override changes
     * both together.
     */
    protected int getFormType() {
        return 1;
    }

    @Override
    protected void setupListeners() {
        setTitle("回收站详情");
    }

    @Override
    protected long getFormId() {
        long formId;
        // For example CONTACT yields form 2 and ACTIVE yields 9; the default branch also gives 1
        // and keeps formId definitely assigned.
        switch (showType) {
            case CUSTOMER:
                formId = 1;
                break;
            case CONTACT:
                formId = 2;
                break;
            case ACTIVE:
                formId = 9;
                break;
            default:
                formId = 1;
                break;
        }

        return formId;
    }

    @Override
    public void onFinish(Object o) {
        // Casts without checking, so the delivered object has to be a List of DBFormField.
        loadFormFields((List<DBFormField>) o);
    }

    public void loadFormFields(List<DBFormField> fields) {
        // When ListUtils reports the list empty, the fragment keeps whatever it showed before.
        if (!ListUtils.isEmpty(fields)) {
            List<FormFieldModel> mFieldModels = new ArrayList<>();
            if (!showType.equals(ShowType.CUSTOMER)) {
                // Recycle rows go in first, so they appear above the record's own fields, closed
                // by a separator.
                addRecycleFields(mFieldModels);
            }
            for (DBFormField field : fields) {
                FormFieldModel fieldModel = FormUtils.dbFormFieldToFormFieldModel(field);
                // Only the contact form's mobile field gets its type replaced with the
                // contact-specific mobile type.
                if (showType.equals(ShowType.CONTACT) && field.getField_name().equals("mobile")) {
                    fieldModel.mFieldType = "crm_contact_system_mobile";
                }
                mFieldModels.add(fieldModel);
            }
            // Re-applies values here in case the record fetch finished before the field list
            // arrived.
            fragment.removeAllValues();
            fragment.setupDefaultValues(formValues);
            fragment.setFieldModels(mFieldModels);
        }
    }

    /**
     * Keys must equal the field names in addRecycleFields, or the recycle rows stay blank.
     */
    protected void putRecycleValues(Map<String, Object> formValues) {
        formValues.put("recycle_update_uid", updateUid);
        formValues.put("recycle_update_time", updateTime);
        formValues.put("recycle_delete_reason", deleteReason);
    }

    protected void addRecycleFields(List<FormFieldModel> mFieldModels) {
        mFieldModels.add(new FormFieldModel("操作人", "recycle_update_uid", "employee"));
        mFieldModels.add(new FormFieldModel("操作时间", "recycle_update_time", "datetime"));
        mFieldModels.add(new FormFieldModel("删除原因", "recycle_delete_reason", "textarea"));
        // Separator row with an empty label that divides the recycle rows from the record fields.
        mFieldModels.add(new FormFieldModel("", "separator", "separator"));
    }

    /**
     * Declared Serializable so it can be passed with putExtra and read back through
     * getSerializableExtra.
     */
    public enum ShowType implements Serializable {
        CUSTOMER,
        CONTACT,
        ACTIVE
    }
}
