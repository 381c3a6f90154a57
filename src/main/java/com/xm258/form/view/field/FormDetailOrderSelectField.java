/*
 * Stores an order choice in a detail form as a JSON object holding an id and a name. The name is
 * the order number. saveValueForModel writes that JSON through the completion callback.
 * fetchValueIdForIdentifier parses it back, caches the id-to-name pair in stringMap and returns
 * the id, deferring to the parent for any other stored shape. previewValueForModelAndValues shows
 * the name from the same JSON.
 */
package com.xm258.form.view.field;

import com.xm258.core.utils.JSONUtils;
import com.xm258.crm2.sale.model.bean.OrderSingleBean;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.model.bean.FormDetailIdNameBean;
import com.xm258.form.view.field.baseFields.FormBaseField;

import java.util.HashMap;

public class FormDetailOrderSelectField extends FormOrderSelectField {
    public FormDetailOrderSelectField(FormFragment f) {
        super(f);
    }


    /**
     * Returns the empty string when the value is missing, is not a String, or fails to parse as
     * FormDetailIdNameBean.
     */
    public static String previewValueForModelAndValues(FormFieldModel model, HashMap values) {
        Object val = values.get(model.mFieldName);
        String name = "";
        if(val!=null && val instanceof String){
            FormDetailIdNameBean formlistIdNameBean = JSONUtils.fromJson((String) val,FormDetailIdNameBean.class);
            if(formlistIdNameBean!=null){
                name = formlistIdNameBean.getName();
            }
        }
        return name;
    }

    @Override
    protected Long fetchValueIdForIdentifier(String mIdentifier) {
        Long longIdentifier;
        Object val = mFormFragment.valueForIdentifier(mIdentifier);
        if(val!=null && val instanceof String){
            FormDetailIdNameBean formlistIdNameBean = JSONUtils.fromJson((String) val,FormDetailIdNameBean.class);
            if(formlistIdNameBean!=null){
                longIdentifier = formlistIdNameBean.getId();
                // Caching the name under its id gives the returned id a matching display name in
                // stringMap.
                stringMap.put(longIdentifier,formlistIdNameBean.getName());
            }else {
                longIdentifier = super.fetchValueIdForIdentifier(mIdentifier);
            }
        }else {
            longIdentifier = super.fetchValueIdForIdentifier(mIdentifier);
        }
        return longIdentifier;
    }

    @Override
    protected void saveValueForModel(OrderSingleBean orderSingleBean, FormBaseField.FormOnClickCompleteInterface focci) {
        FormDetailIdNameBean formlistIdNameBean = new FormDetailIdNameBean();
        formlistIdNameBean.setId(orderSingleBean.getId());
        // The order number is stored as the name, so previews show it and not any other order
        // label.
        formlistIdNameBean.setName(orderSingleBean.getOrder_no());
        focci.formOnClickComplete(JSONUtils.toJson(formlistIdNameBean));
    }
}
