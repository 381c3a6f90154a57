/*
 * Selection field that adds two pieces of state to FormSelectFieldView: a type number and the
 * chosen id. Both are plain get/set values, and clearing the field resets the id.
 */
package com.xm258.form.view.itemView;

import android.app.Activity;

import com.xm258.form.controller.fragment.FormFragment;

/**
 * 工单选择
 */
public class FormOrderSelectFieldView extends FormSelectFieldView {

    /**
     * 工单类型
     */
    private int dataType;

    /**
     * 工单选中的ordID
     */
    private Long orderId;

    public FormOrderSelectFieldView(Activity mContext, FormFragment mFormFragment) {
        super(mContext, mFormFragment);
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    @Override
    public void clear() {
        // Also drops orderId, so a stored id cannot outlive the cleared text. dataType is kept.
        super.clear();
        orderId = null;
    }
}
