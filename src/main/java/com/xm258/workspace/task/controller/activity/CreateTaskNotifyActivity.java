package com.xm258.workspace.task.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.xm258.R;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.workspace.task.controller.type.MultiNotifyBottomType;
import com.xm258.workspace.task.controller.type.MultiNotifyTopType;
import com.xm258.workspace.task.controller.type.TaskNotifyType;
import com.xm258.workspace.task.model.dto.CreateTaskNotifyModel;
import com.xm258.workspace.task.model.vo.MultiNotifyBottomModel;
import com.xm258.workspace.task.model.vo.MultiNotifyTopModel;
import com.xm258.workspace.task.model.vo.TaskNotifyModel;
import com.xm258.workspace.task.user.TaskNotifyUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 任务提醒: whom a task's reminder reminds (its actors, principal and creator; a tap on a face
 * toggles one), when, and with what text. "完成" hands the model (extra "notify_data") back to the
 * screen that asked for it; a reminder whose time is cancelled is handed back without time.
 */
public class CreateTaskNotifyActivity extends BasicBarActivity {

    public static final String EXTRA_NOTIFY = "notify_data";

    private CreateTaskNotifyModel model;
    private final List<Object> items = new ArrayList<>();
    private final List<TaskNotifyModel> users = new ArrayList<>();
    private MultiItemTypeAdapter<Object> adapter;
    private MultiNotifyBottomType bottomType;
    private Date notifyTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_task_notify);
        setTitle("任务提醒");
        model = (CreateTaskNotifyModel) getIntent().getSerializableExtra(EXTRA_NOTIFY);
        if (model == null) {
            model = new CreateTaskNotifyModel();
        }
        users.addAll(TaskNotifyUtils.buildNotifyModels(model));
        items.add(new MultiNotifyTopModel());
        items.addAll(users);
        items.add(new MultiNotifyBottomModel());

        bottomType = new MultiNotifyBottomType(this, model);
        adapter = new MultiItemTypeAdapter<>(this, items);
        adapter.addItemViewDelegate(new MultiNotifyTopType());
        adapter.addItemViewDelegate(new TaskNotifyType(this));
        adapter.addItemViewDelegate(bottomType);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_task_notify);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        addRightItemText("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    /**
     * The reminder's time, from the time picker of the bottom row.
     */
    public void setNotifyTime(Date date) {
        notifyTime = date;
    }

    /**
     * Drops the reminder's time: the reminder is handed back without one.
     */
    public void cancelNotifyTime() {
        notifyTime = null;
        model.setTime(null);
        commit();
    }

    /**
     * A face was tapped: the rows show who is reminded now.
     */
    public void refreshNotifyUsers() {
        adapter.notifyDataSetChanged();
    }

    private void commit() {
        bottomType.hideKeyboard();
        model.setNotifyUsers(TaskNotifyUtils.getNotifyUids(users));
        model.setTime(notifyTime == null ? null : String.valueOf(notifyTime.getTime()));
        model.setContent(bottomType.getContent());
        Intent data = new Intent();
        data.putExtra(EXTRA_NOTIFY, model);
        setResult(RESULT_OK, data);
        finish();
    }
}
