/*
 * Screen that only sets its own layout on top of the base activity setup.
 */
package com.xm258.user.controller.activity;

import android.os.Bundle;

import com.xm258.R;

public class UserMyGroupsActivity extends UserBasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_my_groups);
    }
}
