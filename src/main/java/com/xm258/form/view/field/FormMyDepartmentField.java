/*
 * Holds a department field limited to the current user's own departments. Its default value is the
 * ID of the first department found for the current user, or null when there is none. When
 * editable, binding loads the user's departments asynchronously into listDepartment and shows the
 * disclosure indicator only when there are several. Taps open the parent's picker only once more
 * than one department is loaded, and that picker is limited to the user's own departments.
 */
package com.xm258.form.view.field;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.view.field.baseFields.FormBaseField;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserOptions;
import com.xm258.user.model.database.entity.DBDepartment;

import java.util.List;

/**
 * 所在部门
 */
public class FormMyDepartmentField extends FormMemberDepartmentField {

    /**
     * Stays null until the load finishes, and taps do nothing until then.
     */
    private List<DBDepartment> listDepartment;

    public FormMyDepartmentField(FormFragment formFragment) {
        super(formFragment);
    }

    /*
     *  Public Class Method
     */

    static public Object defaultValue() {
        long uid = UserManager.getInstance().getUserId();
        List<DBDepartment> listDepartment = UserManager.getInstance().getUserDataManager().getUserDepartmentWithUid(uid);
        Long dId = null;
        if (listDepartment != null && listDepartment.size() > 0) {
            dId = listDepartment.get(0).getId();
        }
        return dId;
    }


    /*
     *  Public Method
     */

    @Override
    public void setupHolderViewForFieldModel(final BaseFormFieldView viewHolder, final FormFieldModel formFieldModel) {
        super.setupHolderViewForFieldModel(viewHolder, formFieldModel);
        if (viewHolder.mEditable) {
            UserManager.getInstance().getUserDataManager().getMyDepartment(new DMListener<List<DBDepartment>>() {
                @Override
                public void onFinish(List<DBDepartment> list) {
                    // The result is applied only if the holder's tag, read as a String, still
                    // equals this field's name. A holder by then bound to another field is left
                    // unchanged.
                    if ( ((String) viewHolder.getTag()).equals(formFieldModel.mFieldName) )
                    {
                        listDepartment = list;
                        // An empty result leaves the indicator as the parent set it.
                        if (list.size() > 0) {
                            if (list.size() == 1) {
                                viewHolder.setupDisclosureIndicatorHidden(true);
                            } else {
                                viewHolder.setupDisclosureIndicatorHidden(false);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void holderViewOnClickDidComplete(BaseFormFieldView holderView, FormBaseField.FormOnClickCompleteInterface onClickCompleteInterface) {
        // With zero or one department, or before loading, the tap is ignored and the parent's
        // completion handling never runs.
        if (listDepartment != null && listDepartment.size() > 1) {
            super.holderViewOnClickDidComplete(holderView, onClickCompleteInterface);
        }
    }

    /*
     *  Protected Method
     */

    @Override
    protected UserOptions setupOptions() {
        UserOptions options = super.setupOptions();
        // Restricts the parent's picker options to the user's own departments.
        options.setIsCheckSelfDept(true);
        return options;
    }

}
