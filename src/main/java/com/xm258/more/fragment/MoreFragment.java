/*
 * Fragment for the tab titled 我的. It shows the logged-in user's head image, name, departments and
 * root organization name, and each row tap opens a screen such as settings, about, feedback,
 * collections, red-packet records, user info or company switching. The layout is inflated once and
 * cached in view. User data arrives through nested DMListener callbacks and is reloaded whenever
 * UserManager reports a user increment. Switching company first fetches the user config over HTTP,
 * then opens CompanyInfoActivity or shows a toast or dialog. The title is reapplied on create,
 * resume and un-hide.
 */
package com.xm258.more.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.dialog.d.c;
import com.xm258.Main2Activity;
import com.xm258.R;
import com.xm258.collect.controller.ui.activity.CollectActivity;
import com.xm258.common.http.HttpCallBack;
import com.xm258.core.constant.TabHostOptions;
import com.xm258.core.controller.activity.WebViewActivity;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.common.http.HttpResponse;
import com.xm258.foundation.controller.fragment.BasicBarFragment;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.controller.activity.ResetPassWordActivity;
import com.xm258.mail2.utils.DialogUtil;
import com.xm258.more.activity.AboutActivity;
import com.xm258.more.activity.SettingActivity;
import com.xm258.more.util.MoreUtils;
import com.xm258.user.UserManager;
import com.xm258.user.controller.activity.CompanyInfoActivity;
import com.xm258.user.controller.activity.UserInfoActivity;
import com.xm258.user.model.UserDataManager;
import com.xm258.user.model.bean.User;
import com.xm258.user.model.database.entity.DBDepartment;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.model.interfaces.IUserIncrementDataListener;
import com.xm258.user.model.interfaces.UserCompanyListener;
import com.xm258.user.view.UserIconImageView;
import com.xm258.utils.AppConfig;
import com.ralnebex.redpacketui.f.RedPacketUiManager;

import java.util.List;

import okhttp3.Call;

import org.simple.eventbus.EventBus;

/**
 * 更多界面的Fragment
 */
public class MoreFragment extends BasicBarFragment implements View.OnClickListener, IUserIncrementDataListener, UserCompanyListener {
    /**
     * Root of the inflated layout, kept across onCreateView calls so the views and listeners are
     * wired only once.
     */
    private View view;
    private TextView tvUserName;
    private TextView tvEmail;
    /**
     * Kept in a field so the dialog's own button listeners can dismiss it.
     */
    private c findPwddialog;
    /**
     * Comma-joined department names, rebuilt from empty in each department callback.
     */
    private String strOrg = "";
    @BindView(R.id.setting_reddot)
    ImageView settingReddot;
    private TextView tv_conpany;

