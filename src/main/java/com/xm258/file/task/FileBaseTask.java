/*
 * Holds the shared state and listener wiring for file tasks. Subclasses override execute and
 * cancel; these base versions only move the state field, and setState reports each change to
 * stateListener at once, on whatever thread called it. fail works differently: it posts its work
 * to the main looper, so the FAILED state, lastError and onError all arrive on the main thread
 * after fail has returned. cancel sets CANCEL before calling fail, and that order makes the posted
 * failure keep CANCEL instead of replacing it with FAILED.
 */
package com.xm258.file.task;

import android.os.Handler;
import android.os.Looper;

public class FileBaseTask {

    public UpLoadStateChange stateListener;
    public UpLoadProgress progressListener;
    public UpLoadListener uploadListener;

    private String path;

    private FileTaskState state = FileTaskState.FILE_TASK_STATE_PENDING;

    private Object tag;

    /**
     * Bound to the main looper, so listener callbacks posted here and by subclasses run on the UI
     * thread.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    public void execute () {
        setState(FileTaskState.FILE_TASK_STATE_EXECUTING);
    }

    public void cancel () {
        setState(FileTaskState.FILE_TASK_STATE_CANCEL);
        fail("已取消");
    }

    /**
     * Set only inside the posted failure, and only when uploadListener is present. Subclasses read
     * its message when execute is called again on a cancelled task.
     */
    public Error lastError;

    public void fail(final String reason) {

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The state is checked when the runnable runs, not when fail is called, so a
                // cancel that lands before the post runs still wins.
                if (state != FileTaskState.FILE_TASK_STATE_CANCEL) {
                    setState(FileTaskState.FILE_TASK_STATE_FAILED);
                }
                if (uploadListener != null) {
                    lastError = new Error(reason);
                    uploadListener.onError(reason);
                }
            }
        });
    }

    private void notifyStateChanged () {
        if (stateListener != null ) {
            stateListener.onStateChangeTask(this);
        }
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public enum FileTaskState {
        FILE_TASK_STATE_PENDING,
        FILE_TASK_STATE_EXECUTING,
        FILE_TASK_STATE_SUCCESS,
        FILE_TASK_STATE_FAILED,
        FILE_TASK_STATE_CANCEL
    }

    public FileTaskState getState() {
        return state;
    }

    public void setState(FileTaskState state) {
        this.state = state;
        notifyStateChanged();
    }

    /**
     * Defaults to true; the image download task overrides it to return false.
     */
    public boolean isResumable() {
        return true;
    }

    public interface UpLoadStateChange {
        void onStateChangeTask(FileBaseTask task);
    }

    public interface UpLoadProgress {
        void onProgress(long uploaded, long fileSize, boolean isDone);
    }

    public interface UpLoadListener {
        void onError(String reason);
        void onSuccess(String path);
    }
}
