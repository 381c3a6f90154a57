/*
 * Connects a WebView page loaded from the app's detail asset to the mail screen in both
 * directions. Native code pushes header fields, attachments and download results into page
 * functions by filling single-quoted script templates with arguments run through escapeScriptArg
 * and passing them to executeScript from RichTextEditor. The page calls back through the
 * @JavascriptInterface methods to download or open an attachment, start the user center for an
 * address, toggle the star, show an image or report that loading finished. setMailInfo must run
 * before setStar, which does nothing while mailInfo is null.
 */
package com.xm258.mail.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.controller.activity.ShowBigPictureActivity;
import com.xm258.mail.activity.MailDetailActivity;
import com.xm258.mail.activity.MailSendActivity;
import com.xm258.mail.bean.MailAddress;
import com.xm258.mail.db.data.MailDatabaseManager;
import com.xm258.mail.db.data.bean.DBMailAttachment;
import com.xm258.mail.db.data.bean.DBMailFolder;
import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail.listener.MailAttachmentAdapter;
import com.xm258.mail.manager.MailManager;
import com.xm258.mail2.activity.Mail2UserCenterActivity;
import com.xm258.mail2.kernel.callback.MailFlagCallback;
import com.xm258.mail2.kernel.callback.eventbus.MailFlagBus;
import com.xm258.mail2.kernel.controller.MailFlagBar;
import com.xm258.utils.FileIntentUtils;
import com.xm258.view.richtext.RichTextEditor;

import java.util.ArrayList;

public class MailDetailWebBridge extends RichTextEditor {
    private DBMailInfo mailInfo;

    /**
     * Each template wraps its argument in single quotes, so every argument must be escaped for a
     * single-quoted JavaScript string literal.
     */
    private final String titleScript = "setTitle('%s')";
    private final String dateScript = "setDate('%s')";
    private final String fromScript = "setFrom('%s')";
    private final String toScript = "setTo('%s')";
    private final String ccScript = "setCc('%s')";
    private final String starScript = "showStar('%s')";

    private final String headTextScript = "setHeadText('%s')";
    private final String headImageScript = "setHeadImage('%s')";

    private final String attachesScript = "setAttaches('%s')";

    private final String downloadCompleteScript = "downloadComplete('%s')";


    @Override
    protected String getIndexUrl() {
        return "file:///android_asset/detail/h5.html";
    }

    /**
     * Bound to the main looper so a download completion, whatever thread its callback arrives on,
     * reaches the WebView on the UI thread, where WebView calls are made.
     */
    private Handler mainHandler;

