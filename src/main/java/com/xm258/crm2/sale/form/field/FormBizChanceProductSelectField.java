/*
 * Adapts the product-select field to values held as an OrderProductListModel. Values from the
 * backend are unwrapped to the model's list, and values from the form are wrapped in a new model.
 */
package com.xm258.crm2.sale.form.field;

import com.xm258.crm2.sale.model.request.dto.OrderProductListModel;
import com.xm258.form.controller.fragment.FormFragment;

import java.util.List;

/**
 * 商品选择 商机 字段
 * 数据结构的中间去转换
 */

public class FormBizChanceProductSelectField extends FormProductSelectField {

    public FormBizChanceProductSelectField(FormFragment formFragment) {
        super(formFragment);
    }

    //通过后台的数据结构取出对应的数据
    public static Object netEffectiveValue(Object value) {
        if (value instanceof OrderProductListModel) {
            value = ((OrderProductListModel) value).list;
        }
        return value;
    }

    //通过form的数据结构取出对应的数据
    public static Object formEffectiveValue(Object value) {
        OrderProductListModel orderProductListModel = new OrderProductListModel();
        // A value that is not a List throws ClassCastException here. Null gives a model whose list
        // is null.
        orderProductListModel.list = (List) value;
        return orderProductListModel;
    }

    @Override
    protected boolean isShowFoot() {
        return false;
    }

    @Override
    protected Object getFormValue(Object value) {
        if (value instanceof OrderProductListModel) {
            return super.getFormValue(value);
        }
        // Any other value, including a raw list, is wrapped and returned directly without going
        // through the superclass.
        return formEffectiveValue(value);
    }
}
