/*
 * Lists the subordinates of a user as selectable items, sharing a selection set with other user
 * pickers through the user data manager and event-bus messages. onCreate reads the target ids from
 * the intent, registers for events, sets the title, and loads the list asynchronously. Add and
 * remove events keep the adapter and the selected-users strip in step, and a completion event
 * closes the screen. The search field opens a dialog over the subordinates of leaderUid.
 */
package com.xm258.user.controller.activity;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.EventUtils;
import com.xm258.search.controller.fragment.SearchMemberDialogFragment;
import com.xm258.search.controller.fragment.SearchSubordinateDialogFragment;
import com.xm258.user.UserManager;
import com.xm258.user.controller.adapter.SubordinateAdapter;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.controller.bean.UserOptions;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.model.database.entity.DBUserLeader;
import com.xm258.user.model.interfaces.UserDeleteListener;
import com.xm258.user.view.userchecked.UserCheckedView;
import com.xm258.view.DividerItemDecoration;
import com.xm258.view.SearchEditText;

import java.util.ArrayList;
import java.util.List;

public class SubordinateActivity extends UserBasicActivity implements UserDeleteListener{


    /**
     * Drives the title and the search dialog; it falls back to userId when the intent omits it.
     */
    public long leaderUid;

    private RecyclerView recyclerView;

    private SubordinateAdapter adapter;

    private UserCheckedView userCheckedView;

    /**
     * Whose subordinates are loaded. It is read under the class's simple name as key and is 0 if
     * absent.
     */
    private long userId;
    private TextView textView;
    private boolean containerCurrentLeader = false;

    private SearchEditText mSearchText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subordinate);
        // Balanced by the unregister in onDestroy, as is the EventUtils registration below.
        UserManager.getInstance().register(this);

        userId = getIntent().getLongExtra(SubordinateActivity.class.getSimpleName(), 0L);

        containerCurrentLeader = getIntent().getBooleanExtra("containerCurrentLeader", false);

        leaderUid = getIntent().getLongExtra("leaderUid", userId);

        EventUtils.register(this);

        initToolbar();

        initView();
        
        initData();
    }

    private void initToolbar() {
        // Shows the fixed "my subordinates" title when leaderUid is the signed-in user; otherwise
        // the leader's name is fetched asynchronously and the title set when it arrives.
        long laderuid = Long.valueOf(UserManager.getInstance().getUserId());
        String title;
        if (laderuid == leaderUid) {
            title = "我的下属";
            setTitle(title);
        } else {
            UserManager.getInstance().getUserDataManager().getUserInfo(leaderUid, new DMListener<DBUserInfo>() {
                @Override
                public void onFinish(DBUserInfo dbUserInfo) {
                    final String title = dbUserInfo.getUsername() + "的下属";
                    setTitle(title);
                }
            });
        }
    }

    private void initView() {
        textView = (TextView) getView(R.id.tv_describe);
        recyclerView = (RecyclerView) getView(R.id.list_user);
        userCheckedView = (UserCheckedView) getView(R.id.user_checked_view);

        mSearchText = (SearchEditText)getView(R.id.search_edit);

        setRecyclerViewItemDecoration(recyclerView);

        adapter = new SubordinateAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);

        initUserCheckedView();

        // Kept unfocusable so a tap opens the search dialog instead of the keyboard.
        mSearchText.setFocusable(false);

        mSearchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searches the subordinates of leaderUid; the dialog's frame-dismiss callback
                // closes it, and the other two callbacks do nothing.
                final SearchSubordinateDialogFragment myFragment2 = (SearchSubordinateDialogFragment) SearchSubordinateDialogFragment.newSubordinateInstance();
                myFragment2.loadSubordinates(leaderUid);
                myFragment2.setDissOrShowListener(new SearchMemberDialogFragment.DialogDissOrShowListener() {
                    @Override
                    public void Dismiss() {
                    }

                    @Override
                    public void Show() {
                    }

                    @Override
                    public void FrameDiss() {
                        myFragment2.dismiss();
                    }
                });
                myFragment2.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.processDialog);
                myFragment2.showDialog(getSupportFragmentManager());
            }
        });
    }

    private void initUserCheckedView() {
        userCheckedView = (UserCheckedView) getView(R.id.user_checked_view);

        final UserOptions options = UserManager.getInstance().getUserDataManager().getOptions();

        // Single-selection mode hides the strip of checked users; any other mode, or no options at
        // all, shows it.
        if (options != null && options.isSingle()) {
            userCheckedView.setVisibility(View.GONE);
        } else {
            userCheckedView.setVisibility(View.VISIBLE);
        }

        // Fills the strip with the selections already made elsewhere so they carry over into this
        // screen.
        UserManager.getInstance().getUserDataManager().getChecked(new DMListener<List<UserItem>>() {
            @Override
            public void onFinish(List<UserItem> userItems) {
                userCheckedView.setData(userItems);
            }
        });
    }

    private void initData() {
        showLoading();
        // Each direct subordinate becomes one item whose total field holds that person's own
        // subordinate count.
        UserManager.getInstance().getUserDataManager().getSubordinate(userId, new DMListener<List<DBUserLeader>>() {
            @Override
            public void onFinish(List<DBUserLeader> dbUserLeaders) {
                List<UserItem> data = new ArrayList<>();
                int level = 0;
                int total = 0;
                for (DBUserLeader dbUserLeader: dbUserLeaders) {
                    UserItem entity = new UserItem();
                    entity.setId(dbUserLeader.getUid().toString());
                    entity.setType(1);
                    entity.setTotal(dbUserLeader.getTotal()); // 下属个数
                    data.add(entity);
                    // Counts each direct subordinate plus everyone under them: two direct reports
                    // with totals 3 and 0 give (3+1)+(0+1)=5.
                    total += dbUserLeader.getTotal() + 1;
                    // Keeps the deepest level among direct subordinates, or 0 for an empty list.
                    level = level < dbUserLeader.getLevel() ? dbUserLeader.getLevel() : level;
                }
                textView.setText("共" + level + "级,全部下属" + total + "人");
                if (containerCurrentLeader) {
                    // Prepended after the summary text is set, so the leader's own entry is never
                    // counted in it.
                    data.add(0, UserItem.createContact("" + userId)); // 指定当前领导
                }
                adapter.setNewData(data);
                dismissLoading();
            }
        });
    }

    private void setRecyclerViewItemDecoration(RecyclerView view) {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        view.setLayoutManager(manager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        view.addItemDecoration(itemDecoration);
    }
    //添加
    @Subscribe(tags = {
            @Tag(value = "USER_ACTION_CHECKED_VIEW_ADD")
    })
    public void onAddedItem(UserItem item) {
        // Event-bus handler that mirrors an addition into both the list's checked state and the
        // strip.
        adapter.addChecked(item);
        userCheckedView.addData(item);
    }

    //删除
    @Subscribe(tags = {
            @Tag(value = "USER_ACTION_CHECKED_VIEW_REMOVE")
    })
    public void onRemovedItem(UserItem item) {
        // Same as adding, but for removal, so the list and the strip stay consistent.
        adapter.removeChecked(item);
        userCheckedView.removeData(item);
    }
    //完成
    @Subscribe(tags = {
            @Tag(value = "USER_ACTION_CHECKED_COMPLETE")
    })
    public void onComplete(Object o) {
        // Any completion event closes this screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        EventUtils.unregister(this);

        UserManager.getInstance().unregister(this);

        super.onDestroy();
    }

    @Override
    public void onUserDelete(UserItem item) {
        // Deletion from the strip goes through the same path as a bus removal.
        onRemovedItem(item);
    }
}
