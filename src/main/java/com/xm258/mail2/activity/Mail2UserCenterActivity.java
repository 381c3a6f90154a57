package com.xm258.mail2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.mail.activity.MailSendActivity;
import com.xm258.mail.bean.MailAddress;

/**
 * A mail address (a sender or recipient tapped in a mail): its name and address, and from here a
 * new mail to it or the mails exchanged with it (Mail2OutGoingActivity).
 */
public class Mail2UserCenterActivity extends BasicActivity implements View.OnClickListener {

    private MailAddress address;

    public static void start(Context context, MailAddress address) {
        Intent intent = new Intent(context, Mail2UserCenterActivity.class);
        intent.putExtra(MailAddress.class.getName(), address);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail2_user_center);
        address = (MailAddress) getIntent().getSerializableExtra(MailAddress.class.getName());
        if (address == null) {
            finish();
            return;
        }
        String name = TextUtils.isEmpty(address.getName()) ? address.getAddress() : address.getName();
        ((TextView) findViewById(R.id.tv_user_name)).setText(name);
        ((TextView) findViewById(R.id.tv_user_address)).setText(address.getAddress());
        findViewById(R.id.iv_mail_back).setOnClickListener(this);
        findViewById(R.id.tv_write_mail).setOnClickListener(this);
        findViewById(R.id.tv_outgoing_mail).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_mail_back) {
            finish();
        } else if (id == R.id.tv_write_mail) {
            MailSendActivity.startWithAddress(this, address);
        } else if (id == R.id.tv_outgoing_mail) {
            Mail2OutGoingActivity.start(this, address);
        }
    }
}
