/*
 * Lets the user pick a department; the stored value is a department id read with
 * FormUtils.typeObjectToLong. The preview looks the name up at once, while binding loads it
 * through a DMListener callback and writes it only if the view still shows the same field. A tap
 * opens a single-department selector with the current id preselected. The chosen department is
 * then loaded, its name is shown, and its id is passed as a string to completeInterface.
 */
package com.xm258.form.view.field;

import android.content.Context;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.form.view.field.baseFields.FormBaseField;
import com.xm258.form.view.itemView.FormTxtFieldView;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.controller.bean.UserOptions;
import com.xm258.user.controller.interfaces.UserCheckedListener;
import com.xm258.user.model.database.entity.DBDepartment;
import com.xm258.workspace.oa.utils.ApprovalUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FormMemberDepartmentField extends FormTxtField {

    public FormMemberDepartmentField(FormFragment formFragment) {
        super(formFragment);
    }

    public static String previewValueForModelAndValues(FormFieldModel model, HashMap values) {
        // The department name is returned, or "" when no department is found for the id.
        Long deptId = FormUtils.typeObjectToLong(values.get(model.mFieldName));
        DBDepartment dbDepartment = UserManager.getInstance().getUserDataManager().getDepartment(deptId);
        String name = "";
        if (dbDepartment != null) {
            name = dbDepartment.getDept_name();
        }
        return name;
    }

    @Override
    public void setupHolderViewForFieldModel(BaseFormFieldView holderView, final FormFieldModel fieldModel) {
        super.setupHolderViewForFieldModel(holderView, fieldModel);
    }

    @Override
    protected void setupTxtView(final BaseFormFieldView viewHolder, final FormFieldModel fieldModel) {
        final FormFragment form = viewHolder.fetchFormFragment();
        final FormTxtFieldView formMemberDepartmentFieldView = (FormTxtFieldView)viewHolder;
        Long deptId = FormUtils.typeObjectToLong(form.valueForIdentifier(fieldModel.mFieldName));
        // A missing id leaves the text unchanged.
        if (deptId != null) {
            final String identifier = fieldModel.mFieldName;

            UserManager.getInstance().getUserDataManager().getDepartment(deptId, new DMListener<DBDepartment>() {
                @Override
                public void onFinish(DBDepartment response) {
                    if (response != null) {
                        // The lookup answers later and the holder may have been rebound, so the
                        // name is written only if its identifier still matches.
                        if (viewHolder.mIdentifier.equals(identifier))
                        formMemberDepartmentFieldView.mText.setText(response.getDept_name());
                    }
                }
            });
        }
    }

    @Override
    public void holderViewOnClickDidComplete(final BaseFormFieldView viewHolder, final FormBaseField.FormOnClickCompleteInterface completeInterface) {
        super.holderViewOnClickDidComplete(viewHolder, completeInterface);
        UserOptions options = setupOptions();
        Long value = FormUtils.typeObjectToLong(mFormFragment.valueForIdentifier(viewHolder.mIdentifier));
        // When a value is already stored, it is wrapped as a department UserItem so that the
        // selector opens with it preselected.
        if (value != null) {
            UserItem item = UserItem.createDept(value.toString());
            List<UserItem> list = new ArrayList<>();
            list.add(item);
            options.setSelecteds(list);
        }
        UserManager.getInstance().intentToChecked(mFormFragment.getContext(), options, new UserCheckedListener() {
            @Override
            public void onChecked(List<UserItem> members, Context context) {
                if (members != null) {
                    // Only the first selected item is used, which suits the single-selection
                    // options. Its id is parsed with Long.parseLong before the department is
                    // loaded.
                    ApprovalUtils.loadDepartmentById(Long.parseLong(members.get(0).getId()), new DMListener<DBDepartment>() {
                        @Override
                        public void onFinish(DBDepartment response) {
                            if (response != null) {
                                FormTxtFieldView view = (FormTxtFieldView) viewHolder;
                                view.mText.setText(response.getDept_name());
                                // The completion receives the department id as a decimal string,
                                // and only after the name has been shown.
                                completeInterface.formOnClickComplete(""+response.getId());
                            }
                        }
                    });
                }
                // checkedComplete runs whether or not members is null, and before the department
                // load calls back.
                UserManager.getInstance().checkedComplete();
            }
        });
    }

    /**
     * 设置通讯录模式
     */
    protected UserOptions setupOptions() {
        // Only departments can be chosen, and only one at a time; subclasses can override this to
        // change the selector mode.
        UserOptions options = new UserOptions();
        options.setTitle("选择部门");
        options.setCheckDept(true);
        options.setCheckUser(false);
        options.setSingle(true);
        return options;
    }

}
