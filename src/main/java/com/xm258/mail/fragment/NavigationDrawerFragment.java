/*
 * Builds the mail navigation drawer: an expandable list of folder groups under a header view, plus
 * logout and settings rows. refreshMenu fetches drawer items from MailDrawerManager on
 * MailTaskManager's executor, but only when an account exists. updateMenu then hands that list to
 * the UI thread, where it becomes both menuGroups and the adapter's data. A group click expands
 * one group at a time; a child click switches the mail list to that folder and closes the drawer.
 * The menu reloads on MailDrawerManager updates and in the new-mail and read subscribers, and the
 * drawer listener is cleared in onDestroyView.
 */
package com.xm258.mail.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.d.c;
import com.xm258.R;
import com.xm258.common.fragment.BaseFragment;
import com.xm258.common.manager.MainTabManager;
import com.xm258.mail.adapter.ExpandableFolderAdapter;
import com.xm258.mail.adapter.widget.AnimatedExpandableListView;
import com.xm258.mail.bean.FolderSwitcher;
import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail.folder.FolderSource;
import com.xm258.mail.listener.DrawerLayoutListener;
import com.xm258.mail.manager.MailAccountManager;
import com.xm258.mail.manager.MailDrawerManager;
import com.xm258.mail.manager.MailTaskManager;
import com.xm258.mail2.MailManager;
import com.xm258.mail2.activity.Mail2AccountSettingActivity;
import com.xm258.mail2.kernel.controller.MailListController;
import com.xm258.mail2.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class NavigationDrawerFragment extends BaseFragment implements View.OnClickListener{
    private View rootView;
    private List<FolderSource> menuGroups = new ArrayList<>();
    private AnimatedExpandableListView expandableList;
    private ExpandableFolderAdapter menuAdapter;
    private View logoutLayout,settingLayout;
    /**
     * selectedGroup starts at 0 and holds the last group passed to toggleGroup, which uses it to
     * decide whether the other groups must collapse first.
     */
    private int lastGroup = -1, selectedGroup;
    private c logoutDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.fragment_mail_navigation, container, false);

        // initViews creates menuAdapter before refreshMenu runs, since updateMenu calls setGroups
        // on it.
        initViews();
        setListeners();
        refreshMenu();

        return rootView;
    }

    private void initViews() {
        expandableList = (AnimatedExpandableListView) rootView.findViewById(R.id.animatedExpand);
        expandableList.setGroupIndicator(null);//去除默认的向下箭头
        // The header is added before setAdapter, which older ListView versions require.
        addHeaderView();
        menuAdapter = new ExpandableFolderAdapter(menuGroups, getActivity());
        expandableList.setAdapter(menuAdapter);
        logoutLayout = rootView.findViewById(R.id.logout_layout);
        logoutLayout.setOnClickListener(this);
        settingLayout = rootView.findViewById(R.id.setting_layout);
        settingLayout.setOnClickListener(this);
    }

    private void addHeaderView() {
        LayoutInflater inflater = activity.getLayoutInflater();
        View headerView = inflater.inflate(R.layout.listview_headview, null);
        expandableList.addHeaderView(headerView);
    }

    /**
     * Tapping a new group first collapses all groups without animation, then toggles the tapped
     * one with animation. With group 0 open, tapping 2 collapses everything and expands 2; tapping
     * 2 again skips the collapse-all and animates 2 closed. An index at or past the size still
     * becomes selectedGroup.
     */
    private void toggleGroup(int group) {
        if(menuGroups==null||menuGroups.size()<=0)return;

        if (group != selectedGroup) {
            for (int i = 0; i < menuGroups.size(); i++) {
                expandableList.collapseGroup(i);
            }
        }

        if (group < menuGroups.size()) {
            if (expandableList.isGroupExpanded(group)) {
                expandableList.collapseGroupWithAnimation(group);
            } else {
                expandableList.expandGroupWithAnimation(group);
            }
        }
        selectedGroup = group;
    }

    private void setListeners() {
        expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                        long id) {
                toggleGroup(groupPosition);
                // Returning true consumes the click, so the list's default expand does not also
                // toggle the group.
                return true;
            }
        });


        expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // menuGroups is the same list the adapter was last given, so the clicked positions
                // index the data that is on screen.
                FolderSource parentTag = menuGroups.get(groupPosition);
                FolderSwitcher nextTag = parentTag.getSwitchers().get(childPosition);
                MailListController.getInstance().switchFolder(nextTag);
                MainTabManager.getInstance().toggleDrawer();
                return true;
            }
        });

        // The manager keeps this listener until onDestroyView sets it to null.
        MailDrawerManager.getInstance().setDrawerListener(new DrawerLayoutListener() {
            @Override
            public void onUpdate() {
                refreshMenu();
            }
        });
    }

    private void refreshMenu() {
        // Without an account nothing is fetched, and the menu keeps whatever groups it already
        // has.
        if (MailAccountManager.getInstance().hasAccount()) {
            MailTaskManager.getExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    // menuGroups is replaced rather than refilled, on the UI thread, so later
                    // clicks index the newest list.
                    updateMenu(MailDrawerManager.getInstance().getDrawerItems());
                }
            });
        }
    }

    private void updateMenu(final List<FolderSource> groups) {
        // If the background task finishes after the fragment is detached, the new groups are
        // dropped.
        final Activity host = getActivity();
        if (host == null) return;
        host.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both assignments happen in one UI-thread runnable, so click handlers never see
                // menuGroups and the adapter out of step.
                menuGroups = groups;
                menuAdapter.setGroups(groups);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Cleared before the view is torn down, so later manager updates do not call refreshMenu
        // on this fragment.
        MailDrawerManager.getInstance().setDrawerListener(null);
        super.onDestroyView();
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "MailBadgeEventBus.Notice_NewMail")
    public void noticeMailNewRecive(Object object) {
        refreshMenu();
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "MailFlagEventBus.Notice_MailRead")
    public void noticeMailRead(DBMailInfo dbMailInfo) {
        refreshMenu();
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "MailFlagEventBus.Notice_MailRead_All")
    public void noticeMailReadAll(Object dataObj) {
        refreshMenu();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.logout_layout:
                showLogoutDialog();
                break;
            case R.id.setting_layout:
                // Opens the account settings screen and closes the drawer.
                Mail2AccountSettingActivity.start(context);
                MainTabManager.getInstance().toggleDrawer();
                break;
        }
    }

    /**
     * 注销弹窗
     */
    private void showLogoutDialog() {
        // The dialog is kept in a field so that its confirm handler can dismiss it after
        // MailManager.destroy(true) runs.
        logoutDialog = DialogUtil.PromptDialogCustomAttr(context, "您确定要注销邮箱吗？", new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                MailManager.destroy(true);
                logoutDialog.dismiss();
            }
        });
    }

}
