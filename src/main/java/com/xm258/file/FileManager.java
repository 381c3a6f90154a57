/*
 * Acts as one shared entry point for file transfers. It builds upload, download and conversion
 * tasks by mapping a FileUtils.FileType to a concrete task class, hands started uploads to a
 * single FileTaskQueue, and finds them again through that queue by key or tag. The queue is
 * created with the instance, so destroy() followed by getInstance() gives a manager with an empty
 * queue. As a network listener it cancels every executing task when connectivity drops.
 */
package com.xm258.file;

import com.xm258.core.model.manager.BaseManager;
import com.xm258.file.model.FileDataManager;
import com.xm258.file.system.FileTaskQueue;
import com.xm258.file.system.OssClientManager;
import com.xm258.file.task.FileBaseTask;
import com.xm258.file.task.download.DownloadBaseTask;
import com.xm258.file.task.download.config.ConfigDownloadTask;
import com.xm258.file.task.download.config.FileDownloadTask;
import com.xm258.file.task.download.config.ImageDownloadTask;
import com.xm258.file.task.download.config.PanDownloadTask;
import com.xm258.file.task.download.config.RadioDownloadTask;
import com.xm258.file.task.upload.FileTypedTask;
import com.xm258.file.task.upload.oss.OssUploadTask;
import com.xm258.file.task.upload2.FileUploadTask;
import com.xm258.file.task.upload.strategy.DocumentUploadTask;
import com.xm258.file.task.upload.strategy.ExpressionUploadTask;
import com.xm258.file.task.upload.strategy.GroupUploadTask;
import com.xm258.file.task.upload.strategy.ImageUploadTask;
import com.xm258.file.task.upload.strategy.PanUploadTask;
import com.xm258.file.task.upload.strategy.RadioUploadTask;
import com.xm258.file.utils.FileUtils;
import com.xm258.network.interfaces.INetworkListener;

import java.util.ArrayList;

public class FileManager extends BaseManager implements INetworkListener {

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile FileManager instance;
    /**
     * Holds every task passed to startUpload; all lookups and the cancellation on disconnect go
     * through this one queue.
     */
    private FileTaskQueue taskQueue = new FileTaskQueue();
    public FileDataManager fileDataManager;

    private FileManager() {
        fileDataManager = FileDataManager.getInstance();
    }

    public static FileManager getInstance() {
        // The outer unsynchronized check skips the lock once the instance exists; the inner check
        // under the lock stops two racing threads from both constructing one.
        if (instance == null) {
            synchronized (FileManager.class) {
                if (instance == null) {
                    instance = new FileManager();
                }
            }
        }
        return instance;
    }

    /**
     * Clears the OSS client and data-manager singletons and drops this instance, so the next
     * getInstance call builds a new manager with a new task queue and fetches FileDataManager
     * again. Tasks in the old queue are not cancelled here.
     */
    public static void destroy() {
        OssClientManager.clearInstance();
        FileDataManager.clearInstance();
        instance = null;
    }

    /**
     * ------------------创建任务----------------
     */

    public FileUploadTask createUploadTask(String path, FileUtils.FileType fileType) {
        FileUploadTask task = null;
        // Each file type picks its own upload strategy subclass; for example, FILE_TYPE_IMAGE
        // yields an ImageUploadTask whose file path is then set. The task is not queued here; pass
        // it to startUpload.
        switch (fileType) {
            case FILE_TYPE_FILE:
                task = new DocumentUploadTask();
                break;
            case FILE_TYPE_IMAGE:
                task = new ImageUploadTask();
                break;
            case FILE_TYPE_RADIO:
                task = new RadioUploadTask();
                break;
            case FILE_TYPE_PAN:
                task = new PanUploadTask();
                break;
            case FILE_TYPE_EXPRESSION:
                task = new ExpressionUploadTask();
                break;
            default:
                break;
        }
        task.setFilePath(path);
        return task;
    }

    public FileUploadTask createImageUploadTask(String path) {
        return createUploadTask(path, FileUtils.FileType.FILE_TYPE_IMAGE);
    }

    public FileUploadTask createCombinedUploadTask(ArrayList<FileUploadTask> tasks) {
        // The group is itself a FileUploadTask, so it can be handed to startUpload like a single
        // upload.
        return new GroupUploadTask(tasks);
    }

