package com.xm258.im2.controller.activity;

import android.view.View;

import com.xm258.core.controller.activity.BaseActionBarActivity;

/**
 * Settings screen that routes its own view clicks through onClick.
 */
public class ChatMessageSettingActivity extends BaseActionBarActivity implements View.OnClickListener {


    @Override
    public void onClick(View v) {

    }
}
