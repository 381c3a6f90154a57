/*
 * Defines two tab entries, task and project, each with a code, a title, an icon drawable and the
 * fragment class shown for it. The codes 0 and 1 follow declaration order, so getCode() and
 * ordinal() give the same number for both tabs.
 */
package com.xm258.workspace.task2.model;

import com.xm258.R;
import com.xm258.workspace.task2.controller.fragment.ProjectMainListFragment;
import com.xm258.workspace.task2.controller.fragment.TaskMainListFragment;

public enum TaskTabHostOptions {
    TAB_TASK(0, "任务", R.drawable.main_tab_item_task, TaskMainListFragment.class),
    TAB_PROJECT(1, "项目", R.drawable.main_tab_item_project, ProjectMainListFragment.class);


    private int code;
    private String name;
    private int icon;
    private Class tClass;

    TaskTabHostOptions(int code, String name, int icon, Class tClazz) {
        this.code = code;
        this.name = name;
        this.icon = icon;
        this.tClass = tClazz;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public Class getTClass() {
        return tClass;
    }
}
