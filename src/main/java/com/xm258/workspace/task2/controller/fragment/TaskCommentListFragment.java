/*
 * Task comment list backed by TaskManager's task data manager. loadComments reads stored comment
 * rows for a related id and commentId from the local database. It maps them into
 * CommentListResponseModel entries, refreshes the adapter and reports the count to
 * dataSourceListener. submitComment posts a new comment and on success asks the data manager to
 * fetch comments for the relation. The relation id and type come from the "relationId" and
 * "relationType" arguments, which must be set on the fragment.
 */
package com.xm258.workspace.task2.controller.fragment;

import com.xm258.common.comment.CommentListFragment;
import com.xm258.common.comment.bean.CommentListResponseModel;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.workspace.task2.TaskManager;
import com.xm258.workspace.task2.model.db.bean.DBTaskCommenList;
import com.xm258.workspace.task2.model.request.TaskCommentAddRequestModel;

import java.util.List;

public class TaskCommentListFragment extends CommentListFragment {


    @Override
    public void loadComments(final long relatedId, long commentId) {

        // 本地数据库中取
        TaskManager.getInstance().getTaskDataManager().getCommentList(relatedId, commentId, new DMListener<List<DBTaskCommenList>>() {
            @Override
            public void onFinish(List<DBTaskCommenList> value) {

                // Cleared before refilling so the list mirrors the query; an empty result clears
                // the screen and reports 0.
                comments.clear();

                for (DBTaskCommenList commentListBean : value) {
                    CommentListResponseModel model = new CommentListResponseModel();
                    model.setContent(commentListBean.getContent());
                    model.setId(commentListBean.getId());
                    model.setUid(commentListBean.getUid());
                    model.setInsert_time(commentListBean.getInsert_time());
                    // The stored to_uid becomes the reply target uid.
                    model.setReply_uid(commentListBean.getTo_uid());
                    comments.add(model);
                }

                adapter.notifyDataSetChanged();

                if (dataSourceListener != null) {
                    dataSourceListener.dataSourceCount(comments.size());
                }
            }
        });
    }

    @Override
    public void submitComment(long relatedId, int relatedType, long toCommentId, String content) {
        // 调用添加接口.
        final TaskCommentAddRequestModel m = new TaskCommentAddRequestModel();
        m.setContent(content);
        m.setRelation_id(relatedId);
        m.setRelation_type(relatedType);
        // 0 means no comment is being replied to, and the field is left unset.
        if (toCommentId != 0) {
            m.setTo_comment_id(toCommentId);
        }
        TaskManager.getInstance().getTaskDataManager().addComment(m, new HttpInterface<Object>() {

            @Override
            public void onSuccess(Object value) {

                // Uses the relationId argument, not the relatedId parameter, and passes no
                // callback, so the adapter isn't reloaded here.
                TaskManager.getInstance().getTaskDataManager().fetchComments(getArguments().getLong("relationId"), 3, null);
            }

            @Override
            public void onFail(String error) {
                // A failure only shows the error text.
                ToastUtils.show(error);

            }
        });
    }

    @Override
    public int getRelatedType() {
        return getArguments().getInt("relationType");
    }

    @Override
    public long getRelatedId() {
        return getArguments().getLong("relationId");
    }
}
