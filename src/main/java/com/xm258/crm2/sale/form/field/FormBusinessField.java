/*
 * Form field that links a record to one business opportunity of the form's current customer and
 * stores only its id. A click opens BizChanceSelectListActivity in single-choice mode for that
 * customer. The first chosen item becomes the value, its name is cached in stringMap, and its
 * products are passed to the fragment when the fragment listens for field data changes.
 * setupTxtView rebuilds the text from the stored id through the cache or BizChanceDataManager. It
 * clears the value if the customer has changed since the choice was made.
 */
package com.xm258.crm2.sale.form.field;

import android.text.TextUtils;

import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.ui.activity.BizChanceSelectListActivity;
import com.xm258.crm2.sale.controller.ui.fragment.CRMFormTypeFragment;
import com.xm258.crm2.sale.form.itemview.FormBusinessFieldView;
import com.xm258.crm2.sale.manager.dataManager.BizChanceDataManager;
import com.xm258.crm2.sale.model.db.bean.DBBizChance;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.controller.fragment.FormPreviewFragment;
import com.xm258.form.interfaces.FormFieldDataChangeNotifyListener;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.form.view.field.FormSelectField;
import com.xm258.form.view.field.baseFields.FormBaseField;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.foundation.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FormBusinessField extends FormSelectField {
    public FormBusinessField(FormFragment formFragment) {
        super(formFragment);
    }

    public static Class fieldViewClass() {
        return FormBusinessFieldView.class;
    }

    /**
     * Caches opportunity names by id from both the picker and lookups, so rebinding the row avoids
     * another fetch.
     */
    protected Map<Long, String> stringMap = new HashMap<>();

    @Override
    protected void setupTxtView(BaseFormFieldView cellView, FormFieldModel formFieldModel) {
        FormBusinessFieldView businessFieldView = (FormBusinessFieldView) cellView;
        FormFragment fragment = cellView.fetchFormFragment();
        Long customerId = getCustomerId(fragment);
        // Proceeds when either customer id is missing or both match. Example: a view chosen under
        // customer 3 while the form now has customer 4 falls to the else branch, which wipes the
        // value.
        if (customerId == null || businessFieldView.getCustomerId() == null || getCustomerId(fragment).longValue() == businessFieldView.getCustomerId().longValue()) {
            Object obj = fragment.valueForIdentifier(formFieldModel.mFieldName);
            // The stored value is converted to a Long whatever its numeric form. Null means
            // nothing is chosen, and the text is left as it is.
            Long bizId = FormUtils.typeObjectToLong(obj);
            if (bizId != null) {
                final String bizName = stringMap.get(bizId);
                if (!TextUtils.isEmpty(bizName)) {
                    businessFieldView.mText.setText(bizName);
                } else {
                    // The lookup may answer later, so the text is set and cached only when data
                    // arrives.
                    BizChanceDataManager.getInstance().getBizChanceCached(bizId, false, new DataCallback<DBBizChance>() {
                        @Override
                        public void onSuccess(DBBizChance data) {
                            if (data != null) {
                                stringMap.put(data.getId(), data.getName());
                                businessFieldView.mText.setText(data.getName());
                            }
                        }
                    });
                }
            }
        } else {
            // The stored id belonged to the previous customer, so it is saved as null and the text
            // is blanked.
            saveValueForView(null, cellView);
            businessFieldView.mText.setText("");
        }
    }

    /**
     * Only the two fragment types checked here carry a customer id. Any other fragment yields
     * null.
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
        final FormBusinessFieldView businessFieldView = (FormBusinessFieldView) oldHolderView;
        Long cusId = getCustomerId(fragment);
        // With no customer there are no opportunities to offer, so the click stops here.
        if (cusId == null) {
            ToastUtils.show("");
            return;
        }
        // Remembered so that setupTxtView can notice when the form's customer changes.
        businessFieldView.setCustomerId(cusId);
        BizChanceSelectListActivity.start(oldHolderView.mContext, BizChanceSelectListActivity.ChooseType.SINGLE, cusId, new BizChanceSelectListActivity.BizChanceChooseListener() {
            @Override
            public void onChoose(List<DBBizChance> list) {
                // A null or empty list, meaning nothing was chosen, changes nothing.
                if (!ListUtils.isEmpty(list)) {
                    DBBizChance bizChance = list.get(0);
                    businessFieldView.mText.setText(bizChance.getName());
                    businessFieldView.setBizId(bizChance.getId());
                    // Reports the id, not the object, as the field value, which is the form
                    // setupTxtView reads back.
                    completeInterface.formOnClickComplete(bizChance.getId());
                    stringMap.put(bizChance.getId(), bizChance.getName());
                    // Fragments that implement FormFieldDataChangeNotifyListener receive the
                    // opportunity's product list, so other parts of the form can react to the
                    // choice.
                    if (FormFieldDataChangeNotifyListener.class.isAssignableFrom(fragment.getClass())) {
                        ((FormFieldDataChangeNotifyListener) fragment).onFieldDataChange(bizChance.getProducts());
                    }
                }
            }
        });
    }
}
