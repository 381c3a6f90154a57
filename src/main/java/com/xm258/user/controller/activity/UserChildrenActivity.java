/*
 * Browse-only variant of the department screen: checking is disabled for rows and labels, and the
 * checked-users strip is hidden.
 */
package com.xm258.user.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.xm258.R;

/**
 * 子选择联系人
 */

public class UserChildrenActivity extends UserChildrenBasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, because the base class sets the layout that contains this
        // view.
        getView(R.id.user_checked_view).setVisibility(View.GONE);
    }

    @Override
    protected boolean isChecked() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    public static void intent(Context context, long deptId) {
        Intent intent = new Intent(context, UserChildrenActivity.class);
        // The key is the base class's simple name, because UserChildrenBasicActivity reads deptId
        // under that key.
        intent.putExtra(UserChildrenBasicActivity.class.getSimpleName(), deptId);
        context.startActivity(intent);
    }

}
