/*
 * Screen for picking shortcuts to add to one menu group. start opens it for a result with the
 * group name and the group's current menu ids. initView then gathers, in the background, every
 * menu the user may see as a depth-first list, and hands it to MenuShortcutAdapter together with a
 * menu-to-children map and those ids. On any close, finish returns the adapter's newly added ids
 * under menu_ids with result code 102.
 */
package com.xm258.workspace.menu;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.xm258.R;
import com.xm258.common.activity.other.EasyActionBarActivity;
import com.xm258.crm2.sale.utils.RxAsyncHelper;
import com.xm258.customstage.manager.MenuManager;
import com.xm258.customstage.model.db.bean.DBMenu;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.workspace.adapter.MenuShortcutAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class MenuShortcutActivity extends EasyActionBarActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private MenuShortcutAdapter adapter;
    //menu:children
    private Map<DBMenu, List<DBMenu>> menuChildren = new HashMap<>();

    /**
     * menuList is cast to Serializable for the extra, so the caller must pass a serializable List
     * such as ArrayList; the request code is fixed at 136.
     */
    public static void start(Activity context, String groupName, List<Long> menuList) {
        Intent intent = new Intent(context, MenuShortcutActivity.class);
        intent.putExtra("group_name", groupName);
        intent.putExtra("menu_ids", (Serializable) menuList);
        context.startActivityForResult(intent, 136);
    }

    @Override
    public int onCreate() {
        return R.layout.activity_menu_shortcut;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        setTitle("添加快捷方式");
        title.setText(String.format("为「%s」分组添加快捷方式", getString("group_name")));

        RxAsyncHelper.subscribeAsync(subscriber -> {
            List<DBMenu> menus = new ArrayList<>();

            // The root menus are copied first, because collectMenus sorts and removes from the
            // list it is given.
            collectMenus(menus, new ArrayList<>(MenuManager.getInstance().getRootMenus()));
            subscriber.onNext(menus);
        }, new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onNext(Object o) {
                setupAdapter((List<DBMenu>) o);
            }

            public void setupAdapter(List<DBMenu> menus) {
                recyclerView.setLayoutManager(new LinearLayoutManager(MenuShortcutActivity.this));
                // The ids read back from the launching intent are the group's existing menus as
                // passed to start.
                adapter = new MenuShortcutAdapter(MenuShortcutActivity.this, menus,
                        menuChildren,
                        (List<Long>) getIntent().getSerializableExtra("menu_ids"));
                recyclerView.setAdapter(adapter);
            }
        });
    }

    @Override
    public void initListener() {

    }

    /**
     * Every exit, back presses included, reports result code 102 with the newly added ids. The
     * adapter is only created after the menus load; before that an empty list is reported.
     */
    @Override
    public void finish() {
        Intent result = new Intent();
        result.putExtra("menu_ids", (Serializable) (adapter != null
                ? adapter.getNewlyAddedIds() : new ArrayList<Long>()));
        setResult(102, result);
        super.finish();
    }

    /**
     * 递归收集有权限的Menu
     */
    private void collectMenus(List<DBMenu> target, List<DBMenu> source) {
        // Sorted in place by m_order ascending before the walk, so siblings appear in that order.
        Collections.sort(source, (o1, o2) -> o1.getM_order().intValue() - o2.getM_order().intValue());
        for (int i = 0; i < source.size(); i++) {
            DBMenu newMenu = source.get(i);
            int newKey = newMenu.getCheck_permission().intValue(); // check_permission == 1表示需要检查权限的菜单
            // Menus that need a permission the user lacks are removed together with their whole
            // subtree. Decrementing i after the remove keeps the loop on the element that shifted
            // into this slot: removing at i = 2 sets i to 1, and the loop's increment brings it
            // back to 2.
            if (newKey == 1 && !PermissionDataManager.getInstance()
                    .hasWorkspacePermissionInModuleType((int) newMenu.getPermission_id().longValue())) {
                source.remove(i);
                i--;
            } else {
                // A parent is added before its children are walked, so roots A and B with child A1
                // give A, A1, B.
                target.add(newMenu);
                List<DBMenu> children = new ArrayList<>(
                        MenuManager.getInstance().getChildMenus(newMenu.getId()));
                // The stored list is the same one the recursive call then prunes, so the map ends
                // up holding only permitted children.
                menuChildren.put(newMenu, children);
                collectMenus(target, children);
            }
        }
    }
}
