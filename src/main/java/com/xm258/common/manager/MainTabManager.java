/*
 * Drives the mail tab's title bar and navigation drawer through one lazily created shared
 * instance. A folder change enters at onFolderSwitched, which picks a title path by folder type.
 * Both paths build the bar in createFolderTitleBar and then push it to the registered
 * NavicationListener through notifyUpdate. The instance keeps the drawer layout, the current title
 * bar and the listener set by the host screen, so those setters must run before the bar or drawer
 * methods have any effect. release drops the instance, and all three references go with it.
 */
package com.xm258.common.manager;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.common.activity.ActivityNavigator;
import com.xm258.foundation.utils.AppContextHolder;
import com.xm258.mail.activity.MailSendActivity;
import com.xm258.mail.bean.FolderSwitcher;
import com.xm258.mail.db.data.MailDatabaseManager;
import com.xm258.mail.db.data.bean.DBMailFolder;
import com.xm258.mail.manager.MailDefaults;
import com.xm258.mail.manager.MailDrawerManager;
import com.xm258.mail.manager.MailTaskManager;
import com.xm258.mail2.kernel.controller.MailListController;
import com.xm258.mail2.model.MailUserUtils;
import com.xm258.user.model.database.entity.DBDepartment;

import java.util.HashMap;
import java.util.List;

public class MainTabManager {

    /** singleton instance */
    private static MainTabManager instance;

    /** drawer layout */
    private DrawerLayout drawerLayout;

    /** temporary data */
    private HashMap<String, TitleBarHelper> titleBarCache = new HashMap<>();
    /**
     * Bar set by the host; when it is null, getTitleBar builds a temporary one bound to the
     * current activity.
     */
    private TitleBarHelper titleBar;

    /** singleton */
    public static MainTabManager getInstance() {
        // Created on first use; after release the next call builds a fresh instance with no
        // drawer, bar or listener.
        if (instance == null) {
            instance = new MainTabManager();
        }

        return instance;
    }

    public static void release() {
        instance = null;
    }

