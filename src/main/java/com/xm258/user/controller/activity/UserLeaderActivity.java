/*
 * Leader picker screen: it loads the leader users into the inherited list and keeps the list's
 * checked marks and the checked-items strip in step through bus events. onCreate registers with
 * the event bus and with UserManager for deletion callbacks, and onDestroy undoes both before the
 * superclass teardown, so no handler runs after the screen is gone. A deletion callback takes the
 * same path as a remove event, and the complete event closes the screen.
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

public class UserLeaderActivity extends UserListActivity implements UserDeleteListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed for the @Subscribe methods below to receive tagged events; it is paired with the
        // unregister in onDestroy.
        EventUtils.register(this);

        // 监听用户删除回调
        UserManager.getInstance().register(this);
    }

    @Override
    protected void initToolbar() {
        setTitle("选择主管");
    }

    @Override
    protected void initData() {
        // The load is asynchronous; setData in UserListActivity turns the returned users into list
        // items and keeps the raw records for search.
        UserManager.getInstance().getUserDataManager().getUserLeader(new DMListener<List<DBUserInfo>>() {
            @Override
            public void onFinish(List<DBUserInfo> result) {
                setData(result);
            }
        });
    }

    @Subscribe(
        tags = {
            @Tag("USER_ACTION_CHECKED_VIEW_ADD")
        }
    )
    public void onAddedItem(UserItem userItem) {
        // Both the adapter and the checked strip are updated, so the list checkbox and the strip
        // show the same selection.
        adapter.addChecked(userItem);
        userCheckedView.addData(userItem);
    }

    @Subscribe(
        tags = {
            @Tag("USER_ACTION_CHECKED_VIEW_REMOVE")
        }
    )
    public void onRemovedItem(UserItem userItem) {
        adapter.removeChecked(userItem);
        userCheckedView.removeData(userItem);
    }

    @Subscribe(
        tags = {
            @Tag("USER_ACTION_CHECKED_COMPLETE")
        }
    )
    public void onComplete(Object object) {
        // The event argument is ignored; any complete event only closes this screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        // 注销事件
        EventUtils.unregister(this);

        // 取消用户删除回调
        UserManager.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onUserDelete(UserItem userItem) {
        // A deleted user is dropped from the adapter and the checked strip just as a bus remove
        // event would drop it.
        onRemovedItem(userItem);
    }
}
