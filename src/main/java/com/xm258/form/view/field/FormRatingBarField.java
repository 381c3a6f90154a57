/*
 * Rating-bar form field: it binds a stored score to a star view, saves each star change back to
 * the form fragment and renders a text preview. The stored value may be a String, a Double or a
 * Float, and getValueFloat turns each into a Float before the view or the preview uses it. When
 * the fragment holds no value, the model's default is registered and saved first, so later reads
 * of the fragment return it.
 */
package com.xm258.form.view.field;

import android.widget.RatingBar;

import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.view.field.baseFields.FormBaseField;
import com.xm258.form.view.itemView.FormRatingBarFieldView;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;

import java.util.HashMap;

public class FormRatingBarField extends FormBaseField {

	public FormRatingBarField(FormFragment formFragment) {
		super(formFragment);
	}

	public static Class fieldViewClass() {
		return FormRatingBarFieldView.class;
	}
	
	public static String previewValueForModelAndValues(FormFieldModel fieldModel, HashMap values)
	{
		Object value = values.get(fieldModel.mFieldName);
		if(value != null){
			// The int cast truncates, so a stored "3.7" is shown as 3 followed by the 分 suffix.
			return (int)getValueFloat(value).floatValue() + "分";
		}else{
			return "";
		}
	}

	@Override
	public void setupHolderViewForIdentifier(BaseFormFieldView viewHolder,
											 String identifier) {
		super.setupHolderViewForIdentifier(viewHolder, identifier);
		viewHolder.setupDisclosureIndicatorHidden(true);
	}

	@Override
	public void setupHolderViewForFieldModel(BaseFormFieldView viewHolder,
										 FormFieldModel fieldModel) {
		super.setupHolderViewForFieldModel(viewHolder, fieldModel);

		final FormRatingBarFieldView view = (FormRatingBarFieldView) viewHolder;
		view.mStarHints = fieldModel.mStaringComment;
		view.setupAllowHalf(fieldModel.mAllowHalfStar);

		Object value = mFormFragment.valueForIdentifier(fieldModel.mFieldName);
		if (value == null) {

			// 默认值: 选项默认值
			if(fieldModel.mDefaultValue != null) {
				value = fieldModel.mDefaultValue;
				// Registering and saving the default makes the fragment report it as this field's
				// value even if the stars are never touched.
				mFormFragment.addDefaultValue(fieldModel.mFieldName, fieldModel.mDefaultValue);
				mFormFragment.saveValueForIdentifier(fieldModel.mDefaultValue, fieldModel.mFieldName);
			}
		}
		if(value != null) {
			view.setupViewTextForValue(getValueFloat(value));
		} else {
			view.setupViewTextDefaultValue();
		}

		// Each change refreshes the label and saves the raw float, so a half-star value such as
		// 2.5 is stored as given.
		view.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
				view.setupViewTextForValue(v);
				saveValueForView(v, viewHolder);
			}
		});

		//是否可操作的
		view.ratingBar.setIsIndicator(!viewHolder.mActionEditable);
	}

	private static Float getValueFloat(Object value){
		Float val = 0f;
		// An empty string yields 0 and a non-numeric one throws NumberFormatException; any type
		// other than String or Double is unboxed as a Float.
		if (value instanceof String) {
			String strVal = (String)value;
			if (strVal.length() > 0) {
				val = Float.valueOf(strVal);
			}
		} else if (value instanceof Double) {
			val = Float.parseFloat(value.toString());
		} else {
			val = (float)value;
		}
		return val;
	}
}
