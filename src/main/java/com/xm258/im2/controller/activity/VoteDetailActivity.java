/*
 * Shows one vote: a header with the sender, status, options, dates and counts, above a paged
 * comment list, and lets the user vote and post comments. loadDetail fetches the detail and a page
 * of comments through IMChatManager for topicId and a timestamp cursor; 0 reloads from the start,
 * and load-more passes the last comment's insert time. bindDetail fills the header and hands the
 * response to VoteOptionAdapter in a mode chosen by canVoted. After a successful vote or comment
 * the first page is reloaded and a chat message is sent to the vote's group. initList creates the
 * header before initOptionAdapter because the option list lives inside the header.
 */
package com.xm258.im2.controller.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.PtrHandler;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.controller.adapter.StickCommentAdapter;
import com.xm258.im2.controller.adapter.VoteOptionAdapter;
import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.bean.StickComment;
import com.xm258.im2.model.bean.Vote;
import com.xm258.im2.model.bean.VoteSendBean;
import com.xm258.im2.model.core.IMResultListener;
import com.xm258.im2.model.http.response.VoteDetailResponse;
import com.xm258.im2.model.socket.IMChatManager;
import com.xm258.im2.utils.IMKeyboardUtil;
import com.xm258.im2.utils.PushUtils;
import com.xm258.im2.utils.UserUtils;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.view.UserIconImageView;
import com.xm258.view.EmojiconEditText;
import com.telnozo.log.Logger;
import com.telnozo.view.MessageListview;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 投票详情页
 */
