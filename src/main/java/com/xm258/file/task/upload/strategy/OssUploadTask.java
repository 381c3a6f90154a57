/*
 * Uploads a local file to an OSS bucket through the shared client; subclasses choose the file
 * type, bucket and object key. execute copies the file into a per-type cache directory, then
 * reports cancellation, fails when the task has no path, or runs the base execute and upload.
 * upload skips sending when the object already exists, otherwise uploadWithFallback lets
 * subclasses swap in a preprocessed file before the asynchronous put. Results and progress reach
 * listeners through mainHandler, and fail also deletes the cached copy.
 */
package com.xm258.file.task.upload.strategy;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.OSS;
import com.xm258.file.system.OssClientManager;
import com.xm258.file.task.upload2.FileUploadTask;
import com.xm258.file.utils.FileUtils;
import com.telnozo.log.Logger;

import java.io.File;

/**
 * Description : oss上传
 */
public abstract class OssUploadTask extends FileUploadTask {

    /**
     * Taken once from the shared OssClientManager when the task is built.
     */
    private OSS ossClient;
    /**
     * Handle of the running asynchronous put; null until uploadObject runs, and cancel uses it to
     * stop the transfer.
     */
    private com.alibaba.sdk.android.oss.internal.OSSAsyncTask uploadRequest;

    public OssUploadTask() {
        super();
        ossClient = OssClientManager.getInstance().getOssClient();
    }

    /**
     * Selects the cache subdirectory used by copyToCache and cleanupCache.
     */
    protected abstract FileUtils.FileType getFileType();

    protected abstract String getBucketName();

    protected abstract String getObjectKey();


    @Override
    public void execute() {
        // The copy happens before the cancel and path checks below, so it is made even for tasks
        // that then stop.
        copyToCache(getFilePath());
        if (getState() == FileTaskState.FILE_TASK_STATE_CANCEL) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (com.xm258.file.task.upload.strategy.OssUploadTask.this.uploadListener != null) {
                        com.xm258.file.task.upload.strategy.OssUploadTask.this.uploadListener.onError(lastError.getMessage());
                    }
                }
            });
        } else if (getPath() == null) {
            reportError("不支持该格式");
        } else {
            super.execute();
            // upload calls doesObjectExist on this calling thread before it starts the
            // asynchronous put.
            upload();
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        // Null before any put has started, in which case only the base cancel runs.
        if (uploadRequest != null) {
            uploadRequest.cancel();
        }

    }

    private void reportError(String s) {
        fail(s);
    }

    @Override
    public void fail(String msg) {
        // Every error sent through reportError ends here, removing the cached copy as well.
        super.fail(msg);
        cleanupCache();
    }

    /**
     * Hook for subclasses to return a different file to send; returning the same path keeps the
     * task path unchanged.
     */
    protected String preprocessPath(String filePath) {
        return filePath;
    }

    protected void upload() {

        try {

            String filePath = getFilePath();
            // A zero-length or missing file is reported as an error instead of being uploaded.
            if (new File(filePath).length() > 0) {
                String bucketName = getBucketName();
                String objKey = getObjectKey();

                // the object is already stored, no need to upload it again
                if (ossClient.doesObjectExist(bucketName, objKey)) {
                    // Reuses the stored object: the listener gets getPath() as if the upload had
                    // finished, and no bytes are sent.
                    setState(FileTaskState.FILE_TASK_STATE_SUCCESS);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (com.xm258.file.task.upload.strategy.OssUploadTask.this.uploadListener != null) {
                                com.xm258.file.task.upload.strategy.OssUploadTask.this.uploadListener.onSuccess(com.xm258.file.task.upload.strategy.OssUploadTask.this.getPath());
                            }
                        }
                    });
                } else {
                    uploadWithFallback();
                }
            } else {
                reportError("空文件");
            }
        } catch (ClientException | ServiceException e) {
            uploadWithFallback();
        }
    }

    private void uploadWithFallback() {
        String filePath = getFilePath();
        filePath = preprocessPath(filePath);
        // When preprocessing produced a new file, the task path is re-derived from it, so
        // getObjectKey names the new file rather than the original.
        if (!filePath.equals(getFilePath())) {
            setPath(FileUtils.getUploadPath(filePath));
        }
        uploadObject(getBucketName(), getObjectKey(), filePath, progressListener, uploadListener);
    }




    protected String getUploadFileName() {
        return FileUtils.getFileName(getFilePath());
    }

    protected void copyToCache(String filePath) {
        // Cache location is the per-type directory for getPath() plus getUploadFileName();
        // cleanupCache builds the same string, so the two must stay in step.
        final String fullName = FileUtils.getOrCreateDir(getPath(), getFileType())
                + File.separator + getUploadFileName();
        // Skips the copy when the source already is the cache file.
        if (!filePath.equals(fullName)) {
            FileUtils.copyFile(filePath, fullName);
        }
    }

    protected void cleanupCache() {
        final String cachePath = FileUtils.getOrCreateDir(getPath(), getFileType())
                + File.separator + getUploadFileName();
        FileUtils.deleteFile(cachePath);
    }

    private void uploadObject(String bucket, String objKey, String uploadFilePath,
                              final UpLoadProgress progress,
                              final UpLoadListener listener) {


        final PutObjectRequest uploadObjectRequest = new PutObjectRequest(bucket,
                objKey, uploadFilePath);

        Logger.e("bucketName " + uploadObjectRequest.getBucketName());
        Logger.e("objectKey" + uploadObjectRequest.getObjectKey());
        Logger.e("uploadFilePath " + uploadObjectRequest.getUploadFilePath());

        uploadObjectRequest.setProgressCallback(new com.alibaba.sdk.android.oss.callback.OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, final long currentSize, final long totalSize) {
                // Progress after cancellation is dropped; isOver is true once currentSize equals
                // totalSize, e.g. 5000 of 5000 bytes.
                if (getState() != FileTaskState.FILE_TASK_STATE_CANCEL) {

                    boolean isOver = currentSize == totalSize;

                    Logger.e("是否上传完成 ===> " + isOver);

                    final boolean complete = isOver;

                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (progress != null) {
                                progress.onProgress(currentSize, totalSize, complete);
                            }
                        }
                    });
                }
            }
        });

        uploadRequest = ossClient.asyncPutObject(uploadObjectRequest, new com.alibaba.sdk.android.oss.callback.OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Logger.e("StatusCode ==> " + result.getStatusCode());
                // Only a 200 status sets success and notifies the listener.
                if (result.getStatusCode() == 200) {
                    setState(FileTaskState.FILE_TASK_STATE_SUCCESS);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSuccess(getPath());
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    if (getState() != FileTaskState.FILE_TASK_STATE_CANCEL) {
                        // Client errors after cancellation are not reported, so a cancelled put
                        // does not go through fail.
                        clientExcepion.printStackTrace();
                        reportError(clientExcepion.getMessage());
                    }
                }
                // Service errors are reported whatever the cancel state.
                if (serviceException != null) {
                    // 服务异常
                    reportError(serviceException.getMessage());
                }
            }
        });
    }
}
