/*
 * Stores a customer choice in a detail form as a JSON object holding an id and a name.
 * saveValueForModel serializes the picked customer into that JSON and hands it to the completion
 * callback. fetchValueIdForIdentifier parses it back, records the id-to-name pair in stringMap and
 * returns the id. When the stored value is not a String or does not parse, it defers to the
 * parent's lookup. previewValueForModelAndValues reads the same JSON to show only the name.
 */
package com.xm258.form.view.field;

import com.xm258.core.utils.JSONUtils;
import com.xm258.crm2.sale.model.vo.BaseCustomerModel;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.model.bean.FormDetailIdNameBean;
import com.xm258.form.view.field.baseFields.FormBaseField;

import java.util.HashMap;

public class FormDetailCustomerSelectField extends FormCustomerSelectField {

    public FormDetailCustomerSelectField(FormFragment formFragment) {
        super(formFragment);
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
        Long longIdentifier = null;
        Object val = mFormFragment.valueForIdentifier(mIdentifier);
        // Only the JSON form written by saveValueForModel is handled here; any other stored shape
        // goes to the parent unchanged.
        if(val!=null && val instanceof String){
            FormDetailIdNameBean formlistIdNameBean = JSONUtils.fromJson((String) val,FormDetailIdNameBean.class);
            if(formlistIdNameBean!=null){
                longIdentifier = formlistIdNameBean.getId();
                // Putting the name under its id means the id returned below always has a matching
                // display name in stringMap.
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
    protected void saveValueForModel(BaseCustomerModel baseCustomerModel,FormBaseField.FormOnClickCompleteInterface focci) {
        FormDetailIdNameBean formlistIdNameBean = new FormDetailIdNameBean();
        formlistIdNameBean.setId(baseCustomerModel.id);
        formlistIdNameBean.setName(baseCustomerModel.name);
        focci.formOnClickComplete(JSONUtils.toJson(formlistIdNameBean));
    }
}
