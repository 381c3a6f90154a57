/*
 * Reminder form field built on the text field: it shows who is reminded and when, and opens
 * FormRemindAddActivity to edit the reminder. The current FormRemind is kept on the view through
 * setRemind. The summary label is filled asynchronously once the first reminded user's info has
 * been looked up. Edits come back through a static listener on the add activity, which passes the
 * new reminder to the click-completion callback, stores it on the view, refreshes the label and
 * closes the activity.
 */
package com.xm258.form.view.field;

import android.content.Intent;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ListUtils;
import com.xm258.form.controller.activity.FormRemindAddActivity;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.model.FormRemind;
import com.xm258.form.view.field.baseFields.FormBaseField;
import com.xm258.form.view.itemView.FormRemindFieldView;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.user.UserManager;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.utils.CommonUtils;

public class FormRemindField extends FormTxtField {
    public FormRemindField(FormFragment formFragment) {
        super(formFragment);
    }

    public static Class fieldViewClass() {
        return FormRemindFieldView.class;
    }


    @Override
    public void setupHolderViewForFieldModel(BaseFormFieldView viewHolder, FormFieldModel model) {
        super.setupHolderViewForFieldModel(viewHolder, model);

        FormRemindFieldView view = (FormRemindFieldView) viewHolder;
        FormRemind remind = (FormRemind) mFormFragment.valueForIdentifier(model.mFieldName);
        // With no stored reminder the view still gets an empty FormRemind, so on first open the
        // add activity receives an object rather than null; the fragment itself is not updated
        // here.
        if (remind != null) {
            if (!ListUtils.isEmpty(remind.getRemind_uids())) {
                final FormRemindFieldView fieldView = view;
                final FormRemind finalValue = remind;
                UserManager.getInstance().getUserDataManager().getUserInfo(remind.getRemind_uids().get(0), new DMListener<DBUserInfo>() {
                    @Override
                    public void onFinish(DBUserInfo info) {
                        if (info != null) {
                            // The label shows the first user's name, then the user count, then the
                            // start time as MM.dd HH:mm; with three uids it names only the first
                            // user and counts 3.
                            fieldView.mText.setText(info.getUsername() + "等" + finalValue.getRemind_uids().size() + "人,  " + CommonUtils.formatDateCustom(finalValue.getRemind_start_time(), "MM.dd HH:mm"));
                        }
                    }
                });
            }
        } else {
            remind = new FormRemind();
        }
        view.setRemind(remind);
    }

    @Override
    public void holderViewOnClickDidComplete(BaseFormFieldView holderView, final com.xm258.form.view.field.baseFields.FormBaseField.FormOnClickCompleteInterface complete) {
        super.holderViewOnClickDidComplete(holderView, complete);

        final FormRemindFieldView fieldView = (FormRemindFieldView) holderView;

        Intent intent = new Intent(mFormFragment.getActivity(), FormRemindAddActivity.class);
        intent.putExtra("REMIND", fieldView.getRemind());
        // The listener is static and is registered before the activity starts, so it is already in
        // place when the activity reports the chosen reminder.
        FormRemindAddActivity.setRemindListener(new FormRemindAddActivity.RemindListener() {
            @Override
            public void onRemind(FormRemind remind, FormRemindAddActivity activity) {
                complete.formOnClickComplete(remind);
                fieldView.setRemind(remind);
                if (remind != null && !ListUtils.isEmpty(remind.getRemind_uids())) {
                    UserManager.getInstance().getUserDataManager().getUserInfo(remind.getRemind_uids().get(0), new DMListener<DBUserInfo>() {
                        @Override
                        public void onFinish(DBUserInfo info) {
                            if (info != null) {
                                fieldView.mText.setText(info.getUsername() + "等" + remind.getRemind_uids().size() + "人,  " + CommonUtils.formatDateCustom(remind.getRemind_start_time(), "MM.dd HH:mm"));
                            }
                        }

                    });
                }
                activity.finish();
            }
        });

        mFormFragment.getActivity().startActivity(intent);


    }


}
