/*
 * Form fragment whose fields come from the formFields list: position lookups and the item count
 * read it directly. setFormFields swaps the list, applies the default values from
 * fetchDefaultValues, clears the cache and reloads the view. collectFormValues checks the current
 * values before handing them out.
 */
package com.xm258.drp.controller.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xm258.form.controller.fragment.FormTypeFragment;
import com.xm258.form.model.FormFieldModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DRPFormTypeBaseFragment extends FormTypeFragment {

    // 表单数据
    protected List<FormFieldModel> formFields = new ArrayList<>();

    @Override
    protected FormFieldModel formFieldModelAtPosition(int dest) {
        // dest must lie between 0 and numberItemCount() - 1, otherwise get throws
        // IndexOutOfBoundsException.
        return this.formFields.get(dest);
    }

    @Override
    public boolean alertIfEditingForBack() {
        return super.alertIfEditingForBack();
    }

    @Override
    public int numberItemCount() {
        return this.formFields.size();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void addFieldClass() {
        super.addFieldClass();
    }

    public void setFormFields(List<FormFieldModel> formFields) {
        // The caller's list is kept as is, with no copy, so later changes to it show up in the
        // form.
        this.formFields = formFields;
        // The order is fixed: apply defaults for the new fields, drop cached state, then rebuild
        // the view.
        java.util.Map defaultValues = fetchDefaultValues();
        setupDefaultValues(defaultValues);
        clearCache();
        reloadFormView();
    }


    /**
     * 采集表单的值,verifyCurrentValue() 为 true 时返回 null
     */
    public HashMap<String, Object> collectFormValues() {
        if (verifyCurrentValue()) {
            return null;
        }

        // The cast requires fetchCurrentValues to return a HashMap; any other Map type throws
        // ClassCastException.
        HashMap cachedMap = (HashMap) fetchCurrentValues();
        return cachedMap;
    }
}
