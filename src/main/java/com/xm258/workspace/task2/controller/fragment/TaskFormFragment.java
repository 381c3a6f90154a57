/*
 * Builds a task form from the field definitions that FormDataManager returns for a fixed form id,
 * and adds task-specific field views. loadFields runs when the view is created; setFormFields
 * converts each DBFormField into a FormFieldModel, and that list backs numberItemCount and
 * fetchFieldModelAtPosition. When field data changes, the "remind" value is rebuilt so its total
 * uids are the principal plus the actors, and its remind uids keep only people still in that set.
 */
package com.xm258.workspace.task2.controller.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xm258.common.db.bean.DBFormField;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ListUtils;
import com.xm258.form.controller.fragment.CommonFormTypeFragment;
import com.xm258.form.interfaces.FormFieldDataChangeNotifyListener;
import com.xm258.form.manager.dataManager.FormDataManager;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.model.FormRemind;
import com.xm258.form.utils.FormUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.utils.CommonUtils;
import com.xm258.workspace.task2.view.field.PriorityRadioField;
import com.xm258.workspace.task2.view.field.ProjectSelectField;
import com.xm258.workspace.task2.view.field.TaskTagField;
import com.xm258.workspace.task2.view.field.TaskTextField;

import java.util.ArrayList;
import java.util.List;

public class TaskFormFragment extends CommonFormTypeFragment implements FormFieldDataChangeNotifyListener {
    /**
     * Identifiers that addFieldClass maps to the custom field classes; protected so subclasses can
     * refer to the same keys.
     */
    protected static String projectIdKey = "project_id";
    protected static String stageIdKey = "stage_id";
    protected static String priorityKey = "priority";
    protected static String taskTagKey = "task_tag";
    /**
     * Replaced as a whole on each setFormFields call, so its order is the row order of the form.
     */
    private List<FormFieldModel> formFields = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Runs after super so the form view exists when the async result calls reloadFormView.
        loadFields();
        return view;
    }

    protected void loadFields() {
        FormDataManager.getInstance().getFieldByFormId(32L, new DMListener<List<DBFormField>>() {
            @Override
            public void onFinish(List<DBFormField> data) {
                // Subclasses can override setFormFields to change the list first, as the detail
                // form does to add its header.
                setFormFields(data);
            }

            @Override
            public void onError(String error) {
                ToastUtils.show(error);
            }
        });
    }

    protected void setFormFields(List<DBFormField> dbFields) {
        // Clearing makes a repeated load replace the rows instead of appending duplicates.
        formFields.clear();
        for (DBFormField field : dbFields) {
            formFields.add(FormUtils.dbFormFieldToFormFieldModel(field));
        }
        reloadFormView();
    }

    @Override
    public int numberItemCount() {
        return formFields.size();
    }

    @Override
    protected FormFieldModel fetchFieldModelAtPosition(int position) {
        return formFields.get(position);
    }

    @Override
    protected void addFieldClass() {
        super.addFieldClass();
        addFieldClassForIdentifier(PriorityRadioField.class, priorityKey);
        addFieldClassForIdentifier(ProjectSelectField.class, projectIdKey);
        addFieldClassForIdentifier(TaskTextField.class, stageIdKey);
        addFieldClassForIdentifier(TaskTagField.class, taskTagKey);
    }

    @Override
    public void onFieldDataChange(Object obj) {
        // When no remind value exists yet a new one is made, so a remind is always saved below.
        FormRemind remind = (FormRemind) valueForIdentifier("remind");
        List<Long> notifyUids = collectNotifyUids();
        if (remind == null){
            remind = new FormRemind();
        }
        remind.setTotalUids(notifyUids);
        List<Long> remindUids = remind.getRemind_uids();
        // Drop remind uids that are no longer among the principal and actors
        if (!ListUtils.isEmpty(remindUids)) {
            // The inner loop below never runs on an empty notify list, so without this clear no
            // stale uid would be dropped.
            if (notifyUids.isEmpty()) {
                remindUids.clear();
            }
            // A uid is removed when the scan reaches the last notify uid without a match, and i--
            // rechecks the element that shifted into slot i. Example: remind [5,7], notify [7,9]:
            // 5 misses 7, then misses 9 at the last index and is removed; 7 then matches, leaving
            // [7].
            for (int i=0;i<remindUids.size();i++){
                long uid = remindUids.get(i);
                for (int j=0;j<notifyUids.size();j++){
                    if (uid == notifyUids.get(j)){
                        break;
                    }
                    if (j == notifyUids.size()-1){
                        remindUids.remove(i);
                        i--;
                    }
                }
            }
        }
        // Saving and reloading lets the remind field redraw with the new totals.
        saveValueForIdentifier(remind, "remind");
        reloadFormView();
    }

    /**
     * Principal first, then actor ids parsed from strings, then duplicates removed; empty when
     * neither value is set.
     */
    public List<Long> collectNotifyUids() {
        List<Long> notifyUids = new ArrayList<>();
        if (valueForIdentifier("principal") != null) {
            notifyUids.add(FormUtils.typeObjectToLong(valueForIdentifier("principal")));
        }
        if (valueForIdentifier("actor_uids") != null) {
            List<String> actorIds = (List<String>) valueForIdentifier("actor_uids");
            notifyUids.addAll(CommonUtils.parseLongList(actorIds));
        }
        CommonUtils.removeDuplicates(notifyUids);
        return notifyUids;
    }

}
