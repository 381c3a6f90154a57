/*
 * Lists two security settings, password change and mobile number change, and opens the matching
 * screen on a tap. Each row's title is a SettingItem constant, and onItemClick switches on the
 * tapped row's title string to pick the activity to start.
 */
package com.xm258.more.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.xm258.R;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.im2.controller.activity.EditPassWordActivity;
import com.xm258.more.Bean.SettingItem;
import com.xm258.more.adapter.SecuritySettingAdapter;

import java.util.ArrayList;
import java.util.List;

public class SecuritySetActivity extends BasicBarActivity implements AdapterView.OnItemClickListener {

    private List<SettingItem> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_securityset);
        init();
    }

    private void init(){
        ListView listView = (ListView) findViewById(R.id.lv_mine_securityset);
        setTitle("安全设置");
        // The order of the adds sets the row order; the click handler matches by title, not
        // position, so reordering rows needs no change there.
        SettingItem item = new SettingItem(SettingItem.CHANGE_PASSWORD);
        items.add(item);
        item = new SettingItem(SettingItem.CHANGE_MOBILE_NUMBER);
        items.add(item);
        SecuritySettingAdapter adapter = new SecuritySettingAdapter(this,items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = null;

        // A switch on a String compares with equals, so a row's title must equal one of the
        // constants exactly to open a screen.
        switch (items.get(position).getTitle()) {
            case SettingItem.CHANGE_PASSWORD:
                intent = new Intent(SecuritySetActivity.this, EditPassWordActivity.class);
                break;

            case SettingItem.CHANGE_MOBILE_NUMBER:
                intent = new Intent(this,MobileNumberChangeActivity.class);
                break;
        }

        startActivity(intent);
    }
}
