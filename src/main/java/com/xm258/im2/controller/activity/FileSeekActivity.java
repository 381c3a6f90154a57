/*
 * Shows one chat file by name and type icon, with a button that either opens a local copy or
 * downloads it. The file is found by its md5 in a per-md5 directory, and the button label records
 * which of the two actions a tap will run. Download progress and completion are posted as messages
 * to a Handler and handled in handleMessage, where the progress bar is updated. Finishing a
 * download relabels the button and, when a message id was passed in, hands the file path to
 * IMChatManager. A toolbar menu offers forwarding the file, plus a second entry when showCollect
 * is set.
 */
package com.xm258.im2.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.flyco.dialog.widget.ActionSheetDialog;
import com.xm258.R;
import com.xm258.file.FileManager;
import com.xm258.file.task.FileBaseTask;
import com.xm258.file.task.download.DownloadBaseTask;
import com.xm258.file.utils.FileOpener;
import com.xm258.file.utils.FileUtils;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.database.chat.entity.DBFileContent;
import com.xm258.im2.model.socket.IMChatManager;
import com.xm258.im2.utils.ForwardUtils;
import com.xm258.im2.utils.tools.ChatUtils;
import com.xm258.im2.utils.tools.LinkUtils;
import com.xm258.im2.view.JustifyTextView;
import com.telnozo.utils.NetworkUtils2;

import java.io.File;

/**
 * 文件查看活动
 *
 */
public class FileSeekActivity extends BasicBarActivity implements Handler.Callback,View.OnClickListener{

    private TextView fileNameView;
    private TextView loadInfoView;
    private ImageView fileTypeIcon;
    private Button seekButton;
    private ProgressBar loadProgressBar;
    private LinearLayout loadLayout;
    private Long fileSize;
    private String fileName;
    private String fileMd5;
    private String msgId;
    private Handler handler;
    /**
     * Set when a download starts and cleared only on a network or task error, so repeated taps
     * during a download show a toast instead of starting a second task.
     */
    private boolean downloading = false;
    private boolean showCollect = false;
    /**
     * Set in onDestroy; handleMessage reads it to drop progress updates.
     */
    private boolean destroyed = false;


    /**
     * Leaves out msgId and showCollect, so the menu offers only forwarding and a finished download
     * is not passed to IMChatManager.
     */
    public static void start(Context context, String fileName, String fileMd5, long fileSize) {
        Intent intent = new Intent(context, FileSeekActivity.class);
        intent.putExtra("fileName",fileName);
        intent.putExtra("fileMd5",fileMd5);
        intent.putExtra("fileSize",fileSize);
        context.startActivity(intent);
    }

