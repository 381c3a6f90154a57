/*
 * Shows and edits a form field that holds one customer id, displaying the customer's name.
 * setupTxtView reads the id from the form fragment and passes it to the fragment through
 * notifyFragmentData. It takes the name from stringMap or, on a miss, fetches it asynchronously
 * from the sale or service customer store, chosen by the fragment's module or permission type. In
 * read-only forms it also makes the name open the customer permission screen.
 * holderViewOnClickDidComplete opens a single-choice customer picker of the matching kind; a pick
 * updates the view, reports the id, caches the name, notifies the fragment and reloads the form,
 * so the rebuild finds the name in stringMap.
 */
package com.xm258.crm2.sale.form.field;

import android.text.TextUtils;

import com.xm258.R;
import com.xm258.crm2.sale.controller.ui.activity.CRMCustomerList4SelectActivity;
import com.xm258.crm2.sale.controller.ui.activity.CustomerPermissionActivity;
import com.xm258.crm2.sale.controller.ui.fragment.CRMFormTypeFragment;
import com.xm258.crm2.sale.form.itemview.FormCustomerChooseFieldView;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.model.db.bean.DBCustomer;
import com.xm258.crm2.sale.model.vo.BaseCustomerModel;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.controller.activity.ServiceCustomerList4ChooseActivity;
import com.xm258.crm2.service.model.manager.ServiceCustomerDataManager;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.controller.fragment.FormPreviewFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.form.view.field.FormTxtField;
import com.xm258.form.view.field.baseFields.FormBaseField;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.telnozo.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择客户单行文字类base
 */
public class FormCustomerChooseField extends FormTxtField {

    /**
     * Cache of customer id to display name, filled by async lookups and by picker selections;
     * setupTxtView checks it first, so a hit skips the lookup entirely.
     */
    protected Map<Long, String> stringMap = new HashMap<>();

    public FormCustomerChooseField(FormFragment fragment) {
        super(fragment);
    }

    /**
     * Returns the item view class paired with this field; both overrides below cast their view
     * argument to this type.
     */
    public static Class fieldViewClass() {
        return FormCustomerChooseFieldView.class;
    }

