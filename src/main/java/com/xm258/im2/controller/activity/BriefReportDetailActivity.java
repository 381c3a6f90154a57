/*
 * Shows a single brief report, passed as a Serializable extra, as an expandable list with pull
 * gestures disabled. Every group starts expanded, and tapping a group header toggles it with an
 * animation.
 */
package com.xm258.im2.controller.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.xm258.R;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.im2.controller.adapter.BriefReportGroupAdapter;
import com.xm258.im2.model.bean.BriefReportData;
import com.xm258.view.pullListView.PullableExpandableListView;

public class BriefReportDetailActivity extends BasicBarActivity {
    private PullableExpandableListView listView;
    private BriefReportGroupAdapter adapter;
    private BriefReportData report;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brief_report_detail);
        initView();
    }

    private void initView() {
        // Requires the "briefReportData" extra. If it is absent, report is null and the next line
        // throws.
        report = (BriefReportData) getIntent().getSerializableExtra("briefReportData");
        setTitle(report.getTitle());

        listView = (PullableExpandableListView) findViewById(R.id.animatedExpand);
        listView
                .setPullDownEnabled(false);
        listView
                .setPullUpEnabled(false);
        listView.setGroupIndicator(null);
        // Returning true consumes the click, so the list's own expand and collapse does not also
        // run on top of the animated one.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                if (listView.isGroupExpanded(i)) {
                    listView.collapseGroupWithAnimation(i);

                } else {
                    listView.expandGroupWithAnimation(i);
                }
                return true;
            }
        });
        adapter = new BriefReportGroupAdapter(this, report);
        listView.setAdapter(adapter);

        // Expands groups 0 through report.getText().size() - 1 without animation, so the list
        // opens fully expanded.
        for (int i = 0; i < report.getText().size(); i++) {
            listView.expandGroup(i);
        }
    }
}
