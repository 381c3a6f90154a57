/*
 * Form field holding a list of task tag ids. On setup it turns the stored ids into tag records and
 * hands them to a FormTaskTagView. On tap it opens a tag picker and waits for a result. The picked
 * tags come back as records and are turned into ids before they reach the form. The form view is
 * then reloaded, which runs setup again with the new ids.
 */
package com.xm258.workspace.task2.view.field;

import android.app.Activity;
import android.content.Intent;

import com.xm258.form.controller.activity.FormResultCallActivity;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.interfaces.ActivityResultListener;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.view.field.baseFields.FormBaseField;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.workspace.task2.TaskManager;
import com.xm258.workspace.task2.controller.activity.TagCheckActivity;
import com.xm258.workspace.task2.model.db.bean.DBTaskTag;
import com.xm258.workspace.task2.view.itemView.FormTaskTagView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskTagField extends FormBaseField {

    @Override
    public void setupHolderViewForFieldModel(BaseFormFieldView holderView, FormFieldModel formFieldModel) {
        super.setupHolderViewForFieldModel(holderView, formFieldModel);
        Object value = mFormFragment.valueForIdentifier(formFieldModel.mFieldName);
        List<DBTaskTag> fillTagData = null;
        // A value that is not a List leaves fillTagData null, and so does an empty list. Ids with
        // no stored tag are skipped, so [3, 9] with only 3 stored shows one tag.
        if (value != null && value instanceof List) {
            List<Long> tagIds = (List<Long>) value;
            if (tagIds.size() > 0) {
                fillTagData = new ArrayList<>();
                for (Long tagId : tagIds) {
                    DBTaskTag tag = TaskManager.getInstance().getTaskDataManager().loadTag(tagId);
                    if (tag != null) {
                        fillTagData.add(tag);
                    }
                }
            }
        }
        FormTaskTagView tagView = (FormTaskTagView) holderView;
        tagView.setupTagData(fillTagData);
    }

    @Override
    public void holderViewOnClickDidComplete(final BaseFormFieldView holderView, final FormOnClickCompleteInterface onCompleteInterface) {
        Activity context = this.mFormFragment.mContent;
        Object value = mFormFragment.valueForIdentifier(holderView.mIdentifier);
        Intent intent = new Intent(holderView.getContext(), TagCheckActivity.class);
        // The current id list goes to the picker as it is. The cast throws ClassCastException if
        // the stored value is not Serializable.
        if (value != null) {
            intent.putExtra(TagCheckActivity.checkDataKey, (Serializable) value);
        }
        context.startActivityForResult(intent, TagCheckActivity.requestCode);
        // The result listener is registered only when the host is a FormResultCallActivity.
        // Otherwise the picker's result is not handled here.
        if (context instanceof FormResultCallActivity) {
            FormResultCallActivity callActivity = (FormResultCallActivity) context;
            callActivity.addResultForCode(TagCheckActivity.requestCode, Activity.RESULT_OK, new ActivityResultListener() {
                @Override
                public void activityResult(Intent intent) {
                    Serializable checked = intent.getSerializableExtra(TagCheckActivity.tagCheckedKey);
                    // A missing extra removes the field's value instead of storing an empty list.
                    if (checked != null) {
                        List<DBTaskTag> tagList = (List<DBTaskTag>) checked;
                        onCompleteInterface.formOnClickComplete(toIdList(tagList));
                    } else {
                        mFormFragment.removeValueForIdentifier(holderView.mIdentifier);
                    }
                    mFormFragment.reloadFormView();

                }
            });
        }
    }

    /**
     * Keeps the picker's order and any duplicate ids.
     */
    private List<Long> toIdList(List<DBTaskTag> tagList) {
        List<Long> idList = new ArrayList<>();
        for (DBTaskTag tag : tagList) {
            idList.add(tag.getId());
        }
        return idList;
    }

    public TaskTagField(FormFragment formFragment) {
        super(formFragment);
    }

    public static Class fieldViewClass() {
        return FormTaskTagView.class;
    }
}
