/*
 * Lets the user edit an account's IMAP and SMTP hosts, ports, SSL flags and credentials by hand,
 * then submits them to MailAccountManager as a new DBAccount. onCreate reads an account and an
 * action label from the intent, binds the views, then fills the form from that account. Three
 * username fields and three password fields mirror each other through text watchers. Each SSL
 * slider sets its mode field and rewrites its port with the protocol default. The activity
 * registers as a login view, so the manager reports the result through onSuccess, which closes it,
 * or onFail, which offers a help page.
 */
package com.xm258.mail2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.flyco.dialog.d.c;
import com.xm258.R;
import com.xm258.common.manager.TitleBarHelper;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.mail.manager.MailAccountManager;
import com.xm258.mail.view.MailLoginView;
import com.xm258.mail2.model.bean.DBAccount;
import com.xm258.mail2.model.bean.MailType;
import com.xm258.mail2.utils.DialogUtil;
import com.xm258.view.SildeButton;

public class Mail2ConfigActivity extends BasicActivity implements MailLoginView {

    private TitleBarHelper titleBar;

    private EditText usernameEdit;
    private EditText passwordEdit;
    private EditText imapUsernameEdit;
    private EditText imapPasswordEdit;
    //smtp
    private EditText smtpUsernameEdit;
    private EditText smtpPasswordEdit;
    //imap
    private EditText imapHostEdit;
    private EditText imapPortEdit;
    private SildeButton imapSslButton;
    //smtp
    private EditText smtpHostEdit;
    private EditText smtpPortEdit;
    private SildeButton smtpSslButton;

    /**
     * Only the SSL slider listeners change these, to 1 or 0. They start at 0, and buildAccount
     * copies them into the new account.
     */
    private int imapSslMode;
    private int smtpSslMode;

    private DBAccount account;
    private c helpDialog;
    /**
     * Label for the right-hand title button. onCreate replaces it with the intent extra, and the
     * value 登录 also picks the 手动设置 title.
     */
    private String operateName = "登录";

