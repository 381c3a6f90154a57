/*
 * Static helpers that build popup menus over the current screen and dim the current activity's
 * window while a menu is open. Both builders size items from the default display width and restore
 * full window alpha when a menu is dismissed. showDepartmentMenu also dims the window before
 * showing. It turns a picked item into a folder switch on the mail list controller, or opens the
 * search editor.
 */
package com.xm258.common.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.application.ShaoziApplication;
import com.xm258.foundation.common.activity.ActivityNavigator;
import com.xm258.mail.activity.MailSearchEditorActivity;
import com.xm258.mail.bean.FolderSwitcher;
import com.xm258.mail.manager.MailFolderHelper;
import com.xm258.mail2.kernel.controller.MailListController;
import com.xm258.user.model.database.entity.DBDepartment;
import com.xm258.utils.CommonUtils;
import com.telnozo.view.popup.PopupMenu;
import com.telnozo.view.popup.PopupMenuItem;

import java.util.List;

public class WSManager {

    /**
     * build PopupMenu
     */
    public static PopupMenu buildPopupMenu(String[] names, PopupMenu.OnItemClickListener listener) {
        PopupMenu popupMenu = new PopupMenu(ShaoziApplication.getInstance(), 1);
        Display display = CommonUtils.getDefaultDisplay2();
        for (int i = 0; i < names.length; i++) {
            // The item id is the index in names. The width is 45% of the display width, multiplied
            // before dividing, so 1080 px gives 48600 / 100 = 486. The height is 60.
            PopupMenuItem addItem = new PopupMenuItem(i, names[i], null, display.getWidth() * 45 / 100, 60);
            addItem.setGravity(Gravity.CENTER);
            popupMenu.addItem(addItem);
        }
        popupMenu.setOnItemClickListener(listener);
        // This builder does not dim the window itself but still resets alpha to 1 on dismiss.
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1);
            }
        });
        return popupMenu;
    }

    /**
     * 设置背景透明度
     */
    public static void setWindowAlpha(float fAlpha) {
        // Needs a current activity; the change applies to its whole window, and 1 means fully
        // opaque.
        Activity activity = ActivityNavigator.getInstance().getCurrentActivity();
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = fAlpha;
        activity.getWindow().setAttributes(lp);
    }

    public interface AddGroupListener{
        void onAddGroup();
    }

    /**
     * show department popup menu
     */
    public static void showDepartmentMenu(final Context context, View parent, List<DBDepartment> dbDepartments) {
        PopupMenu popupMenu = new PopupMenu(context);
        popupMenu.setBackground(context.getResources().getDrawable(R.drawable.bg_popup));
        popupMenu.setArrow(context.getResources().getDrawable(R.drawable.arrow_up_gray));
        Display display = CommonUtils.getDefaultDisplay2();
        int display1W = display.getWidth();
        // Half the display width, for example 540 for a 1080 px display.
        int width = display1W * 50 / 100;

        // Clicks look up the item by position, so this list's order must match the order of the
        // menu entries.
        List<PopupMenuItem> items = MailFolderHelper.buildFilterMenu(context, dbDepartments);
        for (PopupMenuItem item : items) {
            item.setWidth(width);
            item.setHeight(60);
            popupMenu.addItem(item);
        }
        // Dimmed to 0.7 before showing; both dismiss and an item click set it back to 1.
        setWindowAlpha(0.7f);
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1);
            }
        });
        final List<PopupMenuItem> finalItems = items;
        popupMenu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
            @Override
            public void onItemClick(PopupMenu menu, int position, int itemId, String title, TextView textView){
                setWindowAlpha(1);
                // Position indexes the list built above, which works because items were added to
                // the menu in that order.
                PopupMenuItem popUpItem = finalItems.get(position);
                int popMenuItemType = popUpItem.getType();
                // The root entry takes no action beyond undimming the window.
                if (popMenuItemType == MailFolderHelper.TYPE_MAIL_ROOT) {
                } else if (popMenuItemType == MailFolderHelper.TYPE_FOLDER) {
                    FolderSwitcher folderSwitcher = new FolderSwitcher();
                    folderSwitcher.setTitle(popUpItem.getTitle());
                    // Type 1 marks a local folder; MainTabManager.onFolderSwitched sends it down
                    // the local-folder title path.
                    folderSwitcher.setType(1);
                    folderSwitcher.setRelationId(popUpItem.getRelationId());
                    MailListController.getInstance().switchFolder(folderSwitcher);
                } else if (popMenuItemType == MailFolderHelper.TYPE_DEPARTMENT) {
                    FolderSwitcher finalSwitcher = new FolderSwitcher();
                    finalSwitcher.setTitle(popUpItem.getTitle());
                    finalSwitcher.setRelationId(popUpItem.getRelationId());
                    // Type 3 marks a department, which onFolderSwitched routes to the
                    // related-folder title.
                    finalSwitcher.setType(3);
                    MailListController.getInstance().switchFolder(finalSwitcher);
                } else if (popMenuItemType == MailFolderHelper.TYPE_FILTER) {
                    // The filter entry opens the search editor instead of switching folders.
                    Intent filterIntent = new Intent(context, MailSearchEditorActivity.class);
                    context.startActivity(filterIntent);
                }
            }
        });
        // Shown anchored at the given parent view, which is the bar's action menu when called from
        // MainTabManager.
        popupMenu.show(parent);
    }

}
