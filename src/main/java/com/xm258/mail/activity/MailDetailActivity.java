package com.xm258.mail.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.xm258.R;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.mail.db.data.bean.DBMailAttachment;
import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail.listener.MailInterface;
import com.xm258.mail.manager.MailDefaults;
import com.xm258.mail.text.MailTextUtils;
import com.xm258.mail.view.MailDetailView;
import com.xm258.mail.view.MailDetailWebBridge;
import com.xm258.mail2.kernel.callback.MailFlagCallback;
import com.xm258.mail2.kernel.callback.eventbus.MailFlagBus;
import com.xm258.mail2.kernel.controller.MailFlagBar;
import com.xm258.mail2.kernel.controller.MailSyncManager;
import com.xm258.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮件详情: one mail with its header, body and attachments (shown by the detail page through
 * MailDetailWebBridge). The body is read from the server the first time. Opening it marks the mail
 * read; from here it is answered, forwarded or deleted.
 */
public class MailDetailActivity extends BasicActivity implements MailDetailView, View.OnClickListener {

    private static final String EXTRA_ID = "id";
    private static final String EXTRA_SESSION = "isSessionFlag";
    private static final String EXTRA_SESSION_INFOS = "sessionInfos";
    private static final String EXTRA_SINGLE = "isSingleFlag";

    /** Covers the page until it has loaded (MailDetailWebBridge.loadComplete). */
    public View loadingLayout;

    private TextView subjectText;
    private MailDetailWebBridge bridge;
    private DBMailInfo mailInfo;
    private String mailId;

    public static void start(Context context, String mailId, boolean isSessionFlag, ArrayList<DBMailInfo> sessionInfos, boolean isSingleFlag) {
        Intent intent = new Intent(context, MailDetailActivity.class);
        intent.putExtra(EXTRA_ID, mailId);
        intent.putExtra(EXTRA_SESSION, isSessionFlag);
        intent.putExtra(EXTRA_SESSION_INFOS, sessionInfos);
        intent.putExtra(EXTRA_SINGLE, isSingleFlag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_detail);
        mailId = getIntent().getStringExtra(EXTRA_ID);

        loadingLayout = findViewById(R.id.loading_layout);
        subjectText = (TextView) findViewById(R.id.tv_mail_subject);
        findViewById(R.id.iv_mail_back).setOnClickListener(this);
        findViewById(R.id.tv_mail_reply).setOnClickListener(this);
        findViewById(R.id.tv_mail_reply_all).setOnClickListener(this);
        findViewById(R.id.tv_mail_forward).setOnClickListener(this);
        findViewById(R.id.tv_mail_delete).setOnClickListener(this);
        bridge = new MailDetailWebBridge(this, (WebView) findViewById(R.id.wb_mail_detail));

        mailInfo = MailSyncManager.getInstance().getMailInfo(mailId);
        if (mailInfo == null) {
            ToastUtils.show("邮件不存在");
            finish();
            return;
        }
        setContent(mailInfo);
        markRead();
        if (mailInfo.getContent() == null) {
            MailSyncManager.getInstance().loadMailFromServer(mailId, new MailInterface() {
                @Override
                public void onSuccess(final Object o) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) {
                                setContent((DBMailInfo) o);
                            }
                        }
                    });
                }

                @Override
                public void onError(final Object o) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(String.valueOf(o));
                        }
                    });
                }
            });
        }
    }

    /** Shows the mail: header, attachments and (once fetched) body. */
    @Override
    public void setContent(DBMailInfo data) {
        mailInfo = data;
        bridge.setMailInfo(data);
        Gson gson = new Gson();
        subjectText.setText(MailTextUtils.subjectOrDefault(data.getSubject()));
        bridge.setTitle2(MailTextUtils.subjectOrDefault(data.getSubject()));
        bridge.setDate2(data.getSendDate() == null ? "" : CommonUtils.formatDateHourMinute(data.getSendDate()));
        bridge.setFrom2(gson.toJson(new com.xm258.mail.bean.MailAddress(data.getFromAlias(), data.getFromAddrs())));
        bridge.setTo2(data.getTo() == null ? "[]" : data.getTo());
        bridge.setCc2(data.getCc() == null ? "[]" : data.getCc());
        bridge.showStar2(String.valueOf(data.getIsFlagged() == null ? 0 : data.getIsFlagged()));
        List<DBMailAttachment> files = new ArrayList<>();
        if (data.getAttachments() != null) {
            for (DBMailAttachment attachment : data.getAttachments()) {
                if (TextUtils.isEmpty(attachment.getContentId())) {
                    files.add(attachment);
                }
            }
        }
        bridge.setAttaches2(gson.toJson(files));
        if (data.getContent() != null) {
            bridge.setContent(data.getContent());
        }
    }

    private void markRead() {
        if (mailInfo.getIsSeen() == null || mailInfo.getIsSeen() == 0) {
            MailFlagBar.getInstance().setRead(mailInfo, true, new MailFlagCallback() {
                @Override
                public void onSuccess() {
                    MailFlagBus.postMailRead(mailInfo);
                }

                @Override
                public void onFail(String message) {
                }
            });
        }
    }

    @Override
    public void onDelete() {
        MailFlagBar.getInstance().confirmDeleteMail(this, mailInfo, new MailFlagCallback() {
            @Override
            public void onSuccess() {
                List<DBMailInfo> deleted = new ArrayList<>();
                deleted.add(mailInfo);
                MailFlagBus.postMailDeleteList(deleted);
                finish();
            }

            @Override
            public void onFail(String message) {
                ToastUtils.show(message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_mail_back) {
            finish();
        } else if (id == R.id.tv_mail_reply) {
            MailSendActivity.start(this, MailDefaults.TYPE_REPLY, mailId, false);
        } else if (id == R.id.tv_mail_reply_all) {
            MailSendActivity.start(this, MailDefaults.TYPE_REPLY_ALL, mailId, false);
        } else if (id == R.id.tv_mail_forward) {
            boolean hasAttach = mailInfo.getHasAttach() != null && mailInfo.getHasAttach() == 1;
            MailSendActivity.start(this, MailDefaults.TYPE_FORWARD, mailId, hasAttach);
        } else if (id == R.id.tv_mail_delete) {
            onDelete();
        }
    }
}
