/*
 * Hosts the task module's main screen: a fragment tab host with one tab per TaskTabHostOptions
 * constant, plus an add button. The add button opens a dialog that starts creating either a task
 * or a project. onCreate has to set the content view before initViews, because the view lookups
 * and tab setup need the inflated layout. setupAddButton runs last because it uses the button that
 * initViews finds.
 */
package com.xm258.workspace.task2.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.views.TabFragmentHost;
import com.xm258.crm2.sale.view.dialog.CRMListDialog;
import com.xm258.crm2.sale.view.dialog.ListDialogModel;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.workspace.task2.model.TaskTabHostOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务主列表界面
 */
public class TaskMainListActivity extends BasicBarActivity implements TabHost.OnTabChangeListener {

    private ImageButton addButton;
    private TabFragmentHost tabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_main_list);
        setBarShadowVisible(false);
        initViews();
        setupAddButton();
    }

    private void initViews() {
        // The tab host is looked up under android.R.id.tabhost, so the layout must use that id for
        // it.
        tabHost = (TabFragmentHost)findViewById(android.R.id.tabhost);
        addButton = (ImageButton) findViewById(R.id.task_main_add);
        setupTabs();
    }

    private void setupAddButton() {
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ListDialogModel> dataList = new ArrayList<>();
                dataList.add(new ListDialogModel(0, "创建任务", R.color.black));
                dataList.add(new ListDialogModel(1, "创建项目", R.color.black));
                // The third row is the cancel row. Its index 2 matches no case below, so picking
                // it only dismisses the dialog.
                dataList.add(new ListDialogModel(2, "取消", R.color.black, 15, false, true));
                CRMListDialog dialog = new CRMListDialog(TaskMainListActivity.this);
                dialog.setData(dataList);
                dialog.setOnItemClickListener(new CRMListDialog.DialogOnItemCLickListener() {
                    @Override
                    public void onItemClick(int index) {
                        switch (index) {
                            case 0:
                            {
                                Intent addIntent = new Intent(TaskMainListActivity.this, TaskAddActivity.class);
                                startActivity(addIntent);
                            }
                            break;
                            case 1:
                            {
                                Intent addIntent = new Intent(TaskMainListActivity.this, ProjectTemplateAddActivity.class);
                                startActivity(addIntent);
                            }
                                break;
                        }
                        // The dialog is dismissed after every choice, including cancel.
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Tab changes need no extra handling here; the tab host swaps the fragments itself.
     */
    @Override
    public void onTabChanged(String tabId) {
    }

    private void setupTabs() {
        // setup must run before any addTab call; tab fragments are placed into realtabcontent.
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        tabHost.setOnTabChangedListener(this);
        tabHost.getTabWidget().setDividerDrawable(null);

        // Tabs are added in the enum's declaration order. Each option's name serves as both the
        // tab tag and the label text.
        for(TaskTabHostOptions tabOptions:TaskTabHostOptions.values()) {
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabOptions.getName()).setIndicator(createTabIndicator(tabOptions));
            tabHost.addTab(tabSpec, tabOptions.getTClass(), null);
        }
    }

    private View createTabIndicator(TaskTabHostOptions tabHostOption) {
        // Each indicator is inflated from tab_task_main_item and filled with the option's icon
        // resource and name.
        View view  = LayoutInflater.from(this).inflate(R.layout.tab_task_main_item, null);

        ImageView icon = (ImageView) view.findViewById(R.id.tab_image_view);
        icon.setImageResource(tabHostOption.getIcon());

        TextView textLabel = (TextView)view.findViewById(R.id.tab_text_view);
        textLabel.setText(tabHostOption.getName());

        return view;
    }


}
