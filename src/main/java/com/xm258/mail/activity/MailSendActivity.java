/*
 * Hosts the mail compose screen around a MailSendFragment that holds the draft, and turns title
 * bar actions into send, save-draft or discard flows. Sending first checks attachments and SMTP
 * configuration. It then fetches the composed mail from the fragment, runs an authorization check
 * and confirms an empty subject before handing the mail to MailDefaults. The back button does the
 * same fetch and offers to save a draft when MailDefaults allows one. Attachments come back
 * through onActivityResult under three request codes, and each result is turned into
 * DBMailAttachment records that are added to the fragment.
 */
package com.xm258.mail.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.flyco.dialog.d.c;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xm258.R;
import com.xm258.common.manager.TitleBarHelper;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.mail.bean.MailAddress;
import com.xm258.mail.bean.MailInfoAuth;
import com.xm258.mail.db.data.bean.DBMailAttachment;
import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail.fragment.MailSendFragment;
import com.xm258.mail.listener.MailInterface;
import com.xm258.mail.manager.MailTaskManager;
import com.xm258.mail.manager.MailDefaults;
import com.xm258.mail2.MailManager;
import com.xm258.mail2.activity.Mail2ConfigActivity;
import com.xm258.mail2.common.MailNotifier;
import com.xm258.mail2.kernel.callback.eventbus.MailFlagBus;
import com.xm258.mail2.model.bean.DBAccount;
import com.xm258.mail2.utils.DialogUtil;
import com.xm258.utils.CommonUtils;
import com.xm258.utils.filepicker.ParcelFileExtractor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class MailSendActivity extends BasicActivity {

    /**
     * Created with the activity and attached in onCreate. Every flow below reads content and
     * attachment state from this instance.
     */
    private MailSendFragment mailFragment = new MailSendFragment();

    private TitleBarHelper titleBar;

    private String title = "";

    private String sendType;

    /**
     * Shared by most prompts. Their button listeners dismiss whatever this field points to, so
     * each new prompt replaces the reference to the previous one.
     */
    private c dialog;

    /**
     * Writes canSend under the "hadAttach" extra. The draft id under "id" is read again when a
     * draft is saved, to find the stored record.
     */
    public static void start(Context context, String sendType, String draftId, boolean canSend) {

        Intent intent = new Intent(context, MailSendActivity.class);
        intent.putExtra("hadAttach", canSend);
        intent.putExtra("sendType", sendType);
        intent.putExtra("id", draftId);

        context.startActivity(intent);
    }

    public static void startWithAddress(Context context, MailAddress address) {

        Intent intent = new Intent(context, MailSendActivity.class);
        // Keyed by the full class name of MailAddress, so a reader must use the same key.
        intent.putExtra(MailAddress.class.getName(), address);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before resolveTitle, because the title depends on it.
        sendType = getIntent().getStringExtra("sendType");
        title = resolveTitle();

        setContentView(R.layout.mail_detail_fragment);

        CommonUtils.addFragmentSafely(this, savedInstanceState, R.id.container_add_mail, mailFragment);

        setupTitleBar();

        EventBus.getDefault().register(this);
    }

    /**
     * Starts from the current field value and overrides it only when sendType matches one of the
     * MailDefaults type constants. A null, empty or unknown type keeps the existing title.
     */
    private String resolveTitle() {
        String result = title;

        if (!TextUtils.isEmpty(sendType)) {
            if (sendType.equals(MailDefaults.TYPE_NEW)) {
                result = "";
            } else if (sendType.equals(MailDefaults.TYPE_REPLY)) {
                result = "";
            } else if (sendType.equals(MailDefaults.TYPE_REPLY_ALL)) {
                result = "";
            } else if (sendType.equals(MailDefaults.TYPE_FORWARD)) {
                result = "";
            } else if (sendType.equals(MailDefaults.TYPE_DRAFT)) {
                result = "";
            }
        }

        return result;
    }

    private void setupTitleBar() {
        titleBar = new TitleBarHelper();
        titleBar.setTitle(title).setCountAndBack("").showBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back does not leave at once. On success the fetched mail decides between the
                // save-draft prompt and closing, and on error the activity simply closes.
                mailFragment.getMailContent(new MailInterface() {
                    @Override
                    public void onError(Object o) {
                        handleError((DBMailInfo) o);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleSuccess((DBMailInfo) o);
                    }

                    public void handleSuccess(final DBMailInfo dbMailInfo) {
                        if (MailDefaults.getInstance().canSaveDraft(dbMailInfo))  {
                            showSaveDraftDialog(dbMailInfo);
                        } else {
                            finish();
                        }
                    }

                    public void handleError(DBMailInfo dbMailInfo) {
                        finish();
                    }
                });
            }
        }).showRightText("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    public TitleBarHelper getTitleBuilder() {
        return titleBar;
    }

    /**
     * The first button discards and closes. The second saves only if checkSendable passes;
     * otherwise the activity stays open behind checkSendable's own prompt.
     */
    private void showSaveDraftDialog(final DBMailInfo dbMailInfo) {

        dialog = DialogUtil.PromptDialogCustomAttr(MailSendActivity.this, "您需要保存邮件到草稿箱吗？",

                new com.flyco.dialog.listener.OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        finish();
                    }
                },
                new com.flyco.dialog.listener.OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();

                        if (checkSendable()) {

                            // Marks the record as a draft before it is stored.
                            dbMailInfo.setIsDraff(1);

                            MailDefaults.getInstance().saveDraft(dbMailInfo);

                            // The lookup by the "id" extra runs on the task executor, and finish()
                            // below does not wait for it or for the event it posts.
                            MailTaskManager.getExecutor().submit(new Runnable() {
                                @Override
                                public void run() {
                                    MailFlagBus.postMailDeleteDraft(MailTaskManager.getDataManager().getDBMailInfoModel().getInfo(getIntent().getStringExtra("id")));
                                }
                            });

                            finish();
                        }
                    }
                }
        );
        dialog.show();
    }


    /**
     * Runs three checks in a fixed order: attachment size, attachments not yet local, then SMTP
     * configuration. The first failure sets up a prompt and returns false. Only when all three
     * pass does it return true, after also cancelling notification 2.
     */
    private boolean checkSendable() {

        MailNotifier.getInstance(MailSendActivity.this).cancel2(2);

        if (mailFragment.isAttachmentSizeExceeded()) {
            dialog = DialogUtil.PromptDialogOneBtn(MailSendActivity.this, null, "", new com.flyco.dialog.listener.OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    dialog.dismiss();
                }
            });
            return false;
        } else if (!mailFragment.hasLocalAttachmentsOnly()) {

            dialog = DialogUtil.PromptDialogOneBtn(MailSendActivity.this, null, "还有附件在下载中", new com.flyco.dialog.listener.OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    dialog.dismiss();
                }
            });

            return false;
        } else if (!MailManager.getInstance().getMailDataManager().checkSmtpConfig()) {

            dialog = DialogUtil.PromptDialogTwoBtn(MailSendActivity.this, null, "", "", new com.flyco.dialog.listener.OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    dialog.dismiss();
                }
            }, "", new com.flyco.dialog.listener.OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    // This button sends the user to configure the logged-in account.
                    DBAccount account = MailManager.getInstance().getMailDataManager().getLoginAccount();
                    Mail2ConfigActivity.start(MailSendActivity.this, account, "");
                    dialog.dismiss();
                }
            });

            return false;
        } else {
            return true;
        }
    }

    /**
     * The mail is fetched from the fragment only after the local checks pass. Authorization is
     * checked on the fetched content, and a failed check stops at a prompt instead of sending.
     */
    public void send() {

        MailNotifier.getInstance(MailSendActivity.this).cancel2(2);

        if (checkSendable()) {

            mailFragment.getMailContent(new MailInterface() {
                @Override
                public void onError(Object o) {
                    handleError((DBMailInfo) o);
                }

                @Override
                public void onSuccess(Object o) {
                    handleSuccess((DBMailInfo) o);
                }

                public void handleSuccess(DBMailInfo dbMailInfo) {

                    MailInfoAuth mailInfoAuth = MailDefaults.getInstance().checkAuth(dbMailInfo);

                    // Runs in both callbacks before any follow-up dialog or toast.
                    dismissLoading();

                    if (mailInfoAuth.isResult()) {
                        checkSubjectThenSend(dbMailInfo);
                    } else {
                        showAuthPrompt(dbMailInfo, mailInfoAuth);
                    }
                }

                public void handleError(DBMailInfo dbMailInfo) {

                    dismissLoading();

                    ToastUtils.show("");
                }
            });
        }
    }

    /**
     * Both null and "" count as empty and lead to a confirmation. Any other subject sends at once.
     */
    private void checkSubjectThenSend(DBMailInfo dbMailInfo) {

        if (TextUtils.isEmpty(dbMailInfo.getSubject())) {
            showConfirmDialog("邮件主题为空，是否继续发送", dbMailInfo);
        } else {
            sendMail(dbMailInfo);
        }
    }

    private void showAuthPrompt(final DBMailInfo dbMailInfo, MailInfoAuth mailInfoAuth) {
        // A double prompt lets the user override the warning with its second button and continue
        // to the subject check. The single-button form only informs, so sending stops there.
        if (mailInfoAuth.isDoublePrompt()) {
            dialog = DialogUtil.PromptDialogTwoBtn(MailSendActivity.this, "是否继续发送", mailInfoAuth.getMessage(),
                    "", new com.flyco.dialog.listener.OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                        }
                    }, "", new com.flyco.dialog.listener.OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            checkSubjectThenSend(dbMailInfo);
                        }
                    });
        } else {
            dialog = DialogUtil.PromptDialogOneBtn(MailSendActivity.this, null, mailInfoAuth.getMessage(),
                    new com.flyco.dialog.listener.OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                        }
                    });
        }
    }

    public void showConfirmDialog(String promptMsg, final DBMailInfo dbMailInfo) {
        // Kept in a local variable rather than the shared field, so opening it leaves the dialog
        // reference used by the other prompts untouched.
        final c dialog = CommonUtils.showTipDialog(MailSendActivity.this, "");
        dialog.c(Gravity.CENTER);
        dialog.b(promptMsg);
        dialog.e(2);
        dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{new com.flyco.dialog.listener.OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new com.flyco.dialog.listener.OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                sendMail(dbMailInfo);
            }
        }});
        dialog.show();
    }

    /**
     * Hands the mail to MailDefaults and closes without waiting for any delivery result.
     */
    private void sendMail(DBMailInfo dbMailInfo) {

        MailDefaults.getInstance().send(dbMailInfo);

        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, both gained and lost, so the fragment receives repeated
        // calls.
        mailFragment.loadDraftIfNeeded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 carries a JSON array of paths under "result". Request 200 uses the
        // fragment's temp file. Request 300 carries picked files read through ParcelFileExtractor.
        switch (requestCode) {
            case 100:
                if (data != null) {
					String paths = data.getStringExtra("result");
					Gson gson = new Gson();
					ArrayList<String> pathsList = gson.fromJson(paths, new TypeToken<ArrayList<String>>(){}.getType());

					List<DBMailAttachment> attachments = buildAttachments(pathsList);
					attachFiles(attachments);
				}
                break;
            case 200:
                File file = mailFragment.getTempFile();
                // A missing, non-regular or zero-length temp file adds nothing.
                if (file.exists() && file.isFile() && file.length() > 0) {

                    String filePath = file.getAbsolutePath();
                    String fileName = getFileName(filePath);
                    DBMailAttachment attachment = createAttachment(filePath, fileName);

                    List<DBMailAttachment> attachments = new ArrayList<>();
                    attachments.add(attachment);

                    attachFiles(attachments);
                }
                break;
            case 300:

				// 获取选中的文件
				List<String> filesKey = data != null ? ParcelFileExtractor.getPickedFiles(data) : null;

				ArrayList<String> pathsList = new ArrayList<>();
				if (filesKey != null) {

					for (String key : filesKey) {
						pathsList.add(key);
					}

					List<DBMailAttachment> attachments = buildAttachments(pathsList);
					attachFiles(attachments);
				}
                break;
        }
    }


	public List<DBMailAttachment> buildAttachments(ArrayList<String> pathsList) {

		List<DBMailAttachment> dbMailAttachments = new ArrayList<>();

		if (pathsList != null && pathsList.size() > 0) {
			for (int i = 0; i < pathsList.size(); i++) {
				String filePath = pathsList.get(i).replace("file://", "");
				String fileName = getFileName(filePath);

				if (fileName.contains(".")) {
					DBMailAttachment attachment = createAttachment(filePath, fileName);
					dbMailAttachments.add(attachment);
				} else {
					ToastUtils.show("暂不支持此格式文件！");
				}
			}
		}

		return dbMailAttachments;
	}

    private void attachFiles(List<DBMailAttachment> attachments) {
        mailFragment.addAttachments(attachments);
    }

    /**
     * The size is the value of available() on a freshly opened stream, which for a regular file
     * reports the bytes left to read, stored as a decimal string. If opening fails with an
     * IOException, the size stays "0". The earlier "11" is always overwritten.
     */
    public DBMailAttachment createAttachment(String filePath, String fileName) {

        DBMailAttachment attachment = new DBMailAttachment();
        attachment.setLocalPath(filePath);
        attachment.setFileName(fileName);
        attachment.setSize("11");

        File file = new File(filePath);

        long mFileSize = 0;

        try {
            FileInputStream fis = new FileInputStream(file);
            mFileSize = fis.available();
        } catch (IOException e) {
            e.printStackTrace();
        }

        attachment.setSize(String.valueOf(mFileSize));

        return attachment;
    }

    /**
     * Takes the text after the last '/', after trimming. A path with no '/' gives lastIndexOf of
     * -1, so the substring starts at 0 and the whole path is returned; "/a/b.txt" gives "b.txt".
     * Null or empty input returns "".
     */
    public String getFileName(String filePath) {
        String fileName = "";

        if (filePath != null && filePath.length() > 0) {
            filePath = filePath.trim();
            fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        }

        return fileName;
    }
}
