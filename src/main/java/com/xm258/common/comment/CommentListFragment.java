/*
 * Shows the comments of one related item, which a subclass names through getRelatedId and
 * getRelatedType and fills into the shared comments list through loadComments. onCreateView builds
 * the list with a header that opens a CommentDialog for a new top-level comment. It routes the
 * dialog's commit to submitComment, loads the comments and asks TaskManager to fetch them. The
 * fragment registers with TaskManager's data manager when its view is created, unregisters in
 * onDestroy, and reloads whenever onTaskCommentIncrement is called.
 */
package com.xm258.common.comment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.xm258.R;
import com.xm258.common.comment.adapter.CommentAdapter;
import com.xm258.common.comment.bean.CommentListResponseModel;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.utils.ScreenUtils;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.controller.fragment.BasicBarFragment;
import com.xm258.view.DividerItemDecoration;
import com.xm258.workspace.task2.TaskManager;
import com.xm258.workspace.task2.impl.OnTaskCommentIncrementListener;

import java.util.ArrayList;
import java.util.List;

public abstract class CommentListFragment extends BasicBarFragment implements OnTaskCommentIncrementListener {
    private CommentDialog commentDialog;
    private RecyclerView recyclerView;
    private long relatedId;
    private int relatedType;

    protected CommentAdapter adapter;
    protected DataSourceListener dataSourceListener;
    protected List<CommentListResponseModel> comments = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_approve_comment, container, false);
        // Paired with unregister in onDestroy, so comment-increment calls can reach this fragment
        // until it is destroyed.
        TaskManager.getInstance().getTaskDataManager().register(this);
        relatedId = getRelatedId();
        relatedType = getRelatedType();
        recyclerView = view.findViewById(R.id.rv_approver_comment);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // The related type and id form the draft key, so each item keeps its own draft; for
        // example, type 3 and id 42 give "3_42".
        commentDialog = new CommentDialog(relatedType + "", relatedId);
        // The adapter and this fragment share one comments list and one dialog.
        adapter = new CommentAdapter(recyclerView.getContext(), commentDialog, comments);
        commentDialog.setCommitListener(new EditBottomDialog.OnCommentCommitListener() {
            @Override
            public void onCommit(long replyCommentId, String content) {
                // The reply id is whatever the dialog holds at commit time: 0 when opened from the
                // header, or a value set elsewhere or restored from a draft.
                submitComment(relatedId, relatedType, replyCommentId, content);
            }
        });

        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.head_approval_comment, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);
        headerView.findViewById(R.id.ll_comment).setLayoutParams(params);
        headerView.findViewById(R.id.tv_comment_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentDialog.setHint("请输入评论内容");
                commentDialog.setReplyCommentId(0);
                // The context is cast to BasicActivity, so the host activity must be one.
                commentDialog.showDialog(((BasicActivity) context).getSupportFragmentManager(), "commentDialog");
            }
        });
        adapter.addHeaderView(headerView);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, 0, 2, Color.parseColor("#EEEEEE")));
        recyclerView.setAdapter(adapter);
        loadComments(relatedId, relatedType);
        // No callback is passed; this fragment learns of new comments only when
        // onTaskCommentIncrement is called.
        TaskManager.getInstance().getTaskDataManager().fetchComments(relatedId, relatedType, (HttpInterface) null);

        return view;
    }

    /**
     * 发布评论
     */
    public abstract void submitComment(long task_id, int type, long reply_id, String content);

    /**
     * 获取评论列表
     */
    public abstract void loadComments(long task_id, long type);


    public abstract int getRelatedType();


    public abstract long getRelatedId();

    @Override
    public void onTaskCommentIncrement() {
        loadComments(relatedId, relatedType);
    }

    public interface DataSourceListener {
        void dataSourceCount(Integer count);
    }

    public void setDataSourceListener(DataSourceListener dataSourceListener) {
        this.dataSourceListener = dataSourceListener;
    }

    /**
     * 获取评论数
     *
     * @return 评论数量
     */
    public int getCommentCount() {
        // Counts only the entries in comments; the header view is not included.
        return comments.size();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TaskManager.getInstance().getTaskDataManager().unregister(this);
    }
}
