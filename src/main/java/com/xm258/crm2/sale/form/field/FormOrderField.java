/*
 * Displays the order number for the order id stored in this field by converting the stored value
 * to a Long and loading the order asynchronously through OrderDataManager. Only setupTxtView is
 * overridden here, so click handling is whatever FormTxtField provides.
 */
package com.xm258.crm2.sale.form.field;

import com.xm258.crm2.sale.form.itemview.FormOrderFieldView;
import com.xm258.crm2.sale.manager.dataManager.OrderDataManager;
import com.xm258.crm2.sale.model.db.bean.DBOrder;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.form.view.field.FormTxtField;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.telnozo.log.Logger;

public class FormOrderField extends FormTxtField {

    public FormOrderField(FormFragment formFragment) {
        super(formFragment);
    }

    public static Class fieldViewClass() {
        return FormOrderFieldView.class;
    }

    @Override
    protected void setupTxtView(BaseFormFieldView fieldView, FormFieldModel fieldModel) {
        FormOrderFieldView orderFieldView = (FormOrderFieldView) fieldView;
        Long orderId = FormUtils.typeObjectToLong(fieldView.fetchFormFragment().valueForIdentifier(fieldModel.mFieldName));
        // A null id starts no load and leaves the text unchanged.
        if (orderId != null) {
            OrderDataManager.getInstance().getOrder(orderId, new DataCallback<DBOrder>() {
                @Override
                public void onSuccess(DBOrder order) {
                    if (order != null){
                        orderFieldView.mText.setText(order.getOrder_no());
                    }
                }

                @Override
                public void onFail(String msg) {
                    // A failed load is only logged; the field keeps whatever text it had.
                    super.onFail(msg);
                    Logger.e(msg);
                }
            });
        }
    }
}
