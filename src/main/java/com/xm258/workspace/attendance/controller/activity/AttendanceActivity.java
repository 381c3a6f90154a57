/*
 * Hosts two fragments in one container and switches between them from the title bar's two tabs:
 * the attendance fragment is added and shown at creation, and the outwork fragment is added the
 * first time its tab is chosen. switchFragment hides the outgoing fragment and shows the incoming
 * one, so both keep their state instead of being replaced. It also checks once, on creation,
 * whether the GPS provider is enabled, and shows a toast suggesting it be turned on when it is off
 * or the check throws.
 */
package com.xm258.workspace.attendance.controller.activity;

import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.xm258.R;
import com.xm258.common.fragment.BaseFragment;
import com.xm258.common.manager.TitleBarHelper;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.workspace.attendance.controller.fragment.AttendanceFragment;
import com.xm258.workspace.attendance.controller.fragment.AttendanceOutWorkFragment;

import java.io.File;

public class AttendanceActivity extends BasicActivity {


    private AttendanceFragment attendanceFragment;
    private AttendanceOutWorkFragment outWorkFragment;
    /**
     * Last fragment passed to switchFragment. It starts null even though the attendance fragment
     * is on screen, so the first tab click always runs a transaction.
     */
    private BaseFragment currentFragment;

    public static File photoFile = null;
    public int tabIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);

        initTitleBar();

        attendanceFragment = new AttendanceFragment();
        outWorkFragment = new AttendanceOutWorkFragment();

        FragmentManager fm = getSupportFragmentManager();
        // Only the attendance fragment is added up front; the outwork fragment is created here but
        // joins the container lazily in switchFragment.
        fm.beginTransaction().add(R.id.fl_content,attendanceFragment).show(attendanceFragment).commit();

        //gps定位监测
        try {
            // A disabled provider and any exception from the lookup (for example a null service)
            // both lead to the same suggestion toast rather than a crash.
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!gps) {
                ToastUtils.show("GPS定位未开启，建议开启");
            }
        } catch (Exception e) {
            ToastUtils.show("GPS定位未开启，建议开启");
        }
    }

    private void initTitleBar(){
        TitleBarHelper titleBarHelper = new TitleBarHelper();
        // The first listener shows the attendance fragment and the second shows the outwork
        // fragment, so the order of these arguments decides which tab opens which view.
        titleBarHelper.setTabListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switchFragment(outWorkFragment, attendanceFragment);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switchFragment(attendanceFragment, outWorkFragment);
                    }
                }
        ).setCountAndBack("返回");
    }

    /**
     * Repeated clicks on the tab already showing are ignored because `to` equals currentFragment.
     */
    public void switchFragment(BaseFragment from, BaseFragment to) {
        if(currentFragment != to) {
            currentFragment = to;
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // Adding a fragment that is already in the manager would fail, so the add step runs
            // only for a fragment never attached before; afterwards only hide and show are used.
            if(!to.isAdded()) {
                transaction.hide(from).add(R.id.fl_content, to).show(to).commit();
            }
            else {
                transaction.hide(from).show(to).commit();
            }
        }
    }
}