    public static void startWithCollect(Context context, String fileName, String fileMd5, long fileSize,String msgId, boolean showCollect) {
        Intent intent = new Intent(context, FileSeekActivity.class);
        intent.putExtra("fileName",fileName);
        intent.putExtra("fileMd5",fileMd5);
        intent.putExtra("fileSize",fileSize);
        intent.putExtra("msgId",msgId);
        intent.putExtra("showCollect", showCollect);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_seek);
        // The Handler is created in onCreate, so its messages are handled on the thread that runs
        // onCreate, which is the main thread, whichever thread the download listeners call from.
        handler = new Handler(this);
        readIntentExtras();
        setupViews();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        fileName = intent.getStringExtra("fileName");
        fileMd5 = intent.getStringExtra("fileMd5");
        // A missing size reads as 0, which makes handleMessage fall back to the total reported by
        // the download task.
        fileSize = intent.getLongExtra("fileSize",0L);
        showCollect = intent.getBooleanExtra("showCollect", false);
        msgId = intent.getStringExtra("msgId");
    }

    @Override
    protected boolean needSetSupportActionBar() {
        return false;
    }

    private void setupViews() {
        setTitle("文件查看");
        barInflateMenu(R.menu.menu_more);
        // Any item in the inflated menu opens the same action sheet.
        barSetOnMenuItemClickListener(item -> {
            showOperationMenu();
            return false;
        });
        fileNameView = (JustifyTextView)findViewById(R.id.tv_file_name);
        loadInfoView = (TextView)findViewById(R.id.tv_load_info);
        fileTypeIcon = (ImageView)findViewById(R.id.file_type_icon);
        seekButton = (Button)findViewById(R.id.btn_file_seek);
        loadProgressBar = (ProgressBar)findViewById(R.id.file_load_pb);
        loadLayout = (LinearLayout)findViewById(R.id.ly_load_pb);
        /**事件监听*/
        seekButton.setOnClickListener(this);

        fileNameView.setText(fileName);
        FileUtils.setFileIcon(fileTypeIcon, fileName);
        // The button label doubles as state: onClick compares it with the view label to choose
        // between opening and downloading.
        if (findLocalFile(fileMd5) != null) {
            seekButton.setText("查看文件");
        }else {
            seekButton.setText("文件下载");
        }

    }

    private void showOperationMenu() {
        String[] strings = null;
        if (showCollect) {
            strings = new String[] {"转发", "收藏"};
        } else {
            strings = new String[] {"转发"};
        }

        final ActionSheetDialog dialog = new ActionSheetDialog(this, strings, null);
        dialog.title("请选择").titleTextSize_SP(16).titleTextColor(Color.BLACK).show();
        // A separate local copy lets the lambda capture the array, and the switch matches on the
        // label text, so the case strings must equal the menu strings exactly.
        String[] finalStrings = strings;
        dialog.setOnOperItemClickL((parent, view, position, id) -> {
            dialog.dismiss();
            switch (finalStrings[position]) {
                case "转发":
                    ChatMessage message = new ChatMessage();
                    message.setType(21);
                    // Forwarding builds the message from the intent extras alone, with the md5
                    // used as the file id.
                    DBFileContent fileContent = new DBFileContent();
                    fileContent.setFileSize(fileSize);
                    fileContent.setFileId(fileMd5);
                    fileContent.setFileName(fileName);
                    message.setBasicContent(fileContent);
                    new ForwardUtils().forwardMessageTo(this, message);

                    break;
                case "收藏":
                    onCollect();
                    break;
            }
        });
    }

    private void onCollect() {
    }

    private File findLocalFile(String fileMd5){
        // The file is looked up in the directory derived from its md5, and the first entry listed
        // is taken as the file. If the directory cannot be listed or is empty, this returns null.
        String filepath = FileUtils.getOrCreateDir(fileMd5, FileUtils.FileType.FILE_TYPE_FILE);
        File dir = new File(filepath);
        File[] files = dir.listFiles();
        if(files == null || files.length <= 0)
            return null;
        else
            return files[0];
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btn_file_seek:
                if(seekButton.getText().equals("查看文件")){
                    File file = findLocalFile(fileMd5);
                    openFile(file);
                }else{
                    if(downloading){
                        ToastUtils.show("正在下载中...");
                    }else{
                        // Free space is checked against the size from the intent extras before any
                        // network check.
                        boolean b_enough = LinkUtils.hasEnoughSpace(fileSize);
                        if(b_enough){
                            downloading = true;
                            startDownload();
                        }else{
                            ToastUtils.show("手机存储空间不足!");
                        }
                    }
                }
                break;
        }
    }

    private void openFile(File file){
        if(file != null && file.exists()){
            FileOpener.openFile(file, this);
        }else{
            ToastUtils.show("文件不存在");
        }
    }

    private void startDownload(){
        if(!NetworkUtils2.isNetworkAvailable(this)){
            ToastUtils.show("无网络连接!");
            downloading = false;
        }else{
            loadLayout.setVisibility(View.VISIBLE);
            DownloadBaseTask task = FileManager.getInstance().createDownloadFileTask(fileMd5,fileName);
            // The progress callback packs the downloaded byte count as a boxed Long in obj and the
            // total, narrowed to int, in arg1. handleMessage unpacks both.
            task.progressListener = (current, total, done) -> {
                android.os.Message msg = handler.obtainMessage();
                msg.what = 0;
                msg.obj = current;
                msg.arg1 = (int)total;
                msg.sendToTarget();
            };
            task.uploadListener = new FileBaseTask.UpLoadListener() {
                @Override
                public void onSuccess(String filepath) {
                    android.os.Message msg = handler.obtainMessage();
                    msg.what = 1;
                    msg.obj = filepath;
                    msg.sendToTarget();
                }

                @Override
                public void onError(String err) {
                    // Clearing the flag lets the next tap start a new download; after success the
                    // label changes instead, so later taps open the file.
                    downloading = false;
                    ToastUtils.show(err);
                }
            };
            task.execute();
        }
    }

    @Override
    public boolean handleMessage(android.os.Message msg) {
        // After the screen is gone progress is no longer shown; a finished download is still
        // recorded for its message.
        if (destroyed && msg.what == 0) {
            return false;
        }
        switch(msg.what){
            case 0:
                // The percentage uses the size from the intent and falls back to the task's total
                // only when that size is 0. For example, 500 of 2000 bytes gives 500*100/2000 =
                // 25.
                long totalFile = fileSize;
                if(msg.what == 0){
                    long progress = (long) msg.obj;
                    if(totalFile == 0)
                        totalFile = msg.arg1;
                    int i_progress = (int)(progress*100/totalFile);
                    if(loadProgressBar!= null){
                        loadProgressBar.setProgress(i_progress);
                        loadInfoView.setText(String.format("下载中...(%s/%s)",
                                ChatUtils.formatFileSize(progress),
                                ChatUtils.formatFileSize(totalFile)));
                        // Because integer division truncates, the completion toast appears only
                        // when progress reaches the full total.
                        if(i_progress == 100)
                            ToastUtils.show("下载完成");
                    }
                }
                break;
            case 1:
                String filepath = (String)msg.obj;
                // This case is handled even after destroy, so the finished file is still processed
                // and the button relabelled.
                loadLayout.setVisibility(View.GONE);
                onDownloadFinished(filepath);
                break;
        }
        return false;
    }

    private void onDownloadFinished(String filepath) {
        // Only screens started with startWithCollect pass a msgId, so for those started through
        // start the path is not processed.
        if (msgId != null) {
            IMChatManager.getInstance().processFileMessage(filepath, msgId);
        }
        seekButton.setText("查看文件");
    }

    @Override
    protected void onDestroy() {
        // The flag is set before the superclass teardown, so progress messages still queued are
        // dropped from then on.
        destroyed = true;
        super.onDestroy();
    }
}
