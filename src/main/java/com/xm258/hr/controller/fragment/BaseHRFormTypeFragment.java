/*
 * Adapts the generic form fragment to a caller-supplied list of FormFieldModel: rows are read by
 * position from fieldModels, and the row count is that list's size. addFieldClass registers every
 * identifier-to-class pair from FormFieldClassMap after the inherited registrations.
 * setFieldModels swaps in a new list and then rebuilds default values, cache and view, in that
 * order.
 */
package com.xm258.hr.controller.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xm258.form.controller.fragment.FormTypeFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.hr.utils.FormFieldClassMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BaseHRFormTypeFragment extends FormTypeFragment{

    /**
     * Starts empty, so the form has zero rows until setFieldModels is called.
     */
    protected List<FormFieldModel> fieldModels = new ArrayList<>();

    @Override
    protected FormFieldModel formFieldModelAtPosition(int position) {
        return fieldModels.get(position);
    }

    @Override
    public boolean alertIfEditingForBack() {
        return super.alertIfEditingForBack();
    }

    @Override
    public int numberItemCount() {
        return fieldModels.size();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void addFieldClass() {
        super.addFieldClass();
        Map<String, Class> map = new FormFieldClassMap().getFieldClassMap();
        Set<String> keys = map.keySet();
        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            addFieldClassForIdentifier(map.get(key),key);
        }
    }

    /**
     * The given list is stored as is, not copied. Default values are set up before the cache is
     * cleared and the form reloaded, so the redrawn rows see them.
     */
    public void setFieldModels(List<FormFieldModel> fieldModels) {
        this.fieldModels = fieldModels;
        setupDefaultValues(fetchDefaultValues());
        clearCache();
        reloadFormView();
    }

    /**
     * Returns fetchCurrentValues() only when verifyCurrentValue() returns false. Otherwise the
     * result is null, so callers must handle null.
     */
    public HashMap<String, Object> collectFormValues() {
        HashMap<String, Object> requestValues = null;
        if (!verifyCurrentValue()) {
            requestValues = (HashMap) fetchCurrentValues();
        }
        return requestValues;
    }
}
