/*
 * Lazily builds one process-wide facade that holds the task data manager and project manager
 * singletons and hands them out to callers. Building it registers the facade as a task change
 * listener on the data manager. From then on, every reported task change triggers a log sync for
 * that task id.
 */
package com.xm258.workspace.task2;

import com.xm258.core.model.manager.BaseManager;
import com.xm258.workspace.task2.interfaces.notify.TaskNotify;
import com.xm258.workspace.task2.model.manager.ProjectManager;

public class TaskManager extends BaseManager implements TaskNotify.TaskChangeListener {
    /**
     * volatile lets the double-checked lock in getInstance work: a thread that reads a non-null
     * instance also sees its fields set.
     */
    private static volatile TaskManager instance;
    private com.xm258.workspace.task2.model.manager.TaskManager taskDataManager;
    private ProjectManager projectManager;

    private TaskManager() {
        taskDataManager = com.xm258.workspace.task2.model.manager.TaskManager.getInstance();
        projectManager = ProjectManager.getInstance();
        // Registration happens inside the private constructor, so it runs once per process along
        // with the single instance.
        taskDataManager.register(this);
    }

    public static TaskManager getInstance() {
        if (instance == null) {
            synchronized (TaskManager.class) {
                if (instance == null) {
                    instance = new TaskManager();
                }
            }
        }
        return instance;
    }

    public com.xm258.workspace.task2.model.manager.TaskManager getTaskDataManager() {
        return taskDataManager;
    }

    public ProjectManager getProjectManager() {
        return projectManager;
    }

    @Override
    public void onTaskDataDidChange(TaskNotify.Type type, Long taskId) {
        // The change type is ignored; only the task id is passed on, with 3 and a null callback.
        taskDataManager.syncTaskLogs(taskId, 3, null);
    }
}
