/*
 * Form fragment for editing user info. Its rows come from the FormFieldModel list given through
 * setFieldModels, and any field named "headImage" is drawn by FormUserImageField.
 */
package com.xm258.more.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xm258.form.controller.fragment.FormTypeFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.more.form.field.FormUserImageField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserInfoEditFragment extends FormTypeFragment {

    List<FormFieldModel> mFormFieldModels = new ArrayList<>();

    @Override
    protected FormFieldModel formFieldModelAtPosition(int position) {
        return    mFormFieldModels.get(position);
    }

    @Override
    public long sectionBottomHeightAtPosition(int position) {
        // Only rows 0 and 6 get a bottom gap of 10; every other row gets 0.
        if(position==0||position==6){
            return  10;
        }

        return 0;
    }

    @Override
    public int numberItemCount() {
        return  mFormFieldModels.size();
    }


    @Override
    public String saveDraftKey() {
        return super.saveDraftKey();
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


    /**
     * Replaces the list, clears the cache and then reloads, so the form is rebuilt from the new
     * models.
     */
    public void setFieldModels(List<FormFieldModel> lists){
         mFormFieldModels = lists;
        clearCache();
        reloadFormView();
    }

    @Override
    protected void addFieldClass() {
        super.addFieldClass();
        this.addFieldClassForIdentifier(FormUserImageField.class,"headImage");
    }

    public HashMap<String,Object> getValuesMap(){
        // Returns the current values only when verifyCurrentValue() returns false; otherwise it
        // returns null, so callers must check for null.
        if (!verifyCurrentValue()){
           return (HashMap<String,Object>)fetchCurrentValues();
        }
        return null;
    }
}
