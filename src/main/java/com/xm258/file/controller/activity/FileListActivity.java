/*
 * Shows a list of attachments and lets the user add files from the camera, the image selector or a
 * file picker. Each added file is uploaded through FileManager, and on confirm only uploaded files
 * are handed back. Status is tracked by md5 in two maps: a key in uploadedFiles means done, a key
 * in failedFiles means failed, and a key in neither counts as still uploading. New files are
 * hashed and appended on one background executor, then the adapter is refreshed on the UI thread.
 * Results go to the static selectListener when one is set, otherwise back as an activity result.
 */
package com.xm258.file.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.flyco.dialog.d.c;
import com.xm258.R;
import com.xm258.common.bean.FilePath;
import com.xm258.file.FileManager;
import com.xm258.file.controller.adapter.FileListAdapter;
import com.xm258.file.task.FileBaseTask;
import com.xm258.file.task.upload2.FileUploadTask;
import com.xm258.file.utils.FileUtils;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.PermissionEnum;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.pic.MultiImageSelectorActivity;
import com.xm258.im2.pic.media.MediaUtils;
import com.xm258.utils.CommonUtils;
import com.xm258.utils.filepicker.ParcelFileExtractor;
import com.xm258.utils.filepicker.ResultFileExtractor;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileListActivity extends BasicBarActivity {

    /**
     * Target file for a camera capture; it is set before the camera launches and read back for
     * request code 10.
     */
    private File cameraFile = null;
    private ArrayList<FilePath> filePaths = new ArrayList<>();
    /**
     * Both maps are keyed by md5. failedFiles stores the error text and uploadedFiles stores the
     * md5 itself; only whether a key is present is ever checked.
     */
    private Map<String, String> failedFiles = new HashMap<>();
    private Map<String, String> uploadedFiles = new HashMap<>();
    private boolean needUpload = false;
    /**
     * A single worker thread processes uploadFiles batches in submission order; it is shut down in
     * onDestroy.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private boolean canEdit = true;
    private boolean containAttachment = true;
    private boolean onlyCamera = false;
    private FileListAdapter adapter;
    private int maxCount;
    private double maxSize;

    /**
     * A static hand-off for the callback, set before the activity starts; each instance copies it
     * into listener in onCreate.
     */
    public static DidFileSelectInterface selectListener;
    private DidFileSelectInterface listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_attachment_list);
        listener = selectListener;

        readIntentExtras();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static listener only while it is still the one this instance captured, so a
        // listener set for a newer instance is left in place.
        if (selectListener != null) {
            if (listener != null && listener == selectListener) {
                selectListener = null;
            }
            if (listener != null) {
                listener = null;
            }
        }
        executor.shutdown();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();

        // Preselected files. When filesNeedUpload is false they are marked uploaded by md5 at
        // once; otherwise initViews starts an upload for each one that has a local path.
        Serializable filePathSerializable = intent.getSerializableExtra("files");
        if (filePathSerializable != null) {
            ArrayList<FilePath> paths = (ArrayList<FilePath>) filePathSerializable;
            filePaths.addAll(paths);

            if (paths.size() > 0) {
                needUpload = intent.getBooleanExtra("filesNeedUpload", false);
                if (!needUpload) {
                    for (FilePath path : paths) {
                        uploadedFiles.put(path.getMd5(), path.getMd5());
                    }
                }
            }
        }

        // -1 means no limit on the number of files (see showAddMenu).
        maxCount = intent.getIntExtra("filesMaxCount", -1);
        canEdit = intent.getBooleanExtra("fileCanEdit", true);
        containAttachment = intent.getBooleanExtra("containAttachment", true);
        onlyCamera = intent.getBooleanExtra("onlyCamera", false);
        // Size limit in bytes that isOverSize compares against File.length; the default is 500 MB,
        // which is 524288000.
        maxSize = intent.getIntExtra("filesMaxSize", 1024 * 1024 * 500);
    }

    private void initViews() {
        RecyclerView listView = (RecyclerView) this.findViewById(R.id.lv_attachment);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FileListAdapter(this, filePaths);
        adapter.containAttachment = containAttachment;
        adapter.editable = canEdit;
        listView.setAdapter(adapter);

        String title = containAttachment ? "" : "";
        Button addButton = (Button) findViewById(R.id.bt_attachment_add);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddMenu();
            }
        });
        addButton.setText("" + title);
        if (needUpload) {
            for (FilePath path : filePaths) {
                if (path.getUrl() != null) {
                    startUpload(path.getUrl());
                }
            }
        }
        // Read-only mode hides the add button and never adds the confirm item to the bar.
        if (!canEdit) {
            this.findViewById(R.id.bt_attachment_add).setVisibility(View.GONE);
            this.setTitle(title);
        } else {
            this.setTitle(title);
            this.addRightItemText("", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onConfirmClick();
                }
            });
        }
    }

    private void onConfirmClick() {
        // Any failed upload opens a confirmation dialog instead of submitting directly.
        if (failedFiles.size() > 0) {
            c dialog = CommonUtils.showTipDialog(this, "附件未全部成功上传，确定保存？");
            dialog.btnText(new String[]{});
            dialog.setOnBtnClickL(new OnBtnClickL[]{});
        } else {
            submitSelection();
        }
    }

    private void submitSelection() {
        ArrayList<FilePath> uploadedPaths = new ArrayList<>();
        // A single file still uploading aborts the whole submit with a toast. Failed files do not
        // block it; they are left out of the result.
        for (FilePath path : filePaths) {
            if (isUploading(path.getMd5())) {
                ToastUtils.show("附件还没上传完成，请等待");
                return;
            } else if (isUploaded(path.getMd5())) {
                uploadedPaths.add(path);
            }
        }

        // Without a listener, the uploaded list is returned in the filePaths extra with result
        // code -100 and the activity closes. With a listener, the listener receives the list and
        // this activity is not finished here.
        if (selectListener == null) {
            Intent intent = new Intent();
            intent.putExtra("filePaths", uploadedPaths);
            this.setResult(-100, intent);
            this.finish();
        } else {
            selectListener.onSelectComplete(this, uploadedPaths);
        }
    }

    public boolean isUploading(String key) {
        // A key absent from both maps counts as uploading, and that includes an md5 that was never
        // seen.
        return !isUploaded(key) && !isFailed(key);
    }

    public boolean isUploaded(String key) {
        return uploadedFiles.get(key) != null;
    }

    public boolean isFailed(String key) {
        return failedFiles.get(key) != null;
    }

    public void cancelUpload(String path) {
        // Looks the task up by the same local path that startUpload passed to createUploadTask.
        FileBaseTask task = FileManager.getInstance().getUploadTask(path);
        if (task != null) {
            task.cancel();
        }
    }

    public void removeFile(FilePath path) {
        int position = filePaths.indexOf(path);
        if (position != -1) {
            filePaths.remove(position);
            adapter.notifyItemRemoved(position);
            // Several entries can share an md5, so their status is cleared only once the last
            // entry with that md5 is gone. Otherwise the remaining copy would read as uploading.
            if (!containsFile(path)) {
                failedFiles.remove(path.getMd5());
                uploadedFiles.remove(path.getMd5());
            }
        }
    }

    private Boolean containsFile(FilePath path) {
        for (FilePath localPath : filePaths) {
            if (localPath.getMd5().equals(path.getMd5())) {
                return true;
            }
        }
        return false;
    }

    public void retryUpload(String md5) {
        // Removed first so the file reads as uploading while the new task runs. Only the first
        // entry with this md5 is retried, and an entry with no local path is left in the uploading
        // state.
        failedFiles.remove(md5);
        for (int i = 0; i < filePaths.size(); i++) {
            FilePath path = filePaths.get(i);
            if (path.getMd5().equals(md5)) {
                if (path.getUrl() != null) {
                    startUpload(path.getUrl());
                    adapter.notifyItemChanged(i);
                }
                break;
            }
        }
    }

    public void retryAllFailed() {
        // Iterates over a copy because retryUpload removes keys from failedFiles, which would
        // break iteration over the live map.
        HashMap<String, String> allFailedMap = new HashMap<>();
        allFailedMap.putAll(failedFiles);

        for (String key : allFailedMap.keySet()) {
            retryUpload(key);
        }
    }

    private void showAddMenu() {
        // With a limit, only the remaining slots are offered: maxCount 9 with 3 files passes 6 to
        // the picker, and 9 files shows a toast instead.
        if (maxCount == -1) {
            showPickerDialog(-1);
        } else {
            int count = maxCount - filePaths.size();
            if (count > 0) {
                showPickerDialog(count);
            } else {
                ToastUtils.show("" + maxCount + "");
            }
        }
    }

    private void showPickerDialog(final int count) {
        // Without attachments, List.remove drops only the first entry equal to the empty string,
        // leaving two items. The copy into a new ArrayList is needed because the list from
        // Arrays.asList cannot shrink.
        final String[] oper = {"", "", ""};
        String[] operItems;
        if (!containAttachment) {
            List<String> strings = Arrays.asList(oper);
            List<String> listItem = new ArrayList<>();
            listItem.addAll(strings);
            listItem.remove("");
            if (onlyCamera) {
                listItem.remove("从相册中选择");
            }
            String[] array = new String[listItem.size()];
            operItems = listItem.toArray(array);
        } else {
            operItems = oper;
        }

        final ActionSheetDialog dialog = new ActionSheetDialog(this, operItems, null);
        dialog.title("").titleTextSize_SP(16).titleTextColor(0xff000000).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 opens the camera with request 10, position 1 opens the image selector
                // with request 9 and the slot count, and position 2 opens the file picker with
                // request 11. Both pickers ask for external storage permission first.
                switch (position) {
                    case 0:
                        cameraFile = MediaUtils.createImageFile(FileListActivity.this);
                        CommonUtils.openCameraWithPermission(10, FileListActivity.this, cameraFile);
                        break;
                    case 1:
                        checkHasSelfPermissions(new BasicActivity.OnPermissionResult() {
                            @Override
                            public void permissionAllow() {
                                String captureName = "";
                                MultiImageSelectorActivity.startForResult(FileListActivity.this, count, 1, false, captureName, 9);
                            }

                            @Override
                            public void permissionForbid() {

                            }
                        }, PermissionEnum.EXTERNAL_STORAGE.permission());

                        break;
                    case 2:
                        checkHasSelfPermissions(new BasicActivity.OnPermissionResult() {
                            @Override
                            public void permissionAllow() {
                                Intent intent = new Intent(FileListActivity.this, ExFilePickerActivity.class);
                                intent.putExtra("needScrollKey", true);
                                startActivityForResult(intent, 11);
                                FileListActivity.this.overridePendingTransition(0, 0);
                            }

                            @Override
                            public void permissionForbid() {

                            }
                        }, PermissionEnum.EXTERNAL_STORAGE.permission());
                        break;
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is never checked. What stops an add is missing data or, for the camera, a
        // capture file that does not exist (see addCameraFile).
        switch (requestCode) {
            case 9:
                if (data != null) {
                    List<String> files = ResultFileExtractor.getPickedFiles(data);
                    if (files != null)
                        uploadFiles(files);
                }
                break;
            case 10:
                if (cameraFile != null) {
                    addCameraFile(cameraFile.getAbsolutePath());
                }
                break;
            case 11:
                if (data != null) {
                    List<String> files = ParcelFileExtractor.getPickedFiles(data);
                    uploadFiles(files);
                }
                break;
        }
    }

    private void uploadFiles(final List<String> files) {
        // Returns before showing the loading indicator, so an empty pick leaves the screen
        // unchanged.
        if (files == null || files.size() <= 0) {
            return;
        }
        this.showLoading();
        // Existence and size checks and hashing run off the UI thread. filePaths is appended from
        // the worker thread, and the adapter is notified only after the whole batch, on the UI
        // thread.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                for (final String file : files) {
                    addFile(file);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    private void addCameraFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            ArrayList<String> list = new ArrayList<>();
            list.add(path);
            uploadFiles(list);
        }
    }

    private void addFile(String path) {
        FilePath filePath = buildFilePath(path);
        if (filePath != null) {
            // The upload starts right after the entry is added and is identified by its local
            // path.
            filePaths.add(filePath);
            startUpload(filePath.getUrl());
        }
    }

    private FilePath buildFilePath(final String path) {
        File file = new File(path);
        // Oversized files are rejected with a toast. With the default limit, the toast shows
        // 500.0, because maxSize is a double divided by 1024 twice.
        if (isOverSize(file)) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show("" + (maxSize / 1024 / 1024) + "");
                }
            });
        } else {
            if (file.exists()) {
                String type = FileUtils.getFileSuffix(path);
                FilePath filePath = new FilePath();
                filePath.setFile_name(getFileName(path));
                filePath.setFile_size(file.length());
                // This locally computed md5 is the entry's first key; updateFileMd5 may replace it
                // when the upload succeeds.
                filePath.setMd5(FileUtils.getFileMd5(path));
                filePath.setUrl(path);
                filePath.setFile_type(type);
                return filePath;
            } else {
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show("" + FileUtils.getFileName(path) + "");
                    }
                });

            }
        }
        return null;
    }

    private boolean isOverSize(File file) {
        return file.length() > maxSize;
    }

    private String getFileName(String path) {
        return FileUtils.getFileName(path);
    }

    private void startUpload(final String path) {
        FileManager fileManager = FileManager.getInstance();
        // Attachment mode uploads each file as a generic file and image-only mode uploads it as an
        // image; no progress callback is passed.
        final FileUploadTask task = fileManager.createUploadTask(path, containAttachment ? FileUtils.FileType.FILE_TYPE_FILE : FileUtils.FileType.FILE_TYPE_IMAGE);
        fileManager.startUpload(task, null, new FileBaseTask.UpLoadListener() {
            @Override
            public void onSuccess(String md5) {
                // The md5 given to onSuccess replaces the local one on the matching entry before
                // it is marked uploaded, so later status checks use that value.
                updateFileMd5(path, md5);
                uploadedFiles.put(md5, md5);
                failedFiles.remove(md5);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {
                // A cancelled task is neither recorded as failed nor toasted, so its file keeps
                // counting as uploading. The failure key is recomputed by hashing the file at path
                // again.
                if (task.getState() != FileBaseTask.FileTaskState.FILE_TASK_STATE_CANCEL) {
                    failedFiles.put(FileUtils.getFileMd5(path), error);
                    adapter.notifyDataSetChanged();
                    ToastUtils.show(error);
                }
            }
        });
    }

    private void updateFileMd5(String path, String md5) {
        for (FilePath filePath : filePaths) {
            // Matches on the local path and updates only the first entry that has it.
            if (filePath.getUrl() != null && filePath.getUrl().equals(path)) {
                filePath.setMd5(md5);
                break;
            }
        }
    }

    public interface DidFileSelectInterface extends Serializable {
        void onSelectComplete(Activity activity, ArrayList<FilePath> paths);
    }
}
