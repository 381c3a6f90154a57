/*
 * Shows an approval's form as a read-only preview built on FormPreviewFragment. The factories set
 * the models, the values and the non-editable flag directly on fields of a new instance.
 * newInstanceWithModule first removes the business_id field for module 7 and then converts the
 * module code. addFieldClass registers attendance and sales field classes on top of the base ones.
 */
package com.xm258.workspace.oa.controller.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xm258.crm2.sale.form.field.FormBizOrderField;
import com.xm258.crm2.sale.form.field.FormBusinessField;
import com.xm258.crm2.sale.form.field.FormContactField;
import com.xm258.crm2.sale.form.field.FormCustomerChooseField;
import com.xm258.crm2.sale.form.field.FormOrderField;
import com.xm258.crm2.sale.form.field.FormProductSelectField;
import com.xm258.form.controller.fragment.FormPreviewFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.workspace.oa.view.form.filed.formAttendanceDataField;
import com.xm258.workspace.oa.view.form.filed.formAttendanceStepField;

import java.util.HashMap;
import java.util.List;

public class ApproveFormDetailFragment extends FormPreviewFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    /**
     * Stores models and values as direct field references rather than in arguments.
     */
    public static ApproveFormDetailFragment newInstance(List<FormFieldModel> models, HashMap<String, Object> values) {
        ApproveFormDetailFragment fragment = new ApproveFormDetailFragment();
        fragment.mEditable = false;
        fragment.mModels = models;
        fragment.mValues = values;
        return fragment;
    }

    /**
     * The module code is converted as follows: 5 becomes 1 and 7 becomes 2. Any other code leaves
     * the fragment's default module untouched.
     */
    public static ApproveFormDetailFragment newInstanceWithModule(List<FormFieldModel> models, HashMap<String, Object> values, int module) {
        // The caller's list is edited in place before it is passed on.
        removeBusinessIdField(models, module);

        ApproveFormDetailFragment fragment = ApproveFormDetailFragment.newInstance(models, values);
        if (module == 5) {
            fragment.module = 1;
        } else if (module == 7) {
            fragment.module = 2;
        }
        return fragment;
    }

    /**
     * Acts only when fields is non-null and module is 7, and then removes just the first field
     * named "business_id".
     */
    public static void removeBusinessIdField(List<FormFieldModel> fields, int module) {
        if (fields == null || module != 7) {
            return;
        }
        for (int i = 0; i < fields.size(); i++) {
            FormFieldModel model = fields.get(i);
            if (model.mFieldName.equals("business_id")) {
                fields.remove(i);
                // Returning right after remove avoids going on with shifted indices.
                return;
            }
        }
    }

    @Override
    protected void addFieldClass() {
        // The base registrations run first, and the ten identifiers below are added after them.
        super.addFieldClass();
        addFieldClassForIdentifier(formAttendanceStepField.class,"makeup_attendance_step");
        addFieldClassForIdentifier(formAttendanceDataField.class,"makeup_attendance_date");
        addFieldClassForIdentifier(formAttendanceStepField.class,"original_status_type");
        addFieldClassForIdentifier(formAttendanceStepField.class,"makeup_attendance_type");

        addFieldClassForIdentifier(FormProductSelectField.class, "products");
        addFieldClassForIdentifier(FormCustomerChooseField.class, "customer");
        addFieldClassForIdentifier(FormContactField.class, "contact");
        addFieldClassForIdentifier(FormBizOrderField.class, "opportunity_order");
        addFieldClassForIdentifier(FormBusinessField.class, "business");
        addFieldClassForIdentifier(FormOrderField.class, "order");
    }
}
