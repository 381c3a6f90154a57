/*
 * Shows one department's direct children (sub-departments and, depending on the options, users) as
 * a selectable list, adding selection, a check-all row and a strip of checked items on top of the
 * base children screen. The selection itself is held by the shared user data manager reached
 * through UserManager, and this screen mirrors it. Bus events tagged USER_ACTION_CHECKED_VIEW_ADD
 * and USER_ACTION_CHECKED_VIEW_REMOVE update the adapter, the strip and the check-all box
 * together, and USER_ACTION_CHECKED_COMPLETE closes the screen. validCheckAll reads the checkAll
 * box, which initCheckAll sets up. The registrations made with UserManager and IMGroupManager in
 * onCreate are undone in onDestroy.
 */
package com.xm258.user.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.views.WidgetCheckBox;
import com.xm258.im2.model.interfaces.IMGroup;
import com.xm258.im2.model.socket.IMGroupManager;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.controller.bean.UserOptions;
import com.xm258.user.model.UserDataManager;
import com.xm258.user.model.database.entity.DBDepartment;
import com.xm258.user.model.interfaces.UserDeleteListener;
import com.xm258.user.view.userchecked.UserCheckedView;

import java.util.ArrayList;
import java.util.List;

/**
 * 在 UserChildrenBasicActivity 的基础上，添加选中和确定的任务。
 */
public class UserChildrenCheckedActivity extends UserChildrenBasicActivity implements IMGroup.IMGroupAddOptionsListener, UserDeleteListener {

