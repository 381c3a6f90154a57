/*
 * Swipe-back screen that only shows the activity_developing layout and has no other logic.
 */
package com.xm258.workspace.developing;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.xm258.R;
import com.xm258.foundation.controller.activity.SwipeBackActivity;

public class DevelopingActivity extends SwipeBackActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The superclass onCreate runs first so its setup is done before the layout is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developing);
    }
}
