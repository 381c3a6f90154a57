/*
 * Shows the subordinates of one user and keeps the shared user-selection state in step with this
 * screen. onCreate reads the user id from the extra that intent() writes, registers with
 * UserManager and the event bus, then sets the title, builds the list and loads data through
 * asynchronous DMListener callbacks. Bus events tagged add and remove update both the adapter's
 * checked marks and the UserCheckedView strip, and the complete tag closes the screen. onDestroy
 * undoes both registrations.
 */
package com.xm258.user.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.EventUtils;
import com.xm258.user.UserManager;
import com.xm258.user.controller.adapter.SubordinateAdapter;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.model.database.entity.DBUserLeader;
import com.xm258.user.model.interfaces.UserDeleteListener;
import com.xm258.user.view.userchecked.UserCheckedView;
import com.xm258.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SubordinateChildrenActivity extends UserBasicActivity implements UserDeleteListener {

    private RecyclerView recyclerView;
    private SubordinateAdapter adapter;
    private long userId;
    private UserCheckedView userCheckedView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subordinate);
        UserManager.getInstance().register(this);
        EventUtils.register(this);

        // The extra key is this class's simple name, matching intent(); when the extra is missing
        // the id defaults to 0.
        userId = getIntent().getLongExtra(SubordinateChildrenActivity.class.getSimpleName(), 0);

        initToolbar();
        initView();
        initData();
    }

    /**
     * Launcher that stores userId under the same key onCreate reads, so callers need not know the
     * key.
     */
    public static void intent(Context context, long userId) {
        Intent intent = new Intent(context, SubordinateChildrenActivity.class);
        intent.putExtra(SubordinateChildrenActivity.class.getSimpleName(), userId);
        context.startActivity(intent);
    }

    private void initToolbar() {
        // The title becomes "<username>的下属" only when the user record is found; otherwise the
        // default title stays.
        UserManager.getInstance().getUserDataManager().getUserInfo(userId, new DMListener<DBUserInfo>() {
            @Override
            public void onFinish(DBUserInfo t) {
                if (null != t) {
                    setTitle(t.getUsername() + "的下属");
                }
            }
        });
    }

    private void initView() {
        recyclerView = (RecyclerView) getView(R.id.list_user);
        userCheckedView = (UserCheckedView)getView(R.id.user_checked_view);
        setRecyclerViewItemDecoration(recyclerView);

        // The adapter starts empty and is filled later by the callback in initData.
        adapter = new SubordinateAdapter(new ArrayList());
        recyclerView.setAdapter(adapter);
    }


    private void initData() {
        showLoading();

        // Each DBUserLeader becomes a UserItem of type 1 carrying the leader's uid as a string and
        // its total. setNewData replaces the rows, and loading is dismissed only when this
        // callback runs.
        UserManager.getInstance().getUserDataManager().getSubordinate(userId, new DMListener<List<DBUserLeader>>() {
            @Override
            public void onFinish(List<DBUserLeader> t) {
                List<UserItem> items = new ArrayList<>();
                for (DBUserLeader leader: t) {
                    UserItem userItem = new UserItem();
                    userItem.setId(leader.getUid().toString());
                    userItem.setType(1);
                    userItem.setTotal(leader.getTotal());

                    items.add(userItem);
                }
                adapter.setNewData(items);

                dismissLoading();
            }
        });

        // The selected users are read straight from the options here, independent of when the
        // subordinate callback finishes.
        userCheckedView.setData(UserManager.getInstance().getUserDataManager().getOptions().fetchSelected());
    }


    @Override
    protected void onDestroy() {
        // Both registrations are removed before super.onDestroy so no bus event or UserManager
        // callback reaches a finished activity.
        EventUtils.unregister(this);
        UserManager.getInstance().unregister(this);

        super.onDestroy();
    }

    private void setRecyclerViewItemDecoration(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
    }

    /**
     * An add event marks the item in the list and also appends it to the checked strip, keeping
     * both views consistent.
     */
    @Subscribe(tags = {
            @Tag("USER_ACTION_CHECKED_VIEW_ADD"),
    })
    public void onAddedItem(UserItem userItem) {
        adapter.addChecked(userItem);
        userCheckedView.addData(userItem);
    }

    @Subscribe(tags = {
            @Tag("USER_ACTION_CHECKED_VIEW_REMOVE"),
    })
    public void onRemovedItem(UserItem userItem) {
        adapter.removeChecked(userItem);
        userCheckedView.removeData(userItem);
    }

    @Subscribe(tags = {
            @Tag("USER_ACTION_CHECKED_COMPLETE")
    })
    public void onComplete(Object sender) {
        finish();
    }


    /**
     * A delete reported through UserDeleteListener takes the same path as a bus remove event, so
     * list marks and strip stay in sync.
     */
    @Override
    public void onUserDelete(UserItem item) {
        onRemovedItem(item);
    }
}
