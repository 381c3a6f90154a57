/*
 * Base screen for creating a DRP form. It loads activity_drp_create_formbase and puts a two-tab
 * radio group into the action bar's custom title area. Tab switches and the two bottom buttons are
 * forwarded to abstract hooks that subclasses implement. The embedded DRPBaseView reports
 * product-list changes, which show or hide the bottom menu.
 */
package com.xm258.drp.controller.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.xm258.R;
import com.xm258.common.activity.other.EasyActionBarActivity;
import com.xm258.drp.view.DRPBaseView;

public abstract class DRPCreateFormBaseActivity extends EasyActionBarActivity {
    public RadioGroup radioGroup;
    public RadioButton leftRadio, rightRadio;
    @BindView(R.id.bottom_menu)
    View bottom_menu;
    @BindView(R.id.keep_add)
    View keep_add;
    @BindView(R.id.keep)
    View keep;
    @BindView(R.id.drp_baseView)
    public DRPBaseView drp_baseView;

    @Override
    public int onCreate() {
        return R.layout.activity_drp_create_formbase;
    }

    @Override
    public void initData() {

    }

    /**
     * GONE is used rather than INVISIBLE, so the hidden menu takes no layout space.
     */
    public void setBottomMenuVisible(boolean visible) {
        if (visible) {
            bottom_menu.setVisibility(View.VISIBLE);
        } else {
            bottom_menu.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        //设置自定义视图
        RelativeLayout customTitleView = getCustomTitleView();
        // The view is inflated with no parent, so it has no layout params until it is added to the
        // title view below.
        View view = LayoutInflater.from(this).inflate(R.layout.drpsalestitle, null);

        radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        leftRadio = (RadioButton) view.findViewById(R.id.radioleft);
        leftRadio.setText(getLeftTabTitle());
        rightRadio = (RadioButton) view.findViewById(R.id.radioright);
        rightRadio.setText(getRightTabTitle());
        customTitleView.addView(view);
        // The cast relies on addView having already run, because the parent RelativeLayout
        // supplies RelativeLayout.LayoutParams when the view is added.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // The tab group is centred in the title bar.
        params.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        view.setLayoutParams(params);
    }

    @Override
    public void initListener() {
        // radioGroup is assigned in initView and the buttons by view binding, so this must run
        // after both.
        radioGroup.setOnCheckedChangeListener((group, checkId)-> onTabChecked(group, checkId));
        keep_add.setOnClickListener(this::onKeepAddClick);
        keep.setOnClickListener(this::onKeepClick);
        // The boolean from the product-list listener is passed straight to setBottomMenuVisible.
        drp_baseView.setProductListChangeListener(this::setBottomMenuVisible);
    }

    private void onTabChecked(RadioGroup group, int checkedId) {
        // Check ids other than the two radio buttons are ignored.
        switch (checkedId) {
            case R.id.radioleft:
                onLeftTabSelected();
                break;
            case R.id.radioright:
                onRightTabSelected();
                break;
        }
    }

    public abstract void onLeftTabSelected();
    public abstract void onRightTabSelected();

    public abstract String getLeftTabTitle();
    public abstract String getRightTabTitle();
    public abstract void onKeepAddClick(View v);
    public abstract void onKeepClick(View v);


}
