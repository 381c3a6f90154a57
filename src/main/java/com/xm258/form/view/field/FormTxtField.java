/*
 * Shows a stored string as text, and serves as the base for FormSelectField. The preview returns
 * the stored string plus the model's unit string. Binding first resets the text and hint, then
 * setupTxtView fills in the value, and last addLongClickCopy adds copying to the clipboard.
 * Subclasses can override setupTxtView to change only how the value is shown.
 */
package com.xm258.form.view.field;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.view.field.baseFields.FormBaseField;
import com.xm258.form.view.itemView.FormTxtFieldView;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.foundation.utils.ToastUtils;

import java.util.HashMap;

public class FormTxtField extends FormBaseField {
    public FormTxtField(FormFragment formFragment) {
        super(formFragment);
    }

    public static Class fieldViewClass() {
        return FormTxtFieldView.class;
    }
    public static Object defaultValue() {
        return null;
    }

    /**
     * The stored value is cast to String, so it must be a String or null. For example, "12" with
     * the unit "kg" gives "12kg", a null unit gives "12", and a missing value gives "".
     */
    public static String previewValueForModelAndValues(FormFieldModel fieldModel, HashMap originValues) {
        return originValues.get(fieldModel.mFieldName) != null ?
                (fieldModel.mUnitString != null ? ((String) originValues.get(fieldModel.mFieldName)) + fieldModel.mUnitString : (String) originValues.get(fieldModel.mFieldName)) : "";
    }

    @Override
    public void setupHolderViewForFieldModel(final BaseFormFieldView formFieldView, FormFieldModel fieldModel) {
        super.setupHolderViewForFieldModel(formFieldView, fieldModel);
        FormTxtFieldView view = (FormTxtFieldView)formFieldView;

        // The placeholder is a hint only on editable views, so empty read-only rows show nothing.
        view.mText.setHint(view.mEditable ? fieldModel.mPlaceholder : "");
        // The text is reset before setupTxtView, which subclasses may override, so a reused view
        // starts empty.
        view.mText.setText("");

        setupTxtView(formFieldView, fieldModel);

        addLongClickCopy(formFieldView, fieldModel);
    }

    protected void setupTxtView(BaseFormFieldView formFieldView, FormFieldModel fieldModel) {

        // Values that are not Strings, including null, are shown as empty text.
        Object value = formFieldView.fetchFormFragment().valueForIdentifier(fieldModel.mFieldName);
        String str = "";

        if (value != null && value instanceof String) {
            str = (String) value;
        }

        ((FormTxtFieldView)formFieldView).mText.setText(str);
    }

    protected void addLongClickCopy(final BaseFormFieldView formFieldView, final FormFieldModel fieldModel) {
        final TextView myTextView = ((FormTxtFieldView)formFieldView).mText;
        formFieldView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip has no label, and its text joins the title and the current displayed
                // text; for example, "Phone" and "123" give "Phone:123".
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, fieldModel.mTitle + ":" + myTextView.getText().toString()));
                ToastUtils.show("复制成功！");
                // Returns true, so the long press is reported as consumed.
                return true;
            }
        });
    }
}
