/*
 * Runs the password-reset form. The phone number is prefilled from the "phone_num" extra.
 * Requesting a code calls getIdentyfyCode; on success it starts a Timer that runs SyncTimerTask
 * against the code button once a second. Submitting checks the fields in a fixed order and then
 * calls pwdReset. What happens after success depends on the "isInSoftWare" extra. onDestroy
 * cancels any running timer.
 */
package com.xm258.im2.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.xm258.R;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.more.UserInfoManager;
import com.xm258.more.util.SyncTimerTask;
import com.xm258.user.UserManager;
import com.xm258.user.controller.activity.LoginActivity;
import com.xm258.view.SearchEditText;

import java.util.Timer;
import java.util.TimerTask;

public class ResetPassWordActivity extends BasicBarActivity {
    private SearchEditText phoneEdit, newPasswordEdit, confirmPasswordEdit;
    private EditText codeEdit;
    private Button commitButton, codeButton;
    //定时执行器
    private Timer countDownTimer;
    private TimerTask countDownTask;
    private int secondsLeft = 61;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pass_word);
        initViews();
    }

    private void initViews() {
        setTitle("找回密码");
        phoneEdit = (SearchEditText) findViewById(R.id.et_phone);
        phoneEdit.setText( getIntent().getStringExtra("phone_num") );
        newPasswordEdit = (SearchEditText) findViewById(R.id.et_password1);
        confirmPasswordEdit = (SearchEditText) findViewById(R.id.et_password2);
        codeEdit = (EditText) findViewById(R.id.et_yanzhengma);
        commitButton = (Button) findViewById(R.id.bt_commit);
        codeButton = (Button) findViewById(R.id.bt_identyfy_num);
        codeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty field is rejected; the number's format is not checked here.
                if(phoneEdit.getText().toString().equals("")){
                    ToastUtils.show("手机号码不能为空");
                }else
                {
                    requestIdentifyCode(phoneEdit.getText().toString());
                }
            }
        });
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order and only the first failure is shown. With a phone but no
                // code, "请输入验证码" appears even if both passwords are empty too.
                if(phoneEdit.getText().toString().equals("")){
                    ToastUtils.show("手机号码不能为空");
                }
                else if(codeEdit.getText().toString().equals("")){
                    ToastUtils.show("请输入验证码");
                }
                else if (newPasswordEdit.getText().toString().equals("")){
                    ToastUtils.show("新密码不能为空");
                }
                else if(confirmPasswordEdit.getText().toString().equals(""))
                {
                    ToastUtils.show("确认密码不能为空");
                }
                else if(newPasswordEdit.getText().toString().length() <6 || confirmPasswordEdit.getText().toString().length() <6){
                    ToastUtils.show("密码长度不能小于6位");
                }
                else if(!newPasswordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString()))
                {
                    ToastUtils.show("密码不一致，请重新输入");
                }else
                {
                    // Sends the phone, the new password, its confirmation and the code in that
                    // order.
                    UserInfoManager.getInstance().pwdReset (phoneEdit.getText().toString()
                            , newPasswordEdit.getText().toString()
                            , confirmPasswordEdit.getText().toString()
                            , codeEdit.getText().toString()
                            , new HttpInterface()
                    {
                        @Override
                        public void onSuccess(Object result) {
                            HttpResponse<Object> resutlResponse = (HttpResponse<Object>) result;
                            //软件内忘记密码
                            if (ResetPassWordActivity.this.getIntent().getBooleanExtra("isInSoftWare", false)) {
                                ToastUtils.show("密码重置成功,即将退出");
                                Intent in = new Intent(ResetPassWordActivity.this, LoginActivity.class);
                                ResetPassWordActivity.this.startActivity(in);
                                ResetPassWordActivity.this.finish();
                                UserManager.getInstance().getUserDataManager().logout();
                            } else {
                                ToastUtils.show("密码重置成功");
                                ResetPassWordActivity.this.finish();
                            }
                        }

                        @Override
                        public void onFail(String info) {
                            ToastUtils.show(info);

                        }
                    } );
                }
            }
        });
    }

    /**
     * 获取验证码
     * @param phone            电话号码
     */
    private void requestIdentifyCode(String phone)
    {
        UserInfoManager.getInstance().getIdentyfyCode(phone, new HttpInterface<Object>() {
            @Override
            public void onSuccess(Object result)
            {
                ToastUtils.show("验证码发送成功");
                // A new Timer is made for each successful request. schedule(task, 0, 1000) runs
                // the task at once and then every second, and it is given both the button and the
                // timer.
                countDownTimer = new Timer();
                countDownTask = new SyncTimerTask(codeButton,countDownTimer);
                countDownTimer.schedule( countDownTask, 0 , 1000);
            }

            @Override
            public void onFail(String info) {
                ToastUtils.show(info);
            }
        } );
    }

    @Override
    protected void onDestroy() {
        // Stops further timer runs once the screen is gone; the null check covers the case where
        // no code was ever requested.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
