/*
 * Shows a read-only form whose field definitions are loaded for form id 31 and sizes its own view
 * to fit them. onCreateView turns editing off and starts the asynchronous field load. A non-empty
 * result is converted to FormFieldModel entries, handed to setFieldModels, and given a rough
 * height of 150dp per item. When the base class reports that drawing finished, the view is resized
 * to the measured formContentHeight. Once both mAllItemLoadedFinish and fieldsLoaded are true, the
 * recycler status listener is removed and finishListener gets a single null notification.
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
import com.xm258.form.manager.FormManager;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.foundation.utils.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class ProjectDetailFragment extends CommonFormTypeFragment {

    /**
     * Becomes true only in updateContentHeight, after a non-empty field list arrived, so the
     * finish callback can't fire before the fields exist.
     */
    private boolean fieldsLoaded = false;
    private DMListener<Integer> finishListener;
    /**
     * Raw database rows from the last non-empty load; null until then.
     */
    public List<DBFormField> fields;

    /**
     * Optional; if it is never set, the finish step only removes the status listener.
     */
    public void setFinishListener(DMListener<Integer> finishListener) {
        this.finishListener = finishListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Editing is switched off before the field load below starts.
        mEditable = false;
        this.loadFormFields();
        return view;
    }

    private void loadFormFields() {

        FormManager.getInstance().getFormDataManager().getFieldByFormId(31L, new DMListener<List<DBFormField>>() {
            @Override
            public void onFinish(List<DBFormField> value) {
                // Null or empty result returns early, so fieldsLoaded stays false and the finish
                // listener is never called.
                if (ListUtils.isEmpty(value)) return;
                fields = value;
                List<FormFieldModel> fieldList = new ArrayList<>();
                for (DBFormField field : fields) {
                    fieldList.add(FormUtils.dbFormFieldToFormFieldModel(field));
                }
                setFieldModels(fieldList);
                // Gives a provisional height before the form has measured itself;
                // reloadContentHeight later corrects it.
                updateContentHeight();
            }
        });
    }

    public void updateContentHeight() {


        fieldsLoaded = true;
        View view = getView();
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Estimate of 150dp per item, converted to pixels; e.g. 4 items give 600dp.
            layoutParams.height = SizeUtils.dp2px(getContext(), numberItemCount() * 150);
            view.setLayoutParams(layoutParams);
        }

    }

    @Override
    protected void formViewDrawDidFinish() {
        if (getView() != null) {
            reloadContentHeight();
            if (mAllItemLoadedFinish && fieldsLoaded) {
                // Removing the listener before notifying stops further draw-finished calls from
                // reporting completion again.
                removeRecycleViewStatusListener();
                if (finishListener != null) {
                    finishListener.onFinish(null);
                }
            }
        }
    }

    @Override
    public void reloadContentHeight() {

        View view = getView();
        if (view != null) {
            int height = formContentHeight();
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // A zero height is ignored so the view doesn't collapse, and an unchanged height skips
            // a needless layout pass.
            if (height != params.height && height != 0) {
                params.height = height;
                view.setLayoutParams(params);
            }
        }
    }


}
