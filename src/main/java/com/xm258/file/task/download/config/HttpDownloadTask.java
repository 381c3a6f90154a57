/*
 * Downloads a url to local storage and reports through the task listeners on the main thread.
 * execute does nothing new if the task is already cancelled. Otherwise download reports success at
 * once when the final file already exists, or it starts an OkHttpUtil download. The progress
 * callback records the total length, and the response handler writes the body to a temp file and
 * checks its size against that total. It then copies the file into the final directory and deletes
 * the temp copy. cancel marks the task, posts the error, deletes the final file and cancels the
 * request by url.
 */
package com.xm258.file.task.download.config;

import android.util.Log;

import com.alibaba.sdk.android.oss.OSS;
import com.xm258.common.http.OkHttpUtil;
import com.xm258.file.system.OssClientManager;
import com.xm258.file.task.download.DownloadBaseTask;
import com.xm258.file.utils.FileUtils;
import com.xm258.im2.utils.tools.ProgressListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

public class HttpDownloadTask extends DownloadBaseTask {

    private OSS ossClient;

    private OkHttpUtil httpClient;

    /**
     * The last total seen in a progress callback. It is updated only while the task is not
     * cancelled, and onResponse compares it with the saved size.
     */
    private long contentLength;

    public HttpDownloadTask() {
        ossClient = OssClientManager.getInstance().getOssClient();
    }

    @Override
    public void execute() {
        // A cancelled task is not restarted; the listener receives the stored cancellation message
        // again.
        if (getState() == FileTaskState.FILE_TASK_STATE_CANCEL) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (uploadListener != null) {
                        uploadListener.onError(lastError.getMessage());
                    }
                }
            });
        } else {
            super.execute();
            download();
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        // httpClient stays null until startDownload runs, so cancelling a pending task only
        // changes its state and posts the failure.
        if (httpClient != null) {
            httpClient.cancelHttp(getUrl());
        }
    }

    protected void download () {
        // An existing final file counts as done, so no request is made and success is posted with
        // its path.
        if (isDownloaded()) {
            setState(FileTaskState.FILE_TASK_STATE_SUCCESS);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (uploadListener != null) {
                        uploadListener.onSuccess(getFilePath());
                    }
                }
            });
        } else {
            startDownload(getUrl(), progressListener, uploadListener);
        }
    }

    public boolean isDownloaded () {
        File file  = new File(getFilePath());
        return file.exists();
    }

    private void reportError(String reason) {
        fail(reason);
    }

    @Override
    public void fail(String reason) {
        super.fail(reason);
        // This runs right after the post and not inside the posted runnable, so the file at the
        // final path is removed before listeners hear of the failure.
        FileUtils.deleteFile(getFilePath());
    }

    private void startDownload(final String url, final UpLoadProgress progress, final UpLoadListener listener) {
        httpClient = new OkHttpUtil();
        httpClient.downloadUrl(url, new ProgressListener() {
            @Override
            public void onProgress(final long current, final long total, final boolean done) {
                if (getState() != FileTaskState.FILE_TASK_STATE_CANCEL) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (progress != null) {
                                progress.onProgress(current, total,done);
                            }
                        }
                    });
                    //保存流的总大小
                    contentLength = total;
                }
            }
        }, new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // Like onResponse, this skips the error report when the task is cancelled.
                if (HttpDownloadTask.this.getState() != FileTaskState.FILE_TASK_STATE_CANCEL) {
                    reportError("下载失败");
                }
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                // The body is written under the temp directory first, so the final directory only
                // receives a file that passed the size check.
                final InputStream inputStream = response.body().byteStream();
                String fileName = HttpDownloadTask.this.getFileName();
                File returnFile = new File(HttpDownloadTask.this.getTempDir(), fileName);
                // Removes a temp file of the same name left by an earlier attempt before the new
                // body is saved.
                if (returnFile.exists()) {
                    returnFile.delete();
                }

                File file = FileUtils.saveStream(HttpDownloadTask.this.getTempDir(), fileName, inputStream);

                Log.e("fileOssDown", contentLength + "下载大小:" + (null != file ? file.length() : 0));

                // The temp file is promoted only when its length equals the total from the
                // progress callbacks and the task is not cancelled. For example, a total of 2048
                // with 2048 bytes saved succeeds, while 1900 saved bytes falls to the failure
                // branch.
                if (null != file && file.length() == contentLength
                        && HttpDownloadTask.this.getState() != FileTaskState.FILE_TASK_STATE_CANCEL) {
                    InputStream is = new FileInputStream(file);
                    FileUtils.saveStream(HttpDownloadTask.this.getDir(), HttpDownloadTask.this.getFileName(), is);
                    file.delete();
                    // The state changes before the success post, so stateListener sees SUCCESS
                    // before onSuccess runs on the main thread.
                    setState(FileTaskState.FILE_TASK_STATE_SUCCESS);

                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (uploadListener != null) {
                                uploadListener.onSuccess(getFilePath());
                            }
                        }
                    });

                } else {
                    // A cancelled task already reported its failure through cancel, so it is not
                    // reported a second time here.
                    if (HttpDownloadTask.this.getState() != FileTaskState.FILE_TASK_STATE_CANCEL) {
                        reportError("下载失败");
                    }
                }
            }
        });
    }
}
