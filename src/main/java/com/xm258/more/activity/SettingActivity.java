package com.xm258.more.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;

import com.xm258.R;
import com.xm258.common.badge.AppBadgeUtils;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.user.UserManager;
import com.xm258.user.controller.activity.LoginActivity;

/**
 * The settings of "我的": account security, caller identification (on the whole, and for calls
 * from colleagues and from customers' contacts) and logging out. The caller identification
 * switches are kept on the device and read by PhoneReceiver at each call.
 */
public class SettingActivity extends BasicBarActivity {

    private static final String PREFS = "phone_distinguish";
    private static final String KEY_DISTINGUISH = "distinguish";
    private static final String KEY_CONTACT = "distinguish_contact";
    private static final String KEY_CUSTOMER = "distinguish_customer";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitle("设置");

        findViewById(R.id.rl_security).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, SecuritySetActivity.class));
            }
        });

        bindSwitch(R.id.sc_phone_distinguish, KEY_DISTINGUISH);
        bindSwitch(R.id.sc_phone_distinguish_contact, KEY_CONTACT);
        bindSwitch(R.id.sc_phone_distinguish_customer, KEY_CUSTOMER);

        findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
    }

    private void bindSwitch(int id, final String key) {
        SwitchCompat switchCompat = (SwitchCompat) findViewById(id);
        switchCompat.setChecked(prefs(this).getBoolean(key, true));
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefs(SettingActivity.this).edit().putBoolean(key, isChecked).apply();
            }
        });
    }

    private void logout() {
        AppBadgeUtils.clearBadge(this);
        UserManager.getInstance().getUserDataManager().logout();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Whether incoming and outgoing calls are identified at all (on unless switched off).
     */
    public static boolean getPhoneDistinguishAble(Context context) {
        return prefs(context).getBoolean(KEY_DISTINGUISH, true);
    }

    /**
     * Whether calls of colleagues are named.
     */
    public static boolean getPhoneDistinguishContactAble(Context context) {
        return prefs(context).getBoolean(KEY_CONTACT, true);
    }

    /**
     * Whether calls of customers' contacts are named.
     */
    public static boolean getPhoneDistinguishCustomerAble(Context context) {
        return prefs(context).getBoolean(KEY_CUSTOMER, true);
    }
}
