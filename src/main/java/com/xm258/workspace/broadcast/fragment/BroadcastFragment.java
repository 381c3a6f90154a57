/*
 * Shows the company broadcast history as a chat-style list that grows at both ends. Older pages
 * are put at the front on pull-to-refresh, using the oldest message's timestamp as the cursor, and
 * live broadcasts from the chat manager are added at the bottom. The adapter is backed by the
 * shared messages list, so every change is followed by notifyDataSetChanged. Listeners are
 * registered with EventBus and the chat manager in onCreateView and removed in onDestroyView.
 */
package com.xm258.workspace.broadcast.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;
import com.xm258.foundation.common.view.overscroll.header.ClassicsHeader;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.controller.fragment.IMBasicFragment;
import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.bean.MsgRepEntity;
import com.xm258.im2.model.database.chat.entity.DBTextContent;
import com.xm258.im2.model.interfaces.IMBroadcast;
import com.xm258.im2.model.socket.IMChatManager;
import com.xm258.user.UserManager;
import com.xm258.view.EmptyView;
import com.xm258.workspace.broadcast.adapter.BroadcastAdapter;
import com.telnozo.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 公司广播Fragment
 */
public class BroadcastFragment extends IMBasicFragment implements AdapterView.OnItemLongClickListener, IMBroadcast.OnReceiveDataListener {

    private View rootView;
    private ListView listView;

    private BroadcastAdapter adapter;
    private OverScrollLayout refreshLayout;
    private EmptyView emptyView;

    //当前聊天记录，刷新加载，接收到新消息，拷贝消息都在使用到
    private List<ChatMessage> messages = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so registration follows the view's
        // lifecycle.
        EventBus.getDefault().register(this);
        rootView = inflater.inflate(R.layout.fragment_broadcast, container, false);

        initViews();
        // The initial load passes no listener because there is no refresh indicator to stop.
        loadHistory(null);

        //注册广播通知
        IMChatManager.getInstance().register(this);
        return rootView;
    }


    private void initViews() {
        listView = (ListView) rootView.findViewById(R.id.listView);
        emptyView = (EmptyView) rootView.findViewById(R.id.empty_view_board_cast);
        refreshLayout = (OverScrollLayout) rootView.findViewById(R.id.overscroll_layout);
        refreshLayout.setHeaderView(new ClassicsHeader(refreshLayout));
        refreshLayout.setOnRefreshListener(new OverScrollLayout.OnRefreshListener() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onRefresh() {
                // Pulling down loads the page older than the current first message; the indicator
                // stops once that page has been shown.
                loadHistory(new DMListener<List<ChatMessage>>() {
                    @Override
                    public void onFinish(List<ChatMessage> list) {
                        refreshLayout.finishRefresh();
                    }
                });
            }
        });



        emptyView.addHiddenView(refreshLayout);

        listView.setOnItemLongClickListener(this);

        // The adapter holds this same list instance, which is why the fragment changes messages in
        // place and never reassigns it.
        adapter = new BroadcastAdapter(getActivity(), messages);
        listView.setAdapter(adapter);
    }

    private void showMessages(List<ChatMessage> messageList) {
        // Older pages go to the front so the list stays oldest first; with 10 shown and 5 loaded,
        // the list becomes 15 and the selection moves to index 4, the newest loaded item.
        messages.addAll(0, messageList);
        adapter.notifyDataSetChanged();
        if (messages.size() > 0) {
            listView.setSelection(messageList.size() - 1);
            emptyView.hide();
        }else{
            emptyView.showMessage(UserManager.getInstance().getCompanyOrganizationTitle() + "暂无广播", R.drawable.companytranslation);
        }
    }

    private void loadHistory(final DMListener<List<ChatMessage>> callback) {
        long lastTimestamp = 0;
        // The cursor is the timestamp of the first, oldest message, or 0 when nothing is loaded
        // yet.
        if (!messages.isEmpty()) {
            lastTimestamp = messages.get(0).getTimestamp();
        }
        IMChatManager.getInstance().getBoardCastAll(new HistoryCallback(this, callback), lastTimestamp);
    }

    final void onHistoryLoaded(DMListener<List<ChatMessage>> callback, List<ChatMessage> messageList) {
        // An empty local result triggers a server history request from the same cursor; the
        // caller's listener still runs with the empty list, so a refresh indicator stops.
        if (messageList.isEmpty())
            IMChatManager.getInstance().sendBoardCastHistoryPack(messages.isEmpty() ? 0 : messages.get(0).getTimestamp());
        showMessages(messageList);
        if (callback != null) {
            callback.onFinish(messageList);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        //取消注册广播通知
        IMChatManager.getInstance().unregister(this);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        ChatMessage message = messages.get(position);
        // Only type 5 messages are copied, and their content is cast to text; returning true
        // consumes the long press.
        if (message.getType() == 5) {
            DBTextContent content = (DBTextContent) message.getBasicContent();
            if (content != null) {
                ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(content.getText());
                ToastUtils.show("复制成功！");
            }
        }
        return true;
    }

    @Override
    public void onReceiptWithBroadcast(String numberTextView, Integer readCount) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null) return;
        switch (requestCode) {
            case 0:
                // Marks the first message whose id matches the returned MSG_ID as read, then
                // redraws; results without data return early above.
                String msgId = data.getStringExtra("MSG_ID");
                for (ChatMessage message : messages) {
                    if (message.getMsgId().equals(msgId)) {
                        message.setReadState(1);
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onReceiveBroadcastHistory(ArrayList<ChatMessage> messages) {
        // The parameter shadows the field, hence this.messages. An empty page while messages are
        // already shown means there is nothing older; otherwise the page, even an empty one, goes
        // through showMessages so the empty view can appear.
        if (messages.isEmpty() && this.messages != null && this.messages.size() > 0) {
            ToastUtils.show("没有更多了~");
        } else
            showMessages(messages);
        refreshLayout.finishRefresh();
    }

    @Override
    public void onReceiveNewBroadcast(ChatMessage msg) {
        emptyView.hide();
        Logger.d(" notices      ==> " + messages);
        Logger.d(" notices size ==> " + messages.size());
        // New broadcasts are added at the end, the newest side, and the list scrolls to the last
        // row.
        messages.add(msg);
        adapter.notifyDataSetChanged();
        listView.setSelection(adapter.getCount() - 1);
    }

    @Override
    public void onRepBroadcastInfo(MsgRepEntity rep) {
        Logger.d("boardcast ");

        // Matches on the reply's old message id, then takes over the new id, recipient count and
        // timestamp and sets send status 2; the loop keeps going after a match.
        for (ChatMessage msg : messages) {
            if (msg.getMsgId().equals(rep.getOldMsgId())) {
                msg.setMsgId(rep.getMsgId());
                msg.setShouldRecvNum(rep.getShouldRecvNum());
                msg.setTimestamp(rep.getTimestamp());
                msg.setSendStatus(2);
            }
        }
        adapter.notifyDataSetChanged();
    }

}
