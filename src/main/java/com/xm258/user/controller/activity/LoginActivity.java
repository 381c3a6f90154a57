/*
 * Drives the login screen, which is a two-step login: credentials are first sent to fetch the
 * user's companies, then a company is chosen (here for a single company, elsewhere for several)
 * and a company login is made. Success is not handled in the request callbacks but arrives through
 * the UserManager, data-manager and version listeners that addRegister attaches when a login
 * starts, ending in userIncrementSuccess opening the main screen. Test builds also offer a picker
 * that switches and persists the server environment and API version. A forced version update
 * blocks all further navigation from this screen.
 */
package com.xm258.user.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.flyco.dialog.d.b_2;
import com.flyco.dialog.listener.OnBtnClickL;
import com.xm258.Main2Activity;
import com.xm258.R;
import com.xm258.common.bean.CompanyInfo;
import com.xm258.common.http.HttpCallBack;
import com.xm258.common.version.update.VersionUpdateListener;
import com.xm258.common.version.update.VersionUpdateManager;
import com.xm258.core.controller.activity.WebViewActivity;
import com.xm258.common.http.HttpResponse;
import com.xm258.core.utils.EventUtils;
import com.xm258.core.utils.StringUtils;
import com.xm258.core.utils.dialog.BasicDialog;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.utils.PermissionEnum;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.controller.activity.ResetPassWordActivity;
import com.xm258.im2.utils.IMKeyboardUtil;
import com.xm258.user.UserManager;
import com.xm258.user.constant.UserLoginOptions;
import com.xm258.user.constant.UserLoginVersionOptions;
import com.xm258.user.model.UserDataManager;
import com.xm258.user.model.bean.SimpleUser;
import com.xm258.user.model.bean.User;
import com.xm258.user.model.interfaces.IUserCurrentStatusListener;
import com.xm258.user.model.interfaces.IUserIncrementDataListener;
import com.xm258.user.view.UserIconImageView;
import com.xm258.utils.AppConfig;
import com.xm258.utils.CommonUtils;
import com.xm258.view.SearchEditText;
import com.telnozo.log.Logger;
import com.telnozo.view.pickerview.OptionsPickerView;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * Acts as its own click, keyboard, login-status, incremental-data and version-update listener; the
 * manager-side listeners are attached only by addRegister.
 */
