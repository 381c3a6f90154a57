/*
 * Binds a free-text row. setupEditView fills the EditText from the form's stored value, or from
 * the model's default, and then installs a TextWatcher. The watcher trims input to mMaxLength and
 * writes each change back through saveValueForView. A long press copies "title:value" to the
 * clipboard, and a click opens the soft keyboard. checkErrorModelForValues rejects strings longer
 * than mMaxLength before deferring to the base check. The one mEditWatcher field is shared across
 * binds, so the old watcher is removed before the text is set and a new one is attached.
 */
package com.xm258.form.view.field;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.KeyboardUtils;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.view.field.baseFields.FormBaseField;
import com.xm258.form.view.itemView.FormEditTextFieldView;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.foundation.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 文本输入字段。
 */
public class FormEditTextField extends FormBaseField {

    public static Class fieldViewClass() {
        return FormEditTextFieldView.class;
    }

    public static Object defaultValue() {
        return null;
    }

    public FormEditTextField(FormFragment f) {
        super(f);
    }

    /**
     * Non-String values, including numbers, preview as the empty string.
     */
    public static String previewValueForModelAndValues(FormFieldModel m, HashMap values) {
        Object val = values.get(m.mFieldName);
        return val != null && val instanceof String ? (String) val : "";
    }

    @Override
    public void setupHolderViewForIdentifier(BaseFormFieldView viewHolder, String mIdentifier) {
        super.setupHolderViewForIdentifier(viewHolder, mIdentifier);

        viewHolder.setupDisclosureIndicatorHidden(true);
    }

    @Override
    public void setupHolderViewForFieldModel(BaseFormFieldView viewHolder, FormFieldModel model) {
        super.setupHolderViewForFieldModel(viewHolder, model);
        setupEditView(viewHolder, model);
        addLongClickCopy(viewHolder, model);
    }

    protected String getValueStringForName(String name) {
        // Returns the stored value's toString(), or null when nothing is stored for the name.
        return mFormFragment.valueForIdentifier(name) != null ? mFormFragment.valueForIdentifier(name).toString() : null;
    }


    protected void setupEditView(BaseFormFieldView viewHolder, FormFieldModel model) {
        FormFragment formFragment = viewHolder.fetchFormFragment();
        String fieldName = model.mFieldName;
        String originValue = getValueStringForName(fieldName);
        FormEditTextFieldView formTextFieldView = (FormEditTextFieldView) viewHolder;
        formTextFieldView.mEditText.setHint(formTextFieldView.mEditable ? model.mPlaceholder : "");
        // The default applies only when nothing is stored. A stored empty string is not null, so
        // it shows as empty and is not replaced.
        if (originValue == null && !TextUtils.isEmpty(model.mDefaultValue)) {
            originValue = model.mDefaultValue;
        }
        // The old watcher is detached first so that setText below does not run it and save the
        // bound value back as if it were an edit.
        if (mEditWatcher != null) {
            formTextFieldView.mEditText.removeTextChangedListener(mEditWatcher);
        }
        if (originValue != null) {
            // Text is reset only when it differs, so rebinding with the same value keeps the
            // cursor. A changed value moves the cursor to the end.
            if (!formTextFieldView.mEditText.getText().toString().equals(originValue)) {
                formTextFieldView.mEditText.setText(originValue);
                formTextFieldView.mEditText.setSelection(originValue.length());
            }
        } else {
            formTextFieldView.mEditText.setText(null);
        }

        // Enablement follows mActionEditable, not mEditable.
        if (viewHolder.mActionEditable) {
            formTextFieldView.mEditText.setEnabled(true);
        } else {
            formTextFieldView.mEditText.setEnabled(false);
        }

        // Read-only rows may wrap onto several lines instead of staying on one.
        if (model.mIsReadOnly) {
            formTextFieldView.mEditText.setSingleLine(false);
        }
        // The bind-time value is captured for extraOperate, so subclasses can compare each change
        // against what was shown at bind.
        final String finalValue = originValue;
        mEditWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    //限制字符长度
                    if (model.mMaxLength > 0) {
                        if (s.toString().length() > model.mMaxLength) {
                            s.delete(model.mMaxLength, s.length());
                        }
                    }

                    // A change is saved only while the holder's identifier still equals the name
                    // captured at bind, so a view rebound to another field cannot write into this
                    // one.
                    if (viewHolder.mIdentifier.equals(fieldName)) {
                        if (s.toString().length() > 0) {
                            saveValueForView(s.toString(), viewHolder);
                        } else {
                            // Empty text is saved only when a non-null stored value differs from
                            // it. Clearing a filled field is recorded, but a field that was never
                            // filled is not given an empty string.
                            Object originValue = formFragment.valueForIdentifier(fieldName);
                            if (originValue != null && !originValue.equals(s.toString())) {
                                saveValueForView(s.toString(), viewHolder);
                            }
                        }
                    }
                }
                extraOperate(formTextFieldView,finalValue,s);
            }
        };
        formTextFieldView.setTextWatcher(mEditWatcher);
        // When the EditText changes height, the fragment recalculates its content height.
        formTextFieldView.mEditText.mHeightDidChangeListener = new DMListener<Integer>() {
            @Override
            public void onFinish(Integer data) {
                mFormFragment.reloadContentHeight();
            }
        };
    }

    /**
     * Empty hook, run after every text change with the view, the bind-time value and the current
     * text.
     */
    protected void extraOperate(BaseFormFieldView formTextFieldView, String finalValue, Editable s) {

    }


    /**
     * valueString is read at bind time, so the copied text is the value shown then, not later
     * edits. Returning true consumes the long click, so the row's click does not follow it.
     */
    protected void addLongClickCopy(BaseFormFieldView viewHolder, FormFieldModel model) {
        FormEditTextFieldView formTextFieldView = (FormEditTextFieldView) viewHolder;
        // Read once at bind, so the copied text is the value shown then and not later edits.
        final String valueString = formTextFieldView.mEditText.getText().toString();
        formTextFieldView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cmb = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(model.mTitle + ":" + valueString);
                ToastUtils.show("复制成功！");
                // Returning true consumes the long click, so the row's click does not follow it.
                return true;
            }
        });
    }

    @Override
    public void holderViewOnClickDidComplete(BaseFormFieldView viewHolder, FormOnClickCompleteInterface focci) {
        FormEditTextFieldView rightEditFormField = (FormEditTextFieldView) viewHolder;
        // focci is never called; the click only moves typing into this field by showing the
        // keyboard.
        KeyboardUtils.showSoftInput(mFormFragment.mContent, rightEditFormField.mEditText);
    }


    /**
     * The watcher this field last attached, kept so that the next bind can remove it.
     */
    private TextWatcher mEditWatcher;

    @Override
    public String checkErrorModelForValues(FormFieldModel model, Map<String, Object> values) {
        // A mMaxLength of 0 or less disables the length check. With 5, "abcdef" returns
        // "字符长度不能超过5个", while "abcde" passes to the base check.
        if (model.mMaxLength > 0 && values.get(model.mFieldName) instanceof String) {
            String value = (String) values.get(model.mFieldName);
            if (!TextUtils.isEmpty(value) && value.length() > model.mMaxLength) {
                return "字符长度不能超过" + model.mMaxLength + "个";
            }
        }
        return super.checkErrorModelForValues(model, values);
    }
}
