/*
 * Shows workspace menus as one row per menu group, each row holding a four-column grid of menu
 * cells built from that group's `menu_ids`. Each grid cell resolves its id through `MenuManager`
 * and shows icon, title, a no-permission label, the parent menu's title for second-level menus,
 * and a badge count. Tapping a cell opens the menu through `MenuNavigationManager` and stores it
 * in `lastClickedMenu`, which callers read with `getLastClickedMenu` and reset with
 * `clearLastClickedMenu`.
 */
package com.xm258.workspace.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.customstage.manager.BadgeManager;
import com.xm258.customstage.manager.MenuManager;
import com.xm258.customstage.manager.MenuNavigationManager;
import com.xm258.customstage.model.db.bean.DBMenu;
import com.xm258.customstage.model.db.bean.DBMenuGroup;
import com.xm258.customstage.view.StageIconImageView;
import com.xm258.permission.data.PermissionDataManager;

import java.util.ArrayList;
import java.util.List;

public class WorkSpaceRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<DBMenuGroup> menuGroups;
    private Activity activity;
    /**
     * Shared by every grid in the list. It stays null until a cell is tapped and again after
     * `clearLastClickedMenu`.
     */
    private DBMenu lastClickedMenu = null;

    public WorkSpaceRvAdapter(Context context, List<DBMenuGroup> menuGroups) {
        // The context must be an `Activity`, because the cast throws otherwise. It is used both
        // for inflating and for opening menus.
        this.activity = (Activity) context;
        this.menuGroups = menuGroups;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGroupViewHolder(parent, viewType);
    }

    public GroupViewHolder createGroupViewHolder(ViewGroup parent, int viewType) {
        GroupViewHolder holder = new GroupViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_workplace_rv, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGroupViewHolder((GroupViewHolder) holder, position);
    }

    public void bindGroupViewHolder(GroupViewHolder holder, int position) {
        // The ids are copied because `updateMenuIds` clears and refills its own list. Passing a
        // copy keeps the group's list untouched.
        holder.updateMenuIds(new ArrayList<>(menuGroups.get(position).getMenu_ids()));
    }

    @Override
    public int getItemCount() {
        return menuGroups.size();
    }

    public DBMenu getLastClickedMenu() {
        return lastClickedMenu;
    }

    public void clearLastClickedMenu() {
        this.lastClickedMenu = null;
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {
        public final RecyclerView recyclerView;
        /**
         * Reset on every bind of the outer row; the inner adapter reads its ids and count from
         * here.
         */
        public List<Long> menuIds = new ArrayList<>();
        /**
         * Each outer holder owns its own inner adapter, so grids of different groups never share
         * data.
         */
        public final RecyclerView.Adapter innerAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return createItemViewHolder(parent, viewType);
            }

            public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                ItemViewHolder holder = new ItemViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_workspace_rvgv, null));
                return holder;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bindItemViewHolder((ItemViewHolder) holder, position);
            }

            public void bindItemViewHolder(ItemViewHolder holder, int position) {
                // The id is the one stored in the group, so the icon is loaded by that id even
                // though the title comes from the `DBMenu` found by it.
                long id = menuIds.get(position);
                DBMenu menu = MenuManager.getInstance().getMenu(id);
                // An id unknown to MenuManager hides the cell and drops its click listener.
                if (menu == null) {
                    holder.itemView.setOnClickListener(null);
                    holder.itemView.setVisibility(View.INVISIBLE);
                    return;
                }
                holder.itemView.setVisibility(View.VISIBLE);

                holder.iconView.setImageType(StageIconImageView.TYPE_ROUND_CORNER);
                holder.iconView.setImageModuleId(id);
                holder.nameText.setText(menu.getTitle());
                holder.nameText.setSelected(true);
                // `lastClickedMenu` is set after `openMenu` returns, in the same tap.
                holder.itemView.setOnClickListener(view -> {
                    MenuNavigationManager.getInstance().openMenu(activity, menu);
                    lastClickedMenu = menu;
                });


                //先判断权限
                if (menu.getCheck_permission() == 1
                        && !PermissionDataManager.getInstance().hasWorkspacePermissionInModuleType(menu.getPermission_id().intValue())) {
                    // The label appears only when the menu requires a permission check
                    // (`check_permission` is 1) and the workspace lookup for its `permission_id`
                    // fails. The same test below also hides the badge.
                    holder.noPermissionLabel.setVisibility(View.VISIBLE);
                } else{
                    holder.noPermissionLabel.setVisibility(View.GONE);
                }


                if (menu.getParent_id() == 0) {
                    // 一级菜单
                    holder.childMask.setVisibility(View.GONE);
                } else { // 二级菜单
                    // A second-level cell shows its parent's title, looked up through MenuManager,
                    // or no mask when the parent menu is not cached.
                    DBMenu parentMenu = MenuManager.getInstance().getMenu(menu.getParent_id());
                    holder.childMask.setVisibility(parentMenu != null ? View.VISIBLE : View.GONE);
                    holder.childNameText.setText(parentMenu != null ? parentMenu.getTitle() : "");
                }
                // The badge is hidden for a zero count or a locked menu. Counts above 99 are shown
                // as "99+", so 150 displays "99+" while 7 displays "7".
                int count = BadgeManager.getInstance().getBadgeCount(menu.getId().intValue());
                if (count == 0 || (menu.getCheck_permission() == 1
                        && !PermissionDataManager.getInstance().hasWorkspacePermissionInModuleType(menu.getPermission_id().intValue()))) {
                    holder.countText.setVisibility(View.GONE);
                } else {
                    holder.countText.setVisibility(View.VISIBLE);
                    String countStr;
                    if (count > 99) {
                        countStr = 99 + "+";
                    } else {
                        countStr = count + "";
                    }
                    holder.countText.setText(countStr);
                }
                // The experience label is hidden for every cell.
                holder.experienceLabel.setVisibility(View.GONE);
            }


            @Override
            public int getItemCount() {
                return menuIds.size();
            }
        };

        public GroupViewHolder(View view) {
            super(view);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            // Four columns per row. Auto-measure lets the nested grid take the height its rows
            // need inside the outer list.
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
            layoutManager.setAutoMeasureEnabled(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(innerAdapter);
        }

        /**
         * Clears and refills in place, then redraws the whole grid, since the new ids may differ
         * in any position.
         */
        public void updateMenuIds(List<Long> ids) {
            menuIds.clear();
            menuIds.addAll(ids);
            innerAdapter.notifyDataSetChanged();
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            public final StageIconImageView iconView;
            public final TextView nameText;
            public final TextView countText;
            public final View experienceLabel;
            public final View childMask;
            public final TextView childNameText;
            public final View noPermissionLabel;

            public ItemViewHolder(View view) {
                super(view);
                iconView = (StageIconImageView) view.findViewById(R.id.imageview_work);
                nameText = (TextView) view.findViewById(R.id.textview_work);
                countText = (TextView) view.findViewById(R.id.tv_icon_count);
                experienceLabel = view.findViewById(R.id.lab_experience);
                childMask = view.findViewById(R.id.child_mask);
                childNameText = (TextView) view.findViewById(R.id.child_name);
                noPermissionLabel = view.findViewById(R.id.lab_no_permiss);
            }


        }
    }
}
