/*
 * Shows the candidates in six status tabs, each a CandidateListFragment, with a right-hand drawer
 * of filter options. onCreate binds the views and registers with HRDataManager. It then builds the
 * tabs, requests per-status counts for the tab titles, and builds the drawer, whose option groups
 * arrive later from getAllPosition. sortGroups holds one filter group per tab. currentSorts is the
 * list the drawer adapter shows, and it is refilled from sortGroups on every tab change or cancel.
 * Commit turns the checked entries into conditions for the current tab's fragment, and candidate
 * change callbacks reload the counts.
 */
package com.xm258.hr.controller.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.xm258.R;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.controller.activity.BasicDrawerLayoutActivity;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.crm2.sale.view.dialog.CRMListDialog;
import com.xm258.crm2.sale.view.dialog.ListDialogModel;
import com.xm258.hr.HrCoordinator;
import com.xm258.hr.controller.adapter.SortListAdapter;
import com.xm258.hr.controller.fragment.CandidateListFragment;
import com.xm258.hr.interfaces.CandidateChangeListener;
import com.xm258.hr.interfaces.CandidateStatusChangeListener;
import com.xm258.hr.model.HRDataManager;
import com.xm258.hr.model.bean.HRSortBean;
import com.xm258.hr.model.database.entity.DBPosition;
import com.xm258.hr.model.request.CandidateListRequest;
import com.xm258.hr.utils.HRDataHandler;
import com.xm258.hr.utils.HrUtils;
import com.xm258.view.CustomViewPager;
import com.xm258.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 人才列表
 */
