/*
 * Plain contacts tab built on the base fragment: department headers have no checkboxes, the
 * options menu is emptied, and the group row simply opens MyGroupActivity. The "联系人" title is
 * applied only while the host Main2Activity shows the user tab, and this is checked again on
 * create, on resume and when the fragment is un-hidden.
 */
package com.xm258.user.controller.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.xm258.Main2Activity;
import com.xm258.R;
import com.xm258.core.constant.TabHostOptions;
import com.xm258.core.views.WidgetCheckBox;
import com.xm258.im2.controller.activity.MyGroupActivity;
import com.xm258.user.model.database.entity.DBDepartment;

/**
 * 通讯录人员列表界面
 * 1. 非人员选择界面(不带有checkBox)
 * 2. 进行人员显示，部门显示
 */
public class UserMainFragment extends UserMainBasicFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The flag is set before the base builds the view.
        isCheckedFragment = false;
        Main2Activity activity = (Main2Activity) getActivity();
        setUpTitle("联系人");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The title is reapplied only when the fragment becomes visible again.
        if (!hidden) {
            setUpTitle("联系人");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        setUpTitle("联系人");
    }

    private void setUpTitle(String title) {
        // Casts the host to Main2Activity and sets the title only when its current tab code equals
        // TAB_USER.
        if (((Main2Activity) getActivity()).getCurrentTabIndex() == TabHostOptions.TAB_USER.getCode()) {
            setTitle("联系人");
        }
    }

    @Override
    protected void initToolbar() {
        // 初始化menu
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing the menu after the base call removes any items created from the title.
        menu.clear(); //通讯录中不需要根据title创建menu
    }

    @Override
    protected boolean isChecked() {
        // Tells the base class that this is the non-picker variant.
        return false;
    }

    @Override
    protected void setDepartItem(View headerView, DBDepartment dept) {
        final WidgetCheckBox widgetCheckBox = (WidgetCheckBox) headerView.findViewById(R.id.widget_checkbox);
        // The department checkbox is always hidden here, whatever dept holds.
        widgetCheckBox.setVisibility(View.GONE);
    }

    @Override
    protected void clickMyGroup(RelativeLayout rl) {
        if (rl != null) {
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), MyGroupActivity.class);
                    getActivity().startActivity(intent);
                }
            });
        }
    }
}
