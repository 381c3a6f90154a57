/*
 * A fragment whose click handler does nothing; it adds no view or state.
 */
package com.xm258.im2.controller.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * 群组信息设置页面
 */

public class GroupMsgSettingFragment extends Fragment implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }

}
