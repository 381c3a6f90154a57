/*
 * Binds and edits a field holding one customer id, shown as the customer's name. Names are cached
 * in stringMap, which is filled both by lookups in setupTxtView and by picks in the click handler,
 * so a rebound view can show the name without a new request. The field's JSON setting picks a data
 * type, 1 or 2. The type decides which chooser a tap opens and which permission it needs, and in
 * read-only forms which screen tapping the name opens. A pick stores the id on the view, caches
 * the name and reports the id through saveValueForModel.
 */
package com.xm258.form.view.field;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.xm258.R;
import com.xm258.core.utils.JSONUtils;
import com.xm258.crm2.sale.controller.ui.activity.CRMCustomerList4SelectActivity;
import com.xm258.crm2.sale.controller.ui.activity.CustomerPermissionActivity;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.model.bean.CustomerCommonInfo;
import com.xm258.crm2.sale.model.vo.BaseCustomerModel;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.controller.activity.ServiceCustomerList4ChooseActivity;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.form.view.itemView.FormCustomerSelectFieldView;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.permission.data.PermissionDataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FormCustomerSelectField extends FormSelectField {

    /**
     * Maps customer id to name and is shared by every view this field binds. Entries are only
     * added here, never removed.
     */
    protected Map<Long, String> stringMap = new HashMap<Long, String>();

    public FormCustomerSelectField(FormFragment fragment) {
        super(fragment);
    }

    public static Class fieldViewClass() {
        return FormCustomerSelectFieldView.class;
    }

    /**
     * Stores the data type and customer id on the view before any text is set, because the click
     * handler and the lookup callback both read them back from the view.
     */
    @Override
    protected void setupTxtView(final BaseFormFieldView holderView, FormFieldModel fieldModel) {
        FormCustomerSelectFieldView realView = (FormCustomerSelectFieldView) holderView;
        FormFragment fragment = holderView.fetchFormFragment();
        Long customerID = fetchValueIdForIdentifier(fieldModel.mFieldName);
        // The setting string is parsed as a map of integers; when parsing yields null, the view's
        // data type is not set at all.
        Map<String, Integer> settings = (Map<String, Integer>) JSONUtils.fromJson(fieldModel.setting, new TypeToken<Map<String, Integer>>() {
        }.getType());
        int dataType = 0;
        if (settings != null) {
            // If settings parse but lack "data_type", the type stays 0.
            dataType = settings.get("data_type") != null ? settings.get("data_type") : 0;
            realView.setDataType(dataType);
        }
        realView.setCustomerId(customerID);
        // A null id shows no name and starts no lookup.
        if (customerID != null) {
            String customName = stringMap.get(customerID);
            // An empty cached name counts as a miss and starts a fresh lookup.
            if (!TextUtils.isEmpty(customName)) {
                realView.mText.setText(customName);
            } else {
                // The reply can arrive after the view is rebound. Only a non-null result updates
                // the cache, and the text only while the view still shows this customer.
                CustomerDataManager.getInstance().getCustomerInfo(customerID, new DataCallback<CustomerCommonInfo>() {
                    @Override
                    public void onSuccess(CustomerCommonInfo obj) {
                        if (obj != null) {
                            stringMap.put(obj.getId(), obj.getName());
                            if (customerID.equals(realView.getCustomerId())) {
                                realView.mText.setText(obj.getName());
                            }
                        }
                    }

                    // After the base handling, the failure reason is shown as a toast, and the
                    // text is left unchanged.
                    @Override
                    public void onFail(String reason) {
                        super.onFail(reason);
                        ToastUtils.show(reason);
                    }
                });
            }
        }
        // In read-only forms the name is tinted blue_light and made clickable, opening the
        // permission screen for data type 1 or 2. Any other type makes the click do nothing.
        if (!fragment.mEditable) {
            realView.mText.setTextColor(holderView.mContext.getResources().getColor(R.color.blue_light));
            final int finalDataType = dataType;
            realView.mText.setOnClickListener(v -> {
                if (finalDataType == 1) {
                    CustomerPermissionActivity.start(holderView.mContext, customerID, 1);
                } else if (finalDataType == 2) {
                    CustomerPermissionActivity.start(holderView.mContext, customerID, 2);
                }
            });
        }

    }

    /**
     * Passes the current id as the single preselected entry; when no id is set yet, the list holds
     * one null.
     */
    @Override
    public void holderViewOnClickDidComplete(final BaseFormFieldView holderView, final FormOnClickCompleteInterface focci) {
        final FormCustomerSelectFieldView realView = (FormCustomerSelectFieldView) holderView;
        List<Long> customerIds = new ArrayList<>();
        customerIds.add(realView.getCustomerId());
        // Each data type first checks its own operation permission (7023 for type 1, 7081 for type
        // 2). It opens the chooser only when the result equals sPermissionAllow; any other data
        // type ignores the tap.
        if (realView.getDataType() == 1) {
            int hasPermission = PermissionDataManager.getInstance().hasOperationPermissionForId(7023L);
            if (hasPermission != PermissionDataManager.sPermissionAllow) {
                ToastUtils.show("你没有权限");
            } else {
                CRMCustomerList4SelectActivity.start(realView.mContext, CRMCustomerList4SelectActivity.ChooseType.SINGLE, customerIds, new CRMCustomerList4SelectActivity.CustomerChooseListener() {
                    @Override
                    public void onChoose(List<BaseCustomerModel> customers) {
                        // A null or empty choice changes nothing. Otherwise the first customer is
                        // taken, shown, cached and reported.
                        if (customers != null && !customers.isEmpty()) {
                            BaseCustomerModel customerModel = customers.get(0);
                            realView.setCustomerId(customerModel.id);
                            realView.mText.setText(customerModel.name);
                            stringMap.put(customerModel.id, customerModel.name);
                            saveValueForModel(customerModel, focci);
                        }
                    }
                });
            }
        } else if (realView.getDataType() == 2) {
            int hasPermission = PermissionDataManager.getInstance().hasOperationPermissionForId(7081L);
            if (hasPermission != PermissionDataManager.sPermissionAllow) {
                ToastUtils.show("你没有权限");
            } else {
                ServiceCustomerList4ChooseActivity.openChooser(realView.mContext, CRMCustomerList4SelectActivity.ChooseType.SINGLE, customerIds, new CRMCustomerList4SelectActivity.CustomerChooseListener() {
                    @Override
                    public void onChoose(List<BaseCustomerModel> customers) {
                        if (customers != null && !customers.isEmpty()) {
                            BaseCustomerModel customerModel = customers.get(0);
                            realView.setCustomerId(customerModel.id);
                            realView.mText.setText(customerModel.name);
                            stringMap.put(customerModel.id, customerModel.name);
                            saveValueForModel(customerModel, focci);
                        }
                    }
                });
            }
        }
    }

    /**
     * Reads the stored value from the fragment and converts it to a Long.
     */
    protected Long fetchValueIdForIdentifier(String identifier) {
        return FormUtils.typeObjectToLong(mFormFragment.valueForIdentifier(identifier));
    }

    /**
     * Reports only the chosen customer's id as the field value.
     */
    protected void saveValueForModel(BaseCustomerModel contacts, FormOnClickCompleteInterface focci) {
        focci.formOnClickComplete(contacts.id);
    }
}
