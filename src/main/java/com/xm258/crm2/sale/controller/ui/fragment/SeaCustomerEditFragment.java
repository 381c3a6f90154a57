/*
 * Shows a customer form in which each field is made read-only when the user lacks permission for
 * it. formFieldModelAtPosition checks CustomerDataManager for the field's permission each time a
 * field is fetched.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.form.model.FormFieldModel;

public class
SeaCustomerEditFragment extends CRMDistinctFormTypeFragment {

    /**
     * Holds the permission result of the most recent formFieldModelAtPosition call only.
     */
    protected boolean editable;

    @Override
    public boolean alertIfEditingForBack() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        return rootView;
    }

    @Override
    protected FormFieldModel formFieldModelAtPosition(int position) {

        FormFieldModel fieldModel = fieldModels.get(position);
        // Permission is checked with type 1 and the field name. A denied field gets mIsReadOnly
        // set to true on the shared model; this code never sets it back to false.
        editable = CustomerDataManager.getInstance().hasFieldPermission(1, fieldModel.mFieldName);
        if (!editable) {
            fieldModel.mIsReadOnly = true;
        }

        return fieldModel;
    }

}
