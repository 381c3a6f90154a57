/*
 * Account settings screen for the mail module: it shows the logged-in account's username, two
 * switches for delete confirmation and conversation mode, an entry to the account configuration
 * page, and a logout entry. Switch changes are written to StorageUtil the moment they slide, and
 * the switches start from the stored values. The account is looked up again on every resume, so
 * returning from the configuration page shows the current name. Logout runs the same account,
 * folder, event, drawer and badge steps as MailManager.logout, but without the logged-in check or
 * clearing login confirm data.
 */
package com.xm258.mail2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.d.c;
import com.xm258.R;
import com.xm258.common.manager.TitleBarHelper;
import com.xm258.common.manager.MainTabManager;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.mail.bean.FolderSwitcher;
import com.xm258.mail.manager.MailAccountManager;
import com.xm258.mail2.MailManager;
import com.xm258.mail2.kernel.callback.eventbus.MailAccountBus;
import com.xm258.mail2.kernel.callback.eventbus.MailBadgeBus;
import com.xm258.mail2.kernel.controller.MailListController;
import com.xm258.mail2.model.bean.DBAccount;
import com.xm258.mail2.utils.DialogUtil;
import com.xm258.mail2.utils.StorageUtil;
import com.xm258.view.SildeButton;

/**
 * 邮箱设置页面
 */

public class Mail2AccountSettingActivity extends BasicActivity implements View.OnClickListener {

    private TitleBarHelper titleBar;
    //账号昵称
    private TextView accountTextView;
    //邮箱设置
    private RelativeLayout settingLayout;
    //会话模式
    private RelativeLayout sessionLayout;
    //删除前确认
    private RelativeLayout confirmDeleteLayout;
    //注销
    private RelativeLayout logoutLayout;
    //删除开关
    private SildeButton confirmDeleteButton;
    //会话开关
    private SildeButton sessionButton;

    /**
     * Null until onResume finds a logged-in account; onClick ignores the settings entry while it
     * is null.
     */
    private DBAccount account;
    /**
     * Kept as a field so the confirm callback, created before the dialog is returned, can dismiss
     * it when clicked later.
     */
    private c logoutDialog;

    public static void start(Context context) {
        Intent intent = new Intent(context, Mail2AccountSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail2_accountsetting);
        // The title bar wraps the included layout and must exist before setupTitleBar sets its
        // title and back action.
        titleBar = new TitleBarHelper(findViewById(R.id.include_title_bar));
        setupTitleBar();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on each resume rather than once in onCreate; with no login the previous text
        // stays.
        account = MailManager.getInstance().getMailDataManager().getLoginAccount();
        if (account != null) {
            accountTextView.setText(account.getUsername());
        }
    }

    private void setupTitleBar() {
        titleBar.setTitle("账号设置")
                .showCountButton("返回", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    private void initViews() {
        accountTextView = (TextView) findViewById(R.id.mailaccount_tv);
        settingLayout = (RelativeLayout) findViewById(R.id.mail_setting_layout);
        sessionLayout = (RelativeLayout) findViewById(R.id.isopen_sessionmail_layout);
        confirmDeleteLayout = (RelativeLayout) findViewById(R.id.isconfirm_deletemail_layout);
        logoutLayout = (RelativeLayout) findViewById(R.id.logout_mail_layout);

        confirmDeleteButton = (SildeButton) findViewById(R.id.isconfirm_deletemail_sildebtn);
        sessionButton = (SildeButton) findViewById(R.id.isopen_sessionmail_sildebtn);

        // Switches show the stored preferences before their listeners are attached.
        confirmDeleteButton.setState(StorageUtil.getOpenDeleteConfirm());
        sessionButton.setState(StorageUtil.getOpenSessionMail());

        settingLayout.setOnClickListener(this);
        logoutLayout.setOnClickListener(this);

        // Each slide persists at once; there is no save step for these toggles.
        confirmDeleteButton.setSlideListener(new SildeButton.SlideListener() {
            @Override
            public void open() {
                StorageUtil.setOpenDeleteConfirm(true);
            }

            @Override
            public void close() {
                StorageUtil.setOpenDeleteConfirm(false);
            }
        });

        sessionButton.setSlideListener(new SildeButton.SlideListener() {
            @Override
            public void open() {
                StorageUtil.setOpenSessionMail(true);
            }

            @Override
            public void close() {
                StorageUtil.setOpenSessionMail(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mail_setting_layout:
                if (account != null) {
                    Mail2ConfigActivity.start(this, account, "保存");
                }
                break;
            case R.id.logout_mail_layout:
                // Logout only happens after the user confirms in the prompt dialog.
                logoutDialog = DialogUtil.PromptDialogCustomAttr(this, "您确定要注销邮箱吗？", new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        // Steps mirror MailManager.logout: log the account out, clear the current
                        // folder, broadcast logout, toggle the main drawer and reset both unread
                        // counts to zero.
                        MailAccountManager.getInstance().logout();

                        MailListController.getInstance().setFolder((FolderSwitcher) null);
                        MailAccountBus.postLogout();
                        MainTabManager.getInstance().toggleDrawer();

                        MailBadgeBus.postUnreadCount(new MailBadgeBus.LongPair(0L, 0L));

                        // The screen finishes before the dialog is dismissed, both from inside the
                        // confirm callback.
                        finish();
                        logoutDialog.dismiss();
                    }
                });
                break;
        }
    }
}
