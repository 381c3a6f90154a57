/*
 * Shows a grid of users grouped under header rows, in one of four modes chosen by the launching
 * intent. The modes are the read and unread members of a message, confirmed and unconfirmed notice
 * members, voters, and topic participants. The message mode asks IMChatManager for read status and
 * gets the reply through onMessageReadStatus. The other modes read user ids from intent extras.
 * Both loading paths fetch user records asynchronously and append ChatUserWrapper rows to the one
 * list the adapter renders. In that list, kinds 0 and 1 are group headers, kind 2 is a member and
 * kind 3 is an empty-group marker.
 */
package com.xm258.im2.controller.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.im2.controller.adapter.AcceptMessageAdapter;
import com.xm258.im2.controller.bean.ChatUserWrapper;
import com.xm258.im2.controller.delegate.ReadMemberDelegate;
import com.xm258.im2.controller.delegate.ReadTitleDelegate;
import com.xm258.im2.model.interfaces.IMChat;
import com.xm258.im2.model.socket.IMChatManager;
import com.xm258.im2.utils.UserUtils;
import com.xm258.user.model.database.entity.DBUserInfo;

import java.util.ArrayList;
import java.util.List;

public class AcceptMessageActivity extends BasicBarActivity implements IMChat.MessageAcceptListListener {

    private RecyclerView recyclerView;
    private AcceptMessageAdapter adapter;
    /**
     * Backing list shared with the adapter. The loaders only append to it, and each append is
     * followed by a notifyDataSetChanged call.
     */
    private List<ChatUserWrapper> items = new ArrayList<>();
    private String msgId;


    /**
     * A message id takes precedence in onCreate over any INTENT_TYPE extra.
     */
    public static void startWithMsgId(Context context, String msgId) {
        Intent intent = new Intent(context, AcceptMessageActivity.class);
        intent.putExtra("INTENT_MSG_ID", msgId);
        context.startActivity(intent);
    }

    /**
     * The first list is stored as the unconfirmed group and the second as the confirmed group;
     * loadNotice reads them back under the same keys.
     */
    public static void startForNotice(Context context, ArrayList<Integer> noticeActorMembers, ArrayList<Integer> noticeActorMembersAcct) {
        Intent intent = new Intent(context, AcceptMessageActivity.class);
        intent.putExtra("INTENT_TYPE", 17);
        intent.putIntegerArrayListExtra("NOTICE_UN_ACCEPT", noticeActorMembers);
        intent.putIntegerArrayListExtra("NOTICE_ACCEPT", noticeActorMembersAcct);
        context.startActivity(intent);
    }

    public static void startForActors(Context context, ArrayList<Integer> conference_actors) {
        Intent intent = new Intent(context, AcceptMessageActivity.class);
        intent.putExtra("INTENT_TYPE", 51);
        intent.putIntegerArrayListExtra("ACTOR_PERSON", conference_actors);
        context.startActivity(intent);
    }

