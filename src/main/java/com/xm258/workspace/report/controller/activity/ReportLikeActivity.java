/*
 * Lists comment or like entries passed in through the intent. readIntentExtras takes the flag
 * (default 1) and the entry list, and setTitle applies the title. setupList binds a
 * ReadDetailAdapter2 with the list and flag only when the list is non-empty, and otherwise leaves
 * the ListView without an adapter.
 */
package com.xm258.workspace.report.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.xm258.R;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.workspace.report.controller.adapter.ReadDetailAdapter2;
import com.xm258.workspace.report.model.response.CommentLikeBean;

import java.util.ArrayList;

public class ReportLikeActivity extends BasicBarActivity {
    private ListView listView;
    private String title;
    private ReadDetailAdapter2 adapter;
    /**
     * Passed to the adapter unchanged; it is 1 when the extra is missing.
     */
    private int listFlag =1;
    private ArrayList<CommentLikeBean> readList = new ArrayList<CommentLikeBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_read_detail);
        readIntentExtras();
        setTitle(title);
        setupList();
    }


    private void setupList() {
        if (!readList.isEmpty()) {
            listView = (ListView) findViewById(R.id.lv_check_info);
            adapter = new ReadDetailAdapter2<CommentLikeBean>(this, readList,listFlag);
            listView.setAdapter(adapter);
        }
    }


    private void readIntentExtras() {
        Intent i = this.getIntent();
        listFlag = i.getIntExtra("flag",1);
        readList = (ArrayList<CommentLikeBean>) i.getSerializableExtra("readList");
        title = "";
    }
}
