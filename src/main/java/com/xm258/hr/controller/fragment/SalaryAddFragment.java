/*
 * Editable form for adding salary fields. setFormFields stores the list, fills default values,
 * clears the cache and reloads the form. The base fragment then reads rows through numberItemCount
 * and formFieldModelAtPosition. alertIfEditingForBack returns true.
 */
package com.xm258.hr.controller.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xm258.form.controller.fragment.FormTypeFragment;
import com.xm258.form.model.FormFieldModel;

import java.util.ArrayList;
import java.util.List;

public class SalaryAddFragment extends FormTypeFragment {

    private List<FormFieldModel> formFields = new ArrayList<>();

    public void setFormFields(List<FormFieldModel> fields) {
        // Assigned first so that default filling, cache clearing and the reload that follow all
        // work on the new list; the list is kept by reference.
        this.formFields = fields;
        // 填充默认值
        setupDefaultValues(fetchDefaultValues());
        clearCache();
        reloadFormView();
    }

    @Override
    public boolean alertIfEditingForBack() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected FormFieldModel formFieldModelAtPosition(int position) {
        // position must be within 0 to numberItemCount() - 1, or List.get throws.
        return formFields.get(position);
    }

    @Override
    public int numberItemCount() {
        return formFields.size();
    }


    @Override
    public String saveDraftKey() {
        return super.saveDraftKey();
    }

}
