/*
 * An activity built on BasicActivity that registers as a click listener but does nothing on a
 * click.
 */
package com.xm258.im2.controller.activity;

import android.view.View;

import com.xm258.foundation.controller.activity.BasicActivity;

public class ChatMessageSettingActivity extends BasicActivity implements View.OnClickListener {


    @Override
    public void onClick(View v) {

    }
}
