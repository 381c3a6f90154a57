/*
 * Shows one notice, found by the stick id in its intent. A list header shows the sender, the time,
 * the content and the confirmation state, and the comment list sits below it. Every load goes
 * through loadComments with a last_id cursor: 0 fetches the first page and replaces the list,
 * while any other value appends the next page. Both confirming the notice and posting a comment
 * call the server first, then send a notice chat message to the group named in the cached detail,
 * and then reload the first page. detailResponse keeps the latest successful response; the member
 * list and the outgoing messages read from it. The comments list is the same list the adapter
 * displays, so changing it and then notifying the adapter refreshes the screen.
 */
package com.xm258.im2.controller.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.controller.adapter.StickCommentAdapter;
import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.bean.Notice;
import com.xm258.im2.model.bean.StickComment;
import com.xm258.im2.model.core.IMResultListener;
import com.xm258.im2.model.http.response.NoticeDetailResponse;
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

public class NoticeDetailActivity extends BasicBarActivity {

    public static void start(Context context, String stickId) {
        Intent intent = new Intent(context, NoticeDetailActivity.class);
        intent.putExtra("INTENT_STICK_ID", stickId);
        context.startActivity(intent);
    }

    @BindView(R.id.notice_common_frame)
    PtrClassicFrameLayout ptrClassicFrameLayout;

    @BindView(R.id.notice_common_list_view)
    ListView listView;

    @BindView(R.id.notice_lly_mycomment)
    LinearLayout lyComment;

    @BindView(R.id.notice_lly_comment_input)
    LinearLayout lyInput;

    @BindView(R.id.notice_et_comment_input)
    EmojiconEditText etInput;

    @BindView(R.id.notice_btn_comment_send)
    Button btnSend;

    @BindView(R.id.notice_tv_comments_number)
    TextView tvCommentNum;

    @BindView(R.id.notice_tv_actor_number)
    TextView tvActorNum;

    @BindView(R.id.notice_tv_comment_write)
    TextView tvWrite;

    @BindView(R.id.rl_actor_person_notice)
    RelativeLayout rlPerson;

    /**
     * The header views below are looked up by hand in createHeaderView, because the header layout
     * is inflated separately from the activity layout that ButterKnife binds.
     */
    private UserIconImageView ivSenderIcon;
    private TextView tvUserName;
    private TextView tvTime;
    private TextView tvContent;
    private TextView tvKnowResult;
    private TextView tvSendKnow;
    private RelativeLayout rlKnowResult;

    private String stickId;
    private StickCommentAdapter commentAdapter;
    private List<StickComment> comments = new ArrayList<>();
    //详情数据
    private NoticeDetailResponse detailResponse;

