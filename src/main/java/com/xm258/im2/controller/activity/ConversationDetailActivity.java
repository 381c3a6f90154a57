/*
 * Shows one topic with its author, date and title in a list header, the comment and participant
 * counts, and a paged list of comments. Comments load through IMChatManager by time cursor: 0
 * fetches the first page and replaces the list, and a later call passes the last comment's insert
 * time and appends. A bottom bar switches between a comment summary and an input box. Sending a
 * comment reloads the first page and posts a reply chat message to the topic's group. Views in the
 * activity layout are bound by annotation, while the header's views are looked up by hand.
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
import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.bean.StickComment;
import com.xm258.im2.model.bean.Topic;
import com.xm258.im2.model.core.IMResultListener;
import com.xm258.im2.model.http.response.TopicDetailResponse;
import com.xm258.im2.model.socket.IMChatManager;
import com.xm258.im2.utils.IMKeyboardUtil;
import com.xm258.im2.utils.PushUtils;
import com.xm258.im2.utils.UserUtils;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.view.UserIconImageView;
import com.xm258.view.EmojiconEditText;
import com.telnozo.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 话题的详细信息
 */

public class ConversationDetailActivity extends BasicBarActivity {

    /**
     * Bound fields are left non-private because the binding class in this package writes them
     * directly.
     */
    @BindView(R.id.topic_common_frame)
    PtrClassicFrameLayout ptrClassicFrameLayout;
    @BindView(R.id.topic_common_list_view)
    ListView listView;
    private TextView tvUserName;
    private TextView tvTime;
    private UserIconImageView userIcon;
    private TextView tvTitle;
    @BindView(R.id.topic_lly_mycomment)
    LinearLayout lyComment;//第一个按键显示的样式
    @BindView(R.id.topic_lly_comment_input)
    LinearLayout lyInput;//第二个显示的样式
    @BindView(R.id.topic_et_comment_input)
    EmojiconEditText etInput;
    @BindView(R.id.topic_btn_comment_send)
    Button btnSend;
    @BindView(R.id.topic_tv_comments_number)
    TextView tvCommentNum;
    @BindView(R.id.topic_tv_actor_number)
    TextView tvActorNum;
    @BindView(R.id.topic_tv_comment_write)
    TextView tvWrite;

    private String stickId;
    private String senderUid;
    private TopicDetailResponse topicDetail;
    private StickCommentAdapter commentAdapter;

    /**
     * Backing list shared with commentAdapter; changes to it appear after notifyDataSetChanged.
     */
    private List<StickComment> comments = new ArrayList<>();

    /**
     * The extra key here must match the one read in onCreate.
     */
    public static void start(Context context, String stickId) {
        Intent starter = new Intent(context, ConversationDetailActivity.class);
        starter.putExtra("INTENT_STICK_ID", stickId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_detail);
        ButterKnife.bind(this);
        setTitle("话题详情");
        stickId = getIntent().getStringExtra("INTENT_STICK_ID");
        Logger.d(" topic id --> " + stickId);
        initListView();
        // Time 0 asks for the first page and clears any comments already shown.
        loadTopicDetail(0);
    }

