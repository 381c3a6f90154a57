/*
 * Copies an object already stored in OSS from the location configured for its file type to the
 * location configured for its target type; it sends no local bytes. execute refuses a cancelled
 * task or a null path; otherwise it sets EXECUTING and calls upload. upload checks that the source
 * object exists and then starts an asynchronous copy. The copy callback marks success on a 200
 * status and posts onSuccess with the path, while each failure goes through fail, which posts the
 * error on the main thread.
 */
package com.xm258.file.task.upload.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.CopyObjectResult;
import com.alibaba.sdk.android.oss.OSS;
import com.xm258.file.FileManager;
import com.xm258.file.system.OssClientManager;
import com.xm258.file.task.upload.FileTypedTask;
import com.xm258.file.utils.FileUtils;

public class OssUploadTask extends FileTypedTask {

    private OSS ossClient;

    public OssUploadTask() {
        ossClient = OssClientManager.getInstance().getOssClient();
    }

    @Override
    public void execute () {
        // A cancelled task is not rerun; the stored cancellation message is reported again.
        if (getState() == FileTaskState.FILE_TASK_STATE_CANCEL) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (uploadListener != null) {
                        uploadListener.onError(lastError.getMessage());
                    }
                }
            });
        } else if (getPath() == null) {
            // Without a path no object key can be built, so the task fails before contacting OSS.
            reportError("不支持该格式");
        } else {
            super.execute();
            upload();
        }

    }

    private String buildObjectKey (FileUtils.FileType type) {
        String objectKey;

        // Config is fetched again on each call, keyed by the type's string form. The key is the
        // config's objectKey prefix joined to the path; for example, prefix img/ and path a.jpg
        // give img/a.jpg.
        objectKey = FileManager.getInstance().fileDataManager.fetchConfigForKey(type + "").objectKey + getPath();
        return objectKey;
    }

    private String buildBucketName (FileUtils.FileType type) {
        String bucketName;
        // Uses the same config entry as the object key, so bucket and key always come from one
        // type.
        bucketName = FileManager.getInstance().fileDataManager.fetchConfigForKey(type + "").bucketName;
        return bucketName;
    }

    protected String getBucket () {
        return buildBucketName(getFileType());
    }

    protected String getObjectKey() {
        return buildObjectKey(getFileType());
    }

    protected String getTargetBucket () {
        return buildBucketName(getTargetType());
    }

    protected String getTargetObjectKey () {
        return buildObjectKey(getTargetType());
    }

    private void reportError (String reason) {
        fail(reason);
    }

    protected void upload () {
        try {
            // doesObjectExist makes a blocking request on the calling thread. It runs before the
            // copy, so a missing source gets its own error instead of a copy failure.
            if (ossClient.doesObjectExist(getBucket(), getObjectKey())) {
                uploadFile(getBucket(), getObjectKey(), getTargetBucket(), getTargetObjectKey(), progressListener, uploadListener);
            } else {
                reportError("文件不存在");
            }
        } catch (ClientException e) {
            e.printStackTrace();
            reportError("网络异常");
        } catch (ServiceException e) {
            reportError("服务异常");
        }
    }

    private void uploadFile (final String bucket, final String objectKey, final String targetBucket, final String targetObjectKey, final UpLoadProgress progress, final UpLoadListener listener) {
        com.alibaba.sdk.android.oss.model.CopyObjectRequest ossRequest = new com.alibaba.sdk.android.oss.model.CopyObjectRequest(bucket, objectKey, targetBucket, targetObjectKey);
        ossClient.asyncCopyObject(ossRequest , new com.alibaba.sdk.android.oss.callback.OSSCompletedCallback<com.alibaba.sdk.android.oss.model.CopyObjectRequest, CopyObjectResult>() {
            @Override
            public void onSuccess(com.alibaba.sdk.android.oss.model.CopyObjectRequest request, CopyObjectResult result) {
                // Only a 200 status counts as success.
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
            public void onFailure(com.alibaba.sdk.android.oss.model.CopyObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Each exception that is present is reported through fail with its own message.
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                    reportError("网络异常");
                }
                if (serviceException != null) {
                    reportError("服务器异常");
                }
            }
        });
    }
}
