/*
 * Select field view that also carries a business id and a customer id set by other code.
 */
package com.xm258.crm2.sale.form.itemview;

import android.app.Activity;

import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.view.itemView.FormSelectFieldView;

public class FormBusinessFieldView extends FormSelectFieldView {

    private Long bizId;
    private Long customerId;

    public Long getBizId() {
        return bizId;
    }

    public void setBizId(Long bizId) {
        this.bizId = bizId;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public FormBusinessFieldView(Activity context, FormFragment fragment) {
        super(context, fragment);
    }

    /**
     * clear resets bizId but leaves customerId as it was.
     */
    @Override
    public void clear() {
        super.clear();
        bizId = null;

    }
}
