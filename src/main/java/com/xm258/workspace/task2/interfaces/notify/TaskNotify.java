/*
 * Groups the observer callbacks for task and project changes; each constant holds its callback
 * method's name, and Type tells which change happened.
 */
package com.xm258.workspace.task2.interfaces.notify;

public interface TaskNotify {
    enum Type {ADD, EDIT, DELETE}

    interface TaskChangeListener {
        String sTaskDataDidChange = "onTaskDataDidChange";

        void onTaskDataDidChange(Type type, Long taskId);
    }

    interface ProjectChangeListener {
        String PROJECT_CHANGE = "projectChange";

        void projectChange(Type type);
    }
}
