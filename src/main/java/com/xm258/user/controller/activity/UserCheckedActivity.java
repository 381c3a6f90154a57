/*
 * Hosts UserMainCheckedFragment in the fragment_user container and opts out of the base class's
 * keyboard resizing.
 */
package com.xm258.user.controller.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.xm258.R;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.user.controller.fragment.UserMainCheckedFragment;

public class UserCheckedActivity extends BasicBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_main);
        FragmentManager fm = getSupportFragmentManager();
        // Added only on first creation; after recreation the fragment manager restores the
        // existing fragment, so no duplicate is stacked.
        if (savedInstanceState == null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.fragment_user, new UserMainCheckedFragment());
            // commitAllowingStateLoss does not throw if the activity state has already been saved.
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    protected boolean resizeLayoutWithKeyboardAble() {
        return false;
    }


}
