/*
 * Signs the user into a mail account from an address and password. Suggestions under the account
 * field come from three sources: mail suffixes fetched from the server, the user's stored
 * addresses, and the last-used address, which appears as a header row. On login, the address
 * suffix selects a server config for MailAccountManager, and the result returns through the
 * MailLoginView callbacks. Success posts a bus event and closes the screen; failure offers manual
 * setup or help using a guessed DBAccount. At start, the last-used address is restored with a
 * password read from a file on external storage.
 */
package com.xm258.mail2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.d.c;
import com.xm258.R;
import com.xm258.common.http.HttpCallBack;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;
import com.xm258.foundation.controller.activity.BasicBarScrollActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.general.GeneralManager;
import com.xm258.mail.manager.MailAccountManager;
import com.xm258.mail.view.MailLoginView;
import com.xm258.mail2.MailManager;
import com.xm258.mail2.adapter.AutoCompleteAdapter;
import com.xm258.mail2.kernel.callback.eventbus.MailAccountBus;
import com.xm258.mail2.model.MailUserUtils;
import com.xm258.mail2.model.bean.DBAccount;
import com.xm258.mail2.parse.MailConfigModel;
import com.xm258.mail2.utils.DialogUtil;
import com.xm258.mail2.utils.MailCheckUtil;
import com.xm258.user.UserManager;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.utils.CommonUtils;
import com.xm258.view.sortListView.ClearEditText;
import com.telnozo.utils.NetworkUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class Mail2LoginActivity extends BasicBarScrollActivity implements View.OnClickListener, AdapterView.OnItemClickListener, MailLoginView {
    private ClearEditText accountEdit; // 账号
    private ClearEditText passwordEdit; // 密码
    private Button loginButton;
    /**
     * Stays null until the suffix request answers; the account watcher passes it to the
     * auto-complete helper as it is.
     */
    private List<String> mailSuffixes;
    /** auto complete mail address list*/
    private List<String> autoCompleteList;
    /**
     * Backed by autoCompleteList, which is cleared and refilled in place so the adapter always
     * sees the same list object.
     */
    private AutoCompleteAdapter autoCompleteAdapter;
    private ListView autoCompleteListView;
    /** 展开账号列表的下拉三角 icon */
    private ImageView accountListIcon;
    /** 三角 listView 的头部 */
    private View lastLoginHeader;
    /** 头部里面显示的邮箱地址后缀 */
    private TextView lastLoginSuffix;
    /** 头部里面显示的最近登陆的文字 */
    private TextView lastLoginText;

    /**
     * Only updateUserInfo sets this; toggleAccountList reads its address list.
     */
    private DBUserInfo userInfo;
    private c promptDialog;
    /**
     * Guessed account built for the failure dialog and handed on to manual setup or help.
     */
    private DBAccount account;

    public static void start(Context context) {
        Intent intent = new Intent(context, Mail2LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mail2_login);
        initTitle();
        initViews(); // 初始化视图
        restoreLastLogin(); // 如果是就有邮箱账号密码，就恢复
    }

    private void initLastLoginHeader() {
        lastLoginHeader = LayoutInflater.from(this).inflate(R.layout.item_mail2_auto, null);
        lastLoginSuffix = (TextView) lastLoginHeader.findViewById(R.id.mail_suffix);
        lastLoginText = (TextView) lastLoginHeader.findViewById(R.id.mail_lastlogin);
        lastLoginText.setVisibility(View.VISIBLE);
        // The header appears only when a last-used address exists. It is added before setAdapter,
        // which older ListView versions require.
        if(!TextUtils.isEmpty(MailUserUtils.getLastLoginMailAccount())){
            lastLoginSuffix.setText(MailUserUtils.getLastLoginMailAccount());
            autoCompleteListView.addHeaderView(lastLoginHeader);
        }
        lastLoginHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectAccount(MailUserUtils.getLastLoginMailAccount());
            }
        });
    }

    private void initTitle() {
        setTitle("邮箱登录");
    }

    private void initViews() {

        accountListIcon = (ImageView) findViewById(R.id.account_list_icon);
        accountListIcon.setOnClickListener(this);
        autoCompleteListView = (ListView) findViewById(R.id.mailauto_listview);
        accountEdit = (ClearEditText) findViewById(R.id.account);
        // The list and adapter must exist, and the list view must be bound, before
        // initLastLoginHeader adds the header.
        autoCompleteList = new ArrayList<>();
        autoCompleteAdapter = new AutoCompleteAdapter(autoCompleteList, this);
        initLastLoginHeader();
        autoCompleteListView.setAdapter(autoCompleteAdapter);
        autoCompleteListView.setOnItemClickListener(this);
        accountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                // Suggestions are rebuilt on every edit, and the list is shown only when the
                // helper returns entries.
                List<String> list = MailCheckUtil.initMailAutoContent(mailSuffixes, input);
                autoCompleteList.clear();
                autoCompleteList.addAll(list);
                autoCompleteAdapter.notifyDataSetChanged();
                if (list != null && list.size() > 0) {
                    autoCompleteListView.setVisibility(View.VISIBLE);
                } else {
                    autoCompleteListView.setVisibility(View.GONE);
                }
            }
        });
        passwordEdit = (ClearEditText) findViewById(R.id.password);
        loginButton = (Button) findViewById(R.id.mail_login_btn);
        loginButton.setOnClickListener(this);
        // Registered here and removed in onDestroy, so the manager can report login results to
        // this screen.
        MailAccountManager.getInstance().addLoginView(this);
        OverScrollLayout overScrollLayout = (OverScrollLayout) findViewById(R.id.overscroll_layout);
        overScrollLayout.setTwinkEnable(false);
    }

    private void restoreLastLogin() {

        // Both loads start before the restore; their callbacks later set mailSuffixes and
        // userInfo.
        loadMailSuffixes();
        loadUserInfo();

        if (!TextUtils.isEmpty(MailUserUtils.getLastLoginMailAccount())) {
            accountEdit.setText(MailUserUtils.getLastLoginMailAccount());

            Map<String, String> passwordMap = new HashMap<String, String>();
            // Reads a map from address to encoded password, stored in the shaoziTemp folder of
            // external storage under a name built from the company and user ids. The second read
            // happens only when the first returns non-null, so a missing file leaves the map
            // empty.
            if (NetworkUtils2.readObject(Environment.getExternalStorageDirectory().getAbsolutePath() + "/shaoziTemp", UserManager.getInstance().getCompanyId() + "-" + UserManager.getInstance().getUserId(), passwordMap.getClass()) != null) {
                passwordMap = NetworkUtils2.readObject(Environment.getExternalStorageDirectory().getAbsolutePath() + "/shaoziTemp", UserManager.getInstance().getCompanyId() + "-" + UserManager.getInstance().getUserId(), passwordMap.getClass());
            }
            try {
                // Passwords are URL-decoded as UTF-8, so "ab%21" becomes "ab!". When the address
                // has no entry, get returns null, decode throws, and the catch leaves the field
                // empty.
                String password = java.net.URLDecoder.decode(passwordMap.get(MailUserUtils.getLastLoginMailAccount()), "utf-8");
                passwordEdit.setText(password);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loadUserInfo() {
        MailUserUtils.getUserInfo(new DMListener<DBUserInfo>() {

            @Override
            public void onFinish(DBUserInfo entity) {
                updateUserInfo(entity);
            }
        });
    }

    private void updateUserInfo(DBUserInfo userInfo) {
        if (userInfo != null) {
            this.userInfo = userInfo;
            // Prefills the first stored address and moves focus to the password field. This can
            // replace the text restoreLastLogin set, depending on which runs later.
            if(this.userInfo != null && this.userInfo.getEmail_info() != null && this.userInfo.getEmail_info().size() > 0){
                String defaultAccount = userInfo.getEmail_info().get(0); // 获得第一个备用账号的地址
                accountEdit.setText(defaultAccount);
                passwordEdit.requestFocus();
            }
            // Because && binds tighter than ||, the icon shows when the user has stored addresses
            // or when a last-used address exists.
            if (userInfo.getEmail_info() != null && userInfo.getEmail_info().size() > 0 || !TextUtils.isEmpty(MailUserUtils.getLastLoginMailAccount())) {
                accountListIcon.setVisibility(View.VISIBLE);
            } else {
                accountListIcon.setVisibility(View.GONE);
            }
        }
    }

    private void loadMailSuffixes() {
        MailManager.getInstance().getMailDataManager().getMailAutoComplete(new HttpCallBack() {

            @Override
            public void onError(Call call, Exception e) {

            }

            // A helper on the anonymous callback. The field is written only on success, so an
            // error leaves it as it was.
            public void setSuffixes(ArrayList<String> suffixes) {
                mailSuffixes = suffixes;
            }

            @Override
            public void onResponse(Object o) {
                // Unchecked cast: the response is taken to be a list of suffix strings.
                setSuffixes((ArrayList<String>) o);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.account_list_icon:
                toggleAccountList();
                break;
            case R.id.mail_login_btn:
                attemptLogin();
                break;
        }
    }

    /**
     * the logic for the show up or disappear to the account list
     */
    private void toggleAccountList() {
        // 展开账号列表： 1、必须存在邮箱账号；2、原来不是展开状态
        if (userInfo.getEmail_info() != null && userInfo.getEmail_info().size() > 0 && autoCompleteListView.getVisibility() == View.GONE) {
            // Refills the list from stored addresses, skipping empty entries and the last-used
            // address, which the header row already shows.
            autoCompleteList.clear();
            for (String item : userInfo.getEmail_info()) {
                if(!TextUtils.isEmpty(item)) {
                    if(!item.equals(MailUserUtils.getLastLoginMailAccount())) {
                        autoCompleteList.add(item);
                    }
                }
            }
            if(!TextUtils.isEmpty(MailUserUtils.getLastLoginMailAccount())) {
                autoCompleteList.remove(MailUserUtils.getLastLoginMailAccount());
            }
            autoCompleteAdapter.notifyDataSetChanged();
            autoCompleteListView.setVisibility(View.VISIBLE);
        } else {
            // Every other case, including a list that is already open, closes it, so the icon
            // works as a toggle.
            autoCompleteListView.setVisibility(View.GONE);
        }
    }

    private void attemptLogin() {
        // Both fields are trimmed first. The checks then run in order (empty account, empty
        // password, address format), and each stops with its own toast.
        final String account = accountEdit.getText().toString().trim();
        final String password = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.show("请输入账号");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtils.show("请输入密码");
            return;
        }

        if (!CommonUtils.matchesRegex(account)) {
            ToastUtils.show("请输入正确的邮箱");
            return;
        }
        // The suffix selects the server config. Both outcomes of the request end in
        // loginWithConfig, with the error path passing null as the config.
        final String suffix = MailCheckUtil.getMailSuffix(account);
        MailManager.getInstance().getMailDataManager().getMailConfig(suffix, new HttpCallBack<MailConfigModel>() {
            @Override
            public void onResponse(MailConfigModel config) {
                handleConfig(config);
            }

            @Override
            public void onError(Call call, Exception e) {
                loginWithConfig(null, suffix, account, password);
            }

            public void handleConfig(MailConfigModel config) {
                loginWithConfig(config, suffix, account, password);
            }
        });
    }

    private void loginWithConfig(MailConfigModel config, String suffix, String account, String password) {
        // Defaults for the suffix are applied before the IMAP check, which then decides between
        // logging in and showing the failure dialog.
        MailCheckUtil.doSetDefaultConfig(config, suffix);
        if (MailConfigModel.isHadImap(config)) {
            config.username = account;
            config.password = password;
            // The credentials are put on the config just before login; the result returns as
            // onSuccess or onFail.
            MailAccountManager.getInstance().loginByConfig(config, true);
        } else {
            showLoginFailDialog("登录验证失败，请检查账号密码后重试。");
        }
    }

    private void showLoginFailDialog(String msg) {
        // Reads the fields again rather than reusing the attempted values. Hosts are guessed by
        // prefixing imap. and smtp. to the suffix, so a suffix example.com gives imap.example.com
        // and smtp.example.com, with SSL on for both and no ports set.
        String username = accountEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        account = new DBAccount();
        account.setUsername(username);
        account.setPassword(password);
        account.setIMAPHost("imap." + MailCheckUtil.getMailSuffix(username));
        account.setSMTPHost("smtp." + MailCheckUtil.getMailSuffix(username));
        account.setIMAPSSL(1);
        account.setSMTPSSL(1);
        // The first button opens manual setup with 登录 as the action, and the second opens the help
        // page. Both dismiss the dialog afterwards.
        promptDialog = DialogUtil.PromptDialogThreeBtn(this, msg, "手动设置", "查看帮助", new com.flyco.dialog.listener.OnBtnClickL() {
            @Override
            public void onBtnClick() {
                Mail2ConfigActivity.start(Mail2LoginActivity.this, account, "登录");
                promptDialog.dismiss();
            }
        }, new com.flyco.dialog.listener.OnBtnClickL() {
            @Override
            public void onBtnClick() {
                Mail2LoginHelpWebActivity.start(Mail2LoginActivity.this, account);
                promptDialog.dismiss();
            }
        });
        promptDialog.show();
    }

    @Override
    public void onSuccess() {
        // Posts the login event before finishing. Mail2LoginThirdActivity opens the compose screen
        // before it calls this.
        MailAccountBus.postLogin();
        finish();
    }

    @Override
    public void onFail(String errmsg) {
        showLoginFailDialog(errmsg);
    }

    @Override
    protected void onDestroy() {
        // Drops the registration made in initViews so the manager stops calling back into this
        // activity.
        MailAccountManager.getInstance().removeLoginView(this);
        GeneralManager.getInstance().getConfigManager().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // When the header is present, the adapter taken from parent wraps the list adapter, so a
        // position that counts the header still maps to the right address.
        String account = (String) parent.getAdapter().getItem(position);
        selectAccount(account);
    }

    /**
     * 选中了账号， 更新输入框和列表的展示
     * @param account
     */
    private void selectAccount(String account) {
        // setText fires the account watcher, which may show suggestions again; hiding the list
        // afterwards leaves it closed.
        accountEdit.setText(account);
        passwordEdit.requestFocus(); // 获取密码输入框焦点
        autoCompleteListView.setVisibility(View.GONE);
    }
}
