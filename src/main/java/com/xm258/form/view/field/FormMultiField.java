/*
 * Holds a field whose value is a list of strings. formEffectiveValue splits a stored string into a
 * list, and netEffectiveValue drops empty entries and joins the rest for the network. Binding
 * reads the fragment's value through getFormValue, trims it to one item when only one is allowed,
 * and hands it to the multi-item view. The view's change callback saves the new list and prunes
 * per-item errors. Per-item errors are keyed as identifier + "_" + item, and subclasses such as
 * the mobile field use the same keys.
 */
package com.xm258.form.view.field;

import com.xm258.core.utils.StringUtils;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.form.view.field.baseFields.FormBaseField;
import com.xm258.form.view.itemView.FormBaseMultiFieldView;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FormMultiField extends FormBaseField {

    public FormMultiField(FormFragment formFragment) {
        super(formFragment);
    }


    /*
	 *	Public Methods
	 */

    public static Object formEffectiveValue(Object object) {
        Object value = object;

        if (object instanceof String) {
            String stringValue = (String) object;
            value = CommonUtils.splitToList(stringValue);
        }

        return value;
    }

    /**
     * Only an ArrayList is converted. For example, ["a", "", "b"] loses its empty entry before
     * joining. Any other type, including other List types, is returned unchanged.
     */
    public static Object netEffectiveValue(Object object) {
        Object value = object;

        if (object instanceof ArrayList) {
            ArrayList<String> totalList = (ArrayList) object;
            List<String> effectiveList = effectiveValueList(totalList);
            value = CommonUtils.joinWithComma(effectiveList);
        }

        return value;
    }

    public void setupHolderViewForFieldModel(BaseFormFieldView holderView, FormFieldModel formFieldModel) {
        super.setupHolderViewForFieldModel(holderView, formFieldModel);
        List<String> stringList = new ArrayList<String>();
        Object rawValue = mFormFragment.valueForIdentifier(formFieldModel.mFieldName);
        if (rawValue != null) {
            rawValue = getFormValue(rawValue);
            stringList = (List<String>) rawValue;
        }

        FormBaseMultiFieldView viewHolder = (FormBaseMultiFieldView) holderView;

        // If an editable field allows one item but holds several, only the first is kept and saved
        // at once. For example, ["x", "y"] becomes ["x"].
        if (holderView.mActionEditable && formFieldModel.mMaxCount == 1 && stringList != null && stringList.size() > 1) {
            String first = stringList.get(0);
            stringList.clear();
            stringList.add(first);
            saveValueForView(stringList, holderView);
        }
        // Each change from the view saves the new list, then drops per-item errors for items no
        // longer present.
        viewHolder.setupItem(formFieldModel.mMaxCount, formFieldModel.mPlaceholder, stringList, selectedList -> {
            saveValueForView(selectedList, holderView);
            removeInvalidError(holderView.mIdentifier, selectedList);
        });
        setupErrorStringForView(holderView);
    }

	/*
	 *	Protected Method
	 */

    protected Object getFormValue(Object rawValue) {
        return formEffectiveValue(rawValue);
    }

    protected static List<String> effectiveValueList(List<String> list) {
        List<String> effectiveList = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            if (!StringUtils.isEmpty(list.get(i))) {
                effectiveList.add(list.get(i));
            }
        }

        return effectiveList;
    }

    public void setupHolderViewForIdentifier(BaseFormFieldView holderView, String onlyIdentifier) {
        super.setupHolderViewForIdentifier(holderView, onlyIdentifier);
        holderView.setupDisclosureIndicatorHidden(true);
    }

    private void removeInvalidError(String key, List<String> selectList){
        // Removes every error of this identifier whose key is not key + "_" + a current item.
        Set<String> set = new HashSet<>(mFormFragment.getErrorValues().keySet());
        List<String> removeList = new ArrayList<>();
        for (String select : selectList){
            String removeItem = key + "_" + select;
            set.remove(removeItem);
        }

        for (String item : set){
            if (item.startsWith(key + "_")) {
                mFormFragment.getErrorValues().remove(item);
            }
        }
    }

    /**
     * Shows the errors stored under one item's identifier on the row at index.
     */
    protected void setupErrorStringForView(BaseFormFieldView holderView, String itemIdentifier, int index) {
        FormBaseMultiFieldView viewHolder = (FormBaseMultiFieldView) holderView;
        List<String> errorList = mFormFragment.fetchErrorWithIdentifier(itemIdentifier);
        String error = FormUtils.configErrorListToString(errorList);
        viewHolder.setErrorStrings(error, index);
    }


}