    /**
     * When the caller is already this screen, the list is reloaded in place for the new department
     * instead of stacking another activity. Otherwise the department id is passed as an extra
     * keyed by UserChildrenBasicActivity's simple name.
     */
    public static void intent(Context context, long deptId) {
        if (context instanceof  UserChildrenCheckedActivity) {
            ((UserChildrenCheckedActivity)context).refreshCurrentDataByDeptId(deptId);
        } else {
            Intent intent = new Intent(context, UserChildrenCheckedActivity.class);
            intent.putExtra(UserChildrenBasicActivity.class.getSimpleName(), deptId);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base setup runs first; the check-all row and the checked strip are wired after it.
        super.onCreate(savedInstanceState);
        UserManager.getInstance().register(this);
        // Turns off the base class's global-search flag for this screen.
        isGlobalSearch = false;
        initCheckAll();
        initUserCheckedView();
        IMGroupManager.getInstance().register(this);
    }

    @Override
    protected void initDeptAndUserData() {
        // A null or empty result shows the prompt layout and leaves the list as it was. A
        // non-empty result fills the list and hides the prompt.
        DMListener<List<UserItem>> listener = new DMListener<List<UserItem>>() {
            @Override
            public void onFinish(List<UserItem> userItems) {

                if (userItems != null && userItems.size() > 0) {
                    setDeptAndUserData(userItems);
                    common_prompt_layout.setVisibility(View.GONE);
                } else {
                    common_prompt_layout.setVisibility(View.VISIBLE);
                }
            }
        };
        // Only the case of departments checkable and users not checkable loads sub-departments
        // alone. Every other combination loads departments and users together.
        if (!UserManager.getInstance().getUserDataManager().getOptions().isCheckUser() && UserManager.getInstance().getUserDataManager().getOptions().isCheckDept()) {
            UserManager.getInstance().getUserDataManager().getDeptData(deptId, listener);
        } else {
            UserManager.getInstance().getUserDataManager().getDeptAndUserData(deptId, listener);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // The search box is hidden whenever users cannot be checked, even if departments can.
        if (!UserManager.getInstance().getUserDataManager().getOptions().isCheckUser()) {
            searchEditText.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isChecked() {
        // Always true, which marks this subclass as a checking screen to the base class.
        return true;
    }


    @Subscribe(tags = {@Tag("USER_ACTION_CHECKED_COMPLETE")})
    public void onComplete(Object o) {
        // The loading indicator is dismissed before the screen closes.
        dismissLoading();
        finish();
    }


    @Subscribe(tags = {@Tag("USER_ACTION_CHECKED_VIEW_ADD")})
    public void onAddedItem(UserItem item) {
        // The adapter and the strip are updated first, so that the check-all state is then
        // recomputed against the new selection.
        adapter.addChecked(item);
        userCheckedView.addData(item);
        validCheckAll();
    }

    @Subscribe(tags = {@Tag("USER_ACTION_CHECKED_VIEW_REMOVE")})
    public void onRemovedItem(UserItem item) {
        adapter.removeChecked(item);
        userCheckedView.removeData(item);
        validCheckAll();
    }


    @Override
    protected void setDeptAndUserData(List<UserItem> mDataSource) {
        // Options may be null, in which case the list is shown as loaded, without invalid
        // departments.
        UserOptions options = UserManager.getInstance().getUserDataManager().getOptions();
        if (options != null) {
            if (options.isContainInvalidDept()) {
                // This appends to the caller's own list, so the list passed in grows by the
                // invalid entries.
                mDataSource.addAll(getInvalidDept());
            }
        }
        adapter.setNewData(mDataSource);
        validCheckAll();
    }

    /**
     * Builds department items from ids alone, converted to strings (for example, id 42 gives
     * "42"), for the invalid departments under the current deptId. It returns an empty list when
     * there are none.
     */
    private List<UserItem> getInvalidDept() {
        List<UserItem> users = new ArrayList<>();
        List<DBDepartment> mDBDepartments = UserDataManager.getInstance().getInvalidDeptAtSuperId(deptId);
        for (DBDepartment department : mDBDepartments) {
            UserItem item = UserItem.createDept("" + department.getId());
            users.add(item);
        }
        return users;
    }

    private UserCheckedView userCheckedView;

    private void initUserCheckedView() {
        userCheckedView = getView(R.id.user_checked_view);
        final UserOptions options = UserManager.getInstance().getUserDataManager().getOptions();
        // Single selection hides the strip. Null options leave it visible.
        if (options != null && options.isSingle()) {
            userCheckedView.setVisibility(View.GONE);
        } else {
            userCheckedView.setVisibility(View.VISIBLE);
        }
        userCheckedView.addCheckConfirmListener(new UserCheckedView.OnCheckConfirmListener() {
            @Override
            public void onChecked(List<UserItem> checked) {
                if (options != null && options.getOperateType() == 2) {
                }
            }
        });
        // Fills the strip with whatever the data manager already holds as checked, so earlier
        // selections show on entry.
        UserManager.getInstance().getUserDataManager().getChecked(new DMListener<List<UserItem>>() {
            @Override
            public void onFinish(List<UserItem> userItems) {
                userCheckedView.setData(userItems);
            }
        });

    }

    private WidgetCheckBox checkAll;

    /**
     * 初始化checkAll。
     */
    private void initCheckAll() {

        View checkAllLayout = getView(R.id.rl_check_all);
        checkAll = getView(R.id.check_box_all);
        final UserOptions options = UserManager.getInstance().getUserDataManager().getOptions();
        // The row is hidden for single selection or when check-all is not allowed. Null options
        // show it.
        if (options != null && (options.isSingle() || !options.isCanCheckAll())) {
            checkAllLayout.setVisibility(View.GONE);
        } else {
            checkAllLayout.setVisibility(View.VISIBLE);
            getView(R.id.view_line2).setVisibility(View.VISIBLE);
            checkAllLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box is toggled here, then the change is pushed to the data manager for
                    // every item currently in the adapter.
                    if (checkAll.isChecked()) {
                        checkAll.setChecked(false);
                        removeCheckAll();
                    } else {
                        checkAll.setChecked(true);
                        addCheckAll();
                    }
                }
            });
        }
    }

    private void addCheckAll() {
        // Only items not yet checked are added, so items already selected are not added a second
        // time.
        List<UserItem> data = adapter.getData();
        for (UserItem item : data) {
            if (UserManager.getInstance().getUserDataManager().isUnChecked(item.getId())) {
                UserManager.getInstance().getUserDataManager().addChecked(item);
            }
        }
    }

    private void removeCheckAll() {
        // Only items currently checked are removed. Selections made outside this department's list
        // stay untouched.
        List<UserItem> data = adapter.getData();
        for (UserItem item : data) {
            if (UserManager.getInstance().getUserDataManager().isChecked(item.getId())) {
                UserManager.getInstance().getUserDataManager().removeChecked(item);
            }
        }
    }

    private void validCheckAll() {
        // Asks the data manager whether every item now in the adapter is checked, and changes the
        // box only when its state differs from the answer.
        UserManager.getInstance().getUserDataManager().validCheckedAll(adapter.getData(), new DMListener<Boolean>() {
            @Override
            public void onFinish(Boolean object) {
                if (checkAll.isChecked() != object) {
                    checkAll.setChecked(object);
                }
            }
        });
    }

    /**
     * 当增加或者删除人员时，动态的改变父部门的状态。
     * 当选择部门时，是不用动态的改变父部门。
     *
     * @param add true 增加父部门属性
     */
    private void changeSupersDepartStatus(boolean add) {
        // The option is read through UserDataManager's own singleton. When departments are
        // themselves checkable, parent departments are left unchanged.
        boolean isCheckDept = UserDataManager.getInstance().getOptions().isCheckDept();
        if (!isCheckDept) {
            if (add) {
                UserManager.getInstance().getUserDataManager().addDepartAndSuperIfNeed(deptId);
            } else {
                UserManager.getInstance().getUserDataManager().removeDepartAndSuperIfNeed(deptId);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the two registrations in onCreate, so no further callbacks reach a
        // destroyed activity.
        IMGroupManager.getInstance().unregister(this);
        UserManager.getInstance().unregister(this);
    }

    @Override
    public void onAddSuccess() {
        // Closes the screen once the IM group add reports success.
        finish();
    }

    @Override
    public void onUserDelete(UserItem item) {
        // Routed through onRemovedItem so that the adapter, the strip and the check-all box stay
        // in step.
        onRemovedItem(item);
    }
}
