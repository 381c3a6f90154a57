/*
 * Form fragment whose rows come from the fieldModels list: the base form asks for the item count
 * and for the model at each position, and both come from that list. setFieldModels swaps the list,
 * applies the default values derived from it, clears cached state and redraws. Besides the base
 * field types, every class in FormFieldRegistry is registered. customerId and permissionType are
 * held here for subclasses and callers.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xm258.crm2.sale.utils.FormFieldRegistry;
import com.xm258.form.controller.fragment.FormTypeFragment;
import com.xm258.form.model.FormFieldModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CRMFormTypeFragment extends FormTypeFragment {
    protected int permissionType;
    protected List<FormFieldModel> fieldModels = new ArrayList<>();
    private Long customerId;

    @Override
    protected FormFieldModel formFieldModelAtPosition(int position) {
        // position must lie in 0..size-1 of fieldModels, otherwise get throws
        // IndexOutOfBoundsException.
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

        FormFieldRegistry registry = new FormFieldRegistry();
        Map<String, Class> fieldClasses = registry.getFormFieldClasses();
        for (String indetifier : fieldClasses.keySet()) {
            addFieldClassForIdentifier(fieldClasses.get(indetifier), indetifier);
        }
    }


    /**
     * Order matters. Defaults are fetched after the list is replaced, so they match the new
     * fields, and the cache is cleared before the final reload.
     */
    public void setFieldModels(List<FormFieldModel> _fieldModels) {
        fieldModels = _fieldModels;
        Map<String, Object> defaultValues = fetchDefaultValues();
        setupDefaultValues(defaultValues);
        clearCache();
        reloadFormView();
    }

    public void setDefaultValues(HashMap<String, Object> defaultValues) {
        // Existing values are removed first, so a key missing from the new map keeps no value from
        // before.
        removeAllValues();
        setupDefaultValues(defaultValues);
    }

    public HashMap<String, Object> getCurrentValues() {
        // When verifyCurrentValue returns true the caller gets null. Otherwise it gets the current
        // values cast to HashMap.
        boolean needReturn = verifyCurrentValue();
        return needReturn ? null : (HashMap<String, Object>) fetchCurrentValues();
    }


    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public int getPermissionType() {
        return permissionType;
    }

    public void setPermissionType(int permissionType) {
        this.permissionType = permissionType;
    }
}
