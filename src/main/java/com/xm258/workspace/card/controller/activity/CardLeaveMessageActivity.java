/*
 * Shows the card leave-message list, either all messages (read_type -1) or only unread ones
 * (read_type 0), in a RecyclerView wrapped by an EmptyWrapper that shows an empty layout when
 * there are no rows. On create it loads stored history, asks the manager for increments and
 * registers as a secretary data listener. Every change notification then reloads the whole list
 * from storage. The messages list is shared by the adapter and all callbacks, so each change to it
 * is followed by notifyDataSetChanged on the wrapper, not on the inner adapter.
 */
package com.xm258.workspace.card.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.model.interfaces.IMSecretary;
import com.xm258.view.PullLayoutView;
import com.xm258.workspace.card.controller.adapter.CardLeaveMessageAdapter;
import com.xm258.workspace.card.model.bean.CardLeaveMessage;
import com.xm258.workspace.card.model.bean.CardNotificationBean;
import com.xm258.workspace.card.model.db.bean.DBSecretaryCardMessage;
import com.xm258.workspace.card.model.manager.CardChatManager;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 名片留言列表
 */
public class CardLeaveMessageActivity extends BasicBarActivity implements IMSecretary.SecretaryDataChangeListener {
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.pull_layout_view)
    PullLayoutView pullLayoutView;

    /**
     * Handed to the adapter by reference; it is cleared and refilled in place, never replaced, so
     * the adapter always sees the current rows.
     */
    private List<CardLeaveMessage> messages = new ArrayList<>();
    private CardLeaveMessageAdapter adapter;
    private EmptyWrapper emptyWrapper;
    private int readType = -1; // -1 表示全部，0 表示未读

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_leave_message);
        ButterKnife.bind(this);

        // Defaults to -1 when the extra is absent, so a plain launch shows all messages.
        readType = getIntent().getIntExtra("read_type", -1);
        String title = readType == -1 ? "名片留言" : "只看未读";

        setTitle(title);
        if (readType == -1) {
            // In the full list the right item opens a second instance of this activity with
            // read_type 0, the unread-only view.
            addRightItemText("只看未读", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CardLeaveMessageActivity.this, CardLeaveMessageActivity.class);
                    intent.putExtra("read_type", 0);

                    startActivity(intent);
                }
            });
        } else {
            // In the unread view the right item marks everything read. On success the local list
            // is emptied, since no unread messages remain, and the empty view appears. On error
            // the list stays and the error text is shown.
            addRightItemText("全标已读", (v) -> {
                showLoading();
                CardChatManager.getInstance().setAllMessageRead(new DMListener<Boolean>() {
                    @Override
                    public void onFinish(Boolean aBoolean) {
                        dismissLoading();
                        messages.clear();
                        emptyWrapper.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String error) {
                        dismissLoading();
                        ToastUtils.show(error);
                    }
                });
            });
        }

        adapter = new CardLeaveMessageAdapter(this, messages);
        // Notifications go through the wrapper because it is the adapter set on the RecyclerView
        // and chooses between the empty view and the real rows.
        emptyWrapper = new EmptyWrapper(adapter);
        emptyWrapper.setEmptyView(R.layout.empty_leave_message);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                CardLeaveMessage message = messages.get(position);

                // The row is marked read locally first so the list redraws at once, before the
                // flag is stored and the permission screen opens for the message's relation id.
                messages.get(position).setRead(true);

                emptyWrapper.notifyDataSetChanged();
                // Read state is kept on the stored message row, whose key is the message id.
                CardChatManager.getInstance().setMessageRead(message.getId());

                CardChatPermissionActivity.start(CardLeaveMessageActivity.this, message.getRelationId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });

        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(emptyWrapper);

        // History comes from local storage. The increment fetch passes no listener, so this screen
        // does not handle its result directly and refreshes only when onSecretaryDataChange fires.
        loadHistoryMessages();
        fetchIncrementData();

        CardChatManager.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate, so the manager stops calling back into this
        // finished activity.
        CardChatManager.getInstance().unregister(this);
    }

    private void fetchIncrementData() {
        CardChatManager.getInstance().getSecretaryIncrementData(readType, false, null);
    }

    private void loadHistoryMessages() {
        // Starts from 0L and rebuilds the whole list each time; a null result leaves the current
        // list and view untouched.
        CardChatManager.getInstance().getSecretaryHistoryIncrementData(readType, 0L, new DMListener<List<DBSecretaryCardMessage>>() {
            @Override
            public void onFinish(List<DBSecretaryCardMessage> messageList) {
                if (messageList != null) {
                    messages.clear();

                    // Each stored row becomes a CardLeaveMessage. Its id is the secretary id.
                    // Name, avatar URL and relation id are parsed from the JSON in the extra
                    // column. isRead 1 maps to read, and any other value maps to unread.
                    Gson gson = new Gson();
                    for (int i = 0; i < messageList.size(); i++) {
                        DBSecretaryCardMessage message = messageList.get(i);

                        CardLeaveMessage leaveMessage = new CardLeaveMessage();
                        leaveMessage.setFromId(message.getFromUserId());
                        leaveMessage.setId(message.getSecretaryId());
                        leaveMessage.setContent(message.getContent());

                        CardNotificationBean bean = gson.fromJson(message.getExtra(), CardNotificationBean.class);
                        leaveMessage.setName(bean.getWeChatName());
                        leaveMessage.setHeadUrl(bean.getFileUrl());
                        leaveMessage.setRelationId(bean.getId());
                        leaveMessage.setTime(message.getUpdateTime());
                        leaveMessage.setRead(message.getIsRead() == 1);

                        messages.add(leaveMessage);
                    }

                    emptyWrapper.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onSecretaryDataChange(String callName) {
        loadHistoryMessages();
    }
}
