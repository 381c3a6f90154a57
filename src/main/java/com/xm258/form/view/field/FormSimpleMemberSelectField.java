/*
 * Adds a single-user picker to the head field. Tapping add opens the user chooser, preselecting
 * the currently stored id. After a pick, the user info is loaded asynchronously; when it arrives,
 * the view is updated and the id is saved. If the fragment implements
 * FormFieldDataChangeNotifyListener, it is also told about the new id. UserManager.checkedComplete
 * is called at the end of every chooser callback.
 */
package com.xm258.form.view.field;

import android.content.Context;
import android.view.View;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.interfaces.FormFieldDataChangeNotifyListener;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.form.view.itemView.FormSimpleHeadFieldView;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.controller.bean.UserOptions;
import com.xm258.user.controller.interfaces.UserCheckedListener;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.workspace.oa.utils.ApprovalUtils;

import java.util.ArrayList;
import java.util.List;

public class FormSimpleMemberSelectField extends FormSimpleHeadField {

    public FormSimpleMemberSelectField(FormFragment formFragment) {
        super(formFragment);
    }

    @Override
    public void setupHolderViewForFieldModel(final BaseFormFieldView viewHolder, FormFieldModel fieldModel) {
        // The parent binding runs first, setting the displayed user and the button visibility.
        super.setupHolderViewForFieldModel(viewHolder, fieldModel);
        FormSimpleHeadFieldView view = (FormSimpleHeadFieldView) viewHolder;

        view.setAddClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored id is read at click time, not at bind time, so the chooser reflects
                // the latest saved selection.
                Long userId = FormUtils.typeObjectToLong(mFormFragment.valueForIdentifier(fieldModel.mFieldName));
                UserOptions options = new UserOptions();
                options.setTitle("选择用户");
                // Only users may be picked, not departments, and only one of them.
                options.setCheckDept(false);
                options.setCheckUser(true);
                options.setSingle(true);
                // With no stored id, the chooser opens with nothing preselected.
                if (userId != null) {
                    UserItem uitem = UserItem.createContact(userId.toString());
                    List<UserItem> selecteds = new ArrayList<>();
                    selecteds.add(uitem);
                    options.setSelecteds(selecteds);
                }
                UserManager.getInstance().intentToChecked(mFormFragment.getContext(), options, new UserCheckedListener() {
                    @Override
                    public void onChecked(List<UserItem> users,Context context) {
                        if (users != null ) {
                            // The chooser is single-select, so only the first returned item is
                            // used; its id string is parsed as a Long.
                            Long userId = Long.parseLong(users.get(0).getId());
                            // Nothing is saved until the user info loads. A null result leaves the
                            // previous value and view untouched.
                            ApprovalUtils.loadUserInfo(userId, new DMListener<DBUserInfo>() {
                                @Override
                                public void onFinish(DBUserInfo userInfo) {
                                    if (userInfo != null) {
                                        ((FormSimpleHeadFieldView) viewHolder).setUserId(userInfo.getId());
                                        // The id is stored as its decimal string.
                                        saveValueForView(userInfo.getId() + "", viewHolder);
                                        //通知手动选择了新的字段 改变关联数据
                                        if (FormFieldDataChangeNotifyListener.class.isAssignableFrom(mFormFragment.getClass())) {
                                            ((FormFieldDataChangeNotifyListener) mFormFragment).onFieldDataChange(userInfo.getId());
                                        }
                                    }
                                }
                            });
                        }
                        // This runs right after the load is started, not after it finishes, and it
                        // also runs when users is null.
                        UserManager.getInstance().checkedComplete();
                    }
                });

            }
        });
        view.setAddButtonHidden(!view.mActionEditable);

    }
}
