/*
 * Single-choice field whose stored value is the item id of one of the model's radio options.
 * setupTxtView resolves that id, falling back to the model default and saving it when nothing is
 * stored, and keeps both the id and the option list on the view. A click picks from that list:
 * fewer than 10 options use a wheel picker in place, while 10 or more open a search activity whose
 * result returns through the host FormResultCallActivity. Every path reports the chosen item id
 * through the completion callback and updates the text through setRadioTextView.
 */
package com.xm258.form.view.field;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.xm258.core.utils.KeyboardUtils;
import com.xm258.form.controller.activity.FormRadioSearchActivity;
import com.xm258.form.controller.activity.FormResultCallActivity;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.interfaces.ActivityResultListener;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.model.FormRadioFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.form.view.field.baseFields.FormBaseField;
import com.xm258.form.view.itemView.FormRadioFieldView;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.foundation.utils.ToastUtils;
import com.telnozo.view.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Radio field class of the form.
 */
public class FormRadioField extends FormTxtField {


    /**
     * Setup and click handling cast the holder view to FormRadioFieldView, so this registration
     * must name that class.
     */
    public static Class fieldViewClass() {
        return FormRadioFieldView.class;
    }

    /**
     * Builds preview text by splitting the stored value on commas and joining the titles of
     * matching options in model order. For example, the value "2,5" with options 1 A, 2 B and 5 C
     * gives "B,C". Ids are matched as exact strings.
     */
    public static String previewValueForModelAndValues(FormFieldModel model, HashMap valuesMap) {
        Object valuesObject =  valuesMap.get(model.mFieldName);
        String values = ""+valuesObject;
        String[] valuesArray = values.split(",");
        List<String> valuesList = Arrays.asList(valuesArray);

        StringBuilder valueNames = new StringBuilder();
        List<FormRadioFieldModel> radios = model.mRadios;
        for (FormRadioFieldModel radio: radios) {
            if ( valuesList.contains(radio.mItemId)) {
                if (valueNames.length() != 0)
                    valueNames.append(",");
                valueNames.append(radio.mTitle);
            }
        }
        return valueNames.toString();
    }


    public FormRadioField(FormFragment fragment) {
        super(fragment);
    }

    @Override
    public void setupHolderViewForFieldModel(BaseFormFieldView holderView, FormFieldModel model) {
        super.setupHolderViewForFieldModel(holderView, model);
    }


    @Override
    protected void setupTxtView(BaseFormFieldView holderView, FormFieldModel model) {
        FormFragment formFragment = holderView.fetchFormFragment();
        Object object = formFragment.valueForIdentifier(model.mFieldName);

        // The default is saved back only when it is non-empty, so the form holds it as the field's
        // value from then on.
        if(object == null) {
            object = model.mDefaultValue;
            if(object != null && !TextUtils.isEmpty(model.mDefaultValue)) {
                formFragment.saveValueForIdentifier(object, model.mFieldName);
            }
        }
        List<FormRadioFieldModel> radios = model.mRadios;
        // The stored value is converted through Long, then matched against mItemId by its decimal
        // text.
        Long itemId = FormUtils.typeObjectToLong(object);
        // With no matching option the title stays empty, and the text is cleared.
        String itemTitle = "";
        String strItemId = null;
        if (itemId != null) {
            strItemId = itemId.toString();
            if (radios != null) {
                for (FormRadioFieldModel radioModel : radios) {
                    if (radioModel.mItemId.equals(strItemId)) {
                        itemTitle = radioModel.mTitle;
                        break;
                    }
                }
            }
        }
        FormRadioFieldView formRadioFieldView = (FormRadioFieldView) holderView;
        setRadioTextView(formRadioFieldView, itemTitle);
        // The click handler reads itemId and radioItems from the view, so both must be set here
        // before any click.
        formRadioFieldView.itemId = strItemId;
        formRadioFieldView.radioItems = radios;
    }


    /***********************************************************************************************************
     *
     *
     * 点击事件
     *
     *
     *********************************************************************************************************/
    @Override
    public void holderViewOnClickDidComplete(BaseFormFieldView holderView, FormBaseField.FormOnClickCompleteInterface focci) {
        KeyboardUtils.hideSoftInput(mFormFragment.getActivity());

        FormRadioFieldView radioView = (FormRadioFieldView) holderView;
        final List<FormRadioFieldModel> radios = radioView.radioItems;
        ArrayList<String> strings = new ArrayList<>();
        // If the model had no option list, a toast says there are no options and nothing opens.
        if(radios==null){
            ToastUtils.show("无选项！");
            return;
        }else {
            if(radios.size()<10){
                int selectOption=0;
                for (int i = 0; i < radios.size(); i++) {
                    // The last option whose id equals the view's itemId becomes the first
                    // selection. With no match, index 0 is selected.
                    if(!TextUtils.isEmpty(radioView.itemId)&&radios.get(i).mItemId.equals(radioView.itemId)){
                        selectOption = i;
                    }
                    strings.add(radios.get(i).mTitle);
                }
                String[] optionsArray = strings.toArray(new String[strings.size()]);
                OptionsPickerView pickerView = new OptionsPickerView(mFormFragment.getActivity());
                pickerView.setPicker(strings,null,null,true);
                pickerView.setCyclic(false,false,false);
                pickerView.setSelectOptions(selectOption,0,0);
                pickerView.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        pickerView.setSelectOptions(options1,0,0);
                        FormRadioFieldModel selectRadioModel = radios.get(options1);
                        // The id is reported before the view is updated. The view keeps itemId so
                        // the next opening starts on this option.
                        focci.formOnClickComplete(selectRadioModel.mItemId);
                        radioView.itemId = selectRadioModel.mItemId;
                        setRadioTextView(radioView,selectRadioModel.mTitle);
                    }
                });
                pickerView.show();
            }else {
                //选项较多时跳转到搜索页面选择
                Activity activity = mFormFragment.getActivity();
                // The search path needs the host activity to be a FormResultCallActivity;
                // otherwise the click does nothing.
                if(activity instanceof FormResultCallActivity){
                    Intent intent = new Intent(activity,FormRadioSearchActivity.class);
                    intent.putExtra("origin_list", (ArrayList<FormRadioFieldModel>) radios);
                    if(!TextUtils.isEmpty(radioView.itemId)){
                        // The current id is passed as an Integer extra named selected_id.
                        intent.putExtra("selected_id",Integer.valueOf(radioView.itemId));
                    }
                    // Right after the activity starts, the result listener is registered for
                    // request code 1001 and RESULT_OK. The result_model extra is then read back as
                    // the chosen option.
                    activity.startActivityForResult(intent,1001);
                    ((FormResultCallActivity) activity).addResultForCode(1001, Activity.RESULT_OK, new ActivityResultListener() {
                        @Override
                        public void activityResult(Intent data) {
                            FormRadioFieldModel model = (FormRadioFieldModel) data.getSerializableExtra("result_model");
                            focci.formOnClickComplete(model.mItemId);
                            radioView.itemId = model.mItemId;
                            setRadioTextView(radioView,model.mTitle);
                        }
                    });
                }

            }
        }


    }

    /**
     * The one place where the option title is written to the view; subclasses may override it.
     */
    protected void setRadioTextView(FormRadioFieldView formRadioFieldView, String itemTitle) {
        formRadioFieldView.mText.setText(itemTitle);
    }
}
