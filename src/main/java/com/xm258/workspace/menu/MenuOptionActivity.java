/*
 * Screen for editing the workspace menu groups. loadMenuGroups reads the groups in the background,
 * sorts them by g_order, keeps a JSON snapshot in originalJson and then shows them in a draggable
 * vertical list whose adapter shares the groups list and menuEnabledMap. The add button inserts
 * new groups at the top of that list. Done and back both compare the current JSON of groups with
 * the snapshot: an unchanged or unloaded list just closes, while a changed one is saved through
 * MenuManager, after a permission check on Done or after a confirm dialog on back.
 */
package com.xm258.workspace.menu;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.xm258.R;
import com.xm258.common.activity.other.EasyActionBarActivity;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.utils.JSONUtils;
import com.xm258.crm2.sale.utils.RxAsyncHelper;
import com.xm258.customstage.manager.MenuManager;
import com.xm258.customstage.model.db.bean.DBMenu;
import com.xm258.customstage.model.db.bean.DBMenuGroup;
import com.xm258.foundation.utils.SizeUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.workspace.adapter.MenuOptionAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.functions.Action1;

public class MenuOptionActivity extends EasyActionBarActivity {

    @BindView(R.id.group_add_layout)
    FrameLayout groupAddLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private List<DBMenuGroup> groups = new ArrayList<>();
    /**
     * Every group maps to true, both at load and when added. The map is created when the background
     * load delivers its result, so it is null until then.
     */
    private Map<DBMenuGroup, Boolean> menuEnabledMap;
    private MenuOptionAdapter adapter;

    //用以判断数据是否更改
    private String originalJson;

    @Override
    public int onCreate() {
        return R.layout.activity_menu_option;
    }

    @Override
    public void initData() {
    }

    @Override
    protected boolean resizeLayoutWithKeyboardAble() {
        return false;
    }

    @Override
    public void initView() {
        setTitle("管理工作台");
        // Done saves only when every chosen menu is still permitted; otherwise the toast names the
        // blocked menus, e.g. "[A]、[B]" followed by the removal hint, and the screen stays open.
        addRightItemText("完成", view -> {
            StringBuffer unpermittedMenuTitles = getUnpermittedMenuTitles();
            if (TextUtils.isEmpty(unpermittedMenuTitles.toString())) {
                save();
            } else {
                ToastUtils.show(unpermittedMenuTitles.toString() + "权限已关闭，请先移除后保存");
            }
        });

        // 处理返回文字位置
        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setBackground(new ColorDrawable(ContextCompat.getColor(this, R.color.new_title_bar_bg_color)));
        relativeLayout.setPadding(SizeUtils.dp2px(this, 10.0F), 0, 0, 0);
        TextView textView = new TextView(this);
        textView.setText("取消");
        textView.setTextSize(17);
        textView.setPadding(
                SizeUtils.dp2px(this, 5.0F), SizeUtils.dp2px(this, 5.0F), SizeUtils.dp2px(this, 5.0F), SizeUtils.dp2px(this, 5.0F));
        relativeLayout.addView(textView);
        TypedValue outValue = new TypedValue();
        Context context = textView.getContext();
        Resources.Theme theme = context.getTheme();
        // Padding is read before the background is set and written back after it, because setting
        // a background resource can replace a view's padding with the drawable's own.
        int top = textView.getPaddingTop();
        int bottom = textView.getPaddingBottom();
        int left = textView.getPaddingLeft();
        int right = textView.getPaddingRight();
        if (theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)) {
            textView.setBackgroundResource(outValue.resourceId);
        }
        textView.setPadding(left, top, right, bottom);
        textView.setTextColor(ContextCompat.getColor(this, R.color.text_dark_color));
        setupBackCustomView(relativeLayout);

        // Cancel goes through onBackPressed so it gets the same unsaved-change check as the system
        // back key.
        textView.setOnClickListener((view) -> {
            onBackPressed();
        });

