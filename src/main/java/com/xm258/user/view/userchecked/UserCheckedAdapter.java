/*
 * Binds the list of checked UserItems to three row layouts chosen by item type: 1 for users, 2 for
 * departments and 3 for groups. convert dispatches each row to setUser, setDept or setGroup and
 * then attaches a click handler. Tapping a row removes that item from the shared UserDataManager's
 * checked set. For a user row when department checking is off, the handler also looks up the
 * user's departments and asks the manager to drop them and their parents if needed. setNewData
 * resets the per-load bind counter.
 */
package com.xm258.user.view.userchecked;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xm258.R;
import com.xm258.core.adapter.BasicMultiAdapter;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.im2.model.database.group.entity.DBGroup;
import com.xm258.im2.view.GroupAvatorView;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.controller.bean.UserOptions;
import com.xm258.user.model.UserDataManager;
import com.xm258.user.model.database.entity.DBDepartment;
import com.xm258.user.view.UserIconImageView;

import java.util.List;

public class UserCheckedAdapter extends BasicMultiAdapter<UserItem> {
    /**
     * The view types registered here are the same values convert switches on. An item of any other
     * type gets no layout binding, only the click listener.
     */
    public UserCheckedAdapter(List data) {
        super(data);
        addItemType(1, R.layout.widget_user_checked_item_user);
        addItemType(2, R.layout.widget_user_checked_item_dept);
        addItemType(3, R.layout.widget_user_checked_item_group);
    }

    @Override
    protected void initAdapter() {

    }

    /**
     * Counts setUser calls since the last setNewData, which resets it to 0. Each bind prints the
     * running value.
     */
    private int index = 0;

    /**
     * Read once when the adapter is built and used by setUser. checkRemoveSuperItemIfNeed instead
     * fetches options from UserDataManager.getInstance() on every call.
     */
    UserOptions options = UserManager.getInstance().getUserDataManager().getOptions();

    @Override
    protected void convert(BaseViewHolder helper, final UserItem item) {
        switch (helper.getItemViewType()) {
            case 1:
                setUser(helper, item);
                break;
            case 2:
                setDept(helper, item);
                break;
            case 3:
                setGroup(helper, item);
                break;
        }
        // The listener is set again on every bind, so a recycled row view always captures the item
        // it currently shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserManager.getInstance().getUserDataManager().removeChecked(item);
                // Runs after the item has left the checked set, so the parent-department check
                // sees the selection without it.
                checkRemoveSuperItemIfNeed(item);
            }
        });
    }

    /**
     * 跟父部门有关的逻辑
     *
     * @param item
     */
    private void checkRemoveSuperItemIfNeed(UserItem item) {

        boolean checkDept = UserDataManager.getInstance().getOptions().isCheckDept();
        // Department rows, group rows, and all rows while department checking is on skip the
        // parent cleanup.
        if (item.getType() == 1 && !checkDept) {//只处理UserItem & 不checkDept的情况

            //查询改UserItem部门
            UserManager.getInstance().getUserDataManager().getUserDepartmentWithID(Long.valueOf(item.getId()), new DMListener<List<DBDepartment>>() {

                @Override
                public void onFinish(List<DBDepartment> data) {

                    //遍历部门 并且判断父部门需不需要移除
                    for (DBDepartment department : data) {

                        // Called once per department the user belongs to. An empty result removes
                        // nothing.
                        UserManager.getInstance().getUserDataManager().removeDepartAndSuperIfNeed(department.getId());
                    }
                }

            });
        }
    }

    /**
     * 用户子项
     *
     * @param helper
     * @param item
     */
    private void setUser(BaseViewHolder helper, final UserItem item) {

        index += 1;
        System.out.print("adapter setUser index=====" + index);
        final UserIconImageView headImageView = helper.itemView.findViewById(R.id.round_image_view);
        View img_cancel = helper.itemView.findViewById(R.id.img_cancel);

        UserManager.getInstance().displayUserAvatar(headImageView, Long.parseLong(item.getId()));

        // The arrow shows on every row except the last when options allow it. For example, with 3
        // items, positions 0 and 1 show it and position 2 hides it.
        if (options.isShowArrow() && getItemCount()-1!=helper.getAdapterPosition()){
            helper.getView(R.id.iv_arrow_user).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.iv_arrow_user).setVisibility(View.GONE);
        }

        // The cancel icon appears only for items the options do not list as disabled, so disabled
        // picks cannot be shown as removable.
        if (options.disabledUserItemForId(item.getId()) == null){
            img_cancel.setVisibility(View.VISIBLE);
        }else {
            img_cancel.setVisibility(View.GONE);
        }
    }

    /**
     * 部门子项
     *
     * @param helper
     * @param item
     */
    private void setDept(final BaseViewHolder helper, final UserItem item) {

        // An empty id becomes 0 instead of reaching Long.parseLong, which would throw on "".
        long id = item.getId().equals("") ? 0 : Long.parseLong(item.getId());

        UserDataManager dataManager = UserManager.getInstance().getUserDataManager();
        dataManager.getDepartment(id, new DMListener<DBDepartment>() {
            @Override
            public void onFinish(DBDepartment data) {

                // The name is filled in when the department lookup calls back, not during convert
                // itself.
                helper.setText(R.id.tv_dept_name, data.getDept_name());
            }
        });
    }

    /**
     * 组织子项
     *
     * @param helper
     * @param item
     */
    private void setGroup(final BaseViewHolder helper, final UserItem item) {

        DBGroup groupInfo = item.getGroup();
        // With no DBGroup on the item, the avatar view keeps whatever visibility and content it
        // already had.
        if (groupInfo != null) {
            setAvatorView(helper, groupInfo);
        }
    }

    private void setAvatorView(BaseViewHolder helper, DBGroup groupInfo) {

        GroupAvatorView avatorView = helper.getView(R.id.round_image_view);
        avatorView.setGroupUsers(groupInfo.getCreator(), groupInfo.getMembers());
        avatorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setNewData(List<UserItem> data) {
        super.setNewData(data);
        // Reset after the new list is installed, so index counts binds of the new data only.
        index = 0;
    }

}
