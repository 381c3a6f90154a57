/*
 * Form field that links a record to either a business opportunity or an order of the form's
 * current customer. A click opens CusBizOrderSelectActivity for that customer and stores the pick
 * as a FeeRelateIdBean, with type 1 for an opportunity and 2 for an order. setupTxtView later
 * turns the stored value back into display text. Names are cached in stringMap by id, so a repeat
 * binding skips the BizChanceDataManager or OrderDataManager lookup. The view remembers which
 * customer it was filled for, and the value is cleared once the form's customer changes.
 */
package com.xm258.crm2.sale.form.field;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.xm258.core.utils.JSONUtils;
import com.xm258.crm2.sale.controller.ui.activity.CusBizOrderSelectActivity;
import com.xm258.crm2.sale.controller.ui.fragment.CRMFormTypeFragment;
import com.xm258.crm2.sale.form.itemview.FormOpportunityOrderView;
import com.xm258.crm2.sale.manager.dataManager.BizChanceDataManager;
import com.xm258.crm2.sale.manager.dataManager.OrderDataManager;
import com.xm258.crm2.sale.model.bean.FeeRelateIdBean;
import com.xm258.crm2.sale.model.bean.OrderSingleBean;
import com.xm258.crm2.sale.model.db.bean.DBBizChance;
import com.xm258.crm2.sale.model.db.bean.DBOrder;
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

public class FormBizOrderField extends FormSelectField {
    /**
     * Passed to startActivityForResult and registered with addResultForCode, so the picker's
     * result is routed back to this field's listener.
     */
    private static int REQUEST_CODE = 10001;

    public FormBizOrderField(FormFragment formFragment) {
        super(formFragment);
    }

    /**
     * Returns the item view class for this field. Both setupTxtView and the click handler cast
     * their cell view to this type, so a different view would fail those casts.
     */
    public static Class fieldViewClass() {
        return FormOpportunityOrderView.class;
    }

    /**
     * Id-to-display-text cache, filled both by lookups and by picks. It lives as long as this
     * field instance and is never cleared here.
     */
    protected Map<Long, String> stringMap = new HashMap<>();

    @Override
    protected void setupTxtView(BaseFormFieldView cellView, FormFieldModel formFieldModel) {
        FormOpportunityOrderView orderView = (FormOpportunityOrderView) cellView;
        FormFragment fragment = cellView.fetchFormFragment();
        Long customerId = getCustomerId(fragment);
        // The value is kept only when the customer is unknown on either side or unchanged.
        // Example: the view was filled for customer 5 and the fragment now reports 7, so the else
        // branch drops the value and blanks the text.
        if (customerId == null || orderView.getCustomerId() == null || getCustomerId(fragment).longValue() == orderView.getCustomerId().longValue()) {
            Object value = fragment.valueForIdentifier(formFieldModel.mFieldName);
            // Normalises the stored map, bean or JSON string into a FeeRelateIdBean. Any other
            // input gives null, and then no text is set.
            value = formEffectiveValue(value);
            if (value != null) {
                FeeRelateIdBean idBean = (FeeRelateIdBean) value;
                final String name = stringMap.get(idBean.getId());
                if (!TextUtils.isEmpty(name)) {
                    orderView.mText.setText(name);
                } else if (idBean.getType() == 1) {
                    // Type 1 names a business opportunity. Its name is written into the view when
                    // the callback runs, which may be after this method has returned.
                    BizChanceDataManager.getInstance().getBizChanceCached(idBean.getId(), false, new DataCallback<DBBizChance>() {
                        @Override
                        public void onSuccess(DBBizChance data) {
                            if (null != data) {
                                stringMap.put(data.getId(), data.getName());
                                orderView.mText.setText(data.getName());
                            }
                        }
                    });
                } else if (idBean.getType() == 2) {
                    // Type 2 names an order, which is shown by its order number rather than a
                    // name. Any other type leaves the text unchanged.
                    OrderDataManager.getInstance().getOrder(idBean.getId(), new DataCallback<DBOrder>() {
                        @Override
                        public void onSuccess(DBOrder data) {
                            if (null != data) {
                                stringMap.put(data.getId(), data.getOrder_no());
                                orderView.mText.setText(data.getOrder_no());
                            }
                        }
                    });
                }
            }
        } else {
            // Saving null discards the reference because it belonged to the previous customer.
            saveValueForView(null, cellView);
            orderView.mText.setText("");
        }
    }

