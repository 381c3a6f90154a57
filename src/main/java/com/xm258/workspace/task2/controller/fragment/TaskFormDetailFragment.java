/*
 * Shows an existing task as an editable form whose first row is a separator header, and saves
 * edits back to the server without an explicit save step. Each edit is recorded in pendingValues,
 * and a delayed runnable on the main-thread handler sends them as one TaskEditRequestModel for
 * taskId; onPause sends them at once. A failed send merges the sent values back under any newer
 * edits and schedules another try. The view height starts from a per-item estimate and is then
 * resized to the measured content, and finishListener fires when drawing ends after the fields
 * were set.
 */
package com.xm258.workspace.task2.controller.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xm258.common.db.bean.DBFormField;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.utils.SizeUtils;
import com.xm258.utils.ModelUtils;
import com.xm258.workspace.task2.model.manager.TaskManager;
import com.xm258.workspace.task2.model.request.TaskEditRequestModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskFormDetailFragment extends TaskFormAddFragment {
    private Long taskId;
    /**
     * Becomes true only in adjustFormHeight, that is after setFormFields has run, and gates
     * finishListener in formViewDrawDidFinish.
     */
    private boolean formReady = false;
    /**
     * Read by createHeaderField when the fields load, so setHeaderTitle must be called before then
     * for the header to show the title.
     */
    private String headerTitle = "";
    /**
     * Unsent edits, keyed by field identifier; a later edit of the same field replaces the earlier
     * value.
     */
    private HashMap<String, Object> pendingValues = new HashMap<>();
    private Handler handler = new Handler();
    private Runnable saveRunnable;

    public DMListener<Integer> finishListener;

    /**
     * The values become the form's defaults, and taskId becomes the id of every edit request this
     * fragment sends.
     */
    public static TaskFormDetailFragment newInstance(Long taskId, Map<String, Object> values) {
        TaskFormDetailFragment fragment = new TaskFormDetailFragment();
        fragment.setDefaultValues(values);
        fragment.taskId = taskId;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sends pending edits without waiting for the delay; a runnable that is still posted finds
        // pendingValues empty and does nothing.
        submitChanges();
    }

    public void setHeaderTitle(String title) {
        this.headerTitle = title;
    }

    @Override
    protected void setFormFields(List<DBFormField> dbFields) {
        DBFormField headerField = createHeaderField();
        // Inserting at index 0 makes the header the first row; the caller's list itself is
        // changed.
        dbFields.add(0, headerField);
        super.setFormFields(dbFields);
        // Runs after super so numberItemCount already counts the header row.
        adjustFormHeight();
    }

    @Override
    public void saveValueForIdentifier(Object value, String identifier) {
        super.saveValueForIdentifier(value, identifier);
        pendingValues.put(identifier, value);
        scheduleSave();
    }

    // Debounces saving: pending changes are submitted 5 seconds after the last edit
    private void scheduleSave() {
        // Without an activity the edit stays in pendingValues unscheduled, and the next edit or
        // onPause sends it.
        if (getActivity() == null) {
            return;
        }
        if (saveRunnable == null) {
            saveRunnable = new Runnable() {
                @Override
                public void run() {
                    submitChanges();
                }
            };
        }
        // Removing before posting restarts the timer, so edits at 0s and 3s produce one send at
        // 8s.
        handler.removeCallbacks(saveRunnable);
        handler.postDelayed(saveRunnable, 5000);
    }

    private void submitChanges() {
        if (pendingValues.size() > 0) {
            final TaskEditRequestModel request = (TaskEditRequestModel) ModelUtils.createFromMap(pendingValues, TaskEditRequestModel.class);
            request.setId(taskId);
            // Cleared before the async call so edits made while the request is in flight collect
            // separately.
            pendingValues.clear();
            TaskManager.getInstance().editTask(request, new HttpInterface<Object>() {
                @Override
                public void onSuccess(Object model) {
                    // saved successfully
                }

                @Override
                public void onFail(String errorStr) {
                    Map<String, Object> map = ModelUtils.toMap(request);
                    for (Map.Entry<String, Object> entry : map.entrySet()) {
                        // Only keys absent from pendingValues are restored, so if the failed
                        // request held "A" for a field the user has since set to "B", "B" is kept.
                        if (!pendingValues.containsKey(entry.getKey())) {
                            pendingValues.put(entry.getKey(), entry.getValue());
                        }
                    }
                    scheduleSave();
                }
            });
        }
    }

    public void refreshWithValues(Map<String, Object> values) {
        setDefaultValues(values);
        reloadFormView();
    }

    private void adjustFormHeight() {
        formReady = true;
        View view = getView();
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Initial estimate of 150dp per row, e.g. 3 fields plus the header give 600dp, until
        // reloadContentHeight applies the measured height.
        params.height = SizeUtils.dp2px(getContext(), 150 * this.numberItemCount());
        view.setLayoutParams(params);
    }

    private DBFormField createHeaderField() {
        DBFormField field = new DBFormField();
        field.setField_name("taskHead");
        field.setField_type("separator");
        field.setTitle(headerTitle);
        field.setTitle_align(3);
        return field;
    }

    @Override
    protected void formViewDrawDidFinish() {
        View view = getView();
        if (view == null) {
            return;
        }
        reloadContentHeight();
        // The listener needs both every item drawn and the fields set; either alone is not enough.
        if (mAllItemLoadedFinish && formReady) {
            removeRecycleViewStatusListener();
            if (finishListener != null) {
                finishListener.onFinish(null);
            }
        }
    }

    @Override
    public void reloadContentHeight() {
        View view = getView();
        if (view == null) {
            return;
        }
        int currentHeight = currentContentHeight();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A zero height means nothing is measured yet, and an unchanged height would only cost
        // another layout pass.
        if (currentHeight != params.height && currentHeight != 0) {
            params.height = currentHeight;
            view.setLayoutParams(params);
        }
    }

    private int currentContentHeight(){
        return formContentHeight();
    }

}
