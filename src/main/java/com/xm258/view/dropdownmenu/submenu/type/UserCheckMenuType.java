/*
 * Renders a people filter row that keeps the selected user ids as a List<String> in the menu's
 * value store under the item's field name. convert reads that list and, when it has entries, shows
 * a count and a clear-all control. It also fills an inline list that resolves each id to a
 * username asynchronously and lets single entries be removed. Tapping the row header opens the
 * user picker preloaded with the current ids. Removal, clear-all and picker results all end in
 * applySelection or clearValue followed by refresh, which rebinds the row from the stored value.
 */
package com.xm258.view.dropdownmenu.submenu.type;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.controller.bean.UserOptions;
import com.xm258.user.controller.interfaces.UserCheckedListener;
import com.xm258.user.model.UserDataManager;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.view.dropdownmenu.submenu.utils.MenuUtils;
import com.xm258.view.dropdownmenu.submenu.view.FilterEditText;
import com.xm258.view.dropdownmenu.submenu.view.InlineListView;
import com.xm258.view.dropdownmenu.submenu.view.MenuView;
import com.xm258.view.dropdownmenu.submenu.vo.MenuBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择人员
 */
public class UserCheckMenuType extends BaseMenuType implements ItemViewDelegate<Object> {

    public UserCheckMenuType(MenuView menuView) {
        super(menuView);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.tab_item_select_click_menu;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        if(item instanceof MenuBean){
            return     ((MenuBean) item).getMenuItemType().equals(MenuUtils.SubMenuFilterInputType.FILTER_INPUT_TYPE_USER_CHECK.toString());
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        if (item instanceof MenuBean) {
            MenuBean bean = (MenuBean) item;

            // The placeholder shows until a non-empty selection replaces it with the count.
            holder.setText(R.id.tv_tab_text, getPlaceholder());
            FilterEditText categoryField = (FilterEditText) holder.getView(R.id.tv_tab_edit_text);
            categoryField.setTextColor(categoryField.getResources().getColor(R.color.blue_dark));
            // Display-only field; the selection changes only through the header tap, the delete
            // icons or the clear view.
            categoryField.setEnabled(false);
            categoryField.touchEnabled = false;
            categoryField.setHint("请选择");
            categoryField.setOnClickListener(null);

            List<String> userList = new ArrayList<>();

            Object val = getValue(bean.getMenuFieldName());
            View clearView = holder.getView(R.id.view_right);
            // Hidden by default so a row rebound with no selection does not keep a visible clear
            // control from an earlier bind.
            clearView.setVisibility(View.GONE);
            // A stored value that is not a List is treated as no selection.
            if (val != null && val instanceof List) {
                userList = (List) val;
                if (userList.size() > 0) {
                    //启用全部清除按钮
                    categoryField.setText("清除所有");
                    // For example, three stored ids give "已选3人".
                    holder.setText(R.id.tv_tab_text, "已选" + userList.size() + "人");
                    clearView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clearValue(bean.getMenuFieldName());
                            refresh();
                        }
                    });
                    //显示全部清除按钮
                    clearView.setVisibility(View.VISIBLE);
                }else{
                    categoryField.setText("");

                }
            } else {
                categoryField.setText("");
            }

            // The delete buttons and the picker both use this same list object that backs the
            // inline adapter.
            final List<String> selectedUsers = userList;
            InlineListView listView = holder.getView(R.id.tab_list_view);
            listView.setupParentView(menuView.getRecyclerView());

            listView.setAdapter(new CommonAdapter<String>(listView.getContext(), R.layout.tab_item_select, userList) {
                @Override
                protected void convert(com.zhy.adapter.abslistview.ViewHolder holder1, String model, int position) {
                    bindItem(holder1, model, position);
                }

                protected void bindItem(com.zhy.adapter.abslistview.ViewHolder holder, String userId, int position) {
                    final TextView name = holder.getView(R.id.name_tv);
                    // The tag records which id this recycled name view is currently showing, so a
                    // late lookup result for an earlier id is ignored.
                    name.setTag(userId);
                    name.setText("");

                    // Long.valueOf throws NumberFormatException for an id that is not a decimal
                    // number.
                    UserDataManager.getInstance().getUserInfo(Long.valueOf(userId), new DMListener<DBUserInfo>() {
                        @Override
                        public void onFinish(DBUserInfo object) {
                            bindUserInfo(object);
                        }

                        public void bindUserInfo(DBUserInfo object) {
                            // Writes the name only when the view still belongs to the same id.
                            if (name.getTag().equals(userId)) {
                                name.setText(object.getUsername());
                            }
                        }
                    });

                    holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes the entry at the tapped row's position, then stores or
                            // clears the shortened list and refreshes; deleting the only entry
                            // clears the key.
                            selectedUsers.remove(position);
                            applySelection(selectedUsers, bean.getMenuFieldName());
                        }
                    });
                }
            });
            View itemHeader = holder.getView(R.id.tab_item_header);
            itemHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickUsers(bean, v, selectedUsers);
                }
            });
        }
    }

    private void applySelection(List<String> selected, String field) {
        // An empty selection removes the key rather than storing an empty list.
        if (selected.size() > 0) {
            setValue(field, selected);
        } else {
            clearValue(field);
        }
        refresh();
    }

    /**
     * Protected hook for the label shown before anything is selected; it is empty here.
     */
    protected String getPlaceholder() {
        return "";
    }

    /**
     * 选人
     */
    protected void pickUsers(final MenuBean bean, View itemView, List<String> userList) {
        UserOptions userOptions = new UserOptions();
        userOptions.setTitle("选择人员");
        userOptions.setContainInvalidDept(true);
        userOptions.setCheckDept(false);
        List<UserItem> objects = new ArrayList<UserItem>();
        // The current ids are passed in as preselected contacts, so the picker starts from the
        // existing selection.
        for (String item : userList) {
            objects.add(UserItem.createContact(item));
        }
        userOptions.setSelecteds(objects);
        UserManager.getInstance().intentToChecked(itemView.getContext(), userOptions, new UserCheckedListener() {
            @Override
            public void onChecked(List<UserItem> userItems, Context currentActivityContext) {
                List<String> selectedArray = new ArrayList<>();
                for (UserItem object : userItems) {
                    // The picker's result replaces the whole selection, so any id not returned is
                    // dropped.
                    selectedArray.add(object.getId());
                }
                applySelection(selectedArray, bean.getMenuFieldName());
                // Called only after the new selection has been stored and the row refreshed.
                UserManager.getInstance().checkedComplete();
            }
        });
    }
}
