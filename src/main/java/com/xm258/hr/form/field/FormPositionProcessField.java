/*
 * Shows an ordered list of user ids as their usernames joined by ">", and lets the user edit that
 * list on a separate screen. setupTxtView reads the list from the form fragment's value for this
 * field and renders it. A click launches PositionSetProcessActivity with the current list. The
 * registered result listener then replaces the list, re-renders the text and reports the new list
 * back to the form. processList is the state the two paths share, so a click before any setup
 * passes the initial empty list.
 */
package com.xm258.hr.form.field;

import android.app.Activity;
import android.content.Intent;

import com.xm258.core.utils.ListUtils;
import com.xm258.form.controller.activity.FormResultCallActivity;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.interfaces.ActivityResultListener;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.view.field.FormTxtField;
import com.xm258.form.view.field.baseFields.FormBaseField;
import com.xm258.form.view.itemView.FormTxtFieldView;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.hr.controller.activity.PositionSetProcessActivity;
import com.xm258.user.model.UserDataManager;

import java.util.ArrayList;

public class FormPositionProcessField extends FormTxtField {

    /**
     * Holds the list last read from the form or returned by the editor, and is what the next click
     * hands to the editor.
     */
    ArrayList<Long> processList = new ArrayList<>();

    public FormPositionProcessField(FormFragment formFragment) {
        super(formFragment);
    }
    @Override
    protected void setupTxtView(final BaseFormFieldView baseFormFieldView, FormFieldModel tableModel) {
        super.setupTxtView(baseFormFieldView, tableModel);

        FormFragment formFragment = baseFormFieldView.fetchFormFragment();
        final FormTxtFieldView formTxtFieldView = (FormTxtFieldView) baseFormFieldView;

        // Reassigning here keeps the click path in step with whatever value the form currently
        // holds for this field.
        processList = (ArrayList<Long>) formFragment.valueForIdentifier(tableModel.mFieldName);

        String purse = "";

        // For example, ids [7, 9] with usernames "ann" and "bob" become "ann>bob"; the
        // empty-string check keeps a separator off the front, and an empty list leaves the text
        // blank.
        if(!ListUtils.isEmpty(processList)){
            for (int i = 0; i < processList.size(); i++){
                if(purse.equals("")){
                    purse = UserDataManager.getInstance().getUserInfo(processList.get(i)).getUsername();
                }else {
                    purse = purse + ">" + UserDataManager.getInstance().getUserInfo(processList.get(i)).getUsername();
                }
            }
        }

        formTxtFieldView.mText.setText(purse);

    }

    @Override
    public void holderViewOnClickDidComplete(final BaseFormFieldView baseFormFieldView, final FormBaseField.FormOnClickCompleteInterface formOnClickCompleteInterface) {
        super.holderViewOnClickDidComplete(baseFormFieldView, formOnClickCompleteInterface);

        final FormTxtFieldView formTxtFieldView = (FormTxtFieldView) baseFormFieldView;

        // Only a FormResultCallActivity can route results back, so any other host gets just the
        // superclass click behaviour.
        Activity context = mFormFragment.mContent;
        if (context instanceof FormResultCallActivity) {
            // The launch and the listener registration share request code 10001, which is what
            // ties the returned intent to this listener.
            PositionSetProcessActivity.start(context, 10001,processList);
            ((FormResultCallActivity) context).addResultForCode(10001, PositionSetProcessActivity.resultCode, new ActivityResultListener() {
                @Override
                public void activityResult(Intent result) {
                    // Replacing the shared list means the next click opens the editor with the
                    // edited order.
                    processList = (ArrayList<Long>) result.getSerializableExtra(PositionSetProcessActivity.processListKey);

                    String purse = "";

                    if(!ListUtils.isEmpty(processList)){
                        for (int i = 0; i < processList.size(); i++){
                            if(purse.equals("")){
                                purse = UserDataManager.getInstance().getUserInfo(processList.get(i)).getUsername();
                            }else {
                                purse = purse + ">" + UserDataManager.getInstance().getUserInfo(processList.get(i)).getUsername();
                            }
                        }
                    }

                    formTxtFieldView.mText.setText(purse);
                    // The form receives the list of ids itself, not the joined display text.
                    formOnClickCompleteInterface.formOnClickComplete(processList);
                }
            });
        }

    }
}
