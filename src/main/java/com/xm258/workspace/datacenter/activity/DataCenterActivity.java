/*
 * Hosts a two-tab drop-down filter screen: an object tab for picking people and a time tab with
 * four fixed periods. Picked user ids are turned into member names and appended to a single shared
 * list that the people tab shows. The title bar's right button opens an advanced search screen,
 * chosen by the intent's "module" extra. The back key closes an open drop-down before it leaves
 * the screen.
 */
package com.xm258.workspace.datacenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.xm258.R;
import com.xm258.common.manager.TitleBarHelper;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.view.dropdownmenu.ExpandTabView;
import com.xm258.view.dropdownmenu.ViewCrmSort;
import com.xm258.view.dropdownmenu.ViewLeft;
import com.xm258.workspace.datacenter.user.UserLookup;
import com.telnozo.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataCenterActivity extends BasicActivity {

    private ExpandTabView expandTabView;
    private ViewLeft viewLeft;
    private ViewCrmSort viewCrmSort;
    /**
     * Paired by index with dateLabels and handed together to ViewLeft, so both arrays must keep
     * the same length and order.
     */
    final String leftCodes[] = {"0", "1", "2", "3"};
    final String dateLabels[] = {"今天", "本周", "本月", "今年"};


    /**
     * Holds exactly one inner list at index 0, filled in initViews; ViewCrmSort gets this same
     * outer list, so names appended to index 0 appear in its column after notifyDataSetChanged.
     */
    private List<List<String>> ownerLists = new ArrayList<>();
    private ArrayList<View> tabViews = new ArrayList<>();

    /**
     * Maps display name to user id; the name check in the add listener keeps a second user with an
     * identical name out of both this map and the list.
     */
    private HashMap<String, Long> ownerIdMap = new HashMap<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_center);

        new TitleBarHelper().setTitle("简报").setCountAndBack("返回")
                .showRightText("高级", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent sortIntent = null;
                        // The module extra decides which advanced search activity the right-hand
                        // "高级" button opens; values other than the four listed leave sortIntent
                        // unset.
                        if (getIntent().getStringExtra("module").equals("attendance")) {
                            sortIntent = new Intent(DataCenterActivity.this, AttendanceAdvancedSearchActivity.class);
                        } else if (getIntent().getStringExtra("module").equals("approve")) {
                            sortIntent = new Intent(DataCenterActivity.this, ApprovalAdvancedSearchActivity.class);
                        } else if (getIntent().getStringExtra("module").equals("task")) {
                            sortIntent = new Intent(DataCenterActivity.this, TaskAdvancedSearchActivity.class);
                        } else if (getIntent().getStringExtra("module").equals("report")) {
                            sortIntent = new Intent(DataCenterActivity.this, ReportAdvancedSearchActivity.class);
                        }
                        startActivity(sortIntent);
                    }
                });

        initViews();

    }

    private void initViews() {
        expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);

        viewLeft = new ViewLeft(this, dateLabels, leftCodes);
        // A single empty item gives ViewCrmSort one first-column entry, whose sub-list is
        // ownerLists index 0.
        String items[] = {""};
        List<String> lf = new ArrayList<>();
        ownerLists.add(lf);
        viewCrmSort = new ViewCrmSort(this, items, ownerLists, 0, true, "+选择查找人员");
        // The order of tabViews must match the order of mTextArray, because setValue pairs the
        // labels "对象" and "时间" with the views by position.
        tabViews.add(viewCrmSort);
        tabViews.add(viewLeft);
        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add("对象");
        mTextArray.add("时间");
        expandTabView.setValue(mTextArray, null, tabViews);

        viewCrmSort.setOwnerListener(new ViewCrmSort.OnAddCustomerOwnerListener() {
            @Override
            public void onAddClick(List<String> ownerSelect) {
                Logger.d( " select ids ==> " + ownerSelect);
                // Each id string is parsed to a long, so a non-numeric id throws
                // NumberFormatException. Ids whose lookup returns null, or whose name is already
                // listed, are skipped; for example, selecting ["12", "12"] adds that member's name
                // only once.
                for (String uid : ownerSelect) {
                    String name = UserLookup.getMemberName(Long.valueOf(Long.parseLong(uid)));
                    if (name != null && !ownerLists.get(0).contains(name)) {
                        ownerLists.get(0).add(name);
                        ownerIdMap.put(name, Long.parseLong(uid));
                    }
                }
                Logger.e("data  ==>   " + ownerLists.get(0));
                // Re-selects the first column and refreshes the adapter so the newly appended
                // names are drawn.
                viewCrmSort.selectFirstColumn();
                viewCrmSort.getSortAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // closes an open drop-down first; only finishes when none was open
        if (!expandTabView.closePopup()) {
            finish();
        }
    }
}
