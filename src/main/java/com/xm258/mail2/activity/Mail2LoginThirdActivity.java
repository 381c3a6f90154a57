/*
 * A login screen that, once signed in, opens the compose screen addressed to a given recipient.
 * The static entry points go straight to compose when the manager already reports a login.
 * Otherwise they start this activity with the MailAddress as an extra. onCreate reads that extra,
 * and onSuccess forwards it to MailSendActivity before the inherited success handling runs.
 */
package com.xm258.mail2.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.xm258.foundation.utils.ToastUtils;
import com.xm258.mail.activity.MailSendActivity;
import com.xm258.mail.bean.MailAddress;
import com.xm258.mail.manager.MailAccountManager;
import com.xm258.utils.CommonUtils;

public class Mail2LoginThirdActivity extends Mail2LoginActivity {

    private MailAddress mailAddress;

    /**
     * 登录成功后跳转到发邮件界面
     * @param context context
     */
    public static void launch(Context context, MailAddress mailAddress) {

        // Passes false for needWait, so the launch keeps its normal transition.
        Mail2LoginThirdActivity.launchWithScroll(context, mailAddress, false);
    }

    public static void launchWithScroll(Context context, MailAddress mailAddress, boolean needWait) {


        if (MailAccountManager.getInstance().isLoggedIn()) {
            MailSendActivity.startWithAddress(context, mailAddress);


        } else {
            Intent intent = new Intent(context, Mail2LoginThirdActivity.class);
            intent.putExtra(MailAddress.class.getName(), mailAddress);
            intent.putExtra("needScrollKey", needWait);
            context.startActivity(intent);


            // With needWait set, the launch transition is suppressed. This casts context to
            // Activity, so callers passing true must pass an activity.
            if (needWait) {
                ((Activity) context).overridePendingTransition(0, 0);

            }
        }
    }

    public static void launchWithEmail(Context context, String email) {
        // Empty or malformed addresses are rejected with a toast before anything is launched.
        if (TextUtils.isEmpty(email) || !CommonUtils.matchesRegex(email)) {
            ToastUtils.show("传入的邮箱账号错误");
            return;
        }
        // The address is used as both arguments of MailAddress.
        MailAddress address = new MailAddress(email, email);
        if (MailAccountManager.getInstance().isLoggedIn()) {
            MailSendActivity.startWithAddress(context, address);
        } else {
            Intent intent = new Intent(context, Mail2LoginThirdActivity.class);
            intent.putExtra(MailAddress.class.getName(), address);
            context.startActivity(intent);
        }
    }

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read after super.onCreate, which has already run the inherited setup; the address is
        // needed only later, in onSuccess.
        mailAddress = (MailAddress) getIntent().getSerializableExtra(MailAddress.class.getName());

    }

    @Override
    public void onSuccess() {
        // Compose starts first, then the inherited onSuccess posts the login event and finishes
        // this activity.
        MailSendActivity.startWithAddress(this, mailAddress);
        super.onSuccess();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
