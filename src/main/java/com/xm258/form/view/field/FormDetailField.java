/*
 * Binds a form row to a detail view. The field's settings JSON, its sub-fields and its current
 * value become a FormDetailFieldModel, which FormDetailFieldView then draws.
 * setupHolderViewForIdentifier hides the disclosure arrow, and setupHolderViewForFieldModel builds
 * the model. A click opens the detail screen through intentToDetail. The two EffectiveValue hooks
 * pass the value unchanged between form and network.
 */
package com.xm258.form.view.field;

import android.text.TextUtils;

import com.xm258.core.utils.JSONUtils;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormDetailFieldModel;
import com.xm258.form.model.FormDetailNetModel;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.model.bean.FormDetailSettingBean;
import com.xm258.form.view.field.baseFields.FormBaseField;
import com.xm258.form.view.itemView.FormDetailFieldView;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.telnozo.log.Logger;

public class FormDetailField extends FormBaseField {

    public static Class fieldViewClass() {
        return FormDetailFieldView.class;
    }

    public FormDetailField(FormFragment formFragment) {
        super(formFragment);
    }

    @Override
    public void setupHolderViewForIdentifier(BaseFormFieldView viewHolder, String mIdentifier) {
        super.setupHolderViewForIdentifier(viewHolder, mIdentifier);

        viewHolder.setupDisclosureIndicatorHidden(true);

    }

    /**
     * Identity conversion: the detail value is sent in the same shape that the form holds it.
     */
    public static Object netEffectiveValue(Object originValue) {
        return originValue;
    }

    public static Object formEffectiveValue(Object originValue) {
        return originValue;
    }

    @Override
    public void setupHolderViewForFieldModel(BaseFormFieldView viewHolder, FormFieldModel mFieldModel) {
        super.setupHolderViewForFieldModel(viewHolder, mFieldModel);
        FormDetailFieldView mDetailField = (FormDetailFieldView) viewHolder;
        // A new model is built on each bind, so this bind starts from empty model state and not
        // from the view's previous content.
        FormDetailFieldModel mDetailFieldModel = new FormDetailFieldModel();

        // Settings supply the fixed row count, the row titles and the header title. An empty or
        // unparsable setting leaves the model's own defaults in place.
        if (!TextUtils.isEmpty(mFieldModel.setting)) {
            FormDetailSettingBean mSettingValueBean = JSONUtils.fromJson(mFieldModel.setting, FormDetailSettingBean.class);
            if (mSettingValueBean != null) {
                mDetailFieldModel.mFixCount = mSettingValueBean.getFix_row();
                mDetailFieldModel.mLeftTitles = mSettingValueBean.getRow_title();
                mDetailFieldModel.mLeftHeadTitle = mSettingValueBean.getHead_title();
            }
        }

        if (mFieldModel.subFields != null) {
            mDetailFieldModel.mFields.addAll(mFieldModel.subFields);
        }

        // The stored value may be a JSON string or an already parsed FormDetailNetModel.Value, so
        // both are handled below. Any other type leaves mContent unset.
        Object values = this.mFormFragment.valueForIdentifier(mFieldModel.mFieldName);
        Logger.d(" Object values --> " + values);
        if (values instanceof String) {
            FormDetailNetModel.Value mValue = JSONUtils.fromJson((String) values, FormDetailNetModel.Value.class);
            if (mValue != null && mValue.getValue() != null) {
                mDetailFieldModel.mContent = mValue.getValue();
            }
        }

        if (values instanceof FormDetailNetModel.Value) {
            FormDetailNetModel.Value mValue = (FormDetailNetModel.Value) values;

            if (mValue.getValue() != null) {
                mDetailFieldModel.mContent = mValue.getValue();
            }
        }

        if (mFieldModel.mTitle != null) {
            mDetailFieldModel.mTitle = mFieldModel.mTitle;
        }

        if (mFieldModel.mFieldName != null) {
            mDetailFieldModel.mFiledName = mFieldModel.mFieldName;
        }
        mDetailField.setFieldModel(mDetailFieldModel);
        mDetailField.setDetailView();
        mDetailField.setTitleHintString(mFieldModel.mPlaceholder);
    }


    /**
     * focci is never called; the click only opens the detail screen and reports no value back
     * through the callback.
     */
    @Override
    public void holderViewOnClickDidComplete(BaseFormFieldView viewHolder, FormOnClickCompleteInterface focci) {
        FormDetailFieldView mDetailField = (FormDetailFieldView) viewHolder;

        mDetailField.intentToDetail();
    }

    @Override
    protected boolean holderWillDidClick(BaseFormFieldView viewHolder) {
        // The result depends only on mEditable: true for a non-editable row, false for an editable
        // one.
        return !viewHolder.mEditable;
    }
}
