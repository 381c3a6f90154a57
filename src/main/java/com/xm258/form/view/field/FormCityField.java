/*
 * Shows and edits a city field whose stored value is an area id. Preview text and bound text both
 * turn the id into an area name through AreaDataManager; the preview does it directly and the
 * bound view through a callback. Tapping opens a province/city picker that reports the chosen city
 * id and shows its name.
 */
package com.xm258.form.view.field;

import com.xm258.common.AreaDataManager;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.KeyboardUtils;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.form.view.itemView.FormTxtFieldView;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.view.provincecitypicker.ProvinceCityPicker;

import java.util.HashMap;

public class FormCityField extends FormTxtField {

    public FormCityField(FormFragment fragment) {
        super(fragment);
    }

    /**
     * Builds read-only preview text from the raw values map; a null id gives an empty string and
     * no lookup.
     */
    public static String previewValueForModelAndValues(FormFieldModel fieldModel, HashMap fieldValues) {
        Long valueId = FormUtils.typeObjectToLong(fieldValues.get(fieldModel.mFieldName));
        String valueText = "";
        if (valueId != null) {
            valueText = AreaDataManager.getInstance().getAreaName(valueId.longValue());
        }
        return valueText;
    }

    @Override
    public void setupHolderViewForFieldModel(BaseFormFieldView holderView, FormFieldModel fieldModel) {
        super.setupHolderViewForFieldModel(holderView, fieldModel);
    }

    /**
     * Converts the stored value to a Long and hands the lookup to getCityName, with the field name
     * as the tag the callback compares.
     */
    @Override
    protected void setupTxtView(BaseFormFieldView holderView, FormFieldModel fieldModel) {

        final FormFragment fragment = holderView.fetchFormFragment();
        FormTxtFieldView tempView = (FormTxtFieldView) holderView;
        Long value = FormUtils.typeObjectToLong(fragment.valueForIdentifier(fieldModel.mFieldName));
        getCityName(fieldModel.mFieldName, value, tempView);
    }

    /**
     * A null id skips the lookup, so the text keeps whatever it showed before.
     */
    protected void getCityName(String tag, Long value, final FormTxtFieldView view) {
        if (value != null) {
            AreaDataManager.getInstance().getAreaName(value, new DMListener<String>() {
                @Override
                public void onFinish(String result) {
                    // Only update if the view has not been recycled for another field
                    if (((String) view.getTag()).equals(tag)) {
                        view.mText.setText(result);
                    }
                }
            });
        }
    }

    /**
     * Hides the soft keyboard before the picker appears.
     */
    @Override
    public void holderViewOnClickDidComplete(final BaseFormFieldView viewHolder, final FormOnClickCompleteInterface completeInterface) {
        super.holderViewOnClickDidComplete(viewHolder, completeInterface);

        KeyboardUtils.hideSoftInput(mFormFragment.getActivity());
        ProvinceCityPicker ppp = new ProvinceCityPicker();
        ppp.showProvinceCityPicker(mFormFragment.getContext(), new ProvinceCityPicker.OnProvinceCitySelectedLister() {
            @Override
            public void onSelected(String cityName, long cityId) {
                // The city id is reported before the text is set. On failure nothing is reported
                // and only a toast is shown.
                completeInterface.formOnClickComplete(cityId);
                FormTxtFieldView tempView = (FormTxtFieldView) viewHolder;
                tempView.mText.setText(cityName);
            }

            @Override
            public void onSelectedFailed(String errorMsg) {
                ToastUtils.show("暂时没有找到地区数据");
            }
        });
    }
}