    /**
     * Stores the tab position in the arguments under "position"; this class does not read it back.
     */
    public static MoreFragment newInstance(int position) {
        MoreFragment fragment = new MoreFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Registers for user-increment and company-organization callbacks on every call;
        // onDestroyView unregisters.
        UserManager.getInstance().register(this);
        // Only the first call inflates and wires the layout. ButterKnife binds settingReddot here,
        // and the EventBus registration happens here once.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_more, null);
            ButterKnife.bind(this, view);
            EventBus.getDefault().register(this);
            setupTitle();
            RelativeLayout userinfoLayout = (RelativeLayout) view.findViewById(R.id.rl_userinfo);
            tvUserName = (TextView) view.findViewById(R.id.tv_username);
            tvEmail = (TextView) view.findViewById(R.id.tv_email);
            tv_conpany = (TextView) view.findViewById(R.id.tv_conpany);
            // Loads user data asynchronously. The text views are looked up first so the callbacks
            // can fill them.
            showUserInfo();
            userinfoLayout.setOnClickListener(this);
            view.findViewById(R.id.ll_shoucang).setOnClickListener(this);
            view.findViewById(R.id.ll_caogao).setOnClickListener(this);
            view.findViewById(R.id.ll_guidang).setOnClickListener(this);
            view.findViewById(R.id.ll_guanzhu).setOnClickListener(this);
            view.findViewById(R.id.rl_setting).setOnClickListener(this);
            view.findViewById(R.id.rl_company).setOnClickListener(this);
            view.findViewById(R.id.rl_fankui).setOnClickListener(this);
            view.findViewById(R.id.rl_about).setOnClickListener(this);
            view.findViewById(R.id.rl_red_packet).setOnClickListener(this);
            view.findViewById(R.id.collection).setOnClickListener(this);
            setupSwitchCompanyOrganizationTitle();
        }
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The title is refreshed only when the fragment becomes visible again.
        if (!hidden) {
            setupTitle();
        }
    }

    private void setupTitle() {
        // Precondition: the host activity must be Main2Activity, or this cast throws. The title is
        // set only while the config tab is current, so this fragment does not overwrite another
        // tab's title.
        Main2Activity mainActivity = (Main2Activity) getActivity();
        if (mainActivity.getCurrentTabIndex() == TabHostOptions.TAB_CONFIG.getCode()) {
            setTitle("我的");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setupTitle();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the tapped view's id; each case starts one screen or action.
        switch (view.getId()) {
            case R.id.rl_about:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.rl_userinfo:
                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                // User info opens for the current user's own id.
                intent.putExtra("uid", MoreUtils.getUserId());
                startActivity(intent);
                break;
            case R.id.rl_company:
                switchCompany();
                break;
            case R.id.rl_fankui:
                Intent webView = new Intent(getActivity(), WebViewActivity.class);
                webView.putExtra("title", "用户反馈");
                // The feedback page URL carries the app type from AppConfig as a query parameter.
                webView.putExtra("url", "http://www.app.example/feedback.html?app_type=" + AppConfig.CacheDirUtils.appType);
                startActivity(webView);
                break;
            case R.id.rl_setting:
                intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.collection:
                startActivity(new Intent(getContext(), CollectActivity.class));
                break;
            case R.id.rl_red_packet:
                // Red-packet records are shown by RedPacketUiManager against the current activity.
                RedPacketUiManager.getInstance().showRedPacketRecords(getActivity());
                break;
        }
    }

    private void setupSwitchCompanyOrganizationTitle() {
        // Sets a fixed label. This also runs again when UserManager reports a company organization
        // change.
        TextView textView = (TextView) view.findViewById(R.id.tv_change_company);
        textView.setText("切换主体");

    }


    private void showUserInfo() {
        UserDataManager dataManager =  UserManager.getInstance().getUserDataManager();
        // Fetches the logged-in user's record. A null result leaves the head image, name,
        // department and company views unchanged.
        dataManager.getUserInfo(UserManager.getInstance().getUserId(), new DMListener<DBUserInfo>() {
            @Override
            public void onFinish(DBUserInfo result) {
                if (result != null) {
                    UserIconImageView headImageView = (UserIconImageView) view.findViewById(R.id.circle_image_head_commen);
                    MoreUtils.displayHeadImage(headImageView, result.getId());
                    tvUserName.setText(result.getUsername());
                    // A second lookup gets the user's departments by id before the department and
                    // company text is filled in.
                    MoreUtils.getDeptByUid(result.getId(), new DMListener<List<DBDepartment>>() {
                        @Override
                        public void onFinish(List<DBDepartment> departments) {
                            // Reset so a repeated callback does not add onto an old string.
                            strOrg = "";
                            if (departments.size() > 0) {
                                for (int i = 0; i < departments.size(); i++) {
                                    if (strOrg.isEmpty()) {
                                        strOrg = departments.get(i).getDept_name();
                                    } else {
                                        // Each new name goes in front, so the order comes out
                                        // reversed: departments A, B, C give "C,B,A". An empty
                                        // list leaves the text empty.
                                        strOrg = departments.get(i).getDept_name() + "," + strOrg;
                                    }
                                }
                            }
                            tvEmail.setText(strOrg);

                            // The company name is the first root department read from the
                            // database. If none is found, the previous text stays.
                            List<DBDepartment> dbDepartments = UserDataManager.getInstance().getRootDeptFromDB();
                            if (dbDepartments != null && dbDepartments.size() > 0) {
                                String name = dbDepartments.get(0).getDept_name();
                                tv_conpany.setText(name);
                            }

                        }
                    });
                }
            }
        });

    }

    private void switchCompany() {
        // The loading indicator is dismissed first in both onError and onResponse.
        showLoading();
        UserDataManager dataManager = UserManager.getInstance().getUserDataManager();
        // Requests the user config with type 2; the same 2 is passed on to CompanyInfoActivity.
        dataManager.getUserConfig(null, null, 2, new HttpCallBack<HttpResponse<User>>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoading();
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onResponse(HttpResponse<User> response) {
                dismissLoading();
                if (response.isSuccess()) {
                    User user = response.getData();
                    // With at least one company, the company picker opens with the fetched user.
                    // With none, a toast names the current organization title.
                    if (user.getCompanyInfo().size() >= 1) {
                        CompanyInfoActivity.doActivity(getActivity(), null, null, 2, user);
                    } else {
                        ToastUtils.show("没有加入任何" + UserManager.getInstance().getCompanyOrganizationTitle());

                    }
                } else {
                    String msg = response.getMsg();
                    // Failure codes map to messages: 1280000 shows a username toast, 1280001 and
                    // 1280003 open the find-password dialog, and any other code shows the server
                    // message.
                    if (response.getCode() == 1280000) {
                        ToastUtils.show("用户名错误");
                    } else if (response.getCode() == 1280001) {
                        showFindPassWordDialog("", "密码错误");
                    } else if (response.getCode() == 1280003) {
                        showFindPassWordDialog("", "用户名或密码错误");
                    } else {
                        ToastUtils.show(msg);
                    }
                }
            }
        });
    }


    /**
     * Two-button prompt: the first button only dismisses; the second dismisses and opens
     * ResetPassWordActivity with username as "phone_num". The callers here pass an empty username.
     */
    private void showFindPassWordDialog(final String username, String msg) {
        findPwddialog = DialogUtil.PromptDialogTwoBtn(getActivity(),
                null,
                msg,
                "确定",
                new com.flyco.dialog.listener.OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        findPwddialog.dismiss();
                    }
                },
                "找回密码",
                new com.flyco.dialog.listener.OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        findPwddialog.dismiss();
                        Intent intent = new Intent(getActivity(), ResetPassWordActivity.class);
                        intent.putExtra("phone_num", username);
                        getActivity().startActivity(intent);
                    }
                });
        findPwddialog.show();
    }


    @Override
    public void onDestroyView() {
        // Drops the EventBus and UserManager registrations so no callbacks reach the fragment
        // after its view is destroyed.
        EventBus.getDefault().unregister(this);
        UserManager.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void userIncrementSuccess() {
        // Reloads user info after UserManager reports new user data.
        showUserInfo();
    }

    @Override
    public void userCompanyOrganizationChange() {
        // Refreshes the switch-company label after the organization changes.
        setupSwitchCompanyOrganizationTitle();
    }
}