    /**
     * The account travels as a serializable extra keyed by the DBAccount class name, the same key
     * onCreate reads back.
     */
    public static void start(Context context, DBAccount account, String operateName) {
        Intent intent = new Intent(context, Mail2ConfigActivity.class);
        intent.putExtra(DBAccount.class.getName(), account);
        intent.putExtra("operateName", operateName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read before the views are bound because initActionBar and fillForm both
        // depend on them.
        operateName = getIntent().getStringExtra("operateName");
        account = (DBAccount) getIntent().getSerializableExtra(DBAccount.class.getName());

        setContentView(R.layout.activity_mail2_config);
        titleBar = new TitleBarHelper(findViewById(R.id.include_title_bar));
        initActionBar();
        bindViews();
        fillForm(); // 从手动设置跳过来设置按钮的状态，进行填空,
    }

    private void initActionBar() {
        String title = "";
        // Any label other than 登录 gives the server-settings title.
        if(operateName.equals("登录")){
            title = "手动设置";
        }else {
            title = "收发服务器设置";
        }
        titleBar.setTitle(title).showCountButton("返回", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }).showRightText(operateName, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DBAccount built;
                // buildAccount throws NumberFormatException when a port field is empty,
                // non-numeric or outside int range, such as "" or "99999999999". The toast is
                // shown instead and no login is attempted.
                try {
                    built = buildAccount();
                } catch (NumberFormatException e) {
                    ToastUtils.show("端口号不正确");
                    return;
                }
                // The outcome comes back through the onSuccess and onFail callbacks this activity
                // registered in bindViews.
                MailAccountManager.getInstance().loginByAccount(Mail2ConfigActivity.this, built);
            }
        });
    }

    private void bindViews() {
        usernameEdit = (EditText) findViewById(R.id.et_username);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        imapUsernameEdit = (EditText) findViewById(R.id.et_imap_username);
        imapPasswordEdit = (EditText) findViewById(R.id.et_imap_password);
        smtpUsernameEdit = (EditText) findViewById(R.id.et_smtp_username);
        smtpPasswordEdit = (EditText) findViewById(R.id.et_smtp_password);
        imapHostEdit = (EditText) findViewById(R.id.et_imap_host);
        imapPortEdit = (EditText) findViewById(R.id.et_imap_port);
        imapSslButton = (SildeButton) findViewById(R.id.sb_imap);
        smtpHostEdit = (EditText) findViewById(R.id.et_smtp_host);
        smtpPortEdit = (EditText) findViewById(R.id.et_smtp_port);
        smtpSslButton = (SildeButton) findViewById(R.id.sb_smtp);

        // Each watcher carries its own field's id, so the sync methods can skip that field and
        // update only the other two.
        usernameEdit.addTextChangedListener(new UsernameWatcher(R.id.et_username));
        imapUsernameEdit.addTextChangedListener(new UsernameWatcher(R.id.et_imap_username));
        smtpUsernameEdit.addTextChangedListener(new UsernameWatcher(R.id.et_smtp_username));
        passwordEdit.addTextChangedListener(new PasswordWatcher(R.id.password));
        imapPasswordEdit.addTextChangedListener(new PasswordWatcher(R.id.et_imap_password));
        smtpPasswordEdit.addTextChangedListener(new PasswordWatcher(R.id.et_smtp_password));

        // Toggling SSL overwrites any port the user typed with the protocol default: the TLS port
        // when on, the plain port when off.
        imapSslButton.setSlideListener(new SildeButton.SlideListener() {
            @Override
            public void open() {
                imapSslMode = 1;
                imapPortEdit.setText(MailType.IMAP.defaultTlsPort + "");
            }

            @Override
            public void close() {
                imapSslMode = 0;
                imapPortEdit.setText(MailType.IMAP.defaultPort + "");
            }
        });

        smtpSslButton.setSlideListener(new SildeButton.SlideListener() {
            @Override
            public void open() {
                smtpSslMode = 1;
                smtpPortEdit.setText(MailType.SMTP.defaultTlsPort + "");
            }

            @Override
            public void close() {
                smtpSslMode = 0;
                smtpPortEdit.setText(MailType.SMTP.defaultPort + "");
            }
        });
        // Registered here and removed in onDestroy. In between, the manager can call onSuccess and
        // onFail.
        MailAccountManager.getInstance().addLoginView(this);
    }

    /**
     * 从手动设置跳过来设置按钮的状态，进行填空,
     */
    private void fillForm() {
        // With no account, the form keeps whatever the layout defines.
        if (account != null) {
            // The username watcher is already attached, so this setText also copies the value into
            // the IMAP and SMTP fields before they are set again below.
            usernameEdit.setText(account.getUsername());
            // The length guard means the cursor is moved only when there is text to move past.
            if(account.getUsername().length() > 0){
                usernameEdit.setSelection(account.getUsername().length()); // 自动将光标移动到末尾
            }
            passwordEdit.setText(account.getPassword());
            if(account.getPassword().length() > 0){
                passwordEdit.setSelection(account.getPassword().length()); // 自动将光标移动到末尾
            }
            imapUsernameEdit.setText(account.getUsername());
            if(account.getUsername().length() > 0){
                imapUsernameEdit.setSelection(account.getUsername().length()); // 自动将光标移动到末尾
            }
            imapPasswordEdit.setText(account.getPassword());
            if(account.getPassword().length() > 0){
                imapPasswordEdit.setSelection(account.getPassword().length()); // 自动将光标移动到末尾
            }
            smtpUsernameEdit.setText(account.getUsername());
            if(account.getUsername().length() > 0){
                smtpUsernameEdit.setSelection(account.getUsername().length()); // 自动将光标移动到末尾
            }
            smtpPasswordEdit.setText(account.getPassword());
            if(account.getPassword().length() > 0){
                smtpPasswordEdit.setSelection(account.getPassword().length()); // 自动将光标移动到末尾
            }
            imapHostEdit.setText(account.getIMAPHost());
            smtpHostEdit.setText(account.getSMTPHost());
            // A port is filled in only when the account holds one; otherwise the field keeps its
            // layout text.
            if (account.getIMAPPort() != null) {
                imapPortEdit.setText(String.valueOf(account.getIMAPPort()));
            }
            if (account.getSMTPPort() != null) {
                smtpPortEdit.setText(String.valueOf(account.getSMTPPort()));
            }
            // SSL counts as on only for a stored value of exactly 1. Null or any other value turns
            // the slider off.
            if (account.getIMAPSSL() != null && account.getIMAPSSL() == 1) {
                imapSslButton.setState(true);
            }else{
                imapSslButton.setState(false);
            }
            if (account.getSMTPSSL() != null && account.getSMTPSSL() == 1) {
                smtpSslButton.setState(true);
            }else{
                smtpSslButton.setState(false);
            }
        }
    }

    /**
     * Builds a fresh account rather than editing the one from the intent. Protocol is fixed at 1,
     * and only the main username and password fields supply the credentials.
     */
    private DBAccount buildAccount() {
        DBAccount account = new DBAccount();
        account.setProtocol(1);
        account.setUsername(usernameEdit.getText().toString());
        account.setPassword(passwordEdit.getText().toString());
        account.setIMAPHost(imapHostEdit.getText().toString());
        // For example, the text "993" parses to 993, while empty text throws and the caller turns
        // that into a toast.
        account.setIMAPPort(Integer.parseInt(imapPortEdit.getText().toString()));
        account.setIMAPSSL(imapSslMode);
        account.setSMTPHost(smtpHostEdit.getText().toString());
        account.setSMTPPort(Integer.parseInt(smtpPortEdit.getText().toString()));
        account.setSMTPSSL(smtpSslMode);
        return account;
    }

    @Override
    public void onSuccess() {
        finish();
    }

    @Override
    public void onFail(String errmsg) {
        showLoginFailDialog(errmsg);
    }

    private void showLoginFailDialog(String msg) {
        // The help page receives the account that came in with the intent, not the one built from
        // the form, and that account may be null.
        helpDialog = DialogUtil.PromptDialogTwoBtn(this, msg, "查看帮助", new com.flyco.dialog.listener.OnBtnClickL() {
            @Override
            public void onBtnClick() {
                Mail2LoginHelpWebActivity.start(Mail2ConfigActivity.this, account);
                helpDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops the registration made in bindViews so the manager stops calling back into this
        // activity.
        MailAccountManager.getInstance().removeLoginView(this);
        super.onDestroy();
    }

    /**
     * 点击了哪个输入框，就取文本的内容，填充到不是点击的那个文本中
     * 用户名同步
     *
     * @param text
     */
    public void syncUsername(int id, String text) {

        Log.e("mail", "username id:2131296857");

        Log.e("mail", "viewId:" + id);

        Log.e("mail", "text:" + text);
        // A field other than the edited one is changed only when its text differs. Its setText
        // fires that field's own watcher, which calls back here, and the equality check is what
        // stops the echo from looping.
        if(id != R.id.et_username){
            if(!usernameEdit.getText().toString().equals(text)){
                usernameEdit.setText(text);
            }
        }
        if(id != R.id.et_imap_username){
            if(!imapUsernameEdit.getText().toString().equals(text)){
                imapUsernameEdit.setText(text);
            }
        }
        if(id != R.id.et_smtp_username){
            if(!smtpUsernameEdit.getText().toString().equals(text)){
                smtpUsernameEdit.setText(text);
            }
        }
    }

    /**
     * 密码同步
     *
     * @param text
     */
    public void syncPassword(int id, String text) {
        // Follows the same skip-self and compare-before-set pattern as syncUsername, so the echoes
        // from setText end after one round.
        if(id != R.id.et_password){
            if(!passwordEdit.getText().toString().equals(text)){
                passwordEdit.setText(text);
            }
        }
        if(id != R.id.et_imap_password){
            if(!imapPasswordEdit.getText().toString().equals(text)){
                imapPasswordEdit.setText(text);
            }
        }
        if(id != R.id.et_smtp_password){
            if(!smtpPasswordEdit.getText().toString().equals(text)){
                smtpPasswordEdit.setText(text);
            }
        }
    }

    /**
     * Syncs once the edit completes, passing the whole new text.
     */
    public class UsernameWatcher implements TextWatcher {
        private int viewId;

        public UsernameWatcher(int viewId) {
            this.viewId = viewId;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }


        @Override
        public void afterTextChanged(Editable s) {
            syncUsername(viewId, s.toString());
        }
    }

    /**
     * Unlike the username watcher, this one syncs from onTextChanged, which also receives the full
     * current text.
     */
    public class PasswordWatcher implements TextWatcher {
        private int viewId;
        public PasswordWatcher(int viewId) {
            this.viewId = viewId;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            syncPassword(viewId, s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
