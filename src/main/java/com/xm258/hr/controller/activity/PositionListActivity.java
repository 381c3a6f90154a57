/*
 * Lists positions in a pager of PositionListFragment pages. It runs in one of two modes, chosen by
 * the isCheckState extra. In browse mode there are two tabs, with fragment_tab 1 and 2, plus an
 * options menu with add and search. In selection mode there is one page and a confirm button that
 * returns the checked items to the caller. HrCoordinator reports unread counts through
 * onBragdeNumChange, which updates the browse tab labels. Registration happens in onCreate and is
 * undone in onDestroy.
 */
package com.xm258.hr.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.xm258.R;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.hr.HrCoordinator;
import com.xm258.hr.constant.HRInterface;
import com.xm258.hr.controller.fragment.PositionListFragment;
import com.xm258.hr.model.bean.PositionData;
import com.xm258.hr.utils.HrUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PositionListActivity extends BasicBarActivity implements HRInterface.OnBragdeNumChangeListener {
    /**
     * Boolean extra that selects selection mode; it defaults to false, which means browse mode.
     */
    public static String EXTRA_CHECK_STATE = "isCheckState";  //是否选择模式
    /**
     * Passed to setResult; -1 equals the platform's Activity.RESULT_OK value.
     */
    public static Integer RESULT_CODE=-1;  //传值ResultCode

    /**
     * Extra key under which the checked PositionData list is returned.
     */
    public static String EXTRA_RESULT_DATA = "result_data";  //传值key

    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private FragmentPagerItems pagerItems;
    /**
     * Kept so the confirm button can reach page 0's fragment through getPage.
     */
    private FragmentPagerItemAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position_list);
        ButterKnife.bind(this);

        // Paired with unregister in onDestroy so count updates stop once the screen is gone.
        HrCoordinator.getInstance().

                register(this);

        setupPager();
    }


    private void setupPager() {
        //隐藏viewpager的阴影
        setBarShadowVisible(false);

        // Browse mode: two pages whose bundles carry fragment_tab 1 or 2 and their tab index as
        // position. onBragdeNumChange maps fragment_tab 1 to tab 0 and any other value to tab 1.
        if(!getIntent().getBooleanExtra(EXTRA_CHECK_STATE,false)){
            setTitle("");
            viewpagertab.setVisibility(View.VISIBLE);
            pagerItems = new FragmentPagerItems(this);
            pagerItems.add(FragmentPagerItem.of("", PositionListFragment.class, new Bundler().putInt("fragment_tab", 1).putInt("position", 0).get()));
            pagerItems.add(FragmentPagerItem.of("", PositionListFragment.class, new Bundler().putInt("fragment_tab", 2).putInt("position", 1).get()));
        }else {
            setTitle("");
            viewpagertab.setVisibility(View.GONE);
            addRightItemText("", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Page 0 is the only page in this mode. Every item whose isCheck is true is
                    // collected in list order, and an empty list is returned when nothing is
                    // checked.
                    List<PositionData> data= ((PositionListFragment) pagerAdapter.getPage(0)).positions;
                    List<PositionData> result= new ArrayList<>();
                    for (int i=0;i<data.size();i++){
                        if(data.get(i).isCheck()){
                            result.add(data.get(i));
                        }
                    }
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_RESULT_DATA, (Serializable) result);
                    setResult(RESULT_CODE, intent);
                    finish();
                }
            });

            pagerItems = new FragmentPagerItems(this);
            // Passes the caller's check_data extra through unchanged and marks the single page as
            // being in selection mode.
            pagerItems.add(FragmentPagerItem.of("", PositionListFragment.class, new Bundler()
                    .putSerializable("check_data",getIntent().getSerializableExtra("check_data"))
                    .putInt("fragment_tab", 1).putInt("position", 0).putBoolean("isCheckState",true).get()));

        }
        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pagerItems);
        viewpager.setOffscreenPageLimit(0);
        viewpager.setAdapter(pagerAdapter);
        viewpagertab.setViewPager(viewpager);

        viewpagertab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onBragdeNumChange(Integer fragment_tab, Integer unread_count) {
        // Reads the literal isCheckState, which has the same value as EXTRA_CHECK_STATE. In
        // selection mode the tab strip is hidden, so no labels are updated.
        if(!getIntent().getBooleanExtra("isCheckState",false)){
            if (fragment_tab == 1) {
                ((TextView) viewpagertab.getTabAt(0)).setText( "" + unread_count+")");
            } else {
                ((TextView) viewpagertab.getTabAt(1)).setText("" + unread_count+")");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no count update arrives while the activity is
        // being torn down.
        HrCoordinator.getInstance().

                unregister(this);

        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Selection mode inflates no menu, yet still returns true.
        if(!getIntent().getBooleanExtra(EXTRA_CHECK_STATE,false)){
            getMenuInflater().inflate(R.menu.menu_position, menu);
            MenuItem addItem = findMenuItem(R.id.action_add);
            // The add item stays hidden unless HrUtils grants permission id 7283.
            addItem.setVisible(HrUtils.hasPermissionForId(7283L));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, including unknown ids, so none reach the default handling.
        switch (item.getItemId()) {
            case R.id.action_add:
                PositionAddActivity.start(this);
                break;
            case R.id.action_sort:
                startActivity(new Intent(this, PositionSearchListActivity.class));
                break;
            default:
                break;

        }

        return true;
    }
}
