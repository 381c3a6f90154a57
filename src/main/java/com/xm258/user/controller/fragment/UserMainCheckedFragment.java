/*
 * Drives the person and department picker screen on top of the basic contacts fragment.
 * onCreateView registers with UserManager, the event bus and IMGroupManager, and onDestroyView
 * unregisters all three. The UserDataManager options decide the title, whether recents and search
 * are hidden, whether department checkboxes appear, and single or multi selection. Checkbox taps
 * only change the checked state in UserDataManager. The tagged add and remove events, and
 * onUserDelete, then refresh the adapter, the selection strip and the matching department header,
 * so the screen follows the data manager rather than the tap itself.
 */
package com.xm258.user.controller.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.EventUtils;
import com.telnozo.log.Logger;
import com.xm258.core.views.WidgetCheckBox;
import com.xm258.im2.controller.activity.MyGroupActivity;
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
 * 人员选择界面
 * 1. 在基础上添加userCheckedView
 * 2. 在userCheckedView上添加事件
 */
public class UserMainCheckedFragment extends UserMainBasicFragment implements IMGroup.IMGroupAddOptionsListener, UserDeleteListener {

    /**
     * Strip that shows the current selection; it is bound in initUserCheckedView, so the bus
     * handlers below rely on onCreateView having run first.
     */
    private UserCheckedView userCheckedView;
    /**
     * Default title, replaced in initToolbar only when the options carry a non-empty title.
     */
    private String titleName = "选择人员";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base layout is built first, because initUserCheckedView then looks for the selection
        // strip inside view.
        super.onCreateView(inflater, container, savedInstanceState);

        // Paired with the unregister in onDestroyView.
        UserManager.getInstance().register(this);
        // Marks this instance as the picker variant; UserMainFragment sets the same flag to false.
        isCheckedFragment = true;

