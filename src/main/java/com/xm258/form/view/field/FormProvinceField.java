/*
 * Text field that stores a numeric area id and shows its name. Preview and bind both convert the
 * stored value with FormUtils.typeObjectToLong. The preview reads the full name from
 * AreaDataManager at once, while the bound view receives the name later through a callback. A
 * click hides the keyboard and opens a province picker, whose choice reports the id and shows its
 * text.
 */
package com.xm258.form.view.field;

import com.xm258.common.AreaDataManager;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.KeyboardUtils;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.form.view.field.baseFields.FormBaseField;
import com.xm258.form.view.itemView.FormTxtFieldView;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.view.provincecitypicker.ProvinceCityPicker;

import java.util.HashMap;

public class FormProvinceField extends FormTxtField {

    /***********************************************************************************************************
     *
     *
     * 其他方法
     *
     *
     *********************************************************************************************************/
    public FormProvinceField(FormFragment fragment) {
        super(fragment);
    }


    /**
     * Used for previews. An id that converts to null gives an empty string, and the Long is
     * narrowed to int for getArea.
     */
    public static String previewValueForModelAndValues(FormFieldModel model, HashMap valuesMap) {
        Long cityId = FormUtils.typeObjectToLong(valuesMap.get(model.mFieldName));
        String cityName = "";
        if (cityId != null) {
            int id = cityId.intValue();
            cityName = AreaDataManager.getInstance().getArea(id).getFullName();
        }
        return cityName;
    }

    /***********************************************************************************************************
     *
     *
     * 填充
     *
     *
     *********************************************************************************************************/
    @Override
    public void setupHolderViewForFieldModel(BaseFormFieldView holderView, FormFieldModel model) {
        super.setupHolderViewForFieldModel(holderView, model);
    }

    @Override
    protected void setupTxtView(BaseFormFieldView viewHolder, FormFieldModel model) {
        // Replaces the parent's text setup entirely, since super is not called. With no stored id,
        // the text is left as the view already had it.
        FormFragment formFragment = viewHolder.fetchFormFragment();
        final FormTxtFieldView formProvinceFieldView = (FormTxtFieldView) viewHolder;
        Long cityId = FormUtils.typeObjectToLong(formFragment.valueForIdentifier(model.mFieldName));
        if (cityId != null) {
            // The lookup uses the full Long id, unlike the preview, which narrows it to int.
            AreaDataManager.getInstance().getAreaName(cityId, new DMListener<String>() {
                @Override
                public void onFinish(String name) {
                    //视图可能已被复用，仍对应本字段时才设置
                    if (((String) viewHolder.getTag()).equals(model.mFieldName))
                        formProvinceFieldView.mText.setText(name);
                }
            });
        }
    }


    /***********************************************************************************************************
     *
     *
     * 点击事件
     *
     *
     *********************************************************************************************************/
    @Override
    public void holderViewOnClickDidComplete(BaseFormFieldView viewHolder, FormBaseField.FormOnClickCompleteInterface focci) {
        // The parent click handling runs first, then the keyboard is hidden before the picker
        // opens.
        super.holderViewOnClickDidComplete(viewHolder, focci);

        KeyboardUtils.hideSoftInput(mFormFragment.getActivity());
        ProvinceCityPicker provinceCityPicker = new ProvinceCityPicker();
        provinceCityPicker.showProvincePicker(mFormFragment.getContext(), new ProvinceCityPicker.OnProvinceCitySelectedLister() {
            @Override
            public void onSelected(String showText, long valueId) {
                // The id is sent to the form first and the view text is updated after it. On
                // failure nothing is saved; only a toast says no area data was found.
                focci.formOnClickComplete(valueId);
                FormTxtFieldView formProvinceFieldView = (FormTxtFieldView) viewHolder;
                formProvinceFieldView.mText.setText(showText);
            }

            @Override
            public void onSelectedFailed(String errDescription) {
                ToastUtils.show("暂时没有找到地区数据");
            }
        });
    }


}
