/*
 * Shows the settings screen for a chat, either a group or a single conversation, as a grid of
 * member cells followed by setting rows. onCreate reads the target id from the intent, treats the
 * chat as a group when that id is not numeric, and builds the adapter and its item delegates over
 * the shared itemList before loading data. The group path fetches the group and builds member
 * cells off the main thread; the single-chat path adds fixed cells plus a pin switch. Both paths
 * append to itemList and refresh the adapter. Delegate callbacks mostly log, and a member click
 * opens that user's profile.
 */
package com.xm258.im2.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.RegularUtils;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.im2.controller.adapter.ChatSettingAdapter;
import com.xm258.im2.controller.bean.ChatLabelItem;
import com.xm258.im2.controller.bean.ChatMemberItem;
import com.xm258.im2.controller.bean.SettingChatConfig;
import com.xm258.im2.controller.bean.TypedItem;
import com.xm258.im2.controller.delegate.ChatSettingEmptyDelegate;
import com.xm258.im2.controller.delegate.ChatSettingSwitchDelegate;
import com.xm258.im2.controller.delegate.GroupMemberCountDelegate;
import com.xm258.im2.controller.delegate.GroupMemberDelegate;
import com.xm258.im2.controller.interfaces.ChatSettingOperateListener;
import com.xm258.im2.model.database.chat.entity.DBSession;
import com.xm258.im2.model.database.group.entity.DBGroup;
import com.xm258.im2.model.socket.IMChatManager;
import com.xm258.im2.model.socket.IMGroupManager;
import com.xm258.user.controller.activity.UserInfoActivity;
import com.telnozo.log.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatSettingActivity extends BasicBarActivity implements ChatSettingOperateListener {
    @BindView(R.id.chat_setting_rv)
    RecyclerView rvSetting;

    /**
     * True when targetId is not numeric; it selects the group or single-chat path in loadData.
     */
    private boolean isGroup;
    private String targetId;

    /**
     * Set when a group has more members than the grid shows: over 15 in a system group, over 13
     * otherwise.
     */
    private boolean showMoreMembers;

    /**
     * The backing list handed to the adapter. Both loading paths append to this same instance, so
     * it must not be replaced.
     */
    private List<TypedItem> itemList = new ArrayList<>();
    private List<String> memberIds = new ArrayList<>();
    private ChatSettingAdapter adapter;

    private int itemType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_setting);
        // Binding comes before initRecyclerView, which uses rvSetting. loadIntentData sets
        // targetId and isGroup before loadData reads them, and the adapter exists before any
        // loading callback refreshes it.
        ButterKnife.bind(this);
        loadIntentData();
        initRecyclerView();
        loadData();
    }

    private void initRecyclerView() {
        rvSetting.setHasFixedSize(true);
        // 针对不同的 类型写不同的条目的操作者
        adapter = new ChatSettingAdapter(this, itemList);
        adapter.addItemViewDelegate(new GroupMemberDelegate(this));
        adapter.addItemViewDelegate(new GroupMemberCountDelegate(this));
        adapter.addItemViewDelegate(new ChatSettingEmptyDelegate());
        adapter.addItemViewDelegate(new ChatSettingSwitchDelegate(this));

        GridLayoutManager manager = new GridLayoutManager(this, 5);
        // Each row has 5 columns. An item whose view type is 1 spans all 5 and fills a row; any
        // other type takes 1 cell, so five such cells share a row.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Logger.d(" position => " + position);
                int spanSize = 1;
                switch (adapter.getItemViewType(position)) {
                    case 1:
                        Logger.d(" TYPE_MEMBER");
                        spanSize = 5;
                        break;
                    default:
                        Logger.d(" default ");
                        spanSize = 1;
                        break;
                }
                return spanSize;
            }
        });

        rvSetting.setLayoutManager(manager);
        rvSetting.setAdapter(adapter);
    }

    private void loadIntentData() {
        // The target id is read under this class's simple name as the extra key, so callers have
        // to use the same key.
        targetId = getIntent().getStringExtra(ChatSettingActivity.class.getSimpleName());
        isGroup = !RegularUtils.isNumeric(targetId);  // 不是数字是群组
    }

    private void loadData() {
        if (isGroup) {
            IMGroupManager.getInstance().getGroupInfo(targetId, new DMListener<DBGroup>() {
                @Override
                public void onFinish(DBGroup group) {
                    if (group != null) {
                        // memberIds receives every member before any trimming, so the title count
                        // reflects the whole group.
                        memberIds.addAll(group.getMembers());
                        int size = memberIds.size();
                        setTitle("群设置(" + size + ")");
                        // Example: a non-system group of 20 members gives true and later shows 13
                        // member cells. A system group of exactly 15 gives false, because the test
                        // is strictly greater than.
                        showMoreMembers = (group.isSystem() && (size > 15)) || (!group.isSystem() && (size > 13));
                        loadGroupMembers(group, showMoreMembers);
                    }
                }
            });
        } else {
            // 获取 session
            setTitle("聊天设置");
            IMChatManager.getInstance().getSessionManager().getConversationSingle(targetId, new DMListener<DBSession>() {
                @Override
                public void onFinish(DBSession session) {
                    if (session != null) {
                        // A single chat gets two member cells, the other user and a "+" cell. They
                        // are followed by one switch row whose state comes from session.isTop().
                        itemList.addAll(buildSessionItems());
                        itemList.add(new SettingChatConfig(3, "置顶消息",
                                true, session.isTop()));
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    private void loadGroupMembers(final DBGroup group, final boolean showMore) {
        // The list is built on an io thread and delivered on the main thread, where itemList and
        // the adapter are touched.
        Observable.<List<TypedItem>>create(o -> {
            List<TypedItem> list = new ArrayList<>();
            List<String> members = group.getMembers();
            // The creator is removed from wherever it sits and, unless its id is "25", put back at
            // index 0, so it shows first. With id "25" it is left out of the cells.
            members.remove(group.getCreator());
            if (!group.getCreator().equals("25")) {
                members.add(0, group.getCreator());
            }
            // Trimming happens after reordering, so a creator that is shown keeps the first cell.
            if (showMore) {
                if (group.isSystem()) {
                    members = members.subList(0, 15);
                } else {
                    members = members.subList(0, 13);
                }
            }
            for (String person : members) {
                // Each member id becomes a cell built with type 1.
                list.add(new ChatMemberItem(person, 1));
            }
            o.onNext(list);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(list -> {
            Logger.d(" ChatSettingItem list  ==> " + list.size());
            itemList.addAll(list);
            adapter.notifyDataSetChanged();
        }, (Throwable throwable) -> {
        });
    }

    private List<TypedItem> buildSessionItems() {
        List<TypedItem> list = new ArrayList<>();
        list.add(new ChatMemberItem(targetId, 1));
        list.add(new ChatMemberItem("+", 1));
        return list;
    }

    @Override
    public void onClickGpMemberCount() {
        Logger.d(" 查看所有群成员 ");
    }

    @Override
    public void addMember() {
        Logger.d(" 添加成员 ");
    }

    @Override
    public void deleteMember() {
        Logger.d(" 添加成员 ");
    }

    @Override
    public void onClickMember(String memberId) {
        Logger.d(" 点击成员头像 ");
        // Opens UserInfoActivity with the tapped member's id under the "uid" extra.
        Intent intent = new Intent(this, UserInfoActivity.class);
        intent.putExtra("uid", memberId);
        startActivity(intent);

    }

    @Override
    public void setChatTop(boolean isTop) {
        Logger.d(" 是否置顶 ==>  " + isTop);
    }

    @Override
    public void setChatDisturb(boolean isDisturb) {
        Logger.d(" 是否免打扰 ==>  " + isDisturb);
    }


}