        // Registers for the tagged bus events handled below; this is undone in onDestroyView.
        EventUtils.register(this);
        // Registration that lets onAddSuccess close the screen; it is removed in onDestroyView.
        IMGroupManager.getInstance().register(this);
        isGlobalSearch = false;
        initUserCheckedView();
        return view;
    }

    /**
     * 设置nav title
     */
    @Override
    protected void initToolbar() {
        setHasOptionsMenu(true);
        // Both a null options object and an empty title keep the default "选择人员".
        if (UserManager.getInstance().getUserDataManager().getOptions() != null &&
                !TextUtils.isEmpty(UserManager.getInstance().getUserDataManager().getOptions().getTitle())) {
            titleName = UserManager.getInstance().getUserDataManager().getOptions().getTitle();
        }
        setTitle(titleName);
    }

    @Override
    protected void initUser() {
        // In department-only picking (checkUser false, checkDept true) the recents row is hidden
        // and the base initUser is skipped; every other combination falls back to the base
        // behaviour.
        UserOptions options = UserManager.getInstance().getUserDataManager().getOptions();
        if(!options.isCheckUser() && options.isCheckDept()) {
            View v = groupOrgHeadView.findViewById(R.id.rl_recents);
            v.setVisibility(View.GONE);
        } else {
            super.initUser();
        }
    }


    @Override
    protected void initView() {
        super.initView();
        // The search header is hidden whenever persons cannot be picked.
        if(!UserManager.getInstance().getUserDataManager().getOptions().isCheckUser()) {
            searchHeadView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setupRootData(List<DBDepartment> data) {
        // When departments are pickable and the user's own department is allowed, the root list
        // comes from an asynchronous getMyDepartment lookup and the data argument is not used;
        // otherwise the base handles data.
        if (UserManager.getInstance().getUserDataManager().getOptions().isCheckDept() &&
                UserManager.getInstance().getUserDataManager().getOptions().getIsCheckSelfDept()) {
            //选择部门并可选择自己所在部门
            UserManager.getInstance().getUserDataManager().getMyDepartment(new DMListener<List<DBDepartment>>() {
                @Override
                public void onFinish(List<DBDepartment> data) {
                    setDepartment(data);
                }
            });
        }else {
            super.setupRootData(data);
        }

    }

    @Override
    protected boolean isChecked() {
        // Tells the base class that this is the picker variant.
        return true;
    }

    @Override
    protected void setDepartItem(View headerView, DBDepartment dept) {
        // The checkbox is shown only when departments or check-all are enabled. Its starting state
        // follows this priority: checked, then disabled, then unchecked. A department id that is
        // both checked and disabled therefore shows as checked.
        final UserOptions options = UserManager.getInstance().getUserDataManager().getOptions();
        final WidgetCheckBox widgetCheckBox = (WidgetCheckBox) headerView.findViewById(R.id.widget_checkbox);
        if (options != null && (options.isCheckDept() || options.isCanCheckAll())) {
            widgetCheckBox.setVisibility(View.VISIBLE);
            if (UserManager.getInstance().getUserDataManager().isChecked(dept.getId().toString())) {
                widgetCheckBox.setChecked(true);
            } else if (UserManager.getInstance().getUserDataManager().isDisabled(dept.getId().toString())) {
                widgetCheckBox.setDisabled();
            } else {
                widgetCheckBox.setChecked(false);
            }

            widgetCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Departments are wrapped as type 2 items; updateDepartChecked relies on that
                    // type to find header checkboxes.
                    final UserItem item = new UserItem();
                    item.setId(String.valueOf(dept.getId()));
                    item.setType(2);
                    item.setItem(dept);
                    // Single department mode: tapping a checked department unchecks it. Tapping an
                    // unchecked one sends a one-item list straight to the checked listener
                    // together with mContext, and addChecked is not called.
                    if (options.isCheckDept() && options.isSingle()) {
                        if (UserManager.getInstance().getUserDataManager().isChecked(item.getId())) {
                            UserManager.getInstance().getUserDataManager().removeChecked(item);
                        } else {
                            final List<UserItem> list = new ArrayList<>();
                            list.add(item);
                            UserManager.getInstance().getUserDataManager().getCheckedListener().onChecked(list, mContext);
                        }
                    } else {
                        // In every other mode the toggle runs inside the getChildren callback, so
                        // the checked state flips only after that lookup finishes.
                        UserManager.getInstance().getUserDataManager().getChildren(dept.getId(), new DMListener<List<DBDepartment>>() {
                            @Override
                            public void onFinish(List<DBDepartment> data) {
                                // The checked state is read again when the callback runs, not at
                                // the moment of the tap.
                                if (UserManager.getInstance().getUserDataManager().isChecked(item.getId())) {
                                    UserManager.getInstance().getUserDataManager().removeChecked(item);
                                } else {
                                    UserManager.getInstance().getUserDataManager().addChecked(item);
                                }
                            }
                        });
                    }
                }
            });
        } else {
            widgetCheckBox.setVisibility(View.GONE);
        }


    }

    @Override
    protected void clickMyGroup(RelativeLayout rl) {
        // A null row is left without a click listener.
        if (rl != null) {
            rl.setOnClickListener(view -> {
                UserOptions options = UserDataManager.getInstance().getOptions();
                // Both branches open MyGroupActivity: through its start helper when group picking
                // is enabled, and through a plain intent otherwise, including when options is
                // null.
                if (options != null && options.isCheckGroup()) {
                    MyGroupActivity.start(getActivity());
                } else {
                    // 我的群组入口
                    Intent intent = new Intent(getActivity(), MyGroupActivity.class);
                    getActivity().startActivity(intent);
                }
            });
        }
    }


    /**
     * 初始化人员选择视图
     */
    private void initUserCheckedView() {
        userCheckedView = (UserCheckedView) view.findViewById(R.id.user_checked_view);

        UserOptions options = UserManager.getInstance().getUserDataManager().getOptions();
        // Single selection hides the strip; a null options object leaves it visible.
        if (options != null && options.isSingle()) {
            //只能单选的情况下隐藏显示人员名字的view
            userCheckedView.setVisibility(View.GONE);
        } else {
            userCheckedView.setVisibility(View.VISIBLE);
        }


        userCheckedView.addCheckConfirmListener(new UserCheckedView.OnCheckConfirmListener() {
            @Override
            public void onChecked(List<UserItem> list) {

            }
        });

        // Seeds the strip asynchronously with the current selection; after that, the add and
        // remove events adjust it one item at a time.
        UserManager.getInstance().getUserDataManager().getChecked(new DMListener<List<UserItem>>() {
            @Override
            public void onFinish(List<UserItem> data) {
                userCheckedView.setData(data);
            }
        });
    }


    /**
     * Keeps the adapter, the strip and any matching department header in step whenever an item is
     * added.
     */
    @Subscribe(tags = {@Tag("USER_ACTION_CHECKED_VIEW_ADD")})
    public void onAddedItem(UserItem item) {
        adapter.addChecked(item);
        userCheckedView.addData(item);
        updateDepartChecked(item);
    }

    /**
     * Mirror of onAddedItem for removals.
     */
    @Subscribe(tags = {@Tag("USER_ACTION_CHECKED_VIEW_REMOVE")})
    public void onRemovedItem(UserItem item) {
        adapter.removeChecked(item);
        userCheckedView.removeData(item);
        updateDepartChecked(item);
    }

    @Subscribe(tags = {@Tag("USER_ACTION_CHECKED_COMPLETE")})
    public void onComplete(Object object) {
        // getActivity is null once the fragment is detached, so finishing is skipped in that case.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }


    @Subscribe(tags = {@Tag("USER_ACTION_CHECKED_CONFIRM")})
    public void onConfirm(Object object) {
        // Only shows the loading state; the screen is closed later, by the complete event or by
        // onAddSuccess.
        showLoading();
    }


    /**
     * Acts only on type 2 items. It scans the header views, whose tags hold DBDepartment, and
     * compares ids as strings. State order is checked, then unchecked, and anything else is
     * disabled. Any exception, for example from a header whose tag is not a department, is logged
     * and ends the scan.
     */
    private void updateDepartChecked(UserItem item) {
        try {
            if (item.getType() == 2) {
                //通过id进行匹配界面上存在的部门view,再判断勾选状态
                for (View view : headerView) {
                    DBDepartment departItem = (DBDepartment) view.getTag();
                    final WidgetCheckBox widgetCheckBox = (WidgetCheckBox) view.findViewById(R.id.widget_checkbox);
                    if (item.getId().equals(String.valueOf(departItem.getId()))) {
                        if (UserManager.getInstance().getUserDataManager().isChecked(item.getId())) {
                            //更新选中状态
                            widgetCheckBox.setChecked(true);
                        } else if (UserManager.getInstance().getUserDataManager().isUnChecked(item.getId())) {
                            //更新非选中状态
                            widgetCheckBox.setChecked(false);
                        } else {
                            // Unlike setDepartItem, disabled here is the fallback when an id is
                            // neither checked nor unchecked, not the result of an isDisabled test.
                            widgetCheckBox.setDisabled();
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The three unregistrations mirror the registrations in onCreateView.
        EventUtils.unregister(this);
        IMGroupManager.getInstance().unregister(this);
        UserManager.getInstance().unregister(this);
    }

    @Override
    public void onAddSuccess() {
        // A successful group add closes the host activity when it is still attached.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onUserDelete(UserItem userItem) {
        // A deletion runs the same three refresh steps as onRemovedItem.
        adapter.removeChecked(userItem);
        userCheckedView.removeData(userItem);
        updateDepartChecked(userItem);
    }
}