        // Loading starts last, once the views it fills exist.
        loadMenuGroups();
    }

    /**
     * 读取groups、menuEnabledMap
     */
    private void loadMenuGroups() {
        // The loaded list is sorted and snapshotted off the main thread. onNext fills groups on the
        // main thread before building the adapter.
        final List<DBMenuGroup> loaded = new ArrayList<>();
        RxAsyncHelper.subscribeAsync(subscriber -> {
            loaded.addAll(new ArrayList<>(MenuManager.getInstance().getMenuGroups()));
            // Ascending by g_order: with orders 3 and 1 the comparator returns 2, so the group
            // with order 1 comes first.
            Collections.sort(loaded, (o1, o2) -> o1.getG_order().intValue() - o2.getG_order().intValue());
            for (DBMenuGroup group : loaded) {
                group.getMenu_ids();
            }

            // The emitted JSON is the sorted list as loaded, and it becomes the baseline that save
            // and onBackPressed compare against.
            subscriber.onNext(JSONUtils.toJson(loaded));
        }, new Observer<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed load closes the screen instead of leaving an empty editable list.
                ToastUtils.show("加载失败");
                MenuOptionActivity.this.finish();
            }

            @Override
            public void onNext(Object objects) {
                // groups stays empty until this point, so Done pressed before loading finds
                // nothing to check and just closes.
                groups.addAll(loaded);
                menuEnabledMap = new HashMap<>();
                for (DBMenuGroup group : groups) {
                    menuEnabledMap.put(group, true);
                }
                originalJson = (String) objects;
                // The adapter is handed the groups list and map objects themselves, the same ones
                // that save and the add button use.
                adapter = new MenuOptionAdapter(MenuOptionActivity.this, menuEnabledMap, groups);
                LinearLayoutManager layoutManager = new LinearLayoutManager(MenuOptionActivity.this);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);

                // With the LinearLayoutManager set above, MenuItemTouchHelperCallback allows
                // vertical dragging only.
                ItemTouchHelper.Callback callback = new MenuItemTouchHelperCallback(adapter);
                ItemTouchHelper ith = new ItemTouchHelper(callback);
                ith.attachToRecyclerView(recyclerView);
            }
        });
    }

    /**
     * 保存修改
     */
    private void save() {
        //判断是否需要保存
        if (originalJson == null || JSONUtils.toJson(groups).equals(originalJson)) {
            this.finish();
            return;
        }
        showLoading();
        // On success the groups and menus are synced again and the screen closes; on failure it
        // stays open with the error text, so the user can retry or cancel.
        MenuManager.getInstance().updateMenuGroups(groups, new HttpInterface() {
            @Override
            public void onSuccess(Object successResponse) {
                //刷新outdated缓存
                dismissLoading();
                ToastUtils.show("工作台已更新");
                MenuManager.getInstance().syncMenuGroups(null);
                MenuManager.getInstance().syncMenus(null);
                MenuOptionActivity.this.finish();
            }

            @Override
            public void onFail(String errorResponse) {
                dismissLoading();
                ToastUtils.show(errorResponse);
            }
        });
    }

    /**
     * Collects titles of menus in any group whose parent_id is 1, whose check_permission is 1 and
     * for which PermissionDataManager reports no workspace permission. Titles are bracketed and
     * joined with 、, so two such menus A and B give "[A]、[B]"; an empty result means Done may
     * save.
     */
    private StringBuffer getUnpermittedMenuTitles() {
        StringBuffer unpermittedMenuTitles = new StringBuffer();
        for (DBMenuGroup group : groups) {
            for (Long menuId : group.getMenu_ids()) {
                DBMenu menu = MenuManager.getInstance().getMenu(menuId);
                Long pKey = menu.getParent_id();
                Integer checkPermission = menu.getCheck_permission(); // check_permission == 1表示需要检查权限的菜单
                if (pKey == 1 && checkPermission == 1 && !PermissionDataManager.getInstance()
                        .hasWorkspacePermissionInModuleType((int) menu.getPermission_id().longValue())) {
                    // The first title gets no separator; every later one is prefixed with 、.
                    if (TextUtils.isEmpty(unpermittedMenuTitles.toString())) {
                        unpermittedMenuTitles.append("[").append(menu.getTitle()).append("]");
                    } else {
                        unpermittedMenuTitles.append("、").append("[").append(menu.getTitle()).append("]");
                    }
                }
            }
        }
        return unpermittedMenuTitles;
    }

    /**
     * 判断数据是否更新
     */
    @Override
    public void onBackPressed() {
        // Unchanged or not yet loaded data leaves normally. Otherwise the dialog offers save or
        // discard.
        if (originalJson == null || JSONUtils.toJson(groups).equals(originalJson)) {
            super.onBackPressed();
            return;
        }
        // The dialog's left button saves the current groups and its right button discards the
        // changes by closing.
        MenuGroupDeleteDialog dialog = new MenuGroupDeleteDialog(this);
        dialog.tipText.setText("工作台已变更");
        dialog.rightButton.setText("放弃修改");
        dialog.leftButton.setText("保存");

        dialog.leftButton.setOnClickListener(view -> {
            dialog.dismiss();
            save();
        });
        dialog.rightButton.setOnClickListener(view -> {
            dialog.dismiss();
            this.finish();
        });
        dialog.show();
    }

    @Override
    public void initListener() {
        groupAddLayout.setOnClickListener(view -> {
            // Ignored until the load has built the adapter, since menuEnabledMap is also still
            // null before then.
            if (adapter == null) {
                return;
            }
            MenuGroupAddDialog dialog = new MenuGroupAddDialog(MenuOptionActivity.this);
            dialog.show();
            dialog.setTipText("请输入新建分组名称");
            dialog.setCallback((result) -> {
                // A new group goes to index 0 and is marked enabled in the map like loaded groups,
                // and the list scrolls to the top so it is visible. It reaches the server only
                // when the user saves.
                DBMenuGroup group = new DBMenuGroup(-1L, result, 1, "[]");
                menuEnabledMap.put(group, true);
                groups.add(0, group);
                adapter.notifyItemInserted(0);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(0, 0);
            });
            dialog.setOnDismissListener((content) -> {
                hintKbOne();
            });
        });
    }

    /**
     * Set from outside; onActivityResult passes it the menu_ids list that MenuShortcutActivity
     * returns from finish.
     */
    private Action1<List<Long>> resultCallback;

    public void setResultCallback(Action1<List<Long>> resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request and result code is accepted; the callback runs only when data came back and
        // its list is not empty.
        if (resultCallback != null && data != null) {
            List<Long> result = (List<Long>) data.getSerializableExtra("menu_ids");
            if (result.size() > 0)
                resultCallback.call(result);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
