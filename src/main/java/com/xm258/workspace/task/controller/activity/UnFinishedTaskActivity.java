package com.xm258.workspace.task.controller.activity;

import android.os.Bundle;

import com.xm258.workspace.task.enumaration.TaskStatusEnum;
import com.xm258.workspace.task.model.db.bean.DBMyTaskList;

/**
 * 未完成任务: the unfinished tasks of the user's list (the workspace's badge counts them).
 */
public class UnFinishedTaskActivity extends MyTaskListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("未完成任务");
    }

    @Override
    protected boolean accept(DBMyTaskList task) {
        return task.getStatus() == null || task.getStatus() != TaskStatusEnum.FINISH.code();
    }
}
