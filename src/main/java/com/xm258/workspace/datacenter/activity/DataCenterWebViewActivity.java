/*
 * Shows data-center pages as DataCenterWebViewFragment instances inside one container, with the
 * page path, title and originating row id supplied through start(). A "报表" title button maps that
 * row id to the matching advanced search activity. For the "/team" path, the title becomes a
 * drop-down menu of six team sub-pages. switchFragment keeps one fragment per tag and hides or
 * shows fragments instead of replacing them, so each page loaded earlier stays alive while the
 * user switches between pages.
 */
package com.xm258.workspace.datacenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.common.manager.WSManager;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.utils.CommonUtils;
import com.xm258.workspace.datacenter.fragment.DataCenterWebViewFragment;
import com.telnozo.view.popup.PopupMenu;
import com.telnozo.view.popup.PopupMenuItem;

public class DataCenterWebViewActivity extends BasicBarActivity {

    /**
     * The fragment that is currently visible; switchFragment hides it before showing or adding the
     * next one.
     */
    private Fragment currentFragment;
    private int requestCode = 205;

    /**
     * clickId is expected to be one of the row ids from DataCenterMainActivity's layout, because
     * the "报表" button switches on exactly those ids.
     */
    public static void start(Context context, String title, String url, int id) {
        Intent intent = new Intent(context,DataCenterWebViewActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("url",url);
        intent.putExtra("clickId",id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datacenter_webview);
        setSwipeBackEnable(false);

        String title = getIntent().getStringExtra("title");
        if(!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        // Any missing or unmatched clickId (the default is 0) falls through to default and leaves
        // the intent null, so the button then does nothing.
        addRightItemText("报表", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent reportAdntent = null;
                switch (getIntent().getIntExtra("clickId", 0)){
                    case R.id.rl_data_report :
                        reportAdntent = new Intent(DataCenterWebViewActivity.this, ReportAdvancedSearchActivity.class);
                        break;
                    case R.id.rl_data_task :
                        reportAdntent = new Intent(DataCenterWebViewActivity.this, TaskAdvancedSearchActivity.class);
                        break;
                    case R.id.rl_data_approve :
                        reportAdntent = new Intent(DataCenterWebViewActivity.this, ApprovalAdvancedSearchActivity.class);
                        break;
                    case R.id.rl_data_attendance :
                        reportAdntent = new Intent(DataCenterWebViewActivity.this, AttendanceAdvancedSearchActivity.class);
                        break;
                    case R.id.rl_data_im :
                        reportAdntent = new Intent(DataCenterWebViewActivity.this, IMAdvancedSearchActivity.class);
                        break;
                    case R.id.rl_data_team :
                        reportAdntent = new Intent(DataCenterWebViewActivity.this, TeamAdvancedSearchActivity.class);
                        break;
                    default:
                        break;
                }
                if (reportAdntent != null){
                    startActivity(reportAdntent);
                }
            }
        });

        String url = getIntent().getStringExtra("url");
        // For the team path, the title gains a down arrow and opens showTeamMenu when tapped, and
        // the first page shown is "/team/basic" under the tag "基础数据" rather than the raw url.
        if (url.equals("/team")){
            setTitleRightImage(R.drawable.icon_down_head);
            setTitleOnClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTeamMenu(getToolBarView());
                }
            });
            switchFragment("基础数据", "/team/basic");
        }else {
            // Other paths use the title as the fragment tag, so the first page's tag is its title.
            switchFragment(getIntent().getStringExtra("title"), url);
        }
    }

    private void showTeamMenu(final View v) {
        PopupMenu dropDownMenu = new PopupMenu(DataCenterWebViewActivity.this);
        Display display = CommonUtils.getDefaultDisplay2();

        // Icons and names are paired by index, so both arrays must keep six entries. Each item is
        // 40% of the display width, for example 432 px on a 1080 px display, with a fixed value of
        // 75 as the last argument.
        Integer[] taskIcons = {1, 2, 3, 4, 5, 6};
        String[] taskNames = {"基础数据", "消息数据", "汇报数据", "任务数据", "审批数据", "考勤数据"};
        for (int i = 0; i < taskIcons.length; i++) {
            PopupMenuItem item = new PopupMenuItem(taskIcons[i],
                    taskNames[i], null, display.getWidth() * 40 / 100, 75);
            item.setGravity(Gravity.CENTER);
            dropDownMenu.addItem(item);
        }

        // The window is dimmed to 0.7 while the menu is open; both the item click and the dismiss
        // listener set it back to 1.0.
        WSManager.setWindowAlpha(0.7f);
        dropDownMenu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
            @Override
            public void onItemClick(PopupMenu dropDownMenu, int id, int index, String action, TextView titleTextView) {
                // The item text picks the sub-path. Text that matches no branch leaves url empty,
                // although the text is still used as the title and the fragment tag.
                String url = "";
                if (action.equals("基础数据")){
                    url = "/team/basic";
                }else if (action.equals("考勤数据")){
                    url = "/team/attendance";
                }else if (action.equals("审批数据")){
                    url = "/team/approve";
                }else if (action.equals("任务数据")){
                    url = "/team/task";
                }else if (action.equals("消息数据")){
                    url = "/team/im";
                }else if (action.equals("汇报数据")){
                    url = "/team/report";
                }

                setTitle(action);
                setTitleRightImage(R.drawable.icon_down_head);
                WSManager.setWindowAlpha(1.0f);
                switchFragment(action, url);
            }
        });

        dropDownMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss() {
                WSManager.setWindowAlpha(1.0f);
            }
        });

        dropDownMenu.show(v);
    }

    /**
     * tag is the lookup key, so each distinct tag creates a fragment only once. For example,
     * opening "考勤数据", then "基础数据", then "考勤数据" again finds the existing attendance fragment by tag
     * and only shows it, keeping its loaded page.
     */
    private void switchFragment(String tag, String url) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment targetFragment = getSupportFragmentManager().findFragmentByTag(tag);
        // A new fragment gets the url in its arguments and is added under the tag; an existing,
        // added fragment is only shown.
        if (targetFragment == null || !targetFragment.isAdded()) {
            targetFragment = new DataCenterWebViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            targetFragment.setArguments(bundle);

            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.fl_content, targetFragment, tag);
        } else {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.show(targetFragment);
        }
        // Recorded before commit so the next switch hides this fragment.
        currentFragment = targetFragment;
        transaction.commit();
    }

}
