package com.xm258.workspace.task.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.mail.adapter.widget.AnimatedExpandableListView;
import com.xm258.workspace.task.TaskBadgeManager;
import com.xm258.workspace.task.controller.adapter.TaskListAdapter;
import com.xm258.workspace.task.enumaration.TaskStatusEnum;
import com.xm258.workspace.task.impl.OnTaskIncrementCompleteListener;
import com.xm258.workspace.task.model.db.bean.DBMyTaskList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The user's tasks of one list type (extra "type": 1 those the user takes part in, 2 those the user
 * assigned, 3 those the user follows, 4 those that wait on the user, else all), in two groups: the
 * unfinished and the finished ones. With the extra "className" a tap on a task hands it to that
 * screen (as "task_data") instead of opening it: the relation screens pick a task so.
 */
public class MyTaskListActivity extends BasicBarActivity implements OnTaskIncrementCompleteListener {

    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_CLASS_NAME = "className";

    protected AnimatedExpandableListView listView;
    private View emptyView;
    private TaskListAdapter adapter;
    private final List<List<DBMyTaskList>> groups = new ArrayList<>();
    private final List<String> groupTitles = Arrays.asList("未完成的任务", "已完成的任务");
    private int type;

    /**
     * Opens the list of one type to pick a task for the screen named className.
     */
    public static void start(Context context, String title, int type, String className) {
        Intent intent = new Intent(context, MyTaskListActivity.class);
        intent.putExtra(sIntentTitleKey, title);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_CLASS_NAME, className);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_task_list);
        if (getDefaultTitle() == null) {
            setTitle("我的任务");
        }
        type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        listView = (AnimatedExpandableListView) findViewById(R.id.elv_my_task_list);
        emptyView = findViewById(R.id.tv_my_task_list_empty);
        groups.add(new ArrayList<DBMyTaskList>());
        groups.add(new ArrayList<DBMyTaskList>());
        adapter = new TaskListAdapter(this, groups, type, groupTitles, getIntent().getStringExtra(EXTRA_CLASS_NAME));
        listView.setAdapter(adapter);
        TaskBadgeManager.getInstance().getTaskDataManager().register(this);
        loadTasks();
        // the stored list first, then what changed on the server since the last sync
        TaskBadgeManager.getInstance().refreshTaskList();
    }

    @Override
    protected void onDestroy() {
        TaskBadgeManager.getInstance().getTaskDataManager().unregister(this);
        super.onDestroy();
    }

    /**
     * Which stored tasks the list shows.
     */
    protected boolean accept(DBMyTaskList task) {
        return true;
    }

    protected void loadTasks() {
        TaskBadgeManager.getInstance().getTaskDataManager().getMyTasks(type, new DMListener<List<DBMyTaskList>>() {
            @Override
            public void onFinish(List<DBMyTaskList> tasks) {
                showTasks(tasks);
            }
        });
    }

    private void showTasks(List<DBMyTaskList> tasks) {
        if (isFinishing()) {
            return;
        }
        groups.get(0).clear();
        groups.get(1).clear();
        for (DBMyTaskList task : tasks) {
            if (!accept(task)) {
                continue;
            }
            boolean finished = task.getStatus() != null && task.getStatus() == TaskStatusEnum.FINISH.code();
            groups.get(finished ? 1 : 0).add(task);
        }
        adapter.notifyDataSetChanged();
        if (!groups.get(0).isEmpty()) {
            listView.expandGroup(0);
        }
        emptyView.setVisibility(groups.get(0).isEmpty() && groups.get(1).isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTaskIncrementComplete() {
        loadTasks();
    }
}