    @Override
    public void holderViewOnClickDidComplete(final BaseFormFieldView oldHolderView, final FormBaseField.FormOnClickCompleteInterface completeInterface) {
        final FormFragment fragment = oldHolderView.fetchFormFragment();
        final FormOpportunityOrderView orderView = (FormOpportunityOrderView) oldHolderView;
        Long cusId = getCustomerId(fragment);
        // Without a customer there is nothing to list, so the click ends after the toast.
        if (cusId == null) {
            ToastUtils.show("");
            return;
        }
        // Records the customer this choice belongs to, so that setupTxtView can detect a later
        // change of customer.
        orderView.setCustomerId(cusId);
        Activity activity = mFormFragment.mContent;
        // The picker opens only when the hosting activity can route results by request code.
        // Otherwise the click does nothing.
        if (activity instanceof FormResultCallActivity) {
            FormResultCallActivity resultCallActivity = (FormResultCallActivity) activity;
            Intent intent = new Intent(oldHolderView.getContext(), CusBizOrderSelectActivity.class);
            intent.putExtra(CusBizOrderSelectActivity.cusIdExtra, cusId);
            activity.startActivityForResult(intent, REQUEST_CODE);
            // The listener is registered for RESULT_OK only, so a cancelled picker leaves the
            // value untouched.
            resultCallActivity.addResultForCode(REQUEST_CODE, Activity.RESULT_OK, new ActivityResultListener() {
                @Override
                public void activityResult(Intent data) {
                    OrderSingleBean selectedOrder = (OrderSingleBean) data.getSerializableExtra(CusBizOrderSelectActivity.resultOrderExtra);
                    DBBizChance selectedBizChance = (DBBizChance) data.getSerializableExtra(CusBizOrderSelectActivity.resultBizChanceExtra);

                    FeeRelateIdBean bean = new FeeRelateIdBean();
                    if (selectedOrder != null) {
                        bean.setType(2);
                        bean.setId(selectedOrder.getId());
                        orderView.mText.setText(selectedOrder.getOrder_no());
                        stringMap.put(selectedOrder.getId(), selectedOrder.getOrder_no());
                    }
                    // Checked after the order, so when both extras arrive the opportunity's type,
                    // id and text are the ones kept.
                    if (selectedBizChance != null) {
                        bean.setType(1);
                        bean.setId(selectedBizChance.getId());
                        orderView.mText.setText(selectedBizChance.getName());
                        stringMap.put(selectedBizChance.getId(), selectedBizChance.getName());
                    }
                    completeInterface.formOnClickComplete(bean);
                }
            });
        }
    }


    /**
     * A map is read entry by entry, with setType skipped when there is no type. A bean passes
     * through as is. A string is parsed as JSON. Null or any other type yields null.
     */
    public static Object formEffectiveValue(Object value) {
        FeeRelateIdBean result = null;
        if (value instanceof Map) {
            Map resultList = (Map) value;
            result = new FeeRelateIdBean();
            Long id = FormUtils.typeObjectToLong(resultList.get(""));
            result.setId(id);
            Long type = FormUtils.typeObjectToLong(resultList.get("type"));
            if (type != null) {
                result.setType(type.intValue());
            }
        } else if (value instanceof FeeRelateIdBean) {
            result = (FeeRelateIdBean) value;
        } else if (value instanceof String) {
            result = JSONUtils.fromJson((String) value, FeeRelateIdBean.class);
        }
        return result;
    }

    /**
     * Only CRMFormTypeFragment and FormPreviewFragment supply a customer id. Any other fragment
     * gives null, which blocks the picker and bypasses the customer-change check.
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
}