public class LoginActivity extends BasicActivity implements View.OnClickListener,VersionUpdateListener,
        IMKeyboardUtil.OnGetSoftHeightListener, IMKeyboardUtil.OnSoftKeyWordShowListener, IUserCurrentStatusListener, IUserIncrementDataListener {

    /**
     * Captured by doLogin and reused by the company step, CompanyInfoActivity hand-off and the
     * reset-password dialog, so they hold the last submitted values rather than the live field
     * text.
     */
    private String userText;
    private String pwdText;

    private Button button;
    private UserIconImageView userHead;
    private SearchEditText username;
    private SearchEditText password;
    private TextView tv_quick_login;

    private UserLoginOptions option;
    private UserLoginVersionOptions versionOption = UserLoginVersionOptions.getReleaseDefaultVersion();
    /**
     * Once true it is never reset, and the startActivity override drops every launch from this
     * activity.
     */
    private boolean mHasForceVersionUpdate;
    /**
     * Set only when the multi-company picker is opened, so that loginSuccess closes this screen
     * behind it.
     */
    private boolean mLoginSuccessDestroy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setContentView(R.layout.login_activity);
        initView();
        initLoginOptions();
        EventUtils.register(this);
        VersionUpdateManager.getInstance().checkUpdate(this, 2);
        // Both permission outcomes are ignored; login works the same whether or not phone and
        // storage access is granted.
        checkHasSelfPermissions(new OnPermissionResult() {
            @Override
            public void permissionAllow() {
            }

            @Override
            public void permissionForbid() {
            }
        }, PermissionEnum.PHONE.permission(), PermissionEnum.EXTERNAL_STORAGE.permission());
    }

    private void initView() {
        userHead = (UserIconImageView) findViewById(R.id.login_circle_image_head_commen);
        username = (SearchEditText) findViewById(R.id.edit_account_in_login);
        password = (SearchEditText) findViewById(R.id.edit_password_in_login);
        tv_quick_login = (TextView) findViewById(R.id.tv_quick_login);
        // Prefills the last saved login name and its avatar.
        String loginUserName = UserManager.getInstance().getLoginUserName();
        username.setText(loginUserName);
        setupUserHeadForName(loginUserName);
        // Attached after setText so prefilling does not fire the watcher; the avatar for the
        // prefilled name is set by the explicit call above.
        addUserNameTextChangedListener();

        Button login_btn = (Button) findViewById(R.id.login_btn);
        login_btn.setOnClickListener(this);

        TextView tv_forgot_pw = (TextView) findViewById(R.id.tv_forgot_pw);
        tv_forgot_pw.setOnClickListener(this);

        TextView tv_trial_experience = (TextView) findViewById(R.id.tv_trial_experience);
        tv_trial_experience.setOnClickListener(this);

        // Reports keyboard height and visibility to onShowed and hasShow.
        IMKeyboardUtil.listenSoftHeight(getWindow().getDecorView(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Called only when a login request starts, so manager callbacks reach this screen only during
     * a login attempt.
     */
    private void addRegister() {
        UserManager.getInstance().register(this);
        UserManager.getInstance().getUserDataManager().register(this);
        VersionUpdateManager.getInstance().register(this);
    }

    /**
     * Also undoes the EventUtils registration made in onCreate, which addRegister does not do.
     */
    private void removeRegister() {
        EventUtils.unregister(this);
        UserManager.getInstance().unregister(this);
        UserManager.getInstance().getUserDataManager().unregister(this);
        VersionUpdateManager.getInstance().unregister(this);
    }

    private void addUserNameTextChangedListener() {
        username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit looks up a cached user by the typed name and redraws the avatar from
                // that result.
                String name = s.toString();
                setupUserHeadForName(name);
            }
        });
    }

    private void setupUserHeadForName(String name) {
        SimpleUser simpleUser = UserManager.getInstance().getUserInfoByUserName(name);
        UserManager.getInstance().displayUserAvatar(userHead,simpleUser);
    }

    private void initLoginOptions() {
        button = (Button) findViewById(R.id.trans_btn);
        //只有测试版本可以切换
        if (AppConfig.CacheDirUtils.isTest) {
            // Only test builds show the switch button and start on TEST; release builds hide it
            // and use RELEASE. setOptionButton then persists the choice in both cases.
            button.setVisibility(View.VISIBLE);
            option = UserLoginOptions.TEST;
        } else {
            button.setVisibility(View.GONE);
            option = UserLoginOptions.RELEASE;
        }
        setOptionButton(option, versionOption);
        button.setOnClickListener(v -> {
            // Column one lists environments without QUICK, column two the versions; the selected
            // indices are passed straight to codeOf, and the version check is rerun after
            // switching.
            OptionsPickerView pickerView = new OptionsPickerView<>(this);
            pickerView.setPicker(getEnvList(), getVersionList(), null, true);
            pickerView.setCyclic(false, false, false);
            pickerView.setSelectOptions(0, 0, 0);
            pickerView.setOnOptionsSelectListener((int option1, int option2, int option3) -> {
                setOptionButton(UserLoginOptions.codeOf(option1), UserLoginVersionOptions.codeOf(option2));
                VersionUpdateManager.getInstance().checkUpdate(this, 2);
                pickerView.dismiss();
            });
            pickerView.show();
        });
    }

    //环境和版本
    private void setOptionButton(UserLoginOptions userLoginOptions, UserLoginVersionOptions userLoginVersionOptions) {
        // Every call, including the one on each launch from initLoginOptions, writes both the
        // environment code and the version code to UserManager.
        button.setText(String.format("切换环境(%s:%s)", userLoginOptions.getName(), userLoginVersionOptions.getHttpVersion()));
        this.option = userLoginOptions;
        this.versionOption = userLoginVersionOptions;
        //保存环境设置的登录方式id
        UserManager.getInstance().saveLoginOption(option.getCode());
        //保存版本
        UserManager.getInstance().saveLoginVersionOption(userLoginVersionOptions.getCode());
    }

    //去掉快速登录
    private ArrayList<String> getEnvList() {
        // Lists environment names in enum order, skipping QUICK so the picker cannot select it.
        ArrayList<String> list = new ArrayList<>();
        int quick = UserLoginOptions.QUICK.getCode();
        for (UserLoginOptions option : UserLoginOptions.values()) {
            if (option.getCode() != quick) {
                list.add(option.getName());
            }
        }
        return list;
    }

    //去掉快速登录
    private ArrayList<ArrayList<String>> getVersionList() {
        // The same version list is added once per non-QUICK environment, so each entry of column
        // one gets an identical second column; with three environments and two versions this
        // yields three references to one two-element list.
        ArrayList<String> versionList = new ArrayList<>();
        ArrayList<ArrayList<String>> list = new ArrayList<>();
        for (UserLoginVersionOptions values : UserLoginVersionOptions.values()) {
            versionList.add(values.getHttpVersion());
        }
        int quick = UserLoginOptions.QUICK.getCode();
        for (UserLoginOptions option : UserLoginOptions.values()) {
            if (option.getCode() != quick) {
                list.add(versionList);
            }
        }
        return list;
    }

    private void doLogin() {

        // The account is trimmed but the password is not, so leading or trailing spaces in a
        // password are sent as typed.
        userText = username.getText().toString().trim();
        pwdText = password.getText().toString();

        if (StringUtils.isEmpty(userText)) {
            ToastUtils.show("请输入账号");
            return;
        }

        if (StringUtils.isEmpty(pwdText)) {
            ToastUtils.show("请输入密码");
            return;
        }

        // Listeners must be in place before the request, because the success path finishes through
        // loginSuccess and userIncrementSuccess rather than in this callback.
        addRegister();

        showLoading("数据同步中....", false);

        UserManager.getInstance().getUserDataManager().getUserConfig(userText, pwdText, 1, new HttpCallBack<HttpResponse<User>>() {
            @Override
            public void onResponse(HttpResponse<User> response) {
                dismissLoading();
                // On success the login name is saved before the company step. Two failure codes
                // lead to the find-password dialog, one to a plain dialog, and any other code
                // shows the server's message.
                if (response.isSuccess()) {
                    // 登录成功保存登录名
                    UserManager.getInstance().saveLoginUserName(userText);
                    doCompanyInfo(response.getData());
                } else if (response.getCode() == 1280000) {
                    CommonUtils.showConfirmDialog("用户名错误", null);
                } else if (response.getCode() == 1280001) {
                    showFindPasswordDialog("密码错误");
                } else if (response.getCode() == 1280003) {
                    showFindPasswordDialog("用户名或密码错误");
                } else {
                    CommonUtils.showConfirmDialog(response.getMsg(), null);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                // Network or parse failures show the text from errorMessage and hide the loading
                // indicator.
                CommonUtils.showConfirmDialog(errorMessage(e), null);
                dismissLoading();
            }
        });
    }

    private void doCompanyInfo(User data) {
        // With more than one company the choice is delegated to CompanyInfoActivity with the
        // stored credentials. With exactly one, the company login runs here. A null or empty list
        // only shows a dialog.
        if (data.getCompanyInfo() != null && data.getCompanyInfo().size() > 1) {
            CompanyInfoActivity.doActivity(this, userText, pwdText, 1, data);
            mLoginSuccessDestroy = true;
        } else if (data.getCompanyInfo() != null && data.getCompanyInfo().size() == 1) {
            doLoginByCompany(data.getCompanyInfo().get(0));
        } else {
            CommonUtils.showConfirmDialog("您尚未加入公司请联系管理员", null);
        }
    }

    private void doLoginByCompany(CompanyInfo companyInfo) {
        // For a non-null result the loading indicator is deliberately left showing;
        // userIncrementSuccess dismisses it and opens the main screen. Only a null result or an
        // error ends the flow here.
        showLoading(false);
        UserManager.getInstance().getUserDataManager().login(userText, pwdText, companyInfo.getCompanyId(), new HttpCallBack<User>() {

            @Override
            public void onResponse(User data) {
                if (data == null) {
                    dismissLoading();
                    CommonUtils.showConfirmDialog("登录失败", null);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                dismissLoading();
                CommonUtils.showConfirmDialog(e.getMessage(), null);
            }
        });
    }

    private void doTrialExperience() {
        // Opens the trial sign-up page in WebViewActivity, titled from the trial_experience
        // string.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", getString(R.string.trial_experience));
        intent.putExtra("url","https://w.app.example/register");
        startActivity(intent);
    }

    private void doStartMainActivity()
    {
        Intent intent = new Intent(this, Main2Activity.class);
        startActivity(intent);
        // Finishing removes the login screen from the back stack after entering the main screen.
        finish();
    }

    private void doQuickTrialLoginRequest() {
        // Same registration and loading pattern as the normal login; on a non-null user only the
        // QUICK environment code is saved, and navigation again comes from the listeners.
        addRegister();
        showLoading(false);
        UserDataManager.getInstance().userQuickLogin(null, null, new HttpCallBack<User>() {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                dismissLoading();
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onResponse(User data) {
                if (data == null){
                    dismissLoading();
                    ToastUtils.show("登录失败");
                }else {
                    int quick = UserLoginOptions.QUICK.getCode();
                    UserManager.getInstance().saveLoginOption(quick);
                    //登录成功
                }
            }
        });
    }

    //快速试用
    private void doQuickTrialLogin() {
        final b_2 materialDialog = CommonUtils.showTipDialogPrimary(this, "该帐号中显示的是模拟内容,可以随意编辑删除,希望有助于您了解" + getResources().getString(R.string.company_name_full) + "!")
                .a("您确定要进入模拟虚拟帐户？").e(2)
                .btnText(new String[]{"取消", "确定"});

        // Not cancelable, so the user must press one of the two buttons: the first only closes,
        // the second starts the quick-login request.
        materialDialog.setCanceledOnTouchOutside(false);
        materialDialog.setCancelable(false);
        materialDialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                materialDialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                doQuickTrialLoginRequest();
                materialDialog.dismiss();
            }
        });
    }

    private void showFindPasswordDialog(String message) {
        BasicDialog dialog = new BasicDialog(this).setContent(message);
        // The second button opens password reset prefilled with the last submitted account
        // (userText).
        dialog.setBtnText("确定","找回密码").setOnBtnClickListener(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        },new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                Intent intent = new Intent(LoginActivity.this, ResetPassWordActivity.class);
                intent.putExtra("phone_num",userText);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // The forgot-password link passes the current, untrimmed field text, unlike the dialog
        // path that passes userText.
        switch (v.getId()) {
            case R.id.login_btn:
                doLogin();
                break;
            case R.id.tv_forgot_pw: {
                Intent intent = new Intent(this, ResetPassWordActivity.class);
                intent.putExtra("phone_num", username.getText().toString());
                startActivity(intent);
            }
            break;
            case R.id.tv_quick_login:
                doQuickTrialLogin();
                break;
            case R.id.tv_trial_experience:
                doTrialExperience();
                break;

            default: break;
        }
    }

    @Override
    protected void onDestroy() {
        removeRegister();
        super.onDestroy();
    }

    @Override
    public void loginSuccess(User user) {
        // Only closes this screen when the login was handed to CompanyInfoActivity; otherwise
        // userIncrementSuccess navigates.
        if (mLoginSuccessDestroy) {
            finish();
        }
    }

    @Override
    public void logoutSuccess() {
    }

    @Override
    public void userIncrementSuccess() {
        // Final step of a successful login: hides the loading indicator left on by the company
        // login and opens the main screen.
        dismissLoading();
        doStartMainActivity();
    }

    @Override
    public void onShowed(int softKeybardHeight) {
        Logger.d( " 键盘的高度......"+softKeybardHeight);
        // Stores the measured keyboard height for other screens to reuse.
        IMKeyboardUtil.saveKeyboardHeight(softKeybardHeight);
    }

    @Override
    public void hasShow(boolean ishow) {
        // Hides the quick-login link while the keyboard is up and shows it again once it closes.
        tv_quick_login.setVisibility(ishow?View.GONE:View.VISIBLE);
    }

    @Override
    public void switchCompanySuccess(User user) {

    }

    @Override
    public void startActivity(Intent intent) {
        // After a forced update is reported, every launch from this activity is dropped, including
        // the main screen, reset password and the trial page.
        if(!mHasForceVersionUpdate) {
            super.startActivity(intent);
        }
    }

    /**
     * @param force 是否需要强制更新
     */
    @Override
    public void onVersionUpdateListener(Boolean force) {
        // A forced update also detaches all listeners so no login callback can continue the flow.
        if(force) {
            mHasForceVersionUpdate = true;
            removeRegister(); // 如果需要强制更新,需要及时取消订阅
        }
    }
}