    public MailDetailWebBridge(Context context, WebView webView) {
        super(context, webView);

        mainHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                DBMailAttachment attachment = (DBMailAttachment) message.obj;
                // Serialises the attachment, now holding its local path, back to JSON for the
                // page's downloadComplete function; returning false marks the message unhandled,
                // which only lets Handler's own empty handleMessage run as well.
                notifyDownloadComplete(new Gson().toJson(attachment));
                return false;
            }
        });
    }

    public void setMailInfo(DBMailInfo mailInfo) {
        this.mailInfo = mailInfo;
    }

    public void setTitle2(String content) {
        executeScript(titleScript, escapeScriptArg(content));
    }

    public void setDate2(String content) {
        executeScript(dateScript, escapeScriptArg(content));
    }

    public void showStar2(String content) {
        executeScript(starScript, escapeScriptArg(content));
    }

    public void setFrom2(String content) {
        executeScript(fromScript, escapeScriptArg(content));
    }

    public void setTo2(String content) {
        executeScript(toScript, escapeScriptArg(content));
    }

    public void setCc2(String content) {
        executeScript(ccScript, escapeScriptArg(content));
    }

    public void setHeadText2(String content) {
        executeScript(headTextScript, escapeScriptArg(content));
    }

    public void setHeadImage2(String content) {
        executeScript(headImageScript, escapeScriptArg(content));
    }

    public void setAttaches2(String content) {
        executeScript(attachesScript, escapeScriptArg(content));
    }

    public void notifyDownloadComplete(final String attachmentJson) {
        executeScript(downloadCompleteScript, escapeScriptArg(attachmentJson));
    }

    private static String escapeScriptArg(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(str.length() + 16);
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                default:
                    if (c < 0x20 || c == 0x2028 || c == 0x2029 || c == '%' || c == '<' || c == '>') {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
                    break;
            }
        }
        return sb.toString();
    }


    @JavascriptInterface
    public void download(String attachmentJson) {
        try {
            // Runs on the WebView's JavaScript thread. The relationId leads to the mail and the
            // mail's folderId to its folder, whose display name the download needs; bad JSON or a
            // missing mail or folder throws here and shows the failure toast.
            final DBMailAttachment attachment = new Gson().fromJson(attachmentJson, DBMailAttachment.class);
            String relId = attachment.getRelationId();

            DBMailInfo dbMailInfo = MailDatabaseManager.getInstance().getDBMailInfoModel().getInfo(relId);
            DBMailFolder dbMailFolder = MailDatabaseManager.getInstance().getDBMailFolderModel().getInfo(dbMailInfo.getFolderId());

            MailManager.getInstance().downloadAttachment(dbMailFolder.getDisplayName(), attachment.getId(), new MailAttachmentAdapter() {

                @Override
                public void onSucess(String path) {

                    // The path is stored on the parsed attachment and the message goes through
                    // mainHandler, so the page is only touched from the main thread.
                    Message msg = new Message();
                    attachment.setLocalPath(path);
                    msg.obj = attachment;
                    mainHandler.sendMessage(msg);
                }

                @Override
                public void onProcess(float value) {
                    super.onProcess(value);
                    System.out.println("processing = " + value);
                }
            });
        } catch (Exception e) {
            ToastUtils.show("下载失败");
        }

    }

    @JavascriptInterface
    public void openFile(String attachmentJson) {
        try {
            DBMailAttachment attachment = new Gson().fromJson(attachmentJson, DBMailAttachment.class);
            if (attachment != null) {
                Intent intent = FileIntentUtils.getOpenFileIntent(attachment.getLocalPath().replace("file://", ""));
                context.startActivity(intent);
            }
        } catch (Exception e) {
            ToastUtils.show("无法打开该文件");
        }
    }

    @JavascriptInterface
    public void intentToUser(String addressJson) {
        try {
            MailAddress mailAddress = new Gson().fromJson(addressJson, MailAddress.class);
            // Malformed address JSON is dropped without any message to the user.
            Mail2UserCenterActivity.start(context, mailAddress);
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void setStar() {
        if (mailInfo != null) {
            // The old state is captured before the request so success writes its opposite:
            // isFlagged 1 asks to unflag and on success stores 0, then MailFlagBus announces the
            // change; on failure the local flag is left as it was.
            final boolean wasFlagged = mailInfo.getIsFlagged() == 1;
            MailFlagBar.getInstance().setFlagged(mailInfo, !wasFlagged, new MailFlagCallback() {
                @Override
                public void onSuccess() {
                    int flag = wasFlagged ? 0 : 1;
                    mailInfo.setIsFlagged(flag);
                    MailFlagBus.postMailStar(mailInfo);
                }

                @Override
                public void onFail(String errorCode) {
                }
            });
        }
    }

    @Override
    protected void openMailto(String mailto) {
        // replaceAll treats mailto: as a regex and removes every occurrence; the rest serves as
        // both address and display name, so mailto:x gives x for both.
        String address = mailto.replaceAll("mailto:", "");
        MailAddress temp = new MailAddress(address, address);
        MailSendActivity.startWithAddress(context, temp);
    }

    @Override
    protected void openUrl(String localPath) {
        super.openUrl(localPath);
    }

    @JavascriptInterface
    public void loadComplete() {
        // JavaScript interface calls run off the UI thread, so hiding the loading layout is posted
        // with runOnUiThread; with any other context the call does nothing.
        if (context instanceof MailDetailActivity) {
            ((MailDetailActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((MailDetailActivity) context).loadingLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    @JavascriptInterface
    public void showImg(String url) {
        // The viewer gets a one-item list opened at position 0, with isMail set in the extras.
        ArrayList<String> urls = new ArrayList<>();
        urls.add(url);

        Intent intent = new Intent(context, ShowBigPictureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("tag_image_list_position", 0);
        bundle.putBoolean("isMail", true);
        bundle.putSerializable("tag_image_list", urls);
        intent.putExtras(bundle);
        // The cast requires an Activity context; it is used to turn off the transition animation
        // for the viewer just started.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }
}
