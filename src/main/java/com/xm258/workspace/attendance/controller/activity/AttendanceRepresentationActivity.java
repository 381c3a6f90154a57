/*
 * Shows the attendance appeal screen as a pager with two tabs. Both tabs host
 * AttendanceRepresentationFragment, and they differ only by the "isMyApproval" flag in their
 * arguments: true for the user's own appeals, false for appeals from others.
 */
package com.xm258.workspace.attendance.controller.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.xm258.R;
import com.xm258.common.manager.TitleBarHelper;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.workspace.attendance.controller.fragment.AttendanceRepresentationFragment;

public class AttendanceRepresentationActivity extends BasicActivity implements AttendanceRepresentationFragment.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_representation);
        new TitleBarHelper().setTitle("考勤申诉").setCountAndBack("返回");
        setupTabs();
    }

    private void setupTabs() {
        ViewGroup tabViewBg = (ViewGroup) findViewById(R.id.tab);
        // The viewpager_basic layout is inflated into the tab container before the lookups below.
        // That way, any pager or tab views it provides are already attached when findViewById
        // searches for them.
        tabViewBg.addView(LayoutInflater.from(this).inflate(R.layout.viewpager_basic,tabViewBg,false));
        ViewPager viewPager = (ViewPager) this.findViewById(R.id.viewpager);
        SmartTabLayout viewPagerTab = (SmartTabLayout) this.findViewById(R.id.viewpagertab);
        FragmentPagerItems pages = new FragmentPagerItems(this);
        Bundle myRepresentationBundle = new Bundle();
        myRepresentationBundle.putBoolean("isMyApproval", true);
        pages.add(FragmentPagerItem.of("我的申诉", AttendanceRepresentationFragment.class, myRepresentationBundle));
        Bundle othersRepresentationBundle = new Bundle();
        othersRepresentationBundle.putBoolean("isMyApproval", false);
        pages.add(FragmentPagerItem.of("他人申诉", AttendanceRepresentationFragment.class, othersRepresentationBundle));
        // The tab order follows the order of the pages above: own appeals first, then others'
        // appeals.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        viewPagerTab.setViewPager(viewPager);
    }

    /**
     * Part of the fragment's callback interface. Fragment interactions cause no action here.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}