public class VoteDetailActivity extends BasicBarActivity {

    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.tv_write)
    TextView tvWrite;
    @BindView(R.id.ly_input)
        LinearLayout lyInput;
    @BindView(R.id.ly_comment) LinearLayout lyComment;
    @BindView(R.id.et_input) EmojiconEditText etInput;
    @BindView(R.id.btn_send)  Button btnSend;
    @BindView(R.id.ptr_classic_frame_layout)
    PtrClassicFrameLayout ptrClassicFrameLayout;
    @BindView(R.id.tv_comment_cum) TextView tvCommentNum;
    @BindView(R.id.tv_actor_num) TextView tvActorNum;

    /**
     * Vote id read from the start intent; every load, vote and comment request uses it.
     */
    private String topicId;
    private MessageListview     voteContentList;
    private TextView            targetText;
    private TextView            titleText;
    private UserIconImageView   senderIcon;
    private TextView            dateText;
    private TextView            totalNumText;
    private TextView            statusText;
    private Button okButton;
    private TextView            endTimeText;
    private TextView            selectTipsText;
    private LinearLayout        okLayout;


    private VoteOptionAdapter optionAdapter;
    /**
     * Latest loaded response; it stays null until the first load finishes, and the actor click and
     * both outgoing chat messages read it.
     */
    private VoteDetailResponse detailResponse;
    /**
     * Shared with commentAdapter and changed in place, so each change is followed by
     * notifyDataSetChanged.
     */
    private List<StickComment> comments = new ArrayList<>();
    private StickCommentAdapter commentAdapter;
    private String senderUid;
    /**
     * 0 lets the user vote and shows the button; 1 is read-only. The adapter is built with 0 and
     * receives the current value on every bind.
     */
    private int voteMode = 0;

    public static void start(Context context, String topic) {
        Intent            it = new Intent(context, VoteDetailActivity.class);
        it.putExtra("INTENT_STICK_ID", topic);
        context.startActivity(it);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_detail);
        // Binding must happen before initList, which uses the bound list view and the
        // pull-to-refresh frame.
        ButterKnife.bind(this);
        setTitle("投票详情");
        topicId = getIntent().getStringExtra("INTENT_STICK_ID");
        Logger.d(" topic id --> " + this.topicId);
        initList();
        // Cursor 0 requests the first page and clears any existing comments.
        loadDetail(0);
    }

    private void initList() {
        listView.addHeaderView(createHeaderView());
        commentAdapter = new StickCommentAdapter(this, comments);
        listView.setAdapter(commentAdapter);
        listView.setOnTouchListener(touchListener);
        initOptionAdapter();

        // 绑定事件
        ptrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Returning false disables pull-to-refresh, so this frame is used only for loading
                // more.
                return false;
            }
        });

        // 加载更多
        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                Logger.d("加载更多");
                // The last loaded comment's insert time is the cursor for the next page.
                StickComment comment = (StickComment)commentAdapter.getItem(comments.size() - 1);
                loadDetail(comment.getInsert_time());
            }
        });
    }

    private boolean hasInputText() {
        // Both checks reduce to a non-empty test, so whitespace-only input still counts as text.
        return !etInput.getText().toString().equals("") && etInput.getText().length() > 0;
    }


    private View createHeaderView() {
        View header = View.inflate(this, R.layout.vote_detail_head_view_layout, null);
        ButterKnife.bind(header);
        voteContentList = (MessageListview)ButterKnife.findById(header, R.id.lv_vote_content);
        targetText = (TextView)ButterKnife.findById(header, R.id.tv_vote_target);
        selectTipsText = (TextView)ButterKnife.findById(header, R.id.tv_vote_select_tips);
        totalNumText = (TextView)ButterKnife.findById(header, R.id.tv_vote_totalnum);
        dateText = (TextView)ButterKnife.findById(header, R.id.tv_vote_date);
        endTimeText = (TextView)ButterKnife.findById(header, R.id.tv_vote_endtime);
        titleText = (TextView)ButterKnife.findById(header, R.id.tv_vote_title);
        senderIcon = (UserIconImageView)ButterKnife.findById(header, R.id.round_image_view_send);
        statusText = (TextView)ButterKnife.findById(header, R.id.tv_vote_status);

        okButton = (Button)ButterKnife.findById(header, R.id.btn_vote_ok);
        okLayout = (LinearLayout)ButterKnife.findById(header, R.id.ll_vote_ok);
        // The vote button goes through voteClickListener, which ignores repeated taps within one
        // second.
        okButton.setOnClickListener(voteClickListener);
        senderIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PushUtils.openUserInfo(VoteDetailActivity.this, senderUid);
            }
        });
        return header;
    }

    /**
     * Collapses the input bar back to the comment bar and hides the keyboard; called on list
     * touches and after a comment is posted.
     */
    private void showCommentView(){
        lyInput.setVisibility(View.GONE);
        lyComment.setVisibility(View.VISIBLE);
        IMKeyboardUtil.hideKeyboard(etInput);
    }


    // 加载详情
    private void loadDetail(final long timeStamp) {
        showLoading();
        IMChatManager.getInstance().getVoteDetailResult(topicId, timeStamp, new DMListener() {
            @Override
            public void onFinish(Object obj) {
                onDetailLoaded((VoteDetailResponse) obj);
            }

            public void onDetailLoaded(VoteDetailResponse response) {
                // The response is stored and bound to the header before the comment list is
                // updated, on every page load.
                detailResponse = response;
                bindDetail(response);
                dismissLoading();
                if (response.getComment() != null) {
                    // Only the first page replaces the list; later pages are appended. When the
                    // response has no comment list, the existing comments are left untouched.
                    if (timeStamp == 0) {
                        comments.clear();
                    }
                    comments.addAll(response.getComment());
                    commentAdapter.notifyDataSetChanged();

                    // 是否可以继续加载
                    if (response.getComment().size() >= 10) {
                        ptrClassicFrameLayout.setLoadMoreEnable(true);
                        ptrClassicFrameLayout.loadMoreComplete(true);
                    } else {
                        if (timeStamp != 0) {
                            ptrClassicFrameLayout.loadMoreComplete(false);
                        }
                        ptrClassicFrameLayout.setLoadMoreEnable(false);
                    }
                }
            }

            @Override
            public void onError(String error) {
                // A failed load only hides the loading indicator; no message is shown and the
                // current data stays.
                dismissLoading();
            }
        });
    }

    @SuppressLint("DefaultLocale")
    private void bindDetail(VoteDetailResponse response) {
        // The username arrives asynchronously and goes into titleText, while the vote's own title
        // is shown in targetText.
        UserUtils.getUserInfo(response.getUid(), new DMListener() {
            @Override
            public void onFinish(Object obj) {
                onUserLoaded((DBUserInfo) obj);
            }

            public void onUserLoaded(DBUserInfo user) {
                titleText.setText(user.getUsername());
            }
        });
        UserUtils.displayUserAvatar(senderIcon, response.getUid());
        senderUid = String.valueOf(response.getUid());
        int status = response.getVote_status();
        // Status 0, 1 and 2 map to not started, in progress and ended; any other value leaves the
        // previous text and color.
        if (status == 0) {
            statusText.setText("未开始");
            statusText.setTextColor(getResources().getColor(R.color.red_light));
        } else if (status == 1) {
            statusText.setText("进行中");
            statusText.setTextColor(getResources().getColor(R.color.red_light));
        } else if (status == 2) {
            statusText.setText("已结束");
            statusText.setTextColor(getResources().getColor(R.color.holo_blue));
        }
        dateText.setText(TimeUtils2.formatMonthDay(response.getInsert_time()));
        targetText.setText(response.getTitle());
        totalNumText.setText("共" + response.getVote_total() + "票");
        endTimeText.setText(String.format("截止时间：%s", TimeUtils2.formatMonthDay(response.getContent().getEnd_time())));
        StringBuilder builder = new StringBuilder();
        // A limit of 1 or less is shown as single choice; higher limits show the count, for
        // example "多选，最多可选3项".
        if(response.getContent().getMax_selected()<=1){
            builder.append("单选");
        }else{
            builder.append(String.format("多选，最多可选%s项", response.getContent().getMax_selected()));
        }

        // The participant count is the size of the actor detail list, not the vote total shown
        // above.
        tvActorNum.setText(String.format("%d", response.getActor_detail().size()));
        tvCommentNum.setText(String.format("%d", response.getComment_num()));
        selectTipsText.setText(builder.toString());
        // canVoted decides both the button visibility and the adapter mode passed below.
        if (response.canVoted()) {
            voteMode = 0;
            okButton.setVisibility(View.VISIBLE);
        } else {
            voteMode = 1;
            okButton.setVisibility(View.GONE);
        }
        optionAdapter.bindVoteDetail(response, voteMode);
    }

    private void initOptionAdapter() {
        // Needs voteContentList, so createHeaderView must already have run.
        optionAdapter = new VoteOptionAdapter(VoteDetailActivity.this, voteMode);
        voteContentList.setAdapter(optionAdapter);
    }


    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Logger.e("按下状态");
                    showCommentView();
                    break;
                case MotionEvent.ACTION_SCROLL:
                    Logger.e("滑动状态");
                    showCommentView();
                    break;
            }
            // Returning false lets the list keep handling the touch, so scrolling still works
            // after the input collapses.
            return false;
        }
    };

    private long lastClickTime=0;
    private View.OnClickListener voteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Debounce: a tap counts only if more than 1000 ms have passed since the last accepted
            // tap. For example, taps at t and t+600 send once, and a third tap at t+1200 sends
            // again.
            long now = Calendar.getInstance().getTimeInMillis();
            if (now - lastClickTime > 1000) {
                lastClickTime = now;
                submitVote();
            }
        }
    };


    // 提交投票
    private void submitVote(){
        List<Integer> select_list = new ArrayList<>();
        HashMap<Integer,String> hashMap = optionAdapter.getSelectedTexts();
        if(hashMap!=null && hashMap.size()>0){
            for (Map.Entry<Integer,String> entry : hashMap.entrySet()){
                select_list.add(entry.getKey());
            }
        }else{
            ToastUtils.show("请选择选项");
        }

        assert hashMap != null;
        int max_selected = hashMap.size();
        int anonymouse = 0;
        if (optionAdapter.getVoteDetailResponse()!=null && optionAdapter.getVoteDetailResponse().getContent() != null) {
            anonymouse = optionAdapter.getVoteDetailResponse().getContent().getAnonymouse();
        }
        Logger.e("select_list : " + select_list);
        if(select_list.size()>0){
            VoteSendBean vote = new VoteSendBean();
            vote.setAnonymous(anonymouse);
            vote.setMax_selected(max_selected);
            vote.setOptions(select_list);
            IMChatManager.getInstance().sendVoted(topicId, vote, new IMResultListener() {
                @Override
                public void onSuccess() {
                    // Reloads from the first page so the header and counts show the new vote, then
                    // notifies the group.
                    loadDetail(0);
                    sendHandVoteMessage();
                }

                @Override
                public void onError(String error) {
                    ToastUtils.show(error);
                }
            });
        }
    }

    /**
     * Swaps the comment bar for the input bar and opens the keyboard on the input.
     */
    @OnClick(R.id.tv_write)
    void onClickWriteTv(){
        lyInput.setVisibility(View.VISIBLE);
        lyComment.setVisibility(View.GONE);
        IMKeyboardUtil.showSoftInput2(etInput);
    }

    @OnClick(R.id.btn_send)
    void onSendComment(){
        if(hasInputText()){
            final String comment = etInput.getText().toString();
            addComment(comment);
            // The input is cleared as soon as the request starts, before the server replies.
            etInput.setText("");
        }else{
            ToastUtils.show("请输入评论内容");
        }
    }

    @OnClick(R.id.tv_actor_num)
    void onClickActor(){
        // Uses detailResponse, so a completed load is needed before this works.
        AcceptMessageActivity.startForVote(VoteDetailActivity.this, (ArrayList)detailResponse.getActor_detail());
    }

    @OnClick(R.id.ly_actor_num)
    void toActorView(){

    }

    /**
     * On success the input collapses, the first page reloads, and a reply message with the comment
     * text goes to the vote's group; on failure only the error is shown.
     */
    private void addComment(final String comment){
        final String id = topicId;
        IMChatManager.getInstance().addStickComment(id, comment, new IMResultListener() {
            @Override
            public void onSuccess() {
                // 收起键盘
                showCommentView();
                loadDetail(0);
                sendReplyVoteMessage(comment);
            }

            @Override
            public void onError(String error) {
                ToastUtils.show(error);
            }
        });
    }


    /**
     * 发送投票回复消息
     */
    private void sendReplyVoteMessage(String comment) {
        // The title and group id come from the last loaded response, the vote id from topicId.
        Vote vote = Vote.replyVote(detailResponse.getTitle(), comment, this.topicId);
        ChatMessage message = ChatMessage.toVoteChat(vote, detailResponse.getGroup_id());
        IMChatManager.getInstance().sendMessage(message);
    }

    /**
     * 发送投票消息
     */
    private void sendHandVoteMessage() {
        // Announces to the vote's group that a vote was cast, using the title from the last loaded
        // response.
        Vote vote = Vote.handVote(detailResponse.getTitle(), this.topicId);
        ChatMessage message = ChatMessage.toVoteChat(vote, detailResponse.getGroup_id());
        IMChatManager.getInstance().sendMessage(message);
    }


    @OnClick(R.id.iv_set_first)
    void onSetListToFirst(){
        // Position 0 is the header, so this scrolls back to the vote itself, and only when at
        // least one comment is loaded.
        if (commentAdapter != null && commentAdapter.getCount() > 0)
        listView.setSelection(0);
    }
}
