/*
 * Lists the user's groups. When opened with OPEN_TYPE 1 through start, it lets the user tick
 * groups into the shared checked selection kept by UserManager's data manager and shown in
 * userCheckedView. groupMap indexes the loaded DBGroup objects by group id so that items already
 * checked can be matched back to rows after loading. Selection state lives on the DBGroup objects
 * the adapter displays. RxBus events registered through EventUtils remove items, show loading on
 * confirm and close the screen on completion, and UserManager reports deleted users through
 * onUserDelete.
 */
package com.xm258.im2.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.EventUtils;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.im2.controller.adapter.MyGroupAdapter;
import com.xm258.im2.model.database.group.entity.DBGroup;
import com.xm258.im2.model.socket.IMGroupManager;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.model.interfaces.UserDeleteListener;
import com.xm258.user.view.userchecked.UserCheckedView;
import com.xm258.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的群组
 */

public class MyGroupActivity extends BasicBarActivity implements MyGroupAdapter.SelectGroupListener, UserDeleteListener {


    private MyGroupAdapter adapter;
    /**
     * OPEN_TYPE from the Intent: -1 when absent, 1 for selection mode.
     */
    private int openType;
    private UserCheckedView userCheckedView;

    /**
     * Maps group id to the same DBGroup instances given to the adapter; it is rebuilt on every
     * load.
     */
    private ArrayMap<String, DBGroup> groupMap = new ArrayMap<>();
    /**
     * 以选择模式打开
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyGroupActivity.class);
        intent.putExtra("OPEN_TYPE", 1);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_group);
        // Both registrations here are matched by unregister calls in onDestroy.
        UserManager.getInstance().register(this);
        initTitle();
        initView();
        loadGroups();
        EventUtils.register(this);
    }

    private void initTitle() {
        setTitle("我的群组");
    }

    protected void initView() {
        RecyclerView listGroup = (RecyclerView) getView(R.id.list_group);
        userCheckedView = (UserCheckedView) getView(R.id.user_checked_view);
        listGroup.setHasFixedSize(true);
        setupRecyclerView(listGroup);
        openType = getIntent().getIntExtra("OPEN_TYPE", -1);
        adapter = new MyGroupAdapter(new ArrayList<>(), openType);
        listGroup.setAdapter(adapter);
        // The checked bar is shown and the select listener is set only in selection mode.
        if (openType == 1) {
           userCheckedView.setVisibility(View.VISIBLE);
            adapter.setSelectListener(this);
        }
    }

    private void loadGroups() {
        showLoading();
        IMGroupManager.getInstance().getGroupList(new DMListener<List<DBGroup>>() {
            @Override
            public void onFinish(List<DBGroup> list) {
                groupMap.clear();
                List<DBGroup> newList = new ArrayList<>();
                for (DBGroup group : list) {
                    // Every group starts unselected; loadCheckedUsers then restores ticks from the
                    // stored selection, which is why it runs only after this list is built.
                    group.setSelected(false);
                    groupMap.put(group.getGroupId(), group);
                    newList.add(group);
                }
                adapter.setNewData(newList);
                dismissLoading();
                if (openType == 1) {
                    loadCheckedUsers();
                }
            }
        });
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this,
                LinearLayoutManager.VERTICAL));
    }

    private void loadCheckedUsers() {
        UserManager.getInstance().getUserDataManager().getChecked(new DMListener<List<UserItem>>() {
            @Override
            public void onFinish(List<UserItem> items) {
                userCheckedView.setData(items);
                for (UserItem item : items) {
                    // UserItem ids are matched against group ids, so only items whose id equals a
                    // loaded group id tick a row; other checked items appear in the bar only.
                    if (groupMap.containsKey(item.getId())) {
                        DBGroup selectUser = groupMap.get(item.getId());
                        selectUser.setSelected(true);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onSelected(DBGroup group) {
        // Toggles the group: a selected group is removed from the stored selection and the bar, an
        // unselected one is added to both, and the whole list is redrawn.
        UserItem item = UserItem.fromGroup(group);
        // 是否选择
        if (group.isSelected()) {
            group.setSelected(false);
            UserManager.getInstance().getUserDataManager().removeChecked(item);
            userCheckedView.removeData(item);
        } else {
            group.setSelected(true);
            UserManager.getInstance().getUserDataManager().addChecked(item);
            userCheckedView.addData(item);
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe(tags = {@Tag("USER_ACTION_CHECKED_VIEW_REMOVE")})
    public void onRemovedItem(UserItem item) {
        if (item == null) return;
        DBGroup group = item.getGroup();
        if (group == null)  return;
        if (group.isSelected()) {
            group.setSelected(false);
            userCheckedView.removeData(item);
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(tags = {@Tag("USER_ACTION_CHECKED_COMPLETE")})
    public void onComplete(Object event) {
        // Completing the check flow hides the loading indicator shown by onConfirm and closes this
        // screen.
        dismissLoading();
        finish();
    }

    @Subscribe(tags = {@Tag("USER_ACTION_CHECKED_CONFIRM")})
    public void onConfirm(Object event) {
        showLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtils.unregister(this);
        UserManager.getInstance().unregister(this);
    }

    @Override
    public void onUserDelete(UserItem user) {
        onRemovedItem(user);
    }
}
