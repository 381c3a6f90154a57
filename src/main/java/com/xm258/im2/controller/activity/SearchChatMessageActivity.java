/*
 * Activity that implements View.OnClickListener with a click handler that performs no action.
 */
package com.xm258.im2.controller.activity;

import android.view.View;

import com.xm258.foundation.controller.activity.BasicActivity;

public class SearchChatMessageActivity extends BasicActivity implements View.OnClickListener{


    @Override
    public void onClick(View v) {
    }
}
