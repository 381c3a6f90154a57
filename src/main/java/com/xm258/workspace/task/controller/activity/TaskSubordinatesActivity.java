package com.xm258.workspace.task.controller.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.workspace.task.TaskBadgeManager;
import com.xm258.workspace.task.controller.adapter.TaskSubordinatesAdapter;
import com.xm258.workspace.task.model.response.TaskSubordinatesResponseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 下属任务: the user's subordinates with the counts of their tasks; a tap opens one's tasks.
 */
public class TaskSubordinatesActivity extends BasicBarActivity {

    private final List<TaskSubordinatesResponseModel> subordinates = new ArrayList<>();
    private TaskSubordinatesAdapter adapter;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_subordinates);
        if (getDefaultTitle() == null) {
            setTitle("下属任务");
        }
        emptyView = (TextView) findViewById(R.id.tv_task_subordinates_empty);
        adapter = new TaskSubordinatesAdapter(this, subordinates, "下属任务");
        ((ListView) findViewById(R.id.lv_task_subordinates)).setAdapter(adapter);
        TaskBadgeManager.getInstance().getTaskDataManager().getSubordinates(new HttpInterface<List<TaskSubordinatesResponseModel>>() {
            @Override
            public void onSuccess(List<TaskSubordinatesResponseModel> data) {
                subordinates.clear();
                if (data != null) {
                    subordinates.addAll(data);
                }
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(subordinates.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(String error) {
                ToastUtils.show(error);
            }
        });
    }
}
