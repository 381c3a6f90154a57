/*
 * Shows a percentage value as a seek bar with a text label beside it.
 * previewValueForModelAndValues formats a stored number as "N%" for summaries. When a row is
 * bound, the value comes from the fragment; if there is none, the model's default is shown and,
 * when non-empty, saved. Dragging updates only the label, and the value is saved once the finger
 * is released. Whether the row is editable decides both whether the bar is enabled and whether it
 * has a thumb.
 */
package com.xm258.form.view.field;

import android.text.TextUtils;
import android.widget.SeekBar;

import com.xm258.R;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.form.view.field.baseFields.FormBaseField;
import com.xm258.form.view.itemView.FormSeekBarFieldView;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;

import java.util.HashMap;

public class FormSeekBarField extends FormBaseField {
    public FormSeekBarField(FormFragment formFragment) {
        super(formFragment);
    }

    public static Class fieldViewClass() {
        return FormSeekBarFieldView.class;
    }

    /**
     * If the stored value converts to a Long through FormUtils.typeObjectToLong, say 40, the
     * preview is "40%"; a missing or non-convertible value gives "".
     */
    public static String previewValueForModelAndValues(FormFieldModel fieldModel, HashMap originValues) {
        String result = "";
        Object originValue = originValues.get(fieldModel.mFieldName);
        if (originValue != null) {
            Long value = FormUtils.typeObjectToLong(originValue);
            if (value != null) {
                result = value + "%";
            }
        }
        return result;
    }

    @Override
    public void setupHolderViewForIdentifier(BaseFormFieldView formFieldView, String identifier) {
        super.setupHolderViewForIdentifier(formFieldView, identifier);
        // The row is changed in place through its seek bar, so its disclosure indicator is hidden.
        formFieldView.setupDisclosureIndicatorHidden(true);
    }

    @Override
    public void setupHolderViewForFieldModel(final BaseFormFieldView viewHolder, FormFieldModel fieldModel) {
        super.setupHolderViewForFieldModel(viewHolder, fieldModel);
        final FormSeekBarFieldView view = (FormSeekBarFieldView) viewHolder;
        Long value = FormUtils.typeObjectToLong(mFormFragment.valueForIdentifier(fieldModel.mFieldName));
        if (value != null) {
            setupSeekBarTextValue(view, value.toString());
        } else {
            // An empty or null default shows as 0, because getValueInt maps it to 0.
            setupSeekBarTextValue(view, fieldModel.mDefaultValue);
            if (!TextUtils.isEmpty(fieldModel.mDefaultValue)) {
                // A non-empty default is both registered as the default and saved as the current
                // value, so the form holds it even if the bar is never touched.
                mFormFragment.addDefaultValue(fieldModel.mFieldName, fieldModel.mDefaultValue);
                mFormFragment.saveValueForIdentifier(fieldModel.mDefaultValue, fieldModel.mFieldName);
            }
        }
        view.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This also fires for programmatic setProgress calls, so it only refreshes the
                // label and never saves.
                setupSeekBarTextValue(view, progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saving happens only here, once per drag, with the final progress as a string.
                saveValueForView(seekBar.getProgress() + "",viewHolder);
            }
        });
        view.seekBar.setEnabled(viewHolder.mActionEditable);
        if (viewHolder.mActionEditable) {
            // Only editable rows get a thumb; a null thumb leaves read-only bars with no handle to
            // grab.
            view.seekBar.setThumb(mFormFragment.getResources().getDrawable(R.drawable.progress_bar));
        } else {
            view.seekBar.setThumb(null);
        }

    }

    /**
     * Converts the value once and uses it for both bar and label; for example, "75" gives progress
     * 75 and the text "75%".
     */
    private void setupSeekBarTextValue(FormSeekBarFieldView view, Object value) {
        int progress = getValueInt(value);
        view.setProgress(progress);
        view.setText(progress + "%");
    }

    /**
     * A null or empty string gives 0, and a non-empty string goes through Integer.valueOf, which
     * throws NumberFormatException for non-numeric text. Any other non-null object is cast to
     * Integer.
     */
    private static int getValueInt(Object valueObj) {
        int value = 0;
        if (valueObj != null && valueObj instanceof String) {
            if (!TextUtils.isEmpty((String) valueObj)) {
                value = Integer.valueOf((String) valueObj);
            }
        } else if (valueObj != null) {
            value = (Integer) valueObj;
        }
        return value;
    }
}
