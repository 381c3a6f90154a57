/*
 * Lets the user pick from a fixed set of users whose ids come in the launching intent, on top of
 * the shared list screen UserListActivity. initData reads the ids and resolves them to user
 * records through the user data manager, and the results reach the list through setData. Bus
 * events for checked-item add and remove update the adapter and the checked strip, and the
 * complete event closes the screen. onCreate registers with both UserManager and EventUtils, and
 * onDestroy unregisters both before calling super.
 */
package com.xm258.user.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.EventUtils;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.model.interfaces.UserDeleteListener;

import java.util.ArrayList;
import java.util.List;

public class UserCustomActivity extends UserListActivity implements UserDeleteListener{

    /**
     * The extra key for an ArrayList<Long>. That list is Serializable, so it is read back with
     * getSerializableExtra.
     */
    public static String INTENT_USER_ID_LIST = "userIdList";

    private ArrayList<Long> userIds;

    public static void doStartActivity(Context context, ArrayList<Long> userIds) {
        Intent intent = new Intent(context, UserCustomActivity.class);
        intent.putExtra(INTENT_USER_ID_LIST, userIds);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserManager.getInstance().register(this);
        EventUtils.register(this);
    }

    @Override
    protected void initToolbar() {
        setTitle("选择人员");
    }

    @Override
    protected void initData() {
        // The cast is unchecked. A missing or empty list skips the lookup, and the list stays
        // empty.
        userIds =  (ArrayList<Long>) getIntent().getSerializableExtra(INTENT_USER_ID_LIST);
        if (userIds != null && userIds.size() > 0) {
            UserManager.getInstance().getUserDataManager().getUserList(userIds, new DMListener<List<DBUserInfo>>() {
                @Override
                public void onFinish(List<DBUserInfo> dbUserInfos) {
                    setData(dbUserInfos);
                }
            });
        }
    }


    @Subscribe(tags = {@Tag("USER_ACTION_CHECKED_VIEW_ADD")})
    public void onAddedItem(UserItem item) {
        // Unlike the department-children screen, there is no check-all state to recompute here.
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
        // Both registrations are dropped before the base teardown runs.
        EventUtils.unregister(this);
        UserManager.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onUserDelete(UserItem user) {
        // A deletion reported by the user data side is treated exactly like a removal event.
        onRemovedItem(user);
    }
}