public class CandidateListActivity extends BasicDrawerLayoutActivity implements CandidateChangeListener, CandidateStatusChangeListener {
    /**
     * Order matches the tabs: index i is the tab at page i, fragment_tab i+1 and count key i+1;
     * the same names label the stage filter entries.
     */
    public static final String[] statusNames = {"新申请", "待沟通", "面试", "录用", "已入职", "已淘汰"};

    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.viewpager)
    CustomViewPager viewpager;

    private FragmentPagerItems pagerItems;
    private FragmentPagerItemAdapter pagerAdapter;

    /**
     * One filter group per tab, in tab order; empty until getAllPosition finishes, which is why
     * every read first checks the size against the tab index.
     */
    private List<List<HRSortBean>> sortGroups = new ArrayList<>();
    private SortListAdapter sortAdapter;
    /**
     * Backs the drawer's SortListAdapter; it is only changed in place with clear/addAll and then
     * followed by notifyDataSetChanged.
     */
    private List<HRSortBean> currentSorts = new ArrayList<>();
    /**
     * Zero-based page index, 0 to 5; it selects both the group in sortGroups and the fragment
     * page.
     */
    private int currentTab = 0;

    private CRMListDialog listDialog;
    private List<ListDialogModel> dialogModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_candidate_list);
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy; while registered, onCandidateChange and
        // onCandidateStatusChange reload the tab counts.
        HRDataManager.getInstance().register(this);

        getDrawerLayout();

        // Must follow getDrawerLayout, because the count callback reads pagerItems and the tabs it
        // creates; setupSortDrawer creates sortAdapter, which onPageSelected checks for null until
        // then.
        loadCandidateCounts();
        setupSortDrawer();
    }

    private void getDrawerLayout() {
        setTitle("候选人");
        setBarShadowVisible(false);

        pagerItems = new FragmentPagerItems(this);
        // fragment_tab is one-based, so page 0 gets status 1 and page 5 gets status 6.
        pagerItems.add(FragmentPagerItem.of("新申请", CandidateListFragment.class, new Bundler().putInt("fragment_tab", 1).get()));
        pagerItems.add(FragmentPagerItem.of("待沟通", CandidateListFragment.class, new Bundler().putInt("fragment_tab", 2).get()));
        pagerItems.add(FragmentPagerItem.of("面试", CandidateListFragment.class, new Bundler().putInt("fragment_tab", 3).get()));
        pagerItems.add(FragmentPagerItem.of("录用", CandidateListFragment.class, new Bundler().putInt("fragment_tab", 4).get()));
        pagerItems.add(FragmentPagerItem.of("已入职", CandidateListFragment.class, new Bundler().putInt("fragment_tab", 5).get()));
        pagerItems.add(FragmentPagerItem.of("已淘汰", CandidateListFragment.class, new Bundler().putInt("fragment_tab", 6).get()));
        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pagerItems);

        viewpager.setOffscreenPageLimit(0);
        viewpager.setScanScroll(false);
        viewpager.setAdapter(pagerAdapter);
        viewpagertab.setViewPager(viewpager);
        viewpagertab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                    // Switching tabs resets every group to "不限", shows the new tab's group in the
                    // drawer and clears the fragment's conditions and search text, so no filter
                    // carries over between tabs.
                    currentTab = position;
                    //滑动后的排序
                    currentSorts.clear();
                    resetSortSelection();
                    if (sortGroups.size() > position) {
                        currentSorts.addAll(sortGroups.get(position));
                    }
                    if (sortAdapter != null) {
                        sortAdapter.notifyDataSetChanged();
                    }

                    // If the page, its adapter or its search view is not available, the exception
                    // is ignored and the tab change still completes.
                    try {
                        ((CandidateListFragment) pagerAdapter.getPage(currentTab)).setConditions(null);
                        if (((CandidateListFragment) pagerAdapter.getPage(currentTab)).candidateAdapter.searchDelegate.searchEdit != null) {
                            ((CandidateListFragment) pagerAdapter.getPage(currentTab)).candidateAdapter.searchDelegate.searchEdit.setText("");
                        }
                    }catch (Exception e){

                    }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Works across all groups, not only the current one: each entry whose value is "不限" becomes
     * checked and every other entry, headings included. For a group [按职位, 不限, position A] this
     * gives false, true, false.
     */
    private void resetSortSelection() {
        //重置排序选中状态
        for (int i = 0; i < sortGroups.size(); i++) {
            List<HRSortBean> hrSortBeans = sortGroups.get(i);
            for (int j = 0; j < hrSortBeans.size(); j++) {
                if (hrSortBeans.get(j).getValue().equals("不限")) {
                    hrSortBeans.get(j).setCheck(true);
                } else {
                    hrSortBeans.get(j).setCheck(false);
                }
            }
        }
    }

    /**
     * 加载候选人数量
     */
    private void loadCandidateCounts() {
        // The response maps the status keys "1" to "6" to counts, and "has_new" to the red-dot
        // flag.
        HrCoordinator.getInstance().getHrDataManager().getCandidateCount(new HttpInterface<HttpResponse<Map<String, Integer>>>() {
            @Override
            public void onSuccess(HttpResponse<Map<String, Integer>> result) {
                // Tab i reads key i+1, so with data {"1":3} the first tab reads "新申请(3)"; a
                // missing key leaves that tab's title unchanged.
                for (int i = 0; i < pagerItems.size(); i++) {
                    if (viewpagertab.getTabAt(i) != null) {
                        if (result.getData().get("" + (i + 1)) == null) {
                            continue;
                        }
                        ((TextView) viewpagertab.getTabAt(i)).setText(statusNames[i] + "(" + String.valueOf(result.getData().get("" + (i + 1))) + ")");
                    }
                }

                /*红点*/
                if (result.getData().get("has_new") == 1) {
                    // The dot is drawn at half its natural size and moved up 10px, to the right of
                    // the first tab's text. With a 20×20 drawable the bounds are (0,-10,10,0).
                    Drawable drawable = getResources().getDrawable(R.drawable.lab_point);
                    drawable.setBounds(0, -10, drawable.getMinimumWidth()/2, drawable.getMinimumHeight()/2-10);
                    ((TextView) viewpagertab.getTabAt(0)).setCompoundDrawables(null, null, drawable, null); //设置右图标
                    ((TextView) viewpagertab.getTabAt(0)).setCompoundDrawablePadding(-4);
                } else {
                    ((TextView) viewpagertab.getTabAt(0)).setCompoundDrawables(null, null, null, null); //清除图标
                    ((TextView) viewpagertab.getTabAt(0)).setCompoundDrawablePadding(-4);
                }
            }

            // On failure the tab titles and dot keep whatever they last showed.
            @Override
            public void onFail(String errorMsg) {

            }
        });
    }

    /**
     * 设置筛选列表
     */
    private void setupSortDrawer() {
        // Builds the drawer view, list and bottom buttons, then requests positions asynchronously;
        // the groups fill in only when onFinish runs.
        View rightDrawer = getLayoutInflater().inflate(R.layout.drawer_right, null);
        RecyclerView rvDrawer = (RecyclerView) rightDrawer.findViewById(R.id.rv_drawer_right);
        rvDrawer.setLayoutManager(new LinearLayoutManager(this));
        rvDrawer.addItemDecoration(new DividerItemDecoration(this, 0, 2, android.graphics.Color.parseColor("#EEEEEE")));
        sortAdapter = new SortListAdapter(this, currentSorts);
        rvDrawer.setAdapter(sortAdapter);

        //底部按钮
        View bottomBar = getLayoutInflater().inflate(R.layout.view_sort_bottom, null);
        // Cancel resets all groups, reloads the current tab's group, closes the drawer and clears
        // the fragment's conditions with null.
        bottomBar.findViewById(R.id.bt_sort_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentSorts.clear();
                resetSortSelection();
                if (sortGroups.size() > currentTab) {
                    currentSorts.addAll(sortGroups.get(currentTab));
                }
                sortAdapter.notifyDataSetChanged();
                closeDrawer();
                ((CandidateListFragment)pagerAdapter.getPage(currentTab)).setConditions(null);
            }
        });
        // Commit rebuilds both condition lists from the checked entries of the current tab's group
        // and hands them to that tab's fragment.
        bottomBar.findViewById(R.id.bt_sort_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDrawer();
                // Before the groups have loaded, an empty list is used, so commit sends an empty
                // condition list.
                List<HRSortBean> hrSortBeans = sortGroups.size() > currentTab ? sortGroups.get(currentTab) : new ArrayList<HRSortBean>();
                positionConditions.clear();
                processConditions.clear();
                for (int i = 0; i < hrSortBeans.size(); i++) {
                    if (hrSortBeans.get(i).isCheck()) {
                        HRSortBean hrSort = hrSortBeans.get(i);

                        // Category 1 entries are positions; all others are the stage entries that
                        // only the 已淘汰 group has.
                        if(hrSort.getSortCategory() == 1){
                            // A checked entry with id 0 empties the conditions gathered so far for
                            // its category. "不限" sits before the positions, so with "不限" and
                            // position 12 both checked, the clear happens first and one
                            // position_id "12" condition remains.
                            if (hrSort.getId() > 0) {
                                CandidateListRequest.Condition condition = new CandidateListRequest.Condition();
                                condition.setField_name("position_id");
                                condition.setType(1);
                                condition.setValue(hrSort.getId() + "");

                                positionConditions.add(condition);
                            } else {
                                positionConditions.clear();
                            }
                        }
                        else {
                            if (hrSortBeans.get(i).getId() > 0) {
                                CandidateListRequest.Condition condition = new CandidateListRequest.Condition();
                                // The value is the stage id j+1 from the group builder, for
                                // example "3" for 面试.
                                condition.setField_name("eliminated_process");
                                condition.setType(1);
                                condition.setValue(hrSortBeans.get(i).getId() + "");

                                processConditions.add(condition);
                            } else {
                                processConditions.clear();
                            }
                        }
                    }
                }

                // Process conditions come first, then position conditions; an empty list is passed
                // rather than null.
                List<CandidateListRequest.Condition> allConditions = new ArrayList<>();
                allConditions.addAll(processConditions);
                allConditions.addAll(positionConditions);

                ((CandidateListFragment)pagerAdapter.getPage(currentTab)).setConditions(allConditions);
            }
        });
        LinearLayout bottom = (LinearLayout) rightDrawer.findViewById(R.id.ll_bottom);
        bottom.addView(bottomBar);
        addDrawerView(rightDrawer);

        // onFinish builds one group per status name, in the same order as the tabs.
        HrCoordinator.getInstance().getHrDataManager().getAllPosition(new DMListener<List<DBPosition>>() {
            @Override
            public void onFinish(List<DBPosition> data) {
                // Every group starts with the "按职位" heading, a checked "不限", and one unchecked
                // entry per position with the position id.
                for (int i = 0; i < statusNames.length; i++) {
                    List<HRSortBean> datas = new ArrayList<>();
                    datas.add(new HRSortBean(0, "按职位", false, 1, true));
                    datas.add(new HRSortBean(0, "不限", true, 1, false));
                    for (int j = 0; j < data.size(); j++) {
                        DBPosition dbPosition = data.get(j);
                        datas.add(new HRSortBean(dbPosition.getId(), dbPosition.getName(), false, 1, false));
                    }
                    // Of the six names only "已淘汰" contains "淘汰", so only the last tab gets the
                    // stage section. Its entries are the other five statuses with ids 1 to 5.
                    if (statusNames[i].contains("淘汰")) {
                        datas.add(new HRSortBean(0, "按阶段", false, 2, true));
                        datas.add(new HRSortBean(0, "不限", true, 2, false));
                        for (int j = 0; j < statusNames.length; j++) {
                            if (statusNames[j].equals("已淘汰")) {
                                continue;
                            }
                            datas.add(new HRSortBean(j + 1, statusNames[j], false, 2, false));
                        }
                    }
                    // Appending in loop order keeps sortGroups index equal to the tab index.
                    sortGroups.add(datas);
                }
                // The drawer first shows group 0, the first tab's group.
                currentSorts.addAll(sortGroups.get(0));
                sortAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_candidate, menu);
        //添加人才权限(7276)
        findMenuItem(R.id.action_add).setVisible(HrUtils.hasPermissionForId(7276L));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_add:
                // The dialog and its options are built once on first use and then reused.
                if (listDialog == null) {
                    listDialog = new CRMListDialog(CandidateListActivity.this);
                    dialogModels = HRDataHandler.getCandidateListOptions();
                    listDialog.setItems(dialogModels);
                    listDialog.setOnItemClickListener(dialogItemClickListener);
                }
                listDialog.show();
                break;
            // Opens the drawer set up in setupSortDrawer.
            case R.id.action_sort:
                openDrawer();
                break;
        }

        return true;
    }

    private CRMListDialog.DialogOnItemCLickListener dialogItemClickListener = new CRMListDialog.DialogOnItemCLickListener() {

        @Override
        public void onItemClick(int index) {
            // Tabs 0–4 map to statuses 1–5; the 已淘汰 tab (5) maps to 1, so a candidate added there
            // starts as 新申请. For example, tab 2 gives 3 (面试).
            int processStatus;
            if (currentTab == 5) {
                processStatus = 1;
            } else {
                processStatus = currentTab + 1;
            }

            // The clicked index selects a dialog model, and that model's id selects the option.
            HRDataHandler.CandidateListOption listOptionCode = HRDataHandler.CandidateListOption.getValueOfCode(dialogModels.get(index).id);
            switch (listOptionCode) {
                case AddNormal:
                    CandidateAddActivity.start(CandidateListActivity.this, processStatus);
                    break;
                case AddFromResume:
                    Intent resumeIntent = new Intent(CandidateListActivity.this, ResumeListActivity.class);
                    // The resume list is opened with state 1 and the status the new candidate
                    // should get.
                    resumeIntent.putExtra("state", 1);
                    resumeIntent.putExtra("process_status", processStatus);
                    CandidateListActivity.this.startActivity(resumeIntent);
                    break;
            }

            // The dialog is closed after either option is handled.
            listDialog.dismiss();
        }
    };

    @Override
    public void onCandidateChange() {
        loadCandidateCounts();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HRDataManager.getInstance().unregister(this);
    }

    /**
     * Fields reused across commits; both lists are cleared at the start of each commit.
     */
    List<CandidateListRequest.Condition> positionConditions = new ArrayList<>();
    List<CandidateListRequest.Condition> processConditions = new ArrayList<>();

    @Override
    public void onCandidateStatusChange() {
        loadCandidateCounts();
    }
}