    /**
     * Set by bindNoticeDetail; until then the avatar click passes null.
     */
    private String senderUid = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        ButterKnife.bind(this);
        setTitle("通知详情");
        stickId = getIntent().getStringExtra("INTENT_STICK_ID");
        Logger.d(" topic id --> " + stickId);
        initListeners();
        // A cursor of 0 asks for the first page and clears any comments already held.
        loadComments(0L);
    }

    private void initListeners() {
        // The header is added before setAdapter is called, which older Android versions require
        // for ListView headers.
        listView.addHeaderView(createHeaderView());
        //反馈列表
        listView.setAdapter(commentAdapter = new StickCommentAdapter(this, comments));
        listView.setOnTouchListener(touchListener);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        //Setup load frame
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Returning false turns off pull-down refresh; only the load-more callback below
                // is used for paging.
                return false;
            }
        });

        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                Logger.d("加载更多");
                // The cursor is the insert time of the last comment loaded so far. Load-more is
                // switched on only after a page of at least 10 comments has been added, so the
                // list is not empty when this runs.
                loadComments(((StickComment) commentAdapter.getItem(comments.size() - 1)).getInsert_time());
            }
        });
    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Logger.e("按下状态");
                    hideInputShowComments();
                    break;
                case MotionEvent.ACTION_SCROLL:
                    Logger.e("滑动状态");
                    hideInputShowComments();
                    break;
            }
            // Returning false lets the ListView still handle the touch, so scrolling and item
            // clicks keep working while the input bar collapses.
            return false;
        }
    };

    private boolean hasCommentText() {
        return !etInput.getText().toString().equals("") && etInput.getText().length() > 0;
    }

    private View createHeaderView() {
        View headerView = View.inflate(this, R.layout.activity_notice_detail_head, null);
        // The header is given its own ButterKnife.bind call, but every field is still filled by
        // the explicit lookups that follow.
        ButterKnife.bind(headerView);
        //初始化view
        rlKnowResult = (RelativeLayout) ButterKnife.findById(headerView, R.id.rl_know_result);
        ivSenderIcon = (UserIconImageView) headerView.findViewById(R.id.round_image_view_send);
        tvUserName = (TextView) headerView.findViewById(R.id.tv_user_name);
        tvTime = (TextView) headerView.findViewById(R.id.tv_time);
        tvContent = (TextView) headerView.findViewById(R.id.tv_content);
        tvKnowResult = (TextView) headerView.findViewById(R.id.tv_know_result);
        tvSendKnow = (TextView) headerView.findViewById(R.id.notice_tv_send_know);
        tvSendKnow.setText("确认知晓");
        tvSendKnow.setOnClickListener(confirmClickListener);
        ivSenderIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes senderUid as the string stored by bindNoticeDetail, or null if no detail
                // has loaded yet.
                PushUtils.openUserInfo(NoticeDetailActivity.this, senderUid);
            }
        });
        return headerView;
    }

    /**
     * Switches the bottom bar back from the text input to the comment summary and hides the
     * keyboard. It runs on every touch of the list and after a comment is posted.
     */
    private void hideInputShowComments() {
        lyInput.setVisibility(View.GONE);
        lyComment.setVisibility(View.VISIBLE);
        IMKeyboardUtil.hideKeyboard(etInput);
    }

    /**
     * Paging rule: a page of 10 or more comments turns load-more on, and a shorter page turns it
     * off. For example, a first load of 10 turns it on; a following load with cursor T that
     * returns 4 appends them, ends the load-more state with false, and turns it off.
     */
    private void loadComments(long last_id) {
        showLoading();
        IMChatManager.getInstance().getNoticeDetailResult(stickId, last_id, new DMListener<NoticeDetailResponse>() {
            @Override
            public void onFinish(NoticeDetailResponse data) {
                // The loading indicator is dismissed for every response, null or not.
                dismissLoading();
                // A null response changes nothing on screen; only the loading indicator goes away.
                if (data != null) {
                    detailResponse = data;
                    //数据绑定
                    bindNoticeDetail(data);
                    if (data.getComment() != null) {
                        //有评论数据则添加数据
                        if (last_id == 0) {
                            // A cursor of 0 replaces the list, which is also how the reloads after
                            // confirming and commenting avoid showing duplicates.
                            comments.clear();
                        }
                        comments.addAll(data.getComment());
                        commentAdapter.notifyDataSetChanged();
                        //是否开启上拉加载更多
                        if (data.getComment().size() >= 10) {
                            // loadMoreComplete(true) finishes the current load-more and leaves
                            // more pages available.
                            ptrClassicFrameLayout.setLoadMoreEnable(true);
                            ptrClassicFrameLayout.loadMoreComplete(true);
                        } else {
                            if (last_id != 0) {
                                // The first page never started a load-more, so there is nothing to
                                // finish in that case.
                                ptrClassicFrameLayout.loadMoreComplete(false);
                            }
                            ptrClassicFrameLayout.setLoadMoreEnable(false);
                        }
                    }
                }
            }

            @Override
            public void onError(String error_msg) {
                // Failures are silent here: the list and the header keep whatever they showed
                // before.
                dismissLoading();
            }
        });
    }

    @SuppressLint("DefaultLocale")
    private void bindNoticeDetail(NoticeDetailResponse data) {
        //text
        tvActorNum.setText(String.format("%d", data.getNotice_confirmed().size()));
        // The actor count is the size of the confirmed list, while the comment count comes from
        // the server total, so it can be larger than the number of comments loaded.
        tvCommentNum.setText(String.format("%d", data.getComment_num()));
        // When the response is marked confirmed, the header shows the confirmed/total count (for
        // example 3/8) and hides the confirm button; otherwise it hides the count and shows the
        // button.
        if (data.isConfirmed()) {
            rlKnowResult.setVisibility(View.VISIBLE);
            //状态改变
            tvKnowResult.setText(data.confirmedNum() + "/" + data.totalNum());
            tvSendKnow.setVisibility(View.GONE);
        } else {
            rlKnowResult.setVisibility(View.GONE);
            //状态改变
            tvSendKnow.setVisibility(View.VISIBLE);
        }
        tvContent.setText(data.getContent());
        tvTime.setText(TimeUtils2.formatDateTimeWithSpace(data.getInsert_time()));
        // The user name is filled in later by an async lookup. The callback's data parameter hides
        // the outer response variable.
        UserUtils.getUserInfo(data.getUid(), new DMListener<DBUserInfo>() {
            @Override
            public void onFinish(DBUserInfo data) {
                tvUserName.setText(data.getUsername());
            }
        });
        UserUtils.displayUserAvatar(ivSenderIcon, data.getUid());
        // The numeric uid is stored as a string for the avatar click handler.
        senderUid = String.valueOf(data.getUid());
    }

    @OnClick(R.id.notice_tv_comment_write)
    void onClickWriteTv() {
        //点击编辑框则弹出输入框
        lyInput.setVisibility(View.VISIBLE);
        lyComment.setVisibility(View.GONE);
        //立即打开输入和键盘
        IMKeyboardUtil.showSoftInput2(etInput);
    }

    @OnClick(R.id.notice_btn_comment_send)
    void onSendComment() {
        if (hasCommentText()) {
            addComment(etInput.getText().toString());
            // The input is cleared as soon as the request is started, not when it succeeds, so a
            // failed post loses the typed text.
            etInput.setText("");
        } else {
            ToastUtils.show("请输入评论内容");
        }
    }

    @OnClick(R.id.rl_actor_person_notice)
    void onClickActorPerson() {
        // Clicks before the first successful load do nothing.
        if (detailResponse == null) {
            return;
        }
        // The raw casts need the response lists to actually be ArrayList instances at runtime, or
        // a ClassCastException is thrown.
        AcceptMessageActivity.startForNotice(this, (ArrayList) detailResponse.getNotice_unconfirmed(), (ArrayList) detailResponse.getNotice_confirmed());
    }

    private void addComment(String comment) {
        // On success, three steps run in order: the input bar collapses, the first page is
        // reloaded so the new comment and count appear, and a reply notice is sent into the group
        // chat.
        IMChatManager.getInstance().addStickComment(stickId, comment, new IMResultListener() {
            @Override
            public void onSuccess() {
                //隐藏输入框
                hideInputShowComments();
                //刷新评论列表
                loadComments(0);
                //发送回复消息在主页显示
                sendReplyMessage(comment);
            }

            @Override
            public void onError(String message) {
                ToastUtils.show(message);
            }
        });
    }

    @OnClick(R.id.notice_tv_comments_number)
    void onSetListToFirst() {
        //点击评论数目置顶
        if(commentAdapter != null && commentAdapter.getCount() > 0) {
            // Position 0 is the header view, so this scrolls back to the notice itself. It happens
            // only when the adapter holds at least one comment.
            listView.setSelection(0);
        }
    }

    @OnClick(R.id.notice_tv_actor_number)
    void toActorView() {

    }


    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            markConfirmed();
        }
    };

    private void markConfirmed() {
        showLoading();
        // On success, the button is hidden right away. Then the confirm message is sent, and the
        // first page is reloaded so the header picks up the new confirmed state and counts.
        IMChatManager.getInstance().noticeConfirmed(stickId, new IMResultListener() {
            @Override
            public void onSuccess() {
                tvSendKnow.setVisibility(View.GONE);
                //发送信息
                sendConfirmMessage();
                //刷新数据
                dismissLoading();
                loadComments(0);
            }

            @Override
            public void onError(String message) {
                dismissLoading();
                ToastUtils.show(message);
            }
        });
    }

    private void sendReplyMessage(String comment) {
        // Without a loaded detail there is no group id or content, so no chat message is sent.
        if (detailResponse != null) {
            Notice notice = Notice.replyNotice(stickId, detailResponse.getContent(), comment);
            ChatMessage message = ChatMessage.toNoticeChat(notice, detailResponse.getGroup_id());
            IMChatManager.getInstance().sendMessage(message);
        }
    }

    private void sendConfirmMessage() {
        if (detailResponse != null) {
            // The confirm notice carries the stick id and the notice content and goes to the group
            // id from the cached detail.
            Notice notice = Notice.confirmNotice(stickId, detailResponse.getContent());
            ChatMessage message = ChatMessage.toNoticeChat(notice, detailResponse.getGroup_id());
            IMChatManager.getInstance().sendMessage(message);
        }
    }

}