    /**
     * The list is stored with the Serializable putExtra overload, while loadVoters reads it back
     * with getIntegerArrayListExtra.
     */
    public static void startForVote(Context context, ArrayList<Integer> vote_members) {
        Intent intent = new Intent(context, AcceptMessageActivity.class);
        intent.putExtra("INTENT_TYPE", 34);
        intent.putExtra("VOTE_PERSON", vote_members);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_acceptmessage);
        // Registration happens before any request is made, so onMessageReadStatus can be
        // delivered; onDestroy undoes it.
        IMChatManager.getInstance().register(this);
        msgId = getIntent().getStringExtra("INTENT_MSG_ID");
        initViews();
        //加载已读消息列表
        if (null != msgId) {
            setTitle("消息接收列表");
            loadReadList();
        } else {
            int type = getIntent().getIntExtra("INTENT_TYPE", -1);
            //通知
            if (type == 17) {
                setTitle("通知确认列表");
                loadNotice();
            }
            //投票
            else if (type == 34) {
                setTitle("投票状态");
                loadVoters();
            }
            //话题
            else if (type == 51) {
                setTitle("话题参与状态");
                loadActorsTitle();
            }
        }
    }


    /**
     * 加载通过消息id的已读列表
     */
    private void loadReadList() {
        // The loading indicator stays visible until loadUsers finishes the read group; this call
        // only sends the request, and the result comes back through onMessageReadStatus.
        showLoading();
        IMChatManager.getInstance().getMessageReadList(msgId);
    }


    /**
     * 加载话题参与人员
     */
    @SuppressLint("DefaultLocale")
    private void loadActorsTitle() {
        ArrayList<Integer> conference_actors = getIntent().getIntegerArrayListExtra("ACTOR_PERSON");
        // Without the extra, the screen stays empty, with no header.
        if (null == conference_actors) {
            return;
        }
        // A null second list makes loadUserGroups stop after one group.
        loadUserGroups(conference_actors, null, "话题参与人员: (" + conference_actors.size() + ")", null);
    }

    /**
     * 加载投票人员列表
     */
    @SuppressLint("DefaultLocale")
    private void loadVoters() {
        ArrayList<Integer> votePerson = getIntent().getIntegerArrayListExtra("VOTE_PERSON");
        if (null == votePerson) {
            return;
        }
        loadUserGroups(votePerson, null, "已投票人员: (" + votePerson.size() + ")", null);
    }

    /**
     * 加载通知确认列表
     */
    @SuppressLint("DefaultLocale")
    private void loadNotice() {
        ArrayList<Integer> unAccept = getIntent().getIntegerArrayListExtra("NOTICE_UN_ACCEPT");
        ArrayList<Integer> accept = getIntent().getIntegerArrayListExtra("NOTICE_ACCEPT");
        // Missing lists become empty ones, so both headers still appear, showing (0).
        if (null == unAccept) {
            unAccept = new ArrayList<>();
        }
        if (null == accept) {
            accept = new ArrayList<>();
        }
        // Confirmed members are listed first. For example, with 3 confirmed and 2 unconfirmed, the
        // headers read "(3)" and then "(2)".
        loadUserGroups(accept, unAccept, "通知确认人数: (" + accept.size() + ")", "通知未确认人数: (" + unAccept.size() + ")");
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_im_read);
        adapter = new AcceptMessageAdapter(this, items);
        adapter.addItemViewDelegate(new ReadTitleDelegate());
        adapter.addItemViewDelegate(new ReadMemberDelegate());
        //布局管理器
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                ChatUserWrapper item = adapter.getDatas().get(position);
                //标题占满整行
                switch (item.getKind()) {
                    case 0:
                    case 1:
                        return 5;
                    default:
                        return 1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        IMChatManager.getInstance().unregister(this);
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onMessageReadStatus(ArrayList<Long> readList, ArrayList<Long> unreadList) {
        // The counts in the headers come from the id lists as received, not from how many user
        // records the lookup later returns.
        loadUsers(readList, unreadList, "已读人数: (" + readList.size() + ")", "未读人数: (" + unreadList.size() + ")");
    }

    /**
     * 加载用户
     */
    private void loadUsers(final List<Long> readIds, final List<Long> unreadIds, final String readTitle, final String unreadTitle) {
        if (null == readIds) {
            return;
        }
        UserUtils.currentUserManager().getUserDataManager().getUserList(readIds, new DMListener() {
            @Override
            public void onFinish(Object object) {
                final List<DBUserInfo> userList = (List<DBUserInfo>) object;
                // The user lookup still runs when readIds is empty, but its result is ignored and
                // only the marker is added.
                if (readIds.isEmpty()) {
                    ChatUserWrapper wrapper = new ChatUserWrapper();
                    wrapper.setKind(3);
                    items.add(wrapper);
                } else {
                    ChatUserWrapper readTitleWrapper = new ChatUserWrapper();
                    readTitleWrapper.setKind(0);
                    readTitleWrapper.setText(readTitle);
                    items.add(readTitleWrapper);
                    for (DBUserInfo user : userList) {
                        ChatUserWrapper wrapper = new ChatUserWrapper();
                        wrapper.setKind(2);
                        wrapper.setUserInfo(user);
                        items.add(wrapper);
                    }
                }
                adapter.notifyDataSetChanged();
                if (null == unreadIds) {
                    dismissLoading();
                    return;
                }
                // An empty unread list gets the same marker row, and no second fetch is made.
                if (unreadIds.isEmpty()) {
                    ChatUserWrapper wrapper = new ChatUserWrapper();
                    wrapper.setKind(3);
                    items.add(wrapper);
                    adapter.notifyDataSetChanged();
                    dismissLoading();
                    return;
                }
                // This fetch starts only after the read rows are added, which keeps the groups in
                // order.
                UserUtils.currentUserManager().getUserDataManager().getUserList(unreadIds, new DMListener() {
                    @Override
                    public void onFinish(Object object) {
                        final List<DBUserInfo> userList = (List<DBUserInfo>) object;
                        ChatUserWrapper readTitleWrapper = new ChatUserWrapper();
                        readTitleWrapper.setKind(1);
                        readTitleWrapper.setText(unreadTitle);
                        items.add(readTitleWrapper);
                        for (DBUserInfo user : userList) {
                            ChatUserWrapper wrapper = new ChatUserWrapper();
                            wrapper.setKind(2);
                            wrapper.setUserInfo(user);
                            items.add(wrapper);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
                // The indicator is dismissed as soon as the unread fetch is issued, before its
                // rows arrive.
                dismissLoading();
            }
        });

    }

    /**
     * 加载用户
     */
    private void loadUserGroups(final List<Integer> readIds, final List<Integer> unreadIds, final String readTitle, final String unreadTitle) {
        List<Long> read = new ArrayList<>();
        List<Long> unread = new ArrayList<>();
        if (null != readIds) {
            for (Integer readId : readIds) {
                read.add(Long.valueOf(readId));
            }
        }
        if (null != unreadIds) {
            for (Integer unreadId : unreadIds) {
                unread.add(Long.valueOf(unreadId));
            }
        }
        final List<Long> finalUnread = unread;
        UserUtils.loadUsersByIds(read, new DMListener() {
            @Override
            public void onFinish(Object object) {
                final List<DBUserInfo> userList = (List<DBUserInfo>) object;
                ChatUserWrapper readTitleWrapper = new ChatUserWrapper();
                readTitleWrapper.setKind(0);
                readTitleWrapper.setText(readTitle);
                items.add(readTitleWrapper);
                for (DBUserInfo user : userList) {
                    ChatUserWrapper wrapper = new ChatUserWrapper();
                    wrapper.setKind(2);
                    wrapper.setUserInfo(user);
                    items.add(wrapper);
                }
                adapter.notifyDataSetChanged();
                // This checks the caller's original list, not the converted one, so null and empty
                // are handled differently here.
                if (null == unreadIds) {
                    return;
                }
                UserUtils.loadUsersByIds(finalUnread, new DMListener() {
                    @Override
                    public void onFinish(Object object) {
                        final List<DBUserInfo> userList = (List<DBUserInfo>) object;
                        ChatUserWrapper readTitleWrapper = new ChatUserWrapper();
                        readTitleWrapper.setKind(1);
                        readTitleWrapper.setText(unreadTitle);
                        items.add(readTitleWrapper);
                        for (DBUserInfo user : userList) {
                            ChatUserWrapper wrapper = new ChatUserWrapper();
                            wrapper.setKind(2);
                            wrapper.setUserInfo(user);
                            items.add(wrapper);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });


    }
}
