/*
 * Drives an editable list of menu groups. Each row shows a title with edit and delete buttons, and
 * a header that toggles a nested four-column grid of the group's menu ids followed by an add cell.
 * The outer adapter edits the groups list and expandedStates map passed in, which it holds by
 * reference. Each GroupViewHolder owns a ChildAdapter over the list returned by its group's
 * getMenu_ids, plus an ItemTouchHelper for dragging and swiping in that grid, and it resizes the
 * grid whenever that list changes. Adding menus goes through MenuShortcutActivity and a result
 * callback set on the MenuOptionActivity.
 */
package com.xm258.workspace.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.crm2.sale.utils.RxAsyncHelper;
import com.xm258.customstage.manager.MenuManager;
import com.xm258.customstage.model.db.bean.DBMenu;
import com.xm258.customstage.model.db.bean.DBMenuGroup;
import com.xm258.customstage.view.StageIconImageView;
import com.xm258.foundation.utils.SizeUtils;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.user.UserManager;
import com.xm258.workspace.menu.MenuGroupAddDialog;
import com.xm258.workspace.menu.MenuGroupDeleteDialog;
import com.xm258.workspace.menu.MenuItemTouchHelperCallback;
import com.xm258.workspace.menu.MenuOptionActivity;
import com.xm258.workspace.menu.MenuShortcutActivity;
import com.xm258.workspace.oa.view.helper.ItemTouchHelperAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class MenuOptionAdapter extends RecyclerView.Adapter implements ItemTouchHelperAdapter {

    private MenuOptionActivity activity;
    private List<DBMenuGroup> groups;
    /**
     * Every group in groups needs an entry here: binding unboxes the stored Boolean, so a missing
     * entry throws a NullPointerException.
     */
    private Map<DBMenuGroup, Boolean> expandedStates;

    public MenuOptionAdapter(MenuOptionActivity activity, Map<DBMenuGroup, Boolean> expandedStates, List<DBMenuGroup> groups) {
        this.activity = activity;
        this.expandedStates = expandedStates;
        this.groups = groups;
    }

    /**
     * There is only one row type, so viewType is not used.
     */
    @Override // android.support.v7.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGroupViewHolder(parent, viewType);
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGroupViewHolder((GroupViewHolder) holder, position);
    }

    public GroupViewHolder createGroupViewHolder(ViewGroup parent, int viewType) {
        return new GroupViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_menu_option, null));
    }

    /**
     * The listeners capture the group object, not the position, and look up its index with indexOf
     * at click time, so they still act on the right row after moves and removals.
     */
    public void bindGroupViewHolder(GroupViewHolder holder, int position) {
        DBMenuGroup group = this.groups.get(position);
        holder.childRecyclerView.setVisibility(this.expandedStates.get(group).booleanValue() ? View.VISIBLE : View.GONE);

        holder.titleView.setText(group.getTitle());
        holder.editView.setOnClickListener(v -> {
            MenuGroupAddDialog dialog = new MenuGroupAddDialog(MenuOptionAdapter.this.activity);
            dialog.editText.setText(group.getTitle());
            dialog.editText.setSelection(group.getTitle().length());
            dialog.setCallback(title -> {
                group.setTitle(title);
                // Renames the group object in place, then refreshes whichever row currently holds
                // it.
                notifyItemChanged(MenuOptionAdapter.this.groups.indexOf(group));
            });
            dialog.show();
        });
        holder.deleteView.setOnClickListener(v -> {
            MenuGroupDeleteDialog dialog = new MenuGroupDeleteDialog(MenuOptionAdapter.this.activity);
            dialog.tipText.setText(String.format("确认要删除「%s」分组\n及该组的快捷方式", group.getTitle()));
            dialog.rightButton.setText("确认");
            dialog.leftButton.setText("取消");
            dialog.leftButton.setOnClickListener(v1 -> dialog.dismiss());
            dialog.rightButton.setOnClickListener(v2 -> {
                // The map entry is dropped before the row goes, so the map keeps no key for a
                // deleted group.
                MenuOptionAdapter.this.expandedStates.remove(group);
                MenuOptionAdapter.this.onItemDismiss(MenuOptionAdapter.this.groups.indexOf(group));
                dialog.dismiss();
            });
            dialog.show();
        });
        // The toggle flips the stored state and sets visibility on this holder directly, without a
        // rebind. Because the state stays in the map, a later bind restores it.
        holder.headView.setOnClickListener(v -> {
            Map<DBMenuGroup, Boolean> map = MenuOptionAdapter.this.expandedStates;
            boolean expanded = !MenuOptionAdapter.this.expandedStates.get(group).booleanValue();
            map.put(group, expanded);
            holder.childRecyclerView.setVisibility(MenuOptionAdapter.this.expandedStates.get(group).booleanValue() ? View.VISIBLE : View.GONE);
        });

        // Runs after the listeners are set; it gives the holder its menu id list before the grid
        // is resized and refreshed.
        holder.bind(group, group.getMenu_ids());
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.groups.size();
    }

    /**
     * Swaps the two entries in the shared groups list, then notifies so the row animates to its
     * new place.
     */
    @Override // com.xm258.workspace.oa.view.helper.ItemTouchHelperAdapter
    public boolean onItemMove(int fromPosition, int toPosition) {
        Collections.swap(this.groups, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /**
     * Removes only the list entry. The delete button clears expandedStates before calling this.
     */
    @Override // com.xm258.workspace.oa.view.helper.ItemTouchHelperAdapter
    public void onItemDismiss(int position) {
        this.groups.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Holds one group row. Its group and menuIds are replaced on every bind, and the nested
     * ChildAdapter reads menuIds from this holder, so the grid always shows the list last bound.
     */
    class GroupViewHolder extends RecyclerView.ViewHolder {
        public final RecyclerView childRecyclerView;
        public final ChildAdapter childAdapter = new ChildAdapter();
        public final TextView titleView;
        private final View deleteView;
        private final View editView;
        private final View headView;
        private DBMenuGroup group;
        private List<Long> menuIds;

        public GroupViewHolder(View itemView) {
            super(itemView);

            this.childRecyclerView = itemView.findViewById(R.id.recyclerView);
            this.titleView = itemView.findViewById(R.id.title);
            this.editView = itemView.findViewById(R.id.edit);
            this.deleteView = itemView.findViewById(R.id.delete);
            this.headView = itemView.findViewById(R.id.head);

            // Four columns, matching the four-per-row height calculation in updateRecyclerHeight.
            this.childRecyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
            this.childRecyclerView.setAdapter(childAdapter);
            // Drags and swipes inside the grid reach ChildAdapter.onItemMove and onItemDismiss
            // through this callback.
            MenuItemTouchHelperCallback callback = new MenuItemTouchHelperCallback(this.childAdapter);
            ItemTouchHelper helper = new ItemTouchHelper(callback);
            helper.attachToRecyclerView(this.childRecyclerView);
        }

        public void bind(DBMenuGroup group, List<Long> menuIds) {
            this.group = group;
            this.menuIds = menuIds;

            updateRecyclerHeight();
            childAdapter.notifyDataSetChanged();
        }

        // Sizes the grid to four items per row, 120dp per row
        private void updateRecyclerHeight() {
            if (childRecyclerView != null) {
                ViewGroup.LayoutParams params = childRecyclerView.getLayoutParams();

                // The count includes the trailing add cell. For example, 5 menu ids give 6 items,
                // which is 2 rows and 240dp; 7 ids give 8 items, which is exactly 2 rows.
                int itemCount = childAdapter.getItemCount();
                int resultHeight = 0;
                if (itemCount % 4 == 0) {
                    resultHeight = SizeUtils.dp2px(activity, 120.0f) * (itemCount / 4);
                } else {
                    resultHeight = SizeUtils.dp2px(activity, 120.0f) * (itemCount / 4 + 1);
                }
                // Setting the layout params requests a new layout, so this is done only when the
                // height actually changes.
                if (resultHeight != params.height) {
                    params.height = resultHeight;
                    childRecyclerView.setLayoutParams(params);
                }
            }
        }

        /**
         * Positions 0 to menuIds.size()-1 show menus, and position menuIds.size() is the add cell.
         */
        class ChildAdapter extends RecyclerView.Adapter implements ItemTouchHelperAdapter {

            @Override // android.support.v7.widget.RecyclerView.Adapter
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return createChildViewHolder(parent, viewType);
            }

            @Override // android.support.v7.widget.RecyclerView.Adapter
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bindChildViewHolder((ChildViewHolder) holder, position);
            }

            public ChildViewHolder createChildViewHolder(ViewGroup parent, int viewType) {
                return new ChildViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_menu_child, null));
            }

            public void bindChildViewHolder(ChildViewHolder holder, int position) {
                if (position < GroupViewHolder.this.menuIds.size()) {
                    holder.itemView.setBackground(new ColorDrawable(Color.TRANSPARENT));
                    holder.deleteView.setVisibility(View.VISIBLE);

                    long menuId = GroupViewHolder.this.menuIds.get(position);
                    // The remaining fields are filled only when the menu is found in MenuManager.
                    DBMenu menu = MenuManager.getInstance().getMenu(menuId);
                    if (menu != null) {
                        holder.iconView.setImageType(StageIconImageView.TYPE_ROUND_CORNER);
                        holder.iconView.setImageModuleId(menuId);

                        holder.titleView.setText(menu.getTitle());
                        holder.titleView.setSelected(true);
                        // The no-op listener replaces any openMenuPicker listener left on a holder
                        // recycled from the add cell.
                        holder.itemView.setOnClickListener(v -> {});

                        // A check_permission value of 1 means the permission is checked through
                        // PermissionDataManager with the menu's permission_id. The label appears
                        // only when that check fails; any other value hides it.
                        if (menu.getCheck_permission().intValue() != 1) {
                            holder.noPermissionView.setVisibility(View.GONE);
                        } else if (PermissionDataManager.getInstance().hasWorkspacePermissionInModuleType(menu.getPermission_id().intValue())) {
                            holder.noPermissionView.setVisibility(View.GONE);
                        } else {
                            holder.noPermissionView.setVisibility(View.VISIBLE);
                        }

                        // A parent_id of 0 shows no mask. Any other value shows the mask with the
                        // parent menu's title, or no mask when the parent menu is not cached.
                        if (menu.getParent_id().longValue() == 0) {
                            holder.maskView.setVisibility(View.GONE);
                        } else {
                            DBMenu parentMenu = MenuManager.getInstance().getMenu(menu.getParent_id());
                            holder.maskView.setVisibility(parentMenu != null ? View.VISIBLE : View.GONE);
                            holder.parentNameView.setText(parentMenu != null ? parentMenu.getTitle() : "");
                        }
                        // The label is shown only when the title equals the company organisation
                        // title plus a fixed suffix.
                        if (menu.getTitle().equals(UserManager.getInstance().getCompanyOrganizationTitle() + "云盘")) {
                            holder.experienceLabel.setVisibility(View.VISIBLE);
                        } else {
                            holder.experienceLabel.setVisibility(View.GONE);
                        }
                        // The index is looked up at click time, so the removal still targets the
                        // right cell after drags. It removes the first occurrence of that id.
                        holder.deleteView.setOnClickListener(v -> {
                            ChildAdapter.this.onItemDismiss(GroupViewHolder.this.menuIds.indexOf(Long.valueOf(menuId)));
                        });

                        // A platform value of 3 shows no badge; 1 gets the mb_icon image and any
                        // other value gets pc_icon.
                        holder.platformView.setVisibility(menu.getPlatform().intValue() == 3 ? View.GONE : View.VISIBLE);
                        if (menu.getPlatform().intValue() == 3) {
                            holder.platformView.setVisibility(View.GONE);
                        } else {
                            holder.platformView.setVisibility(View.VISIBLE);
                            holder.platformView.setImageResource(menu.getPlatform().intValue() == 1 ? R.mipmap.mb_icon : R.mipmap.pc_icon);
                        }
                    }

                } else {
                    // Trailing "add" cell
                    holder.itemView.setBackground(new ColorDrawable(Color.WHITE));
                    // The add cell hides every overlay a recycled menu cell may have left visible.
                    holder.deleteView.setVisibility(View.GONE);
                    holder.noPermissionView.setVisibility(View.GONE);
                    holder.platformView.setVisibility(View.GONE);
                    holder.maskView.setVisibility(View.GONE);
                    holder.experienceLabel.setVisibility(View.GONE);

                    holder.iconView.setImageResource(R.mipmap.add_modular);
                    holder.titleView.setText("添加");
                    holder.itemView.setOnClickListener(v -> openMenuPicker());
                }
            }

            /**
             * Collects the menu ids of all groups asynchronously through RxAsyncHelper. The
             * collected list and this group's title are then passed to MenuShortcutActivity.start.
             * An error in the collection step reaches the empty onError, so the picker does not
             * open.
             */
            private void openMenuPicker() {
                RxAsyncHelper.subscribeAsync(observer -> {
                    final List<Long> menuIds = new ArrayList<>();
                    for (DBMenuGroup group : groups) {
                        menuIds.addAll(group.getMenu_ids());
                    }
                    observer.onNext(menuIds);
                }, new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        addSelectedMenus((List) o);
                    }

                    public void addSelectedMenus(List<Long> existingMenuIds) {
                        MenuShortcutActivity.start(activity, GroupViewHolder.this.group.getTitle(), existingMenuIds);
                        // Registers the result handler on the activity. The selected ids are
                        // appended to this holder's list after a 300ms delay. For example, with 3
                        // ids and 2 selected, items 3 and 4 are inserted and the add cell moves to
                        // position 5.
                        activity.setResultCallback((selectedIds) -> {
                            new Handler().postDelayed(() -> {
                                int position = GroupViewHolder.this.menuIds.size();
                                GroupViewHolder.this.menuIds.addAll(GroupViewHolder.this.menuIds.size(), selectedIds);
                                // The grid is resized before the insert is announced, so the new
                                // rows have room.
                                GroupViewHolder.this.updateRecyclerHeight();
                                notifyItemRangeInserted(position, selectedIds.size());
                            }, 300);
                        });
                    }

                    @Override
                    public void onCompleted() { }

                    @Override
                    public void onError(Throwable e) { }
                });
            }

            @Override // android.support.v7.widget.RecyclerView.Adapter
            public int getItemCount() {
                // One more than the menu count for the add cell. Before bind sets menuIds, the
                // grid shows only the add cell.
                return GroupViewHolder.this.menuIds == null ? 0 + 1 : GroupViewHolder.this.menuIds.size() + 1;
            }

            @Override // com.xm258.workspace.oa.view.helper.ItemTouchHelperAdapter
            public boolean onItemMove(int fromPosition, int toPosition) {
                // A menu cannot be dropped onto the add cell's slot, so the add cell stays last.
                if (toPosition == GroupViewHolder.this.menuIds.size()) {
                    return false;
                }
                Collections.swap(GroupViewHolder.this.menuIds, fromPosition, toPosition);
                notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override // com.xm258.workspace.oa.view.helper.ItemTouchHelperAdapter
            public void onItemDismiss(int position) {
                // The height is recomputed before notifying, so the grid can shrink by a row when
                // the last cell of a row goes.
                GroupViewHolder.this.menuIds.remove(position);
                GroupViewHolder.this.updateRecyclerHeight();
                notifyItemRemoved(position);
            }
        }

        /**
         * Looks up each view once by id in item_menu_child; bindChildViewHolder sets their content
         * and visibility on every bind.
         */
        class ChildViewHolder extends RecyclerView.ViewHolder {
            public final StageIconImageView iconView;
            public final TextView titleView;
            public final View deleteView;
            public final View experienceLabel;
            public final View maskView;
            public final TextView parentNameView;
            public final View noPermissionView;
            public final ImageView platformView;

            public ChildViewHolder(View itemView) {
                super(itemView);
                this.iconView = itemView.findViewById(R.id.imageview_work);
                this.titleView = itemView.findViewById(R.id.textview_work);
                this.deleteView = itemView.findViewById(R.id.delete);
                this.experienceLabel = itemView.findViewById(R.id.lab_experience);
                this.maskView = itemView.findViewById(R.id.child_mask);
                this.parentNameView = itemView.findViewById(R.id.child_name);
                this.noPermissionView = itemView.findViewById(R.id.lab_no_permiss);
                this.platformView = itemView.findViewById(R.id.lab_platform);
            }

        }

    }

}
