/*
 * Runs a list of upload tasks one after another on a single background thread and reports one
 * combined result. execute either reports a prior cancellation or hands off to startAsync, whose
 * worker runs executeTasks. That loop gives each child its own listeners and waits on a semaphore
 * until the child reports back. The first failure or a cancellation stops the loop; the group
 * listener then gets onError with lastError, otherwise onSuccess with null.
 */
package com.xm258.file.task.upload.strategy;

import com.xm258.file.task.upload2.FileUploadTask;
import com.xm258.file.utils.FileUtils;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

/**
 * Description : 组合任务,包含图片,文件等多个任务
 */
public class GroupUploadTask extends FileUploadTask {

    /**
     * Replaced by startAsync when a previous run has already shut it down.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Holds the caller's list itself, not a copy; the private constructor leaves it null.
     */
    public ArrayList<FileUploadTask> tasks;


    private GroupUploadTask() {

    }

    /**
     * Recomputes each child's task path from its file path, the same derivation setFilePath makes,
     * before keeping the list.
     */
    public GroupUploadTask(ArrayList<FileUploadTask> rootTasks) {
        for (FileUploadTask task : rootTasks) {
            task.setPath(FileUtils.getUploadPath(task.getFilePath()));
        }
        this.tasks = rootTasks;
    }

    @Override
    public void execute() {
        // A group already cancelled never starts; its listener gets onError through mainHandler
        // with lastError's message.
        if (getState() == com.xm258.file.task.FileBaseTask.FileTaskState.FILE_TASK_STATE_CANCEL) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (com.xm258.file.task.upload.strategy.GroupUploadTask.this.uploadListener != null) {
                        com.xm258.file.task.upload.strategy.GroupUploadTask.this.uploadListener.onError(lastError.getMessage());
                    }
                }
            });
        } else {
            startAsync();
        }
    }

    protected void startAsync() {
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                executeTasks();
            }
        });
        // Shutting down right after submit still lets the queued executeTasks finish, and the
        // thread exits afterwards, so the next call needs the fresh executor made above.
        executor.shutdown();
    }


    private void executeTasks() {
        setState(com.xm258.file.task.FileBaseTask.FileTaskState.FILE_TASK_STATE_EXECUTING);
        if (tasks.size() > 0) {
            // runs the sub tasks one after another, waiting for each to finish
            final Semaphore semaphore = new Semaphore(0);
            for (final FileUploadTask task : tasks) {
                if ( getState() != com.xm258.file.task.FileBaseTask.FileTaskState.FILE_TASK_STATE_CANCEL) {
                    // These listeners replace any the child already had, so callers' child
                    // listeners are not called. An error marks the group FAILED unless it is
                    // already cancelled, which keeps the cancel state.
                    task.uploadListener = new UpLoadListener() {
                        @Override
                        public void onSuccess(String url) {
                            semaphore.release();
                        }

                        @Override
                        public void onError(String err) {
                            if (getState() != com.xm258.file.task.FileBaseTask.FileTaskState.FILE_TASK_STATE_CANCEL) {
                                setState(FileTaskState.FILE_TASK_STATE_FAILED);
                            }
                            semaphore.release();
                        }
                    };
                    // Child progress is swallowed; the group reports no progress of its own.
                    task.progressListener = new UpLoadProgress() {
                        @Override
                        public void onProgress(long progress, long sum, boolean isUpOver) {

                        }
                    };
                    task.execute();
                    try {
                        // Blocks this worker until the child's success or error callback releases
                        // a permit; those callbacks come through the child's mainHandler posts, so
                        // that handler's thread must not wait on this one.
                        semaphore.acquire();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Example: with three children where the second errors, its lastError is
                    // copied here and the third is never executed.
                    if (getState() == FileTaskState.FILE_TASK_STATE_FAILED || getState()==FileTaskState.FILE_TASK_STATE_CANCEL) {
                        if (task.lastError != null) {
                            lastError = task.lastError;
                        }
                        break;
                    }
                }else {
                    // A cancellation seen between children stops the loop before the next child
                    // starts.
                    break;
                }
            }
            // Success needs no failure and no cancel; an empty list succeeds directly in the else
            // branch below.
            if (getState() != FileTaskState.FILE_TASK_STATE_FAILED && getState() != FileTaskState.FILE_TASK_STATE_CANCEL) {
                setState(FileTaskState.FILE_TASK_STATE_SUCCESS);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (com.xm258.file.task.upload.strategy.GroupUploadTask.this.uploadListener != null) {
                            com.xm258.file.task.upload.strategy.GroupUploadTask.this.uploadListener.onSuccess(null);
                        }
                    }
                });
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (com.xm258.file.task.upload.strategy.GroupUploadTask.this.uploadListener != null) {
                            com.xm258.file.task.upload.strategy.GroupUploadTask.this.uploadListener.onError(lastError.getMessage());
                        }
                    }
                });
            }
        } else {
            setState(FileTaskState.FILE_TASK_STATE_SUCCESS);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (com.xm258.file.task.upload.strategy.GroupUploadTask.this.uploadListener != null) {
                        com.xm258.file.task.upload.strategy.GroupUploadTask.this.uploadListener.onSuccess(null);
                    }
                }
            });
        }
    }
}
