/*
 * Form fragment that draws its rows from a replaceable list of field models and adds a product
 * category field type to the form's registry. Callers hand over the list through
 * setFormFieldModels, which refreshes defaults and redraws the form, and read entered values back
 * through getFormValues.
 */
package com.xm258.product.controller.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xm258.form.controller.fragment.FormTypeFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.product.form.field.ProductCategoryField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductBaseFormTypeFragment extends FormTypeFragment {
    /**
     * Backs both the row lookup and the row count; setFormFieldModels replaces it wholesale rather
     * than copying into it.
     */
    protected List<FormFieldModel> formFieldModels = new ArrayList<>();

    @Override
    protected FormFieldModel formFieldModelAtPosition(int position) {
        return formFieldModels.get(position);
    }

    @Override
    public boolean alertIfEditingForBack() {
        return super.alertIfEditingForBack();
    }

    @Override
    public int numberItemCount() {
        return formFieldModels.size();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void addFieldClass() {
        super.addFieldClass();
        // Registered after the inherited types, mapping the identifier product_category to
        // ProductCategoryField.
        addFieldClassForIdentifier(ProductCategoryField.class, "product_category");
    }

    public void setFormFieldModels(List<FormFieldModel> formFieldModels) {
        this.formFieldModels = formFieldModels;
        // The list is stored first because the default, cache and reload steps follow it, and row
        // lookups read this field.
        setupDefaultValues(fetchDefaultValues());
        clearCache();
        reloadFormView();
    }

    public HashMap<String, Object> getFormValues() {
        // Returns the current values only when verifyCurrentValue() is false, otherwise null; the
        // cast assumes the values come back as a HashMap.
        if (!verifyCurrentValue()) {
            return (HashMap<String, Object>) fetchCurrentValues();
        } else return null;
    }
}