    private void initListView() {
        // The header is added before setAdapter, which ListView needs on older Android versions.
        // Because of it, list position 0 is the header and not the first comment.
        listView.addHeaderView(createHeaderView());
        commentAdapter = new StickCommentAdapter(this, comments);
        listView.setAdapter(commentAdapter);
        listView.setOnTouchListener(listTouchListener);

        ptrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh is turned off; the frame is used only for load-more.
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }
        });
        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                Logger.d("加载更多");
                // Uses the insert time of the last loaded comment as the cursor for the next page.
                // Load-more is only turned on after a page of 10 or more, so the list is not empty
                // here.
                loadTopicDetail(((StickComment) commentAdapter.getItem(comments.size() - 1)).getInsert_time());
            }
        });
    }

    private View createHeaderView() {
        View headerView = View.inflate(this, R.layout.activity_conversation_detail_head, null);
        ButterKnife.bind(headerView);

        userIcon = (UserIconImageView) headerView.findViewById(R.id.round_image_view_send);
        tvUserName = (TextView) headerView.findViewById(R.id.tv_user_name);
        tvTime = (TextView) headerView.findViewById(R.id.tv_time);
        tvTitle = (TextView) headerView.findViewById(R.id.tv_title);


        userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // senderUid stays null until the first detail response is bound.
                PushUtils.openUserInfo(ConversationDetailActivity.this, senderUid);
            }
        });
        return headerView;
    }

    private void loadTopicDetail(final long time) {
        showLoading();
        IMChatManager.getInstance().getTopicDetailResult(stickId, time, new DMListener<TopicDetailResponse>() {
            @Override
            public void onFinish(TopicDetailResponse response) {
                // Every response, including later pages, rebinds the header and counts, so they
                // follow the latest server data.
                if (response != null) {
                    topicDetail = response;
                    bindTopicInfo(response);
                    bindTopicStats(response);
                    dismissLoading();
                    if (response.getComment() != null) {
                        if (time == 0) {
                            comments.clear();
                        }
                        comments.addAll(response.getComment());
                        commentAdapter.notifyDataSetChanged();
                        // A page of 10 or more means more may follow, so load-more stays on. A
                        // page of 7 on a later load ends load-more with no more data and turns it
                        // off. A first page of 7 just turns it off.
                        if (response.getComment().size() >= 10) {
                            ptrClassicFrameLayout.setLoadMoreEnable(true);
                            ptrClassicFrameLayout.loadMoreComplete(true);
                        } else {
                            if (time != 0) {
                                ptrClassicFrameLayout.loadMoreComplete(false);
                            }
                            ptrClassicFrameLayout.setLoadMoreEnable(false);
                        }
                    }
                }
            }

            @Override
            public void onError(String error) {
                dismissLoading();
            }
        });
    }

    private void bindTopicInfo(final TopicDetailResponse stickDetail) {
        UserUtils.getUserInfo(stickDetail.getUid(), new DMListener<DBUserInfo>() {
            @Override
            public void onFinish(DBUserInfo info) {
                // The user name fills in asynchronously and may appear after the rest of the
                // header.
                tvUserName.setText(info.getUsername());
            }
        });
        UserUtils.displayUserAvatar(userIcon, stickDetail.getUid());

        // Concatenating with an empty string turns the uid into the string form that openUserInfo
        // takes.
        senderUid = stickDetail.getUid() + "";
        tvTime.setText(TimeUtils2.formatMonthDay(stickDetail.getInsert_time()));
        tvTitle.setText("#" + stickDetail.getTitle() + "#");
    }

    @SuppressLint("DefaultLocale")
    private void bindTopicStats(TopicDetailResponse stickDetail) {
        // The participant count is the size of the actor list, not a separate counter.
        tvActorNum.setText(String.format("%d", stickDetail.getActor_detail().size()));
        tvCommentNum.setText(String.format("%d", stickDetail.getComment_num()));

    }

    /**
     * 判断输入是否有内容
     */
    private boolean hasInputText() {
        // Returns false for empty input only; whitespace-only text counts as content.
        if (etInput.getText().toString().equals("") || etInput.getText().length() <= 0) {
            return false;
        }
        return true;
    }

    @OnClick(R.id.topic_btn_comment_send)
    void onSendComment() {
        if (hasInputText()) {
            sendComment(etInput.getText().toString());
            // The box is cleared as soon as the request starts, so on error the typed text is gone
            // and only the error toast shows.
            etInput.setText("");
        } else {
            ToastUtils.show("请输入评论内容");
        }
    }

    @OnClick(R.id.topic_tv_comments_number)
    void onSetListToFirst() {
        if (commentAdapter != null && commentAdapter.getCount() > 0) {
            // Position 0 is the header, so this scrolls to the topic itself.
            listView.setSelection(0);
        }
    }

    @OnClick(R.id.topic_tv_actor_number)
    void toActorView() {
    }

    @OnClick(R.id.topic_tv_comment_write)
    void onClickWriteTv() {
        lyInput.setVisibility(View.VISIBLE);
        lyComment.setVisibility(View.GONE);
        IMKeyboardUtil.showSoftInput2(etInput);
    }

    @OnClick(R.id.rl_actor_person_topic)
    void onClickActor() {
        if (topicDetail != null) {
            // Does nothing until the detail has loaded. The actor list is cast to a raw ArrayList
            // to match the target method.
            AcceptMessageActivity.startForActors(this, (ArrayList) topicDetail.getActor_detail());
        }
    }

    private void sendComment(final String content) {
        IMChatManager.getInstance().addStickComment(stickId, content, new IMResultListener() {
            @Override
            public void onSuccess() {
                // After the server accepts the comment, the input bar closes and the first page
                // reloads so the new comment appears.
                hideInputShowComment();
                loadTopicDetail(0);
                sendTopicReplyMessage(content);
            }

            @Override
            public void onError(String error) {
                ToastUtils.show(error);
            }
        });
    }

    /**
     * 隐藏输入框，显示评论
     */
    private void hideInputShowComment() {
        lyInput.setVisibility(View.GONE);
        lyComment.setVisibility(View.VISIBLE);
        IMKeyboardUtil.hideKeyboard(etInput);
    }

    private View.OnTouchListener listTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Logger.e("按下状态");
                    hideInputShowComment();
                    break;
                case MotionEvent.ACTION_SCROLL:
                    // while scrolling, fold the input bar and show the comment bar
                    Logger.e("滑动状态");
                    hideInputShowComment();
                    break;
            }
            // Returning false lets the ListView still handle the touch, so the list scrolls while
            // the input bar folds away.
            return false;
        }
    };

    /**
     * 发送话题的回复的消息
     */
    private void sendTopicReplyMessage(String content) {
        // The title and group id come from the loaded detail, so nothing is sent until that has
        // arrived.
        if (topicDetail != null) {
            ChatMessage message = ChatMessage.toTopicChat(Topic.topicReply(topicDetail.getTitle(), stickId, content), topicDetail.getGroup_id());
            IMChatManager.getInstance().sendMessage(message);
        }
    }
}
