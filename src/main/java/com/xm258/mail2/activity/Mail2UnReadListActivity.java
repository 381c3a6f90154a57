package com.xm258.mail2.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.xm258.R;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail2.adapter.MailListAdapter;
import com.xm258.mail2.kernel.callback.MailSyncCallback;
import com.xm258.mail2.kernel.controller.MailFlagController;
import com.xm258.mail2.kernel.controller.MailListController;
import com.xm258.mail2.widget.LoadFrameLayout;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 未读邮件: the unread mails of the folder that the mail list shows; each opens as in the list, and
 * "全部已读" marks them all read.
 */
public class Mail2UnReadListActivity extends BasicActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private LoadFrameLayout loadLayout;
    private MailListAdapter adapter;
    private ArrayList<DBMailInfo> mailList = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, Mail2UnReadListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail2_unread);
        loadLayout = (LoadFrameLayout) findViewById(R.id.parent_framelayout);
        ListView listView = (ListView) findViewById(R.id.mail_unread_listview);
        adapter = new MailListAdapter(mailList, this);
        adapter.setOptions(MailFlagController.getInstance());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        findViewById(R.id.iv_mail_back).setOnClickListener(this);
        findViewById(R.id.tv_read_all).setOnClickListener(this);

        MailFlagController.getInstance().setSyncCallback(new MailSyncCallback() {
            @Override
            public void onHeader(String folderId, int page, List<DBMailInfo> list) {
                adapter.clearItems();
                adapter.setPageData(true, page, list);
                if (mailList.isEmpty()) {
                    loadLayout.showEmptyView();
                } else {
                    loadLayout.showContentView();
                }
            }

            @Override
            public void onBody(String folderId, int page, List<DBMailInfo> list) {
                adapter.setPageData(false, page, list);
            }

            @Override
            public void onFail(String message) {
                loadLayout.showEmptyView();
            }
        });
        EventBus.getDefault().register(this);
        loadMails();
    }

    private void loadMails() {
        loadLayout.showLoadingView();
        MailFlagController.getInstance().loadFolderMails(MailListController.getInstance().getFolder());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DBMailInfo mailInfo = (DBMailInfo) parent.getAdapter().getItem(position);
        if (mailInfo != null) {
            MailFlagController.getInstance().openMail((Activity) this, mailInfo, false, mailList);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_mail_back) {
            finish();
        } else if (v.getId() == R.id.tv_read_all) {
            MailFlagController.getInstance().markAllRead();
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "MailFlagEventBus.Notice_MailRead_All")
    public void noticeMailReadAll(Object o) {
        loadMails();
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "MailFlagEventBus.Notice_MailRead")
    public void noticeMailRead(DBMailInfo dbMailInfo) {
        loadMails();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        MailFlagController.getInstance().setSyncCallback(null);
        super.onDestroy();
    }
}
