/*
 * Inflates activity_search_more_menu after the base onCreate has run and sets a fixed title. No
 * other state or handlers are defined.
 */
package com.xm258.workspace.datacenter.activity;

import android.os.Bundle;

import com.xm258.R;
import com.xm258.foundation.controller.activity.BasicBarActivity;

/**
 * Description:  查找更多二级菜单
 */

public class SearchMoreMenuActivity extends BasicBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_more_menu);
        setTitle("查找更多");
    }
}