    /**
     * ******************下载任务*******************
     */
    private DownloadBaseTask createDownloadTask(String path, FileUtils.FileType fileType) {
        // Stores the argument with setPath, whereas createDownloadTaskWithPath below stores it
        // with setUrl; callers pick a variant by the field the value belongs in.
        DownloadBaseTask task = createDownloadTaskOfType(fileType);
        task.setPath(path);
        return task;
    }

    private DownloadBaseTask createDownloadTaskWithPath(String path, FileUtils.FileType fileType) {
        DownloadBaseTask task = createDownloadTaskOfType(fileType);
        task.setUrl(path);
        return task;
    }

    private DownloadBaseTask createDownloadTaskOfType(FileUtils.FileType fileType) {
        ConfigDownloadTask task = null;
        // Only the file, image, radio and pan types have a case; any other type falls to default
        // and returns null.
        switch (fileType) {
            case FILE_TYPE_FILE:
                task = new FileDownloadTask();
                break;
            case FILE_TYPE_IMAGE:
                task = new ImageDownloadTask();
                break;
            case FILE_TYPE_RADIO:
                task = new RadioDownloadTask();
                break;
            case FILE_TYPE_PAN:
                task = new PanDownloadTask();
                break;
            default:
                break;
        }
        return task;
    }

    public DownloadBaseTask createDownloadImageTask(String path) {
        return createDownloadTask(path, FileUtils.FileType.FILE_TYPE_IMAGE);
    }

    public DownloadBaseTask createDownloadRadioTask(String path) {
        return createDownloadTask(path, FileUtils.FileType.FILE_TYPE_RADIO);
    }

    public DownloadBaseTask createDownloadPanTask(String path) {
        return createDownloadTask(path, FileUtils.FileType.FILE_TYPE_PAN);
    }

    public DownloadBaseTask createDownloadFileTask(String path, String md5) {
        DownloadBaseTask task = createDownloadTask(path, FileUtils.FileType.FILE_TYPE_FILE);
        // The md5 argument becomes the task's file name instead of a name taken from the path.
        task.setFileName(md5);
        return task;
    }

    public DownloadBaseTask createDownloadImageTaskWithPath(String path) {
        return createDownloadTaskWithPath(path, FileUtils.FileType.FILE_TYPE_IMAGE);
    }

    public DownloadBaseTask createDownloadRadioTaskWithPath(String path) {
        return createDownloadTaskWithPath(path, FileUtils.FileType.FILE_TYPE_RADIO);
    }

    /**
     * ------------------转换任务--------------------
     */
    public FileTypedTask createTransferTask(String path, FileUtils.FileType fromFileType, FileUtils.FileType toFileType) {
        // Conversion reuses the OSS upload task: fromFileType describes the file at path and
        // toFileType is recorded as the target type.
        OssUploadTask task = new OssUploadTask();
        task.setPath(path);
        task.setTargetType(toFileType);
        task.setFileType(fromFileType);
        return task;
    }

    public void startUpload(FileBaseTask task, FileBaseTask.UpLoadProgress progress, FileBaseTask.UpLoadListener listener) {
        startUpload(task, progress, listener, null);
    }

    public void startUpload(FileBaseTask task, FileBaseTask.UpLoadProgress progress, FileBaseTask.UpLoadListener listener, FileBaseTask.UpLoadStateChange upLoadStateChange) {
        // A null task is dropped silently, so none of the callbacks is ever invoked.
        if (task == null) {
            return;
        }
        // The progress, listener and state-change callbacks may be null; the three-argument
        // overload passes null for the last one.
        taskQueue.addTask(task, progress, listener, upLoadStateChange);
    }


    /**
     * ********************查询任务*********************
     */
    public FileBaseTask getUploadTask(String key) {
        // FileListActivity passes the local file path as the key here when it cancels an upload.
        return taskQueue.getUploadTask(key);
    }

    public FileBaseTask getDownloadTask(String key) {
        return taskQueue.getDownloadTask(key);
    }

    public FileBaseTask getTaskByTag(Object tag) {
        return taskQueue.findTaskByTag(tag);
    }

    /**
     * ******************网络变化*****************
     */
    @Override
    public void connectedNetwork() {
    }

    @Override
    public void disConnectNetwork() {
        // Cancels each task the queue reports as executing. connectedNetwork is empty, so this
        // class does not restart those tasks when the network returns.
        for (FileBaseTask task : taskQueue.getExecutingTasks()) {
            task.cancel();
        }
    }
}
