/*
 * Shared base for the user screens; it adds nothing to BasicBarActivity, and onCreate only
 * delegates.
 */
package com.xm258.user.controller.activity;

import android.os.Bundle;

import com.xm258.foundation.controller.activity.BasicBarActivity;

public class UserBasicActivity extends BasicBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