    @Override
    protected void setupTxtView(BaseFormFieldView fieldView, FormFieldModel fieldModel){
        FormCustomerChooseFieldView customerFieldView  = (FormCustomerChooseFieldView) fieldView;
        FormFragment formFragment = fieldView.fetchFormFragment();
        // The stored form value is converted to a Long; a null result skips all display work
        // below, but it is still passed to notifyFragmentData.
        Long customerId = FormUtils.typeObjectToLong(formFragment.valueForIdentifier(fieldModel.mFieldName));
        // Runs before the null check so the fragment's customer id is updated even when the field
        // is empty.
        notifyFragmentData(formFragment, customerId);
        if (customerId != null) {
            // The id is stored on the view before any fetch because the callbacks compare against
            // it to discard results for a customer the view no longer shows.
            customerFieldView.setCustomerId(customerId);
            String name = stringMap.get(customerId);
            if (!TextUtils.isEmpty(name)){
                customerFieldView.mText.setText(name);
            }
                // Either fragment type can decide the mode: a preview fragment through its module,
                // a CRM type fragment through its permission type.
                FormPreviewFragment previewFragment  = null;
                if (formFragment instanceof FormPreviewFragment){
                    previewFragment = (FormPreviewFragment) formFragment;
                }

                CRMFormTypeFragment typeFragment = null;
                if (formFragment instanceof CRMFormTypeFragment){
                    typeFragment = (CRMFormTypeFragment) formFragment;
                }

                // Value 1 means the sale customer store and 2 the service one; for example a
                // preview fragment with module 2 gives isCrm false and isService true, and a
                // fragment of neither type leaves both false, so nothing is fetched and the
                // read-only click does nothing.
                boolean isCrm = (previewFragment != null && previewFragment.module == 1) || (typeFragment != null && typeFragment.getPermissionType() == 1);
                boolean isService = (previewFragment != null && previewFragment.module == 2) || (typeFragment != null && typeFragment.getPermissionType() == 2);

                // Fetches only on a cache miss; a cached name was already shown above.
                if (isCrm && TextUtils.isEmpty(name)){
                    CustomerDataManager.getInstance().loadOrFetchDBCustomer(customerId, new DataCallback<DBCustomer>() {
                        @Override
                        public void onSuccess(DBCustomer customer) {
                            if (customer != null){
                                // The name is cached under the returned customer's own id.
                                stringMap.put(customer.getId(),customer.getName());
                                // The view may have been rebound while the load ran: if it now
                                // holds customer 42 and this result is for 17, the name is cached
                                // but the text is left alone.
                                if (customerId.equals(customerFieldView.getCustomerId())) {
                                    customerFieldView.mText.setText(customer.getName());
                                }
                            }
                        }
                        @Override
                        public void onFail(String msg) {
                            super.onFail(msg);
                            Logger.e(msg);
                        }
                    }) ;
                }
                // Same flow as the sale branch, using the service customer store.
                if (isService && TextUtils.isEmpty(name)){
                    ServiceCustomerDataManager.getInstance().getCustomer(customerId, new DataCallback<DBCustomer>() {
                        @Override
                        public void onSuccess(DBCustomer customer) {
                            if (customer != null){
                                stringMap.put(customer.getId(), customer.getName());
                                if (customerId.equals(customerFieldView.getCustomerId())) {
                                    customerFieldView.mText.setText(customer.getName());
                                }
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            super.onFail(msg);
                            Logger.e(msg);
                        }
                    });
                }
                // In read-only forms the name is tinted and tapping it opens the permission screen
                // with mode 1 (sale) or 2 (service), using the id captured at setup time.
                if (!formFragment.mEditable){
                    customerFieldView.mText.setTextColor(fieldView.mContext.getResources().getColor(R.color.blue_light));
                    customerFieldView.mText.setOnClickListener(v -> {
                        if (isCrm){
                            CustomerPermissionActivity.start(fieldView.mContext, customerId,1);
                        }else if (isService){
                            CustomerPermissionActivity.start(fieldView.mContext, customerId,2);
                        }
                    });
                }
        }
    }

    /**
     * Acts only when the fragment is a CRMFormTypeFragment with permission type 1 or 2; any other
     * case does nothing. The view's current id is passed in a one-element list as the picker's
     * existing selection.
     */
    @Override
    public void holderViewOnClickDidComplete(BaseFormFieldView fieldView, FormBaseField.FormOnClickCompleteInterface onClickCompleteInterface) {
        FormCustomerChooseFieldView customerFieldView = (FormCustomerChooseFieldView) fieldView;
        List<Long> customerIds = new ArrayList<>();
        customerIds.add(customerFieldView.getCustomerId());

        if (fieldView.mFormFragment instanceof CRMFormTypeFragment){
            CRMFormTypeFragment fragment = (CRMFormTypeFragment) fieldView.mFormFragment;
            if (fragment.getPermissionType() == 1){
                CRMCustomerList4SelectActivity.start(customerFieldView.mContext, CRMCustomerList4SelectActivity.ChooseType.SINGLE, customerIds, new CRMCustomerList4SelectActivity.CustomerChooseListener() {
                    @Override
                    public void onChoose(List<BaseCustomerModel> customers) {
                        // A null or empty result leaves the field unchanged, and in SINGLE mode
                        // only the first customer is used.
                        if (customers != null && !customers.isEmpty()) {
                            BaseCustomerModel model = customers.get(0);
                            customerFieldView.setCustomerId(model.id);
                            customerFieldView.mText.setText(model.name);
                            // After the value is reported, the name is cached before
                            // reloadFormView so the rebuilt view shows it from stringMap without
                            // fetching again.
                            onClickCompleteInterface.formOnClickComplete(model.id);
                            stringMap.put(model.id, model.name);
                            notifyFragmentData(fragment, model.id);
                            mFormFragment.reloadFormView();
                        }
                    }
                });
            }else if (fragment.getPermissionType() == 2){
                // The service chooser reuses the sale chooser's type and listener and follows the
                // same update steps.
                ServiceCustomerList4ChooseActivity.openChooser(customerFieldView.mContext, CRMCustomerList4SelectActivity.ChooseType.SINGLE, customerIds, new CRMCustomerList4SelectActivity.CustomerChooseListener() {
                    @Override
                    public void onChoose(List<BaseCustomerModel> customers) {
                        if (customers != null && !customers.isEmpty()) {
                            BaseCustomerModel model = customers.get(0);
                            customerFieldView.setCustomerId(model.id);
                            customerFieldView.mText.setText(model.name);
                            onClickCompleteInterface.formOnClickComplete(model.id);
                            stringMap.put(model.id, model.name);
                            notifyFragmentData(fragment, model.id);
                            mFormFragment.reloadFormView();
                        }
                    }
                });
            }
        }

    }

    /**
     * Pushes the current customer id, possibly null, to whichever of the two known fragment types
     * is in use; other fragments are left untouched.
     */
    protected void notifyFragmentData(FormFragment fragment, Long customerId){
        if (fragment instanceof FormPreviewFragment){
            ((FormPreviewFragment) fragment).setCustomerId(customerId);
        }

        if (fragment instanceof CRMFormTypeFragment){
            ((CRMFormTypeFragment) fragment).setCustomerId(customerId);
        }
    }
}
