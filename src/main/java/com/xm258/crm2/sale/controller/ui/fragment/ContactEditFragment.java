/*
 * Contact edit form with uniqueness checks. It marks a field read-only when CustomerDataManager
 * reports no permission for it under code 2, and always returns true from alertIfEditingForBack.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.form.model.FormFieldModel;

/**
 * 联系人编辑
 */

public class ContactEditFragment extends CRMDistinctFormTypeFragment {

    boolean editable;

    @Override
    protected FormFieldModel formFieldModelAtPosition(int position) {
        // The model is changed in place and never set back to writable, so a field once marked
        // read-only stays so. editable only holds the answer for the last position asked.
        FormFieldModel model = fieldModels.get(position);
        editable = CustomerDataManager.getInstance().hasFieldPermission(2, model.mFieldName);
        if (!editable) {
            model.mIsReadOnly = true;
        }
        return model;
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
}