    /** set drawer reference */
    public void setDrawerLayout(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    public void setTitleBar(TitleBarHelper titleBar) {
        this.titleBar = titleBar;
    }

    /** return current titleBar */
    public TitleBarHelper getTitleBar() {
        // The fallback is not stored, so each call made without a set bar creates a new helper
        // over the current activity's decor view.
        if (titleBar == null) {
            return new TitleBarHelper();
        }

        return titleBar;
    }

    /** build the title bar for the current folder */
    public TitleBarHelper createFolderTitleBar(FolderSwitcher folderSwitcher) {
        TitleBarHelper titleBar = getTitleBar();

        // When the mail task manager reports mail as enabled, the full mail bar is built;
        // otherwise the drawer is locked and a plain notice title is shown.
        if (MailTaskManager.getInstance().isEnabled()) {
            unlockDrawer();
            // The title comes from the folder the list controller currently holds, not from the
            // argument.
            FolderSwitcher mCurrentSwitcher = MailListController.getInstance().getFolder();
            // Falls back to an empty title when there is no current folder or its title is null or
            // empty.
            final String title = mCurrentSwitcher != null && mCurrentSwitcher.getTitle() != null &&
                    !mCurrentSwitcher.getTitle().equals("") ? mCurrentSwitcher.getTitle() : "";
            titleBar.setTitle(title);
            // The left slot shows a list icon that opens or closes the drawer.
            titleBar.showListButton(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleDrawer();
                }
            });
            // The right icon opens the compose screen with the default address.
            titleBar.showEditButton(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 新建邮件
                    final Context mContext = view.getContext();
                    MailSendActivity.start(mContext, MailDefaults.DEFAULT_ADDRESS, "", false);
                }
            });
            titleBar.setTitleIcon(R.drawable.icon_down_head)
                    .setCenterClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final Context context = v.getContext();
                            // Departments load asynchronously; the popup opens from the callback,
                            // anchored under the bar's action menu view.
                            MailUserUtils.getMyDept(new DMListener() {
                                @Override
                                public void onFinish(Object data) {
                                    // The callback data is cast to a department list, so data of
                                    // any other type throws ClassCastException.
                                    List<DBDepartment> myDept = (List<DBDepartment>) data;
                                    showDepartmentMenu(myDept);
                                }

                                public void showDepartmentMenu(List<DBDepartment> myDept) {
                                    WSManager.showDepartmentMenu(context, titleBar.getActionMenuView(), myDept);
                                }
                            });
                        }
                    });
            // The search slot shows the mail icon and is visible only while the controller reports
            // mail.
            titleBar.showSearch();

            titleBar.hideRightText();
            titleBar.showMenuMore();
        } else {
            // Locked closed so the drawer can't be swiped open while mail is disabled.
            lockDrawer();
            titleBar.setTitle(AppContextHolder.getContext().getResources().getString(R.string.email_tip4))
                    .hideMenuMore()
                    .hideBackButton()
                    .clearCenterClickListener();
        }

        return titleBar;
    }

    /** folder switched */
    public void onFolderSwitched(FolderSwitcher folderSwitcher) {
        // A null switch is ignored, leaving the current bar untouched.
        if (folderSwitcher == null) {
            return;
        }

        // Type 3 is the type the department menu in WSManager sets; folders picked from that menu
        // get type 1 and take the local path.
        if (folderSwitcher.getType() == 3) {
            showRelatedFolderTitle(folderSwitcher);
        } else {
            showLocalFolderTitle(folderSwitcher);
        }
    }

    /** show local title bar */
    private void showLocalFolderTitle(FolderSwitcher folderSwitcher) {
        if (folderSwitcher == null) {
            return;
        }
        // Looks up the stored folder by the switcher's relation id; an unknown id returns without
        // touching the bar.
        DBMailFolder folder = MailDatabaseManager.getInstance().getDBMailFolderModel()
                .getInfo(folderSwitcher.getRelationId());
        if (folder == null) {
            return;
        }
        // The local name is applied after createFolderTitleBar, so it replaces the title taken
        // from the controller there.
        final String folderName = folder.getLocalName();

        // get temporary menu bar
        TitleBarHelper titleBar = createFolderTitleBar(folderSwitcher);

        // 本地文件夹
        titleBar.setTitle(TextUtils.isEmpty(folderName) ? "" : folderName)
                .setTitleIcon(R.drawable.icon_down_head)
                .hideRightText();

        // 更新视图
        notifyUpdate(titleBar);
    }

    /** show title bar for a related folder */
    private void showRelatedFolderTitle(final FolderSwitcher folderSwitcher) {
        // get temporary menu bar
        TitleBarHelper titleBar = createFolderTitleBar(folderSwitcher);

        // 更新视图
        notifyUpdate(titleBar);
    }

    /** title bar for edit mode */
    public void showUnreadTitle(final MailListController controller) {
        // Edit-mode bar: the selected count becomes the title, the right icon, back slot and
        // center click are cleared, and a cancel action, a select-all toggle and a hidden search
        // slot take their place.
        TitleBarHelper titleBar = getTitleBar();
        int count = controller.getSelectedCount();
        final String check = controller.isAllChecked() ? "" : "";
        titleBar.setTitle("" + count + "")
                .hideRightMenu()
                .hideBackButton()
                .clearCenterClickListener()
                .showBack(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Back leaves edit mode through the controller.
                        controller.cancelEdit();
                    }
                })
                .showRightText(check, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the check-all state: when everything is checked it clears all,
                        // otherwise it checks all.
                        if (controller.isAllChecked()) {
                            controller.setAllChecked(false);
                        } else {
                            controller.setAllChecked(true);
                        }
                    }
                }).setSearchVisible(true);

        // reset view
        notifyUpdate(titleBar);
    }

    /** drawer is open? */
    public boolean isDrawerOpen() {
        // With no drawer registered yet, the drawer reads as closed.
        if (drawerLayout == null) {
            return false;
        }

        return drawerLayout.isDrawerOpen(Gravity.LEFT);
    }

    /** toggle drawer */
    public void toggleDrawer() {
        try {
            // The drawer view is found by id in whichever activity is current, while the open
            // check uses the left edge.
            View rightView = ActivityNavigator.getInstance().getCurrentActivity().findViewById(R.id.navigation_drawer);
            if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.closeDrawer(rightView);
            } else {
                drawerLayout.openDrawer(rightView);
                // Only the opening path asks the drawer manager to refresh its contents.
                MailDrawerManager.getInstance().notifyDrawerUpdate();
            }
        } catch (Exception e) {
            // Any failure here, such as no drawer layout being set or no current activity, is
            // caught and the toggle is skipped.
            e.getStackTrace();
        }
    }

    /** lock drawer */
    private void lockDrawer() {
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /** unlock drawer */
    private void unlockDrawer() {
        // Called on the enabled path so the drawer can be swiped and toggled again.
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    /** set navigation listener */
    private NavicationListener navigationListener;

    public void setNavigationListener(NavicationListener navigationListener) {
        this.navigationListener = navigationListener;
    }

    /** update title bar */
    public void notifyUpdate(TitleBarHelper titleBar) {
        // Without a registered listener, the built bar is never handed to the host.
        if (navigationListener != null) {
            navigationListener.onUpdate(titleBar);
        }
    }

    /** Listener */
    public interface NavicationListener {
        /**
         * Receives each finished bar; the host decides how to apply it.
         */
        void onUpdate(TitleBarHelper titleBar);
    }
}
