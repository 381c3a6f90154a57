/*
 * The base for every form field type: it keeps the owning FormFragment and wires a
 * BaseFormFieldView row to it. setupHolderViewForIdentifier binds the identifier, installs the
 * click handler and applies the mask, title style and error text. setupHolderViewForFieldModel
 * then applies editability, the required marker, the mask, the title and the unit from the model.
 * On a permitted click, the subclass hook holderViewOnClickDidComplete receives a callback that
 * saves the picked value through saveValueForView. Static methods give per-type defaults for the
 * view class, the initial value and value conversion.
 */
package com.xm258.form.view.field.baseFields;

import android.view.View;

import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;

import java.util.HashMap;
import java.util.Map;

public abstract class FormBaseField {

    /**
     * The fragment that supplies values, errors and title styling for every row this field
     * configures.
     */
    public FormFragment mFormFragment;

    public FormBaseField(FormFragment formFragment) {
        mFormFragment = formFragment;
    }

    /**
     * 根据不同的空间样式，设置不同的view 子类需要具体设置
     * @return
     */
    public static Class fieldViewClass() {
        // Static, so a subclass hides it with its own version; the class named in the call decides
        // the result.
        return BaseFormFieldView.class;
    }


    /**
     * 空间初始数值
     * @return
     */
    public static Object defaultValue(){
        return null;
    }


    /**
     * 根据不同的模型显示数据数值
     * @param formFieldModel
     * @param modelValueDict
     * @return
     */
    public static String previewValueForModelAndValues(FormFieldModel formFieldModel, HashMap modelValueDict) {
        // A missing key gives null, which fails instanceof, so a missing or non-String value shows
        // as "".
        String showStr = "";
        Object value = modelValueDict.get(formFieldModel.mFieldName);
        if (value instanceof String) {
            showStr = (String) value;
        }
        return showStr;
    }

    /**
     * 根据不同的方法来处理值
     * @param value
     * @return
     */
    public static Object netEffectiveValue(Object value) {
        return value;
    }


    public static Object formEffectiveValue(Object value) {
        return value;
    }

    /**
     * 子类回调
     * @param formOnClickCompleteInterface
     */
    public void holderViewOnClickDidComplete(BaseFormFieldView holderView, FormOnClickCompleteInterface formOnClickCompleteInterface) {
    }



    protected boolean holderWillDidClick(BaseFormFieldView holderView) {
        // Default click gate: the row's mActionEditable flag. Subclasses can override it to add
        // their own checks.
        return holderView.mActionEditable;
    }



    public void setupHolderViewForIdentifier(final BaseFormFieldView holderView, String identifier){
        holderView.mIdentifier = identifier;
        holderView.setTag(identifier);
        holderView.setupDisclosureIndicatorHidden(false);
        // The gate is checked when the click happens, so flag changes made after binding still
        // take effect.
        holderView.setOnClickListener(view -> {
            if (holderWillDidClick(holderView)){
                // A new callback is made for each click; calling it stores the value for this
                // holder and may refresh its error text.
                final FormOnClickCompleteInterface formOnClickCompleteInterface = new FormOnClickCompleteInterface(){
                    @Override
                    public void formOnClickComplete(Object value) {
                        saveValueForView(value, holderView);
                    }
                };
                holderViewOnClickDidComplete(holderView, formOnClickCompleteInterface);
            }
        });

        // The model setup sets the marker and the mask again, so when it runs after this method
        // its choices win.
        if (!holderView.mEditable) {
            holderView.mImportantDot.setText("");
            holderView.setupDisclosureIndicatorHidden(true);
            holderView.mMaskView.setVisibility(View.VISIBLE);
        } else {
            holderView.mMaskView.setVisibility(View.GONE);
        }
        // Values of 0 or below mean no custom style; a positive color is used as a color resource
        // id.
        if (mFormFragment.formTitleTextColor() > 0) {
            holderView.mTitleTextView.setTextColor(mFormFragment.getResources().getColor(mFormFragment.formTitleTextColor()));
        }
        if (mFormFragment.formTitleFontSize() > 0) {
            // TextView.setTextSize(float) takes the size in sp.
            holderView.mTitleTextView.setTextSize(mFormFragment.formTitleFontSize());
        }

        setupErrorStringForView(holderView);
    }


    public void setupHolderViewForFieldModel(BaseFormFieldView holderView, FormFieldModel formFieldModel) {
        // Actions are allowed only when the row is editable and the model is not read-only.
        holderView.setViewActionEnabled(holderView.mEditable && !formFieldModel.mIsReadOnly);

        if (formFieldModel.mIsImportant && holderView.mActionEditable){
            holderView.mImportantDot.setText("必填");
        }
        else {
            holderView.mImportantDot.setText("");
        }

        if (!holderView.mActionEditable) {
            holderView.setupDisclosureIndicatorHidden(true);
        }

        // The mask covers only rows that are editable but read-only in the model; every other row
        // has it hidden.
        if (holderView.mEditable && formFieldModel.mIsReadOnly){
            holderView.mMaskView.setVisibility(View.VISIBLE);
        }else {
            holderView.mMaskView.setVisibility(View.GONE);
        }

        holderView.mTitleTextView.setText(formFieldModel.mTitle);

        holderView.setupUnitText(formFieldModel.mUnitString);
    }


    public String checkErrorModelForValues(FormFieldModel formFieldModel, Map<String, Object> valueMap) {
        // The base type reports no error, as an empty string.
        return "";
    }


    public void setupErrorStringForView(BaseFormFieldView holderView) {
        // Errors are looked up by mIdentifier, so the identifier must be set before this runs.
        String errorStr = FormUtils.configErrorListToString(mFormFragment.fetchErrorWithIdentifier(holderView.mIdentifier));
        holderView.setErrorString(errorStr);
    }

    protected void saveValueForView(Object value, BaseFormFieldView holderView) {
        // The old value is read before saving so the comparison sees the previous state.
        Object oldValue = mFormFragment.valueForIdentifier(holderView.mIdentifier);
        mFormFragment.saveValueForIdentifier(value, holderView.mIdentifier);
        boolean isEqual = false;
        // Any null on either side, including null replaced by null, counts as a change. Only two
        // non-null values equal by equals() skip the error refresh: saving "a" over "a" refreshes
        // nothing.
        if (oldValue == null && value == null){
            isEqual = false;
        }
        else if (oldValue == null && value != null){
            isEqual = false;
        }
        else if (oldValue != null && value == null){
            isEqual = false;
        }
        else if (oldValue != null && value != null){
            isEqual = oldValue.equals(value);
        }

        if (!isEqual){
            setupErrorStringForView(holderView);
        }
    }



    public void onDestroyView() {

    }

    /**
     * Handed to subclass click hooks; passing the picked value to formOnClickComplete saves it for
     * the row.
     */
    public interface FormOnClickCompleteInterface {
        void formOnClickComplete(Object value);
    }

}
