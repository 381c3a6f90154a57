/*
 * Holds a multi-member picker whose stored value is a list of user ID strings. Binding wraps each
 * ID in a UserItem and shows the list, and the add button is hidden unless the holder is
 * action-editable. Tapping add opens the user picker with the bound users preselected. A non-null
 * result replaces the view's list, saves the IDs and notifies the fragment if it implements
 * FormFieldDataChangeNotifyListener. checkedComplete is called after every result, including a
 * null one.
 */
package com.xm258.form.view.field;

import android.content.Context;
import android.view.View;

import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.interfaces.FormFieldDataChangeNotifyListener;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.view.field.baseFields.FormBaseField;
import com.xm258.form.view.itemView.FormMultiMemberSelectFieldView;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.controller.bean.UserOptions;
import com.xm258.user.controller.interfaces.UserCheckedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选人员样式
 */
public class FormMultiMemberSelectField extends FormBaseField {
    public static Class fieldViewClass() {
        return FormMultiMemberSelectFieldView.class;
    }

    public FormMultiMemberSelectField(FormFragment formFragment) {
        super(formFragment);
    }

    @Override
    public void setupHolderViewForFieldModel(final BaseFormFieldView viewHolder, final FormFieldModel formFieldModel) {
        super.setupHolderViewForFieldModel(viewHolder, formFieldModel);
        viewHolder.setupDisclosureIndicatorHidden(true);
        final FormFragment fieldFragment = viewHolder.fetchFormFragment();
        List<String> usersID = new ArrayList<>();
        // A missing value leaves the list empty, and a present value is used directly as a
        // List<String>.
        if (fieldFragment.valueForIdentifier(formFieldModel.mFieldName) != null) {
            usersID = (List<String>) fieldFragment.valueForIdentifier(formFieldModel.mFieldName);
        }
        // This list is captured by the click listener and preselected each time the picker opens.
        // It is the list built at bind time, not the result of a later pick.
        final List<UserItem> users = new ArrayList<>();
        if (usersID.size() > 0) {
            for (String userId : usersID) {
                UserItem user = UserItem.createContact(userId);
                users.add(user);
            }
        }
        FormMultiMemberSelectFieldView memberSelectFieldView = (FormMultiMemberSelectFieldView) viewHolder;
        memberSelectFieldView.setList(users);
        memberSelectFieldView.setAddButtonHidden(!memberSelectFieldView.mActionEditable);
        memberSelectFieldView.setAddClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserOptions options = new UserOptions();
                // Whole groups cannot be checked, but select-all is offered.
                options.setCheckGroup(false);
                options.setCanCheckAll(true);
                options.setTitle("选择参与人");
                options.setSelecteds(users);
                UserManager.getInstance().intentToChecked(mFormFragment.getContext(), options, new UserCheckedListener() {
                    @Override
                    public void onChecked(List<UserItem> list, Context context) {
                        // A null result saves nothing and leaves the view unchanged.
                        if (list != null) {
                            List<String> userIDs = new ArrayList<String>();
                            for (int i = 0; i < list.size(); i++) {
                                userIDs.add(list.get(i).getId());
                            }
                            FormMultiMemberSelectFieldView fieldView = (FormMultiMemberSelectFieldView) viewHolder;
                            fieldView.setList(list);
                            fieldView.notifyDataSetChanged();
                            saveValueForView(userIDs, viewHolder);
                            // Only fragments that implement the listener receive the new ID list.
                            if (FormFieldDataChangeNotifyListener.class.isAssignableFrom(mFormFragment.getClass())) {
                                ((FormFieldDataChangeNotifyListener) mFormFragment).onFieldDataChange(userIDs);
                            }
                        }
                        // Runs whether or not a list came back, closing each picker round.
                        UserManager.getInstance().checkedComplete();
                    }
                });
            }
        });
    }
}
