/*
 * Shows the detail screen for a collected item (text, file or image) or for a file passed in
 * directly, and lets the user forward the item, cancel the collection, and download or open the
 * file. onCreate reads the intent extras into fields first, and then addDetailView picks a layout
 * builder by collect type. The builders fill their views and look up the original chat message
 * asynchronously; the result lands in chatMessage or fileContent, or collectFile is rebuilt from
 * the collect data when no message is found. For files, the button's label is the state: the view
 * label opens the file and any other label starts a download. Download progress and completion are
 * posted through downloadHandler to handleMessage, which ends in onDownloadFinished.
 */
package com.xm258.im2.controller.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ImageUtils;
import com.xm258.file.FileManager;
import com.xm258.file.task.FileBaseTask;
import com.xm258.file.task.download.DownloadBaseTask;
import com.xm258.file.utils.FileOpener;
import com.xm258.file.utils.FileUtils;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.PermissionEnum;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.bean.CollectInfo;
import com.xm258.im2.model.bean.CollectMessage;
import com.xm258.im2.model.bean.FileMessageEntity;
import com.xm258.im2.model.core.IMResultListener;
import com.xm258.im2.model.database.chat.entity.DBFileContent;
import com.xm258.im2.model.socket.IMChatManager;
import com.xm258.im2.utils.ForwardUtils;
import com.xm258.im2.utils.UserUtils;
import com.xm258.im2.utils.tools.ChatUtils;
import com.xm258.im2.utils.tools.LinkMovementClickMethod;
import com.xm258.im2.utils.tools.LinkUtils;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.view.UserIconImageView;
import com.telnozo.log.Logger;
import com.telnozo.utils.NetworkUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class InformationDetailActivity extends BasicBarActivity implements Handler.Callback {

    /**
     * File passed directly in the "FILE_INFO" extra. When it is set, the screen is a plain file
     * view and its id overrides collectFile's in startDownload.
     */
    protected FileMessageEntity fileInfo;

    private LinearLayout loadProgressLayout;
    private ProgressBar loadProgressBar;
    private TextView loadInfoText;
    /**
     * Click handlers read its text back to choose between opening and downloading, so the label
     * strings set elsewhere must match the compared literals exactly.
     */
    protected Button findButton;

    /**
     * Built from the first collect entry only when the original chat message lookup returns null;
     * it receives the local path once the file is found or downloaded.
     */
    private FileMessageEntity collectFile;
    /**
     * Together with containPan, it picks the download task kind in createDownloadTask and the
     * directory kind in getFileType. It defaults to true when the extra is absent, and containPan
     * defaults to false.
     */
    private boolean containAttachment;
    private boolean containPan = false;
    /**
     * Content of the original chat message when the lookup finds it. Its id is applied last in
     * startDownload, so it wins over the other two sources.
     */
    private DBFileContent fileContent;
    private CollectMessage collectMessage;
    /**
     * Set only when the asynchronous lookup returns a message. forwardCollect forwards it as is
     * when present instead of rebuilding a message from collect data.
     */
    private ChatMessage chatMessage;
    /**
     * Going by the switches below, 1 is text, 2 is file and 3 is image.
     */
    private int collectType;
    /**
     * Created only in createFileView, so startDownload and handleMessage depend on the file view
     * having been built.
     */
    private Handler downloadHandler;
    private LinearLayout topCollectView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infomation_detail);
        // Both permission callbacks are empty, so the screen is built whether or not storage
        // access is granted.
        checkHasSelfPermissions(new BasicActivity.OnPermissionResult() {
            @Override
            public void permissionAllow() {

            }

            @Override
            public void permissionForbid() {

            }
        }, PermissionEnum.EXTERNAL_STORAGE.permission());
        // Registration lets messageCollectResult receive the collection-delete event; it is paired
        // with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Must run before addDetailView, because the builders read collectMessage, collectType and
        // fileInfo set here.
        loadIntentData();
        addDetailView();
    }

    private void loadIntentData() {
        collectMessage = ((CollectMessage) getIntent().getSerializableExtra("COLLECT_DETAIL"));
        fileInfo = ((FileMessageEntity) getIntent().getSerializableExtra("FILE_INFO"));
        containAttachment = getIntent().getBooleanExtra("containAttachment", true);
        containPan = getIntent().getBooleanExtra("containPan", false);
        // A collect type outside 1 to 3 leaves the title unchanged, but the more menu is still
        // added.
        if (collectMessage != null) {
            collectType = collectMessage.getCollectType();
            switch (collectType) {
                case 1:
                    setTitle("消息详情");
                    break;
                case 2:
                    setTitle("文件详情");
                    break;
                case 3:
                    setTitle("图片详情");
                    break;
                default:
                    break;
            }
            // Only collected items get the more menu; a directly passed file has no forward or
            // cancel actions.
            addMoreMenu();
        }
        // Checked after the collect branch, so when both extras are present the file title is the
        // one shown.
        if (fileInfo != null) {
            setTitle("文件详情");
        }
    }

    private void addMoreMenu() {
        addRightItemText("更多", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position 0 in the sheet maps to forwarding and position 1 to cancelling the
                // collection, matching the switch below.
                final String[] stringItems = {"转发", "取消收藏"};
                final ActionSheetDialog dialog = new ActionSheetDialog(InformationDetailActivity.this, stringItems, null);
                dialog.titleTextColor(Color.BLACK).cornerRadius(0).isTitleShow(false).show();
                dialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (position) {
                            case 0:
                                forwardCollect();
                                break;
                            case 1:
                                // Cancels by the collect record id. Success closes the screen and
                                // failure shows the returned reason. The dialog is dismissed right
                                // after the call, without waiting for the result.
                                IMChatManager.getInstance().cancelCollect(InformationDetailActivity.this.collectMessage.getId(), new IMResultListener() {
                                    @Override
                                    public void onSuccess() {
                                        finish();
                                    }

                                    @Override
                                    public void onError(String reason) {
                                        ToastUtils.show(reason);
                                    }
                                });
                                break;

                            default:
                                break;
                        }
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Prefers the original chat message found by the lookup. Otherwise it builds a fresh message
     * of the collect type from the first collect entry, addressed to the current session id. For a
     * type outside 1 to 3, message stays null and is still handed to forwardMessageTo.
     */
    private void forwardCollect() {
        ChatMessage message = null;
        if (collectMessage != null) {
            if (chatMessage != null) {
                new ForwardUtils().forwardMessageTo(this, chatMessage);
            } else {
                List<CollectInfo> collectInfos = collectMessage.getData();
                // Takes the first entry, so the collect data is expected to hold at least one
                // item.
                CollectInfo collectInfo = collectInfos.get(0);
                if (collectInfo != null) {
                    String chatId = IMChatManager.getInstance().getSessionId();
                    switch (collectMessage.getCollectType()) {
                        case 1:
                            message = ChatMessage.toTextChat(collectInfo.getTextInfo(), null, chatId);
                            break;
                        case 2:
                            message = ChatMessage.toFileChatForCollect(collectInfo.getFileInfo(), chatId);
                            break;
                        case 3:
                            message = ChatMessage.toImageChatForCollect(collectInfo.getImageInfo(), chatId);
                            break;
                        default:
                            break;
                    }
                    new ForwardUtils().forwardMessageTo(InformationDetailActivity.this, message);
                }
            }
        }
    }

    /**
     * A collected item gets the builder for its type, and anything else gets the file view driven
     * by fileInfo. Exceptions from the builders are caught and printed, so a failing builder
     * leaves the detail area empty instead of closing the screen.
     */
    private void addDetailView() {
        try {
            View detailView = null;
            if (collectMessage != null) {
                switch (collectType) {
                    case 1:
                        detailView = createTextView();
                        break;
                    case 2:
                        detailView = createFileView();
                        break;
                    case 3:
                        detailView = createImageView();
                        break;
                    default:
                        break;
                }
            } else {
                detailView = createFileView();
            }
            RelativeLayout detailLayout = (RelativeLayout) findViewById(R.id.rl_info_detail);
            // An unknown collect type leaves detailView null, and nothing is added.
            if (detailView != null) {
                detailLayout.addView(detailView);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the text detail from collectMessage. The sender name arrives later through the user
     * lookup callback, while the avatar, times and text are set immediately.
     */
    private View createTextView() {
        View detailView = getLayoutInflater().inflate(R.layout.include_im_infomation_detail_text, null);
        UserIconImageView roundImageView = (UserIconImageView) detailView.findViewById(R.id.round_image_view_send);
        final TextView chatName = (TextView) detailView.findViewById(R.id.tv_user_name);
        UserUtils.getUserInfo(collectMessage.getFromUid(), new DMListener<DBUserInfo>() {
            @Override
            public void onFinish(DBUserInfo result) {
                onUserLoaded(result);
            }

            public void onUserLoaded(DBUserInfo user) {
                chatName.setText(user.getUsername());
            }
        });
        UserUtils.displayUserAvatar(roundImageView, collectMessage.getFromUid());
        TextView sendTime = (TextView) detailView.findViewById(R.id.tv_send_time);
        sendTime.setText(TimeUtils2.formatDate(collectMessage.getMsgSendTime()));
        TextView msgContent = (TextView) detailView.findViewById(R.id.tv_msg_content);
        // Turns the first collect entry's text into a span with clickable links; the movement
        // method is what makes those links respond to taps.
        SpannableString spannableString = LinkUtils.createLinkedText(collectMessage.getData().get(0).getText(), this);
        if (spannableString != null) {
            msgContent.setText(spannableString);
            msgContent.setMovementMethod(LinkMovementClickMethod.getInstance());
        }
        TextView collectTime = (TextView) detailView.findViewById(R.id.tv_collect_date);
        collectTime.setText(TimeUtils2.formatDateTimeWithSpace(collectMessage.getInsertTime()));
        if (collectMessage != null) {
            // The looked-up message is only kept for forwarding; this view displays nothing from
            // it.
            IMChatManager.getInstance().getSingleMsg(collectMessage.getMsgId(), new DMListener<ChatMessage>() {

                @Override
                public void onFinish(ChatMessage result) {
                    onMessageLoaded(result);
                }

                public void onMessageLoaded(ChatMessage message) {
                    Logger.d("ChatMessage ==>    " + message);
                    if (message != null) {
                        chatMessage = message;
                    }
                }
            });
        }
        return detailView;
    }

    /**
     * Builds the image detail the same way as the text detail, with the image in place of the
     * text.
     */
    private View createImageView() {
        View detailView = getLayoutInflater().inflate(R.layout.include_im_infomation_detail_image, null);
        UserIconImageView roundImageView = (UserIconImageView) detailView.findViewById(R.id.round_image_view_send);
        final TextView chatName = (TextView) detailView.findViewById(R.id.tv_user_name);
        UserUtils.getUserInfo(collectMessage.getFromUid(), new DMListener<DBUserInfo>() {
            @Override
            public void onFinish(DBUserInfo result) {
                onUserLoaded(result);
            }

            public void onUserLoaded(DBUserInfo user) {
                chatName.setText(user.getUsername());
            }
        });
        UserUtils.displayUserAvatar(roundImageView, collectMessage.getFromUid());
        TextView sendTime = (TextView) detailView.findViewById(R.id.tv_send_time);
        sendTime.setText(TimeUtils2.formatDate(collectMessage.getMsgSendTime()));
        TextView collectTime = (TextView) detailView.findViewById(R.id.tv_collect_date);
        collectTime.setText(TimeUtils2.formatDateTimeWithSpace(collectMessage.getInsertTime()));
        ImageView imgMsg = (ImageView) detailView.findViewById(R.id.img_msg);
        // The image address is derived from the first entry's md5 and shown at 200 by 200.
        final String imageUrl = FileUtils.getImageUrl(collectMessage.getData().get(0).getMd5());
        ImageUtils.displayImageSetSize(this, imgMsg, imageUrl, 200, 200);
        imgMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The viewer takes a list, so the single image is wrapped in a one-element list.
                List<String> photoS = new ArrayList<>();
                photoS.add(imageUrl);
                FileOpener.showImageList(photoS, InformationDetailActivity.this);
                // Called after the viewer is opened so the zoom-in transition applies to it.
                overridePendingTransition(R.anim.zoom_in, 0);
            }
        });

        if (collectMessage != null) {
            IMChatManager.getInstance().getSingleMsg(collectMessage.getMsgId(), new DMListener<ChatMessage>() {

                @Override
                public void onFinish(ChatMessage result) {
                    onMessageLoaded(result);
                }

                public void onMessageLoaded(ChatMessage message) {
                    Logger.d("ChatMessage ==>    " + message);
                    if (message != null) {
                        chatMessage = message;
                    }
                }
            });
        }
        return detailView;
    }

    /**
     * Builds the file detail with two independent branches: one for a collected file, one for a
     * directly passed file. Each branch sets the button label and a click listener. The fileInfo
     * branch runs after the collect branch, so its listener replaces the earlier one when both are
     * set.
     */
    private View createFileView() {
        View detailView = getLayoutInflater().inflate(R.layout.include_im_infomation_detail_file, null);
        // Handler(Callback) binds to the current thread's looper. Because this runs from onCreate,
        // progress messages are handled on the UI thread where the views can be touched.
        downloadHandler = new Handler(this);
        TextView collectInsertTime = (TextView) detailView.findViewById(R.id.file_collect_insert_time);
        TextView collectFileName = (TextView) detailView.findViewById(R.id.file_name_collect_detail);
        ImageView file_name_collect_icon = (ImageView) detailView.findViewById(R.id.file_name_collect_icon);
        loadInfoText = (TextView) detailView.findViewById(R.id.tv_load_info);
        loadProgressBar = (ProgressBar) detailView.findViewById(R.id.file_load_pb);
        loadProgressLayout = (LinearLayout) detailView.findViewById(R.id.ly_load_pb_detail);
        topCollectView = (LinearLayout) detailView.findViewById(R.id.top_collect_view);
        findButton = (Button) detailView.findViewById(R.id.btn_file_find);
        if (collectMessage != null) {
            IMChatManager.getInstance().getSingleMsg(collectMessage.getMsgId(), new DMListener<ChatMessage>() {

                @Override
                public void onFinish(ChatMessage result) {
                    onMessageLoaded(result);
                }

                public void onMessageLoaded(ChatMessage message) {
                    Logger.d("ChatMessage ==>    " + message);
                    // No original message was found, so a file entity is rebuilt from the first
                    // collect entry, with the md5 used as the file id.
                    if (message == null) {
                        List<CollectInfo> data = collectMessage.getData();
                        if (data != null && data.size() > 0) {
                            collectFile = new FileMessageEntity();
                            collectFile.setFileId(data.get(0).getMd5());
                            collectFile.setFileName(data.get(0).getName());
                            collectFile.setFileSize(data.get(0).getFile_size());
                            // A download task still registered for this id means a download is
                            // under way, and startDownload reattaches progress and completion to
                            // this screen. Otherwise, a file present in the local directory means
                            // view, and anything else means download.
                            if (isFileInCache(data.get(0).getMd5()))
                                startDownload();
                            else if (isFileDownloaded(data.get(0).getMd5(), data.get(0).getName())) {
                                // The path is stored so that the view click can open it through
                                // collectFile.
                                collectFile.setFilePath(findLocalFile(data.get(0).getMd5(), data.get(0).getName()).getAbsolutePath());
                                findButton.setText("文件查看");
                            } else {
                                findButton.setText("文件下载");
                            }
                        }
                    } else {
                        chatMessage = message;
                        // The original message's content is used as file content; a non-null file
                        // path is taken to mean the file is already local.
                        fileContent = (DBFileContent) message.getBasicContent();
                        if (fileContent != null && fileContent.getFilePath() != null) {
                            findButton.setText("文件查看");
                        } else {
                            findButton.setText("文件下载");
                        }
                    }
                }
            });

            findButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When viewing, both sources are checked in turn, and whichever is set opens
                    // its stored path.
                    if (findButton.getText().equals("文件查看")) {
                        if (fileContent != null) {
                            File file = new File(fileContent.getFilePath());
                            openFile(file);
                        }
                        if (collectFile != null) {
                            File file = new File(collectFile.getFilePath());
                            openFile(file);
                        }
                    } else {
                        // Network is checked before free space; without a connection the click
                        // ends here with a toast.
                        if (!NetworkUtils2.isNetworkAvailable(InformationDetailActivity.this)) {
                            ToastUtils.show("无网络连接!");
                            return;
                        }
                        Logger.d("是否有SD卡  ： " + LinkUtils.isExternalStorageMounted());
                        // Dividing by 1048576 logs megabytes; for example, 524288000 free bytes
                        // logs as 500.
                        Logger.d("sd卡剩余空间  ： " + LinkUtils.getExternalAvailableBytes() / 1048576L);
                        Logger.d("手机内部剩余空间  ： " + LinkUtils.getInternalAvailableBytes() / 1048576L);

                        // Each source present runs its own space check against its own file size
                        // before starting the download.
                        if (collectFile != null) {
                            if (LinkUtils.hasEnoughSpace(collectFile.getFileSize())) {
                                startDownload();
                            } else {
                                ToastUtils.show("手机存储空间不足!");
                            }
                        }
                        if (fileContent != null) {
                            if (LinkUtils.hasEnoughSpace(fileContent.getFileSize().longValue())) {
                                startDownload();
                            } else {
                                ToastUtils.show("手机存储空间不足!");
                            }
                        }

                    }
                }
            });

            // These header fields are filled synchronously from the first collect entry,
            // independent of when the message lookup returns.
            collectInsertTime.setText(TimeUtils2.formatDateTimeWithSpace(collectMessage.getInsertTime()));
            collectFileName.setText(collectMessage.getData().get(0).getName());
            FileUtils.setFileIcon(file_name_collect_icon, collectMessage.getData().get(0).getName());
        }

        if (fileInfo != null) {
            // A directly passed file has no collect header.
            topCollectView.setVisibility(View.GONE);
            // Same three-way decision as the collect branch: attach to a running task, view an
            // existing local file, or offer a download.
            if (isFileInCache(fileInfo.getFileId()))
                startDownload();
            else if (isFileDownloaded(fileInfo.getFileId(), fileInfo.getFileName())) {
                findButton.setText("文件查看");
            } else {
                findButton.setText("文件下载");
            }
            collectFileName.setText(fileInfo.getFileName());
            FileUtils.setFileIcon(file_name_collect_icon, fileInfo.getFileName());
            findButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (findButton.getText().toString().equals("文件查看")) {
                        // Opens the file found in the local directory for this id; nothing happens
                        // if that lookup returns null.
                        openFileById(fileInfo.getFileId(), fileInfo.getFileName());
                    } else {
                        if (!NetworkUtils2.isNetworkAvailable(InformationDetailActivity.this)) {
                            ToastUtils.show("无网络连接!");
                            return;
                        }
                        Logger.d("是否有SD卡  ： " + LinkUtils.isExternalStorageMounted());
                        Logger.d("sd卡剩余空间  ： " + LinkUtils.getExternalAvailableBytes() / 1048576L);
                        Logger.d("手机内部剩余空间  ： " + LinkUtils.getInternalAvailableBytes() / 1048576L);

                        if (fileInfo != null) {
                            if (LinkUtils.hasEnoughSpace(fileInfo.getFileSize())) {
                                startDownload();
                            } else {
                                ToastUtils.show("手机存储空间不足!");
                            }
                        }
                    }
                }
            });
        }
        // If the label already reads view at this point, which the fileInfo branch sets
        // synchronously, the file is opened as soon as the screen is built.
        if (findButton.getText().equals("文件查看")) {
            if (com.xm258.core.utils.FileUtils.isFileExists(findLocalFile(fileInfo.getFileId(), fileInfo.getFileName()))) {//文件已存在
            }
            openFileById(fileInfo.getFileId(), fileInfo.getFileName());
        }
        return detailView;
    }

    /**
     * Resolves the local file from the directory for the given id and the current file kind, then
     * hands it to the platform opener.
     */
    public void openFileById(String parentPid, String fileName) {
        File localFile = findLocalFile(parentPid, fileName);
        if (localFile != null) {
            openFile(localFile);
        }
    }

    public void openFile(File file) {
        FileOpener.openFile(file, this);
    }

    /**
     * Picks the id and name from collectFile, then fileInfo, then fileContent, with each later
     * non-null source overwriting the earlier ones. With an id it starts the task. With only a
     * name it shows the unsupported-format toast, and with neither it does nothing.
     */
    public void startDownload() {
        String fileId = null;
        String fileName = null;
        if (collectFile != null) {
            fileId = collectFile.getFileId();
            fileName = collectFile.getFileName();
        }
        if (fileInfo != null) {
            fileId = fileInfo.getFileId();
            fileName = fileInfo.getFileName();
        }
        if (fileContent != null) {
            fileId = fileContent.getFileId();
            fileName = fileContent.getFileName();
        }
        if (fileId != null) {
            // The button is disabled while the download runs and re-enabled in onDownloadFinished
            // or in onError.
            findButton.setText("下载中");
            findButton.setEnabled(false);
            loadProgressLayout.setVisibility(View.VISIBLE);
            DownloadBaseTask fileTask = createDownloadTask(fileId, fileName);
            //设置带有后缀的名字
            fileTask.setFileName(fileName);

            // The callbacks report through downloadHandler: what 0 carries progress in obj and the
            // total in arg1, and what 1 carries the saved path in obj. handleMessage then does the
            // view work on the handler's thread.
            FileManager.getInstance().startUpload(fileTask, new FileBaseTask.UpLoadProgress() {
                        @Override
                        public void onProgress(long progress, long total, boolean done) {
                            Message message = downloadHandler.obtainMessage();
                            message.what = 0;
                            message.obj = progress;
                            // The total goes into the int arg1; handleMessage reads it only when
                            // no file size is known from the entities.
                            message.arg1 = (int) total;
                            message.sendToTarget();
                        }
                    }, new FileBaseTask.UpLoadListener() {
                        @Override
                        public void onSuccess(String path) {
                            Message message = downloadHandler.obtainMessage();
                            message.what = 1;
                            message.obj = path;
                            message.sendToTarget();
                        }

                        @Override
                        public void onError(String s) {
                            // On failure, the button becomes clickable again and the reason is
                            // shown.
                            findButton.setEnabled(true);
                            ToastUtils.show(s);
                        }
                    }
            );
        } else if (fileName != null) {
            ToastUtils.show("不支持该格式");
        }
    }

    /**
     * containPan is checked first, then containAttachment, and otherwise an image task is created.
     * Only the attachment task takes the file name.
     */
    private DownloadBaseTask createDownloadTask(String fileId, String fileName) {
        if (containPan) {
            return FileManager.getInstance().createDownloadPanTask(fileId);
        } else if (containAttachment) {
            return FileManager.getInstance().createDownloadFileTask(fileId, fileName);
        } else {
            return FileManager.getInstance().createDownloadImageTask(fileId);
        }
    }

    /**
     * Uses the same order as createDownloadTask, so findLocalFile searches the directory kind that
     * the chosen task downloads into.
     */
    private FileUtils.FileType getFileType() {
        if (containPan) {
            return FileUtils.FileType.FILE_TYPE_PAN;
        } else if (containAttachment) {
            return FileUtils.FileType.FILE_TYPE_FILE;
        } else {
            return FileUtils.FileType.FILE_TYPE_IMAGE;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Receives the result posted under this EventBus tag. Zero closes the screen, and any other
     * value asks the user to retry.
     */
    @Subscriber(tag = "message.collection.del")
    public void messageCollectResult(int result) {
        if (result == 0) {
            finish();
        } else {
            ToastUtils.show("取消失败!请重试!");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy to match the registration in onCreate, so no events reach a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The size comes from collectFile, is replaced by fileInfo's when present, and
                // falls back to the reported total in arg1 when still zero. If all of these are
                // zero, only the completion toast is shown.
                long fileSize = collectFile != null ? collectFile.getFileSize() : 0;
                if (fileInfo != null) {
                    fileSize = fileInfo.getFileSize();
                }
                if (msg.what == 0) {
                    long progress = (long) msg.obj;
                    if (fileSize == 0)fileSize = msg.arg1;
                    if (fileSize == 0) {
                        ToastUtils.show("下载完成");
                        break;
                    }
                    // The product is computed in long before dividing. For example, progress
                    // 500000 of size 2000000 gives 100 * 500000 / 2000000 = 25.
                    int progressValue = (int) (100 * progress / fileSize);
                    loadProgressBar.setProgress(progressValue);
                    loadInfoText.setText(String.format("下载中...(%s/%s)", ChatUtils.formatFileSize(progress), ChatUtils.formatFileSize(fileSize)));
                    // The completion toast fires when progress reaches exactly 100 percent; the
                    // path is handled separately by the what 1 message.
                    if (progressValue == 100) {
                        ToastUtils.show("下载完成");
                    }
                }
                break;
            case 1:
                String downloadPath = (String) msg.obj;
                // Hides the progress row before the button and entities are updated for the
                // finished file.
                loadProgressLayout.setVisibility(View.GONE);
                onDownloadFinished(downloadPath);
                break;
        }
        return false;
    }

    /**
     * Marks each present source as downloaded and switches the label to view. For fileContent, it
     * also passes the path and the original message id to processFileMessage, so the chat record
     * is updated with the local file.
     */
    private void onDownloadFinished(String downloadPath) {
        findButton.setEnabled(true);
        if (collectFile != null) {
            collectFile.setIsDownLoad(true);
            collectFile.setFilePath(downloadPath);
            findButton.setText("文件查看");
        }
        if (fileContent != null) {
            fileContent.setIsDownLoad(true);
            fileContent.setFilePath(downloadPath);
            IMChatManager.getInstance().processFileMessage(downloadPath, collectMessage.getMsgId());
            findButton.setText("文件查看");
        }
        if (fileInfo != null) {
            findButton.setText("文件查看");
        }
    }

    /**
     * True when FileManager still has a task registered for this id, which createFileView treats
     * as a download to reattach to.
     */
    private boolean isFileInCache(String fileId) {
        return FileManager.getInstance().getDownloadTask(fileId) != null;
    }

    /**
     * True when the directory lookup yields a file that exists on disk.
     */
    private boolean isFileDownloaded(String fileId, String fileName) {
        File file = findLocalFile(fileId, fileName);
        return file != null && file.exists();
    }

    /**
     * Gets or creates the directory for this id and the current file kind, and returns its first
     * listed entry, or null when no entries are listed. listFiles gives no fixed order, so with
     * several entries the one returned is not fixed.
     */
    private File findLocalFile(String fileId, String downloadPath) {
        String fileDirectory = FileUtils.getOrCreateDir(fileId, getFileType());
        File[] files = new File(fileDirectory).listFiles();
        return files.length > 0 ? files[0] : null;
    }

}
