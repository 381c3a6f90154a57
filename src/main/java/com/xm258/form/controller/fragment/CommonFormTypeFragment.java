/*
 * Form fragment whose fields come from a list supplied by the caller, exposed to FormTypeFragment
 * through the item count and position lookup. Replacing the list applies its default values,
 * clears the cache and reloads the view, in that order. getValues returns the current values when
 * verifyCurrentValue() returns false, and null otherwise.
 */
package com.xm258.form.controller.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xm258.form.model.FormFieldModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonFormTypeFragment extends FormTypeFragment {

    protected List<FormFieldModel> mFormFieldModels = new ArrayList<>();


    @Override
    protected FormFieldModel formFieldModelAtPosition(int index) {
        return mFormFieldModels.get(index);
    }

    @Override
    public boolean alertIfEditingForBack() {
        return super.alertIfEditingForBack();
    }

    @Override
    public int numberItemCount() {
        return mFormFieldModels.size();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void setFieldModels(List<FormFieldModel> models) {
        // The caller's list is stored as given, not copied, so later changes to it are seen by the
        // fragment.
        mFormFieldModels = models;
        setupDefaultValues(fetchDefaultValues());
        clearCache();
        reloadFormView();
    }

    public void setDefaultValues(Map<String, Object> defaultValues) {
        removeAllValues();
        setupDefaultValues(defaultValues);
    }

    public HashMap<String, Object> getValues() {
        if (!verifyCurrentValue()) {
            // The cast requires fetchCurrentValues to return a HashMap instance.
            return (HashMap<String, Object>) fetchCurrentValues();
        }
        return null;
    }
}
