/*
 * Form field that links a record to one contact of the form's current customer and stores the
 * contact id. A click opens CusContactSelectActivity for that customer, preselecting the current
 * contact if there is one, and the returned contact becomes the value. setupTxtView turns the
 * stored id into a name through stringMap or ContactDataManager. Like the other customer-bound
 * fields, it drops the value when the customer differs from the one it was chosen for. The view's
 * contact id is kept in step with the value, so late lookups and the picker default refer to the
 * right contact.
 */
package com.xm258.crm2.sale.form.field;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.xm258.crm2.sale.controller.ui.activity.CusContactSelectActivity;
import com.xm258.crm2.sale.controller.ui.fragment.CRMFormTypeFragment;
import com.xm258.crm2.sale.form.itemview.FormContactFieldView;
import com.xm258.crm2.sale.manager.dataManager.ContactDataManager;
import com.xm258.crm2.sale.model.db.bean.DBContact;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.form.controller.activity.FormResultCallActivity;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.controller.fragment.FormPreviewFragment;
import com.xm258.form.interfaces.ActivityResultListener;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.form.view.field.FormSelectField;
import com.xm258.form.view.field.baseFields.FormBaseField;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.foundation.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class FormContactField extends FormSelectField {
    /**
     * Ties startActivityForResult to the listener registered through addResultForCode for this
     * field.
     */
    private static int REQUEST_CODE = 10001;

    public FormContactField(FormFragment formFragment) {
        super(formFragment);
    }

    public static Class fieldViewClass() {
        return FormContactFieldView.class;
    }

    /**
     * Contact names by id, filled from both lookups and picks, so a rebinding can set the text at
     * once.
     */
    protected Map<Long, String> stringMap = new HashMap<>();

    @Override
    protected void setupTxtView(BaseFormFieldView cellView, FormFieldModel formFieldModel) {
        FormContactFieldView contactView = (FormContactFieldView) cellView;
        FormFragment fragment = cellView.fetchFormFragment();
        Long customerId = getCustomerId(fragment);
        // Example: the view was filled for customer 2 and the form now reports 9, so the else
        // branch clears the value. A null on either side keeps it.
        if (customerId == null || contactView.getCustomerId() == null || getCustomerId(fragment).longValue() == contactView.getCustomerId().longValue()) {
            Object obj = fragment.valueForIdentifier(formFieldModel.mFieldName);
            // prodId holds the stored contact id, or null when the value is missing or cannot be
            // converted.
            Long prodId = FormUtils.typeObjectToLong(obj);
            // Set before the lookup, even to null, so that the callback below can tell whether the
            // view still shows this contact.
            contactView.setContactId(prodId);
            if (prodId != null) {
                final String prodName = stringMap.get(prodId);
                if (!TextUtils.isEmpty(prodName)) {
                    contactView.mText.setText(prodName);
                } else {
                    // fetchContact answers through a callback, possibly after this row has been
                    // rebound.
                    ContactDataManager.getInstance().fetchContact(prodId, new DataCallback<DBContact>() {
                        @Override
                        public void onSuccess(DBContact data) {
                            if (data != null) {
                                stringMap.put(data.getId(), data.getName());
                                // The name is cached in any case. The text changes only if the
                                // view still carries the id that was looked up, so a stale reply
                                // cannot overwrite a newer contact.
                                if (prodId.equals(contactView.getContactId())) {
                                    contactView.mText.setText(data.getName());
                                }
                            }
                        }
                    });
                }
            }
        } else {
            // The contact belonged to the previous customer, so the value is saved as null and the
            // text is blanked.
            saveValueForView(null, cellView);
            contactView.mText.setText("");
        }
    }

    /**
     * Only CRMFormTypeFragment and FormPreviewFragment provide a customer id. Any other fragment
     * returns null.
     */
    private Long getCustomerId(FormFragment fragment) {
        Long customerId = null;
        if (fragment instanceof CRMFormTypeFragment) {
            customerId = ((CRMFormTypeFragment) fragment).getCustomerId();
        } else if (fragment instanceof FormPreviewFragment) {
            customerId = ((FormPreviewFragment) fragment).getCustomerId();
        }
        return customerId;
    }

    @Override
    public void holderViewOnClickDidComplete(final BaseFormFieldView oldHolderView, final FormBaseField.FormOnClickCompleteInterface completeInterface) {
        final FormFragment fragment = oldHolderView.fetchFormFragment();
        final FormContactFieldView contactView = (FormContactFieldView) oldHolderView;
        Long cusId = getCustomerId(fragment);
        // Contacts are listed per customer, so with no customer the click ends after the toast.
        if (cusId == null) {
            ToastUtils.show("");
            return;
        }
        // Lets setupTxtView detect a later change of customer.
        contactView.setCustomerId(cusId);
        Activity activity = mFormFragment.mContent;
        // The picker opens only when the host activity can route results by request code.
        if (activity instanceof FormResultCallActivity) {
            FormResultCallActivity resultCallActivity = (FormResultCallActivity) activity;
            Intent intent = new Intent(activity, CusContactSelectActivity.class);
            // Passes the customer so that the picker can list that customer's contacts.
            intent.putExtra("", cusId);
            // When a contact is already chosen, its id is sent as DEFAULT_ID so the picker can
            // start from it.
            if (contactView.getContactId() != null) {
                intent.putExtra("DEFAULT_ID", contactView.getContactId());
            }
            activity.startActivityForResult(intent, REQUEST_CODE);
            // Only a RESULT_OK result reaches this listener, and a result without a contact extra
            // is ignored.
            resultCallActivity.addResultForCode(REQUEST_CODE, Activity.RESULT_OK, new ActivityResultListener() {
                @Override
                public void activityResult(Intent data) {
                    DBContact resultContactExtra = (DBContact) data.getSerializableExtra(CusContactSelectActivity.RESULT_CONTACT);
                    if (resultContactExtra != null) {
                        contactView.mText.setText(resultContactExtra.getName());
                        stringMap.put(resultContactExtra.getId(), resultContactExtra.getName());
                        // Updating the view's contact id makes the next click preselect this
                        // contact. It also stops pending lookups for the old id from writing text.
                        contactView.setContactId(resultContactExtra.getId());
                        completeInterface.formOnClickComplete(resultContactExtra.getId());
                    }
                }
            });
        }
    }
}
