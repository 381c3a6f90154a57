/*
 * Shows a titled list built from intent extras. "title" fills the title bar and "list" supplies
 * the maps handed to ItemListAdapter. "class_name" is the fully qualified activity class a tapped
 * row opens.
 */
package com.xm258.workspace.datacenter.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.xm258.R;
import com.xm258.common.manager.TitleBarHelper;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.workspace.datacenter.adapter.ItemListAdapter;

import java.util.List;
import java.util.Map;

/**
 * 分类统计二级页面
 */
public class ClassifyActivity extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crmclassify);
        new TitleBarHelper().setTitle(getIntent().getStringExtra("title")).setCountAndBack("返回");

        List<Map<String,String>> items = (List<Map<String, String>>) getIntent().getSerializableExtra("list");
        ListView listView = (ListView) findViewById(R.id.lv_data);
        // If that class cannot be found, the stack trace is printed and the list gets no adapter,
        // so it shows nothing.
        try {
            listView.setAdapter(new ItemListAdapter(this, items, Class.forName(getIntent().getStringExtra("class_name"))));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
