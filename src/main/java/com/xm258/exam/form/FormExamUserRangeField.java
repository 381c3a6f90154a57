/*
 * Exam-participant form field. The user taps its text row to pick people or departments, and the
 * choice is kept as a list of ExamUserRangeBean in the form fragment under mFieldName. A tap opens
 * the shared user picker preselected from that list, converts the picked items back, saves them
 * with saveValueForView and reloads the form. Setup also writes the stored list out as a summary
 * of names.
 */
package com.xm258.exam.form;

import android.text.TextUtils;

import com.xm258.exam.model.bean.requestbean.ExamUserRangeBean;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.view.field.baseFields.FormBaseField;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.controller.bean.UserOptions;
import com.xm258.user.model.UserDataManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 考试范围选择表单
 */
public class FormExamUserRangeField extends FormBaseField {
	
	public FormExamUserRangeField(FormFragment formFragment) {
		super(formFragment);
	}
	
	public static Class fieldViewClass() {
		return FormExamUserRangeView.class;
	}
	
	/**
	 * The values map is ignored and the fragment's stored list is read instead: a null or empty
	 * list gives the error text, and an empty string means the field passes.
	 */
	@Override
	public String checkErrorModelForValues(FormFieldModel model, Map<String, Object> values) {
		
		List<ExamUserRangeBean> value = (List<ExamUserRangeBean>) mFormFragment.valueForIdentifier(model.mFieldName);
		if(value == null || value.size() == 0) return "请选择考试人员";
		return "";
	}
	
	@Override
	public void setupHolderViewForFieldModel(BaseFormFieldView holderView, FormFieldModel fieldModel) {
		super.setupHolderViewForFieldModel(holderView, fieldModel);
		FormExamUserRangeView rangeView = (FormExamUserRangeView) holderView;
		// Each tap rebuilds the picker's preselection from the value stored at click time, so
		// reopening the picker shows the current choice.
		rangeView.textView.setOnClickListener((view)->{
			
			UserOptions options = new UserOptions();
			options.setTitle("选择考试人员");
			options.setCheckDept(true);
			List<UserItem> checkedUsers = new ArrayList<>();
			List<ExamUserRangeBean> value = (List<ExamUserRangeBean>) mFormFragment.valueForIdentifier(fieldModel.mFieldName);
			if(value != null) {
				for (ExamUserRangeBean bean : value) {
					UserItem userItem = new UserItem();
					// relation_id becomes the picker's string id and type is copied unchanged, so
					// both users and departments can show as already selected.
					userItem.setId(String.valueOf(bean.getRelation_id()));
					userItem.setType(bean.getType());
					checkedUsers.add(userItem);
				}
			}
			options.setSelecteds(checkedUsers);
			UserManager.getInstance().intentToChecked(mFormFragment.getContext(), options, (users, context)->{
				
				List<ExamUserRangeBean> range_list = new ArrayList<>();
				for (UserItem user : users) {
					// In the reverse mapping the picker id must parse as a long, or Long.valueOf
					// throws NumberFormatException.
					ExamUserRangeBean userRangeBean = new ExamUserRangeBean(user.getType(), Long.valueOf(user.getId()));
					range_list.add(userRangeBean);
				}
				saveValueForView(range_list, holderView);
				mFormFragment.reloadFormView();

				UserManager.getInstance().checkedComplete();
			});
		});
		
		List<ExamUserRangeBean> value = (List<ExamUserRangeBean>) mFormFragment.valueForIdentifier(fieldModel.mFieldName);
		// With no stored value the text is never set, so the hint stays visible.
		if(value != null) {
			
			StringBuffer userRangeName = new StringBuffer();
			for (ExamUserRangeBean bean : value) {
				
				if(TextUtils.isEmpty(userRangeName)) {
					
					// Type 1 is looked up as a user and any other type as a department; for
					// example, [(1, 5), (2, 9)] shows "<name of user 5>、<name of dept 9>".
					if(bean.getType() == 1) {
						
						userRangeName.append(UserDataManager.getInstance().getUserInfo(Long.valueOf(bean.getRelation_id())).getUsername());
					}else {
						
						userRangeName.append(UserDataManager.getInstance().getDepartment(Long.valueOf(bean.getRelation_id())).getDept_name());
					}
				}else {
					
					if(bean.getType() == 1) {
						
						userRangeName.append("、").append(UserDataManager.getInstance().getUserInfo(Long.valueOf(bean.getRelation_id())).getUsername());
					}else {
						
						userRangeName.append("、").append(UserDataManager.getInstance().getDepartment(Long.valueOf(bean.getRelation_id())).getDept_name());
					}
				}
			}
			rangeView.textView.setText(userRangeName.toString());
		}
	}
}
