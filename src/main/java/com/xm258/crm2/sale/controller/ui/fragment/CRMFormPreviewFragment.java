/*
 * Form preview screen that, after the base field types, registers every identifier-to-class pair
 * from FormFieldRegistry, so CRM field types can also be rendered in previews.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import com.xm258.crm2.sale.utils.FormFieldRegistry;
import com.xm258.form.controller.fragment.FormPreviewFragment;

import java.util.Map;

public class CRMFormPreviewFragment extends FormPreviewFragment {
    @Override
    protected void addFieldClass() {
        super.addFieldClass();

        FormFieldRegistry registry = new FormFieldRegistry();
        Map<String, Class> fieldClasses = registry.getFormFieldClasses();
        for (String indetifier : fieldClasses.keySet()) {
            addFieldClassForIdentifier(fieldClasses.get(indetifier), indetifier);
        }
    }
}
