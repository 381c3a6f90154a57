package com.xm258.workspace.task.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.mail.adapter.widget.AnimatedExpandableListView;
import com.xm258.workspace.task.TaskBadgeManager;
import com.xm258.workspace.task.controller.adapter.OtherTaskAdapter;
import com.xm258.workspace.task.model.response.OtherTaskListResponseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The tasks of one subordinate (extra "uid"); a tap opens a task.
 */
public class TaskSubordinatesListActivity extends BasicBarActivity {

    public static final String EXTRA_UID = "uid";
    public static final String EXTRA_DONE = "done";

    private final List<OtherTaskListResponseModel.TaskBean> tasks = new ArrayList<>();
    private OtherTaskAdapter adapter;
    private AnimatedExpandableListView listView;
    private TextView emptyView;

    /**
     * done is how many of their tasks the subordinate finished.
     */
    public static void start(Context context, String title, int uid, int done) {
        Intent intent = new Intent(context, TaskSubordinatesListActivity.class);
        intent.putExtra(sIntentTitleKey, title);
        intent.putExtra(EXTRA_UID, uid);
        intent.putExtra(EXTRA_DONE, done);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_task_list);
        listView = (AnimatedExpandableListView) findViewById(R.id.elv_my_task_list);
        emptyView = (TextView) findViewById(R.id.tv_my_task_list_empty);
        adapter = new OtherTaskAdapter(this, tasks);
        listView.setAdapter(adapter);
        TaskBadgeManager.getInstance().getTaskDataManager().getOtherTasks(getIntent().getIntExtra(EXTRA_UID, 0),
                new HttpInterface<List<OtherTaskListResponseModel.TaskBean>>() {
                    @Override
                    public void onSuccess(List<OtherTaskListResponseModel.TaskBean> data) {
                        tasks.clear();
                        if (data != null) {
                            tasks.addAll(data);
                        }
                        adapter.notifyDataSetChanged();
                        if (!tasks.isEmpty()) {
                            listView.expandGroup(0);
                        }
                        emptyView.setVisibility(tasks.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFail(String error) {
                        ToastUtils.show(error);
                    }
                });
    }
}
