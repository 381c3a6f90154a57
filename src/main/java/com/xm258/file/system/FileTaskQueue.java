/*
 * Runs file upload and download tasks one at a time, in the order their paths were first queued,
 * and passes each task's callbacks on to every listener registered for its path. addTask records
 * the task and its listeners. The first task for a path goes into taskMap, and when the map grows
 * from empty to one entry, the head task is submitted to a single-thread executor. When a task
 * reports success or error, its listeners and queue entries are dropped and the next head is
 * started, so each finish drives the next start. Before a resumable task runs off wifi, the user
 * may be asked on the main thread whether to go ahead.
 */
package com.xm258.file.system;

import android.os.Handler;
import android.os.Looper;

import com.xm258.application.ShaoziApplication;
import com.telnozo.utils.NetworkUtils2;
import com.xm258.file.task.FileBaseTask;
import com.xm258.file.task.download.DownloadBaseTask;
import com.xm258.file.task.upload2.FileUploadTask;
import com.xm258.file.task.upload.strategy.GroupUploadTask;
import com.xm258.foundation.common.activity.ActivityNavigator;
import com.xm258.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileTaskQueue {

    /**
     * Holds one task per path in insertion order; the head entry is the one runNextTask starts.
     */
    private LinkedHashMap<String, FileBaseTask> taskMap;
    /**
     * Holds every task passed to addTask, including ones whose path was already queued; it is used
     * for tag and state lookups, not for scheduling.
     */
    private List<FileBaseTask> tasks;
    private ExecutorService executor;
    /**
     * Remembers the mobile-data answer: the prompt is skipped only while this is FlowPowerAllow4G,
     * and running on wifi resets it to FlowPowerNotInquire.
     */
    private FlowPowers flowPower;
    /**
     * Listener lists keyed by task path, so several callers can listen to the same path.
     */
    private Map<String, List> progressListeners;
    private Map<String, List> finishListeners;
    private Map<String, List> stateListeners;

    public FileTaskQueue() {
        this.taskMap = new LinkedHashMap<>();
        this.tasks = new ArrayList<>();
        // One worker thread, so executeTask calls run one after another.
        this.executor = Executors.newSingleThreadExecutor();
        this.flowPower = FlowPowers.FlowPowerNotInquire;
        this.progressListeners = new HashMap<>();
        this.finishListeners = new HashMap<>();
        this.stateListeners = new HashMap<>();
    }

    public void addTask(FileBaseTask task, FileBaseTask.UpLoadProgress progressListener, FileBaseTask.UpLoadListener finishListener, FileBaseTask.UpLoadStateChange stateListener) {

        tasks.add(task);

        addListener(task.getPath(), progressListener, progressListeners);
        addListener(task.getPath(), finishListener, finishListeners);
        addListener(task.getPath(), stateListener, stateListeners);

        // A second task for a path already queued only adds its listeners; it is never registered
        // or run itself, and the queued task serves those listeners.
        FileBaseTask queueTask = taskMap.get(task.getPath());
        if (queueTask == null) {
            registerTask(task, task.getPath());
        }
    }

    //开始执行任务
    private void registerTask(final FileBaseTask fileTask, final String path) {

        taskMap.put(path, fileTask);

        // Replaces the task's own listeners with ones that look up the listener lists by path at
        // callback time, so listeners added by later addTask calls for the same path are included.
        fileTask.stateListener = new FileBaseTask.UpLoadStateChange() {
            @Override
            public void onStateChangeTask(FileBaseTask task) {
                List listeners = stateListeners.get(path);
                if (listeners != null) {
                    for (Object listener : listeners) {
                        FileBaseTask.UpLoadStateChange stateChange = (FileBaseTask.UpLoadStateChange) listener;
                        stateChange.onStateChangeTask(fileTask);
                    }
                }

            }
        };
        fileTask.progressListener = new FileBaseTask.UpLoadProgress() {
            @Override
            public void onProgress(long currentSize, long totalSize, boolean isDone) {
                List listeners = progressListeners.get(path);

                if (listeners != null) {
                    // Iterates over a copy, so a listener that changes the list during the
                    // callback does not break the loop.
                    for (Object listener : new ArrayList<>(listeners)) {
                        ((FileBaseTask.UpLoadProgress) listener).onProgress(currentSize, totalSize, isDone);
                    }
                }
            }
        };
        fileTask.uploadListener = new FileBaseTask.UpLoadListener() {
            @Override
            public void onSuccess(String result) {
                List listeners = finishListeners.get(path);
                if (listeners != null) {
                    for (Object listener : new ArrayList<>(listeners)) {
                        ((FileBaseTask.UpLoadListener) listener).onSuccess(result);
                    }
                }
                // Listeners hear the result before the task is removed and the next one is
                // started.
                onTaskFinished(path);
            }

            @Override
            public void onError(String result) {
                List listeners = finishListeners.get(path);
                if (listeners != null) {
                    for (Object listener : new ArrayList<>(listeners)) {
                        ((FileBaseTask.UpLoadListener) listener).onError(result);
                    }
                }
                onTaskFinished(path);
            }
        };

        // A size of 1 means the queue was idle before this put, so the task must be started here;
        // otherwise it waits for the running task's onTaskFinished.
        if (taskMap.size() == 1) {
            runNextTask();
        }
    }

    //任务结束
    private void onTaskFinished(String path) {

        // Listeners are dropped first, so a later addTask for the same path starts with fresh
        // lists.
        stateListeners.remove(path);
        finishListeners.remove(path);
        progressListeners.remove(path);

        removeTaskFromQueue(path);

        runNextTask();
    }

    private void removeTaskFromQueue(String path) {

        taskMap.remove(path);

        // Iterates over an array snapshot because entries are removed from tasks during the loop.
        // Every GroupUploadTask is removed whenever any path finishes, whatever its own path.
        for (Object task : tasks.toArray()) {
            if (task instanceof GroupUploadTask) {
                tasks.remove(task);
                continue;
            }
            FileBaseTask baseTask = (FileBaseTask) task;
            if (baseTask.getPath() != null && baseTask.getPath().equals(path)) {
                tasks.remove(task);
            }
        }
    }

    public void runNextTask() {

        // Only peeks at the head; the entry stays in taskMap until the task finishes, which keeps
        // the size above zero while a task runs and stops registerTask from starting a second one.
        if (taskMap.size() > 0) {
            final FileBaseTask next = taskMap.values().iterator().next();
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    executeTask(next);
                }
            });
        }
    }

    private void executeTask(final FileBaseTask task) {

        // A network type of -1 fails the task at once; type 1 runs it directly and resets the
        // mobile-data answer; any other type goes through the resumable and permission checks.
        int nettype = NetworkUtils2.getNetWorkType(ShaoziApplication.getInstance());
        if (nettype == -1) {
            task.fail("");
        } else if (nettype != 1) {//不再wifi下执行下载
            // Non-resumable tasks run off wifi without asking.
            if (task.isResumable()) {
                if (flowPower == FlowPowers.FlowPowerNotInquire || flowPower == FlowPowers.FlowPowerUnAllow4G) {
                    // The dialog has to be built on the main thread, so it is posted there, and
                    // the executor thread returns without waiting for the answer.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {

                            // With no foreground activity to host the dialog, the task runs
                            // without asking.
                            if (ActivityNavigator.getInstance().getCurrentActivity() != null) {
                                final com.flyco.dialog.d.c dialog = CommonUtils.showTipDialog(ActivityNavigator.getInstance().getCurrentActivity(), "");
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.btnText(new String[]{"", ""});
                                dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{new com.flyco.dialog.listener.OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        // The first button cancels the task and leaves flowPower
                                        // unchanged, so the next resumable task off wifi asks
                                        // again.
                                        dialog.dismiss();
                                        task.setState(FileBaseTask.FileTaskState.FILE_TASK_STATE_CANCEL);
                                        task.cancel();
                                    }
                                }, new com.flyco.dialog.listener.OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        // The second button records permission so later tasks off
                                        // wifi skip the dialog; this task's execute then runs on
                                        // the main thread rather than the executor.
                                        flowPower = FlowPowers.FlowPowerAllow4G;
                                        dialog.dismiss();
                                        task.execute();
                                    }
                                }
                                });
                                dialog.show();
                            } else {
                                task.execute();
                            }
                        }
                    });
                } else {
                    task.execute();
                }
            } else {
                task.execute();
            }
        } else {
            flowPower = FlowPowers.FlowPowerNotInquire;
            task.execute();
        }
    }

    private void addListener(String taskPath, Object listener, Map<String, List> listenerMap) {

        // Null listeners are skipped; a path's list is created on first use.
        if (listener != null) {
            List listeners = listenerMap.get(taskPath);
            if (listeners == null) {
                listeners = new ArrayList<>();
                listenerMap.put(taskPath, listeners);
            }
            listeners.add(listener);
        }
    }

    public FileBaseTask getUploadTask(String path) {

        // Only the task held in taskMap for the path is considered, and it is returned only if it
        // is a FileUploadTask.
        FileBaseTask task = taskMap.get(path);
        if (task instanceof FileUploadTask) {
            return task;
        }
        return null;
    }

    public FileBaseTask getDownloadTask(String path) {

        FileBaseTask task = taskMap.get(path);
        if (task instanceof DownloadBaseTask) {
            return task;
        }
        return null;
    }

    public FileBaseTask findTaskByTag(Object tag) {

        // Searches every added task in add order and returns the first whose tag equals the given
        // one, or null.
        for (FileBaseTask fileTask : this.tasks) {
            if (fileTask.getTag() != null && fileTask.getTag().equals(tag)) {
                return fileTask;
            }
        }
        return null;
    }

    public List<FileBaseTask> getExecutingTasks() {

        // Filters on the state each task reports now and returns a new list.
        List<FileBaseTask> executingTasks = new ArrayList<>();

        for (FileBaseTask task : this.tasks) {
            if (task.getState() == FileBaseTask.FileTaskState.FILE_TASK_STATE_EXECUTING) {
                executingTasks.add(task);
            }
        }

        return executingTasks;
    }

    private enum FlowPowers {
        FlowPowerNotInquire,
        FlowPowerAllow4G,
        FlowPowerUnAllow4G,
    }

}
