/*
 * Shows the companies attached to a user, then logs in under the chosen one (type 1) or switches
 * the current session to it (any other type). Its arguments arrive through the Intent built by
 * doActivity, with the user carried as JSON. The activity registers with UserManager as an
 * increment-data listener in onCreate and unregisters in onDestroy. Both network callbacks handle
 * only errors and a null user; the screen moves on to Main2Activity only when userIncrementSuccess
 * is called.
 */
package com.xm258.user.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.xm258.Main2Activity;
import com.xm258.R;
import com.xm258.common.bean.CompanyInfo;
import com.xm258.common.http.HttpCallBack;
import com.xm258.core.utils.JSONUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.controller.adapter.CompanyListAdapter;
import com.xm258.user.UserManager;
import com.xm258.user.model.bean.User;
import com.xm258.user.model.interfaces.IUserIncrementDataListener;

import okhttp3.Call;

public class CompanyInfoActivity extends UserBasicActivity implements IUserIncrementDataListener {


    private User user;
    private String username;
    private String password;
    private int type;
    private CompanyListAdapter adapter;
    private String titleName = "";

    /**
     * type selects the mode: 1 is first login with a company choice, and any other value switches
     * company.
     */
    public static void doActivity(Context context, String username, String password, int type, User user){
        Intent intent = new Intent(context, CompanyInfoActivity.class);
        intent.putExtra("user", JSONUtils.toJson(user));
        intent.putExtra("username",username);
        intent.putExtra("password", password);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setContentView(R.layout.activity_company_info);
        user =  JSONUtils.fromJson(getIntent().getStringExtra("user"), User.class);
        username = getIntent().getStringExtra("username");
        password = getIntent().getStringExtra("password");
        // Defaults to 1 when the extra is missing, so an Intent without it opens the
        // login-selection mode.
        type = getIntent().getIntExtra("type", 1);
        if (type == 1){
            titleName = "选择主体";
        }else{
            titleName = "切换主体";
        }
        initView();
        // Registration is paired with unregister in onDestroy, so the manager's listener list does
        // not keep this activity past its lifetime.
        UserManager.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        UserManager.getInstance().unregister(this);
        super.onDestroy();
    }

    private void initView() {
        TextView titleTv = getView(R.id.toolbar_title);
        titleTv.setText(titleName);
        ListView listView = (ListView) findViewById(R.id.lv_company);
        if (type == 1){
            View view = LayoutInflater.from(this).inflate(R.layout.item_company_info_head, null);
            TextView tv = (TextView) view.findViewById(R.id.tv_title);
            tv.setText("您的账号属于多主体");
            // Passing false for isSelectable disables the header row, so taps on it never reach
            // the item click listener.
            listView.addHeaderView(view, null, false);
        }
        adapter = new CompanyListAdapter(this, user.getCompanyInfo());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads through the parent's adapter, which wraps CompanyListAdapter when a header
                // exists, so position already counts the header row.
                CompanyInfo companyInfo = (CompanyInfo) parent.getAdapter().getItem(position);
                if (type == 1){
                    loginByCompany(companyInfo);
                }else{
                    switchCompany(companyInfo);
                }

            }
        });


    }

    private void loginByCompany(CompanyInfo companyInfo) {
        // On success the loading indicator stays visible; it is dismissed in userIncrementSuccess.
        showLoading(false);
        UserManager.getInstance().getUserDataManager().login(username, password, companyInfo.getCompanyId(), new HttpCallBack<User>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoading();
                    ToastUtils.show(e.getMessage());
            }

            @Override
            public void onResponse(User user) {
                // A non-null user is not acted on here, so the next step depends on
                // userIncrementSuccess being called.
                if (user == null) {
                    dismissLoading();
                    ToastUtils.show("登录失败");
                }
            }
        });


    }


    private void switchCompany(final CompanyInfo companyInfo) {
        showLoading(false);
        // Appending "" turns the id into a String so it can be compared with equals: an id of 42
        // becomes "42".
        String companyID = (UserManager.getInstance().getCompanyId()) + "";

        if(companyInfo.getCompanyId().equals(companyID)){

            dismissLoading();

                ToastUtils.show("当前已经是该" + UserManager.getInstance().getCompanyOrganizationTitle());
            return;
        }
        // A switch passes only the company id, with null username and password.
        UserManager.getInstance().getUserDataManager().swithCompany(null, null, companyInfo.getCompanyId(), new HttpCallBack<User>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoading();
                    ToastUtils.show(e.getMessage());
            }

            @Override
            public void onResponse(User user) {
                if (user == null) {
                    dismissLoading();
                    ToastUtils.show("登录失败");
                }
            }
        });
    }

    @Override
    public void userIncrementSuccess() {
        if (type == 1){
            dismissLoading();
            startActivity(new Intent(this, Main2Activity.class));
            finish();
        }else {
            // In switch mode, moving to Main2Activity waits 4000 ms. new Handler(callback) binds
            // to the calling thread's Looper, so this method must run on a thread that has one.
            new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    dismissLoading();
                    Intent intent = new Intent(CompanyInfoActivity.this, Main2Activity.class);
                    startActivity(intent);
                    finish();
                    return false;
                }
            }).sendEmptyMessageDelayed(0, 4000);
        }

    }
}
