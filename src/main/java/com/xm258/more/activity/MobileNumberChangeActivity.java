/*
 * Lets the user change the account's mobile number: one button requests a code for the typed
 * number, the other submits number and code through UserInfoManager. After a code is sent, a fresh
 * Timer runs a SyncTimerTask on the code button once per second. A successful change clears the
 * app badge, logs the user out and opens LoginActivity in a new, cleared task, so the user has to
 * sign in again. Any running timer is cancelled in onDestroy.
 */
package com.xm258.more.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.common.badge.AppBadgeUtils;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.utils.NoRepetitionClickListener;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.more.UserInfoManager;
import com.xm258.more.util.SyncTimerTask;
import com.xm258.user.UserManager;
import com.xm258.user.controller.activity.LoginActivity;
import com.xm258.view.SearchEditText;

import java.util.Timer;
import java.util.TimerTask;

public class MobileNumberChangeActivity extends BasicBarActivity {

    @BindView(R.id.et_mobile_number)
    SearchEditText etMobileNumber;

    @BindView(R.id.et_verification_code)
    SearchEditText etVerification;

    @BindView(R.id.verification_code)
    Button btnCode;

    @BindView(R.id.btn_mobile_confirm)
    Button btnConfirm;

    private TimerTask timerTask;
    /**
     * Replaced by createNewTimer on each successful code request; a java.util.Timer that has been
     * cancelled cannot schedule tasks again, so a new one has to be made.
     */
    private Timer timer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mobile_num_change);
        ButterKnife.bind(this);
        setBtnListener();
    }

    private void setBtnListener() {
        // Both buttons use NoRepetitionClickListener, and both handlers check the input fields
        // before sending anything.
        btnCode.setOnClickListener(new NoRepetitionClickListener() {
            @Override
            public void onNoRepeatClick(View view) {
                clickVerificationCodeEvent();
            }
        });
        btnConfirm.setOnClickListener(new NoRepetitionClickListener() {
            @Override
            public void onNoRepeatClick(View view) {
                clickMobileConfirmEvent();
            }
        });
        setTitle("变更手机号");
    }

    private void clickVerificationCodeEvent() {
        if (TextUtils.isEmpty(etMobileNumber.getText())) {
            ToastUtils.show("请输入手机号");
        } else {
            UserInfoManager.getInstance().getVerificationCode(etMobileNumber.getText().toString(), new HttpInterface<String>() {
                @Override
                public void onSuccess(String message) {
                    ToastUtils.show("验证码发送成功");
                    // The old timer is cancelled and replaced before scheduling, so a second
                    // request does not leave two tasks driving the button; a delay of 0 and a
                    // period of 1000 ms make the first tick run at once.
                    createNewTimer();
                    timerTask = new SyncTimerTask(btnCode, timer);
                    timer.schedule(timerTask, 0, 1000);
                }

                @Override
                public void onFail(String message) {
                    ToastUtils.show(message);
                }
            });
        }
    }

    /**
     * Fields are checked in order, number first, so only the first empty one is reported.
     */
    void clickMobileConfirmEvent() {
        if (TextUtils.isEmpty(etMobileNumber.getText())) {
            ToastUtils.show("请输入手机号");
        } else if (TextUtils.isEmpty(etVerification.getText())) {
            ToastUtils.show("请输入验证码");
        } else {
            String mobileNum = etMobileNumber.getText().toString();
            String verificationCode = etVerification.getText().toString();
            UserInfoManager.getInstance().mobileNumChange(mobileNum, verificationCode, new HttpInterface<String>() {
                @Override
                public void onSuccess(String message) {
                    ToastUtils.show("手机号更改成功");

                    AppBadgeUtils.clearBadge(MobileNumberChangeActivity.this);
                    // The badge is cleared and the user logged out before the login screen starts;
                    // the new-task and clear-task flags remove this activity's task, so Back
                    // cannot return here.
                    UserManager.getInstance().getUserDataManager().logout();

                    Intent intent = new Intent(MobileNumberChangeActivity.this,LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }

                @Override
                public void onFail(String message) {
                    ToastUtils.show(message);
                }
            });
        }
    }

    public void createNewTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from reaching the button after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
