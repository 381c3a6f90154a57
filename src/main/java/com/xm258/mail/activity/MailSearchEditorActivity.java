/*
 * Lets the user edit saved search filters on two swipeable tabs and saves the result through the
 * shared MailSearchEditorManager singleton. Both tabs show the same fragment class, told apart
 * only by an int "type" argument. The title bar's right text saves. The activity closes only when
 * the save succeeds, and it clears the manager's selection when destroyed.
 */
package com.xm258.mail.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.xm258.R;
import com.xm258.common.manager.TitleBarHelper;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.mail.fragment.MailSearchEditorFragment;
import com.xm258.mail.manager.MailSearchEditorManager;

public class MailSearchEditorActivity extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_search_editor);
        setupTitleBar();
        setupTabs();
    }

    private void setupTitleBar() {
        TitleBarHelper titleBarHelper = new TitleBarHelper();
        // The save goes through the manager asynchronously. Success closes the screen, while
        // failure shows the returned message and keeps the screen open so the user can retry.
        titleBarHelper.setTitle("编辑常用筛选").showDefaultBack().setCountAndBack("").showRightText("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MailSearchEditorManager.getInstance().saveSearchRelations(new MailSearchEditorManager.SearchEditorListener() {
                    @Override
                    public void onSuccess() {
                        finish();
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtils.show(msg);
                    }
                });
            }
        });
    }

    private void setupTabs() {
        ViewGroup tabContainer = (ViewGroup)findViewById(R.id.tab);
        // The pager and tab strip are looked up only after this inflation, so views that live
        // inside viewpager_basic can be found.
        tabContainer.addView(LayoutInflater.from(this).inflate(R.layout.viewpager_basic, tabContainer, false));

        ViewPager viewPager = (ViewPager)findViewById(R.id.viewpager);
        SmartTabLayout viewPagerTab = (SmartTabLayout)findViewById(R.id.viewpagertab);

        // The pages share one fragment class and differ only in the "type" argument, 1 for the
        // first page and 3 for the second. A fragment reads it to decide what it lists.
        Bundle folderArgs = new Bundle();
        folderArgs.putInt("type", 1);
        Bundle departmentArgs = new Bundle();
        departmentArgs.putInt("type", 3);

        FragmentPagerItems items = FragmentPagerItems.with(this)
                .add("", MailSearchEditorFragment.class, folderArgs)
                .add("", MailSearchEditorFragment.class, departmentArgs)
                .create();
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), items);
        viewPager.setAdapter(adapter);
        viewPagerTab.setViewPager(viewPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Selection lives in the manager singleton rather than in this activity, so it is cleared
        // here or it would still be there the next time the editor opens.
        MailSearchEditorManager.getInstance().clearSelection();
    }
}
