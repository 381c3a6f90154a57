/*
 * Lets the user pick from users who have left, on top of UserListActivity. initData asks the user
 * data manager for those users and passes them to setData. Bus events for checked-item add and
 * remove update the adapter and the checked strip, and the complete event closes the screen.
 * onCreate registers with both EventUtils and UserManager, and onDestroy unregisters both before
 * calling super. A deletion reported through UserDeleteListener is handled as a removal.
 */
package com.xm258.user.controller.activity;

import android.os.Bundle;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.EventUtils;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.model.interfaces.UserDeleteListener;

import java.util.List;

public class UserDismissionActivity extends UserListActivity implements UserDeleteListener{


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventUtils.register(this);
        UserManager.getInstance().register(this);
    }

    @Override
    protected void initToolbar() {
        setTitle("选择离职");
    }

    @Override
    protected void initData() {
        // No ids come from the intent. The whole list comes from the data manager's dismissed-user
        // query.
        UserManager.getInstance().getUserDataManager().getUserDismission(new DMListener<List<DBUserInfo>>() {
            @Override
            public void onFinish(List<DBUserInfo> dbUserInfos) {
                 setData(dbUserInfos);
            }
        });
    }


    @Subscribe(tags = {@Tag("USER_ACTION_CHECKED_VIEW_ADD")})
    public void onAddedItem(UserItem item) {
        // The adapter and the strip are updated together, so the checked marks and the strip
        // agree.
        adapter.addChecked(item);
        userCheckedView.addData(item);
    }

    @Subscribe(tags = {@Tag("USER_ACTION_CHECKED_VIEW_REMOVE")})
    public void onRemovedItem(UserItem item) {
        adapter.removeChecked(item);
        userCheckedView.removeData(item);
    }

    @Subscribe(tags = {@Tag("USER_ACTION_CHECKED_COMPLETE")})
    public void onComplete(Object o) {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventUtils.unregister(this);
        UserManager.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onUserDelete(UserItem user) {
        // The same path as a removal event, so the adapter and the strip stay consistent.
        onRemovedItem(user);
    }
}
