/*
 * Shows task attachments as a list, downloads a file when its row asks for it, and shows download
 * progress in that row. onItemLoading starts a download task for a row and records that row in
 * uploadPosition. The task's progress, success and error callbacks post messages that carry the
 * row index to progressHandler, which updates the shared progressText and refreshes the list.
 * getFileTime reads that text back for the row at uploadPosition. isSelected and getFilePath count
 * a row as downloaded when a file with the item's name exists in the directory that FileUtils
 * derives from its md5 and fileType.
 */
package com.xm258.workspace.task.controller.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.xm258.R;
import com.xm258.common.bean.FilePath;
import com.xm258.core.utils.ImageUtils;
import com.xm258.file.FileManager;
import com.xm258.file.task.FileBaseTask;
import com.xm258.file.task.download.DownloadBaseTask;
import com.xm258.file.utils.FileUtils;

import java.io.File;

public class FileUploadAdapter extends AttachmentAdapter<FilePath> {
    /**
     * Latest progress text, for example "25%". One value is shared by all rows, and only the row
     * equal to uploadPosition displays it.
     */
    private String progressText = "";
    /**
     * Row of the most recently started download. It stays -1 until onItemLoading runs, so no row
     * shows progress before then.
     */
    private int uploadPosition = -1;
    /**
     * Directory kind passed to FileUtils.getOrCreateDir by getFilePath and isSelected. Changing it
     * changes where already downloaded files are looked for.
     */
    public FileUtils.FileType fileType = FileUtils.FileType.FILE_TYPE_FILE;
    /**
     * A Handler built with only a Callback binds to the looper of the thread that creates the
     * adapter, so the download callbacks' messages are handled there. Returning false lets the
     * Handler's own handleMessage run as well.
     */
    private Handler progressHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0){
                // Percentage from bytes so far over total, e.g. 512 of 2048 gives 25%. The
                // percentage arrives as an int in arg1.
                int progress = msg.arg1;
                String progressStr = progress + "%";
                progressText = progressStr;

                // Called for its side effect: when arg2 is the download row, it copies
                // progressText into that item's time field.
                getFileTime(msg.arg2);

            }else if (msg.what == 1){
                // Message 1 marks a finished or failed download. Both branches then refresh the list.
                if (msg.arg2 == uploadPosition && !isSelected(msg.arg2)) {
                    progressText = "";
                }
                isSelected(msg.arg2);
            }
            // Every message, whatever its what value, refreshes the list so rows ask getFileTime
            // and isSelected again.
            notifyDataSetChanged();

            return false;
        }
    });

    public FileUploadAdapter(Context context, ListView listView) {
        super(context, listView);
    }

    @Override
    protected void loadFileIcon(ImageView imageView, int position) {
        super.loadFileIcon(imageView, position);

        // file_type is checked as a file suffix. A null type keeps whatever icon super set.
        Boolean isImage = false;
        FilePath filePath = getItem(position);
        String contentType = filePath.getFile_type();
        if (contentType != null) {
            isImage = FileUtils.isImageSuffix(contentType);
        }

        if (isImage) {
            imageView.setBackgroundResource(R.color.Transparent);
            // 加载图片
            String url = containAttachment == false ? FileUtils.getImageUrl(filePath.getMd5()) : FileUtils.getFileUrl(filePath.getMd5());
            ImageUtils.display(mContext, imageView, url);
        }
    }

    @Override
    protected String getFileName(int position) {
        FilePath item = getItem(position);
        return item != null ? item.getFile_name() : "";
    }

    @Override
    protected long getFileSize(int position) {
        FilePath item = getItem(position);
        return item != null ? item.getFile_size() : 0;
    }

    @Override
    protected String getFilePath(int position) {
        FilePath item = getItem(position);
        // Expected local location is the md5 directory for fileType plus the file name. An empty
        // result means no such file exists yet.
        String path = FileUtils.getOrCreateDir(item.getMd5(), fileType) + File.separator + item.getFile_name();
        File file = new File(path);
        return item != null && file.exists() ? file.getAbsolutePath():"";
    }

    @Override
    protected String getFileId(int position) {
        FilePath item = getItem(position);
        return item != null ? item.getMd5() : "";
    }

    @Override
    protected String getFileTime(int position) {
        String timeStr = "";
        FilePath filePath = getItem(position);
        // Only the row at uploadPosition gets text. Its time field is overwritten with
        // progressText, and "100%" is shown as blank: "40%" shows as is, "100%" shows nothing.
        if (position == uploadPosition){
            filePath.setTime(progressText);
            timeStr = filePath.getTime().equals("100%") ? "" : filePath.getTime();
        }
        return timeStr;
    }

    @Override
    protected boolean isSelected(int position) {
        FilePath filePath = getItem(position);
        String p = filePath.getMd5();
        String s = filePath.getFile_name();
        // Same path as getFilePath, so "selected" here means the attachment file already exists
        // locally.
        String path = FileUtils.getOrCreateDir(p, fileType) + File.separator + s;
        File  file = new File(path);
        return file.exists();
    }

    @Override
    protected void onItemLoading(final int position,View convertView) {
        // The row is recorded before the download starts, so its first progress message already
        // matches.
        uploadPosition = position ;

        FilePath item = getItem(position);
        DownloadBaseTask downloadBaseTask = FileManager.getInstance().createDownloadFileTask(item.getMd5(), item.getFile_name());
        downloadBaseTask.progressListener = new FileBaseTask.UpLoadProgress() {
            @Override
            public void onProgress(long currentBytes, long contentLength, boolean done) {
                Message message = progressHandler.obtainMessage();
                message.what = 0;
                message.obj = currentBytes;
                // Integer percentage. Multiplying by 100 before dividing keeps precision in long
                // arithmetic; for example 300 of 1200 bytes gives 25. A length of 0 or less
                // reports 0.
                message.arg1 = contentLength > 0 ? (int) (currentBytes * 100 / contentLength) : 0;
                message.arg2 = position;
                message.sendToTarget();

            }
        };
        // Success and error both post message 1 with the JSON text. The handler tells them apart
        // only by checking for the file on disk.
        downloadBaseTask.uploadListener = new FileBaseTask.UpLoadListener() {
            @Override
            public void onSuccess(String json) {
                Message message = progressHandler.obtainMessage();
                message.what = 1;
                message.obj = json;
                message.arg2 = position;
                message.sendToTarget();
            }

            @Override
            public void onError(String json) {
                Message message = progressHandler.obtainMessage();
                message.what = 1;
                message.obj = json;
                message.arg2 = position;
                message.sendToTarget();
            }
        };
        downloadBaseTask.execute();
    }
}
