/*
 * Shows and posts comments on an approval by adapting CommentListFragment to ApprovalManager's
 * data manager. Loaded approval comments are converted into CommentListResponseModel items. They
 * are sorted by insert time in descending order before the adapter is refreshed. A successful post
 * triggers a reload of the list.
 */
package com.xm258.workspace.oa.controller.fragment;

import com.xm258.common.comment.CommentListFragment;
import com.xm258.common.comment.bean.CommentListResponseModel;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.workspace.oa.ApprovalManager;
import com.xm258.workspace.oa.model.bean.ApproverCommentListResponseModel;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ApproveCommentFragment extends CommentListFragment {
    @Override
    public void loadComments(long relatedId, long lastId) {
        // Fetches comments for relatedId; on success the result is cast to a list of
        // ApproverCommentListResponseModel, and on failure the message is shown as a toast.
        ApprovalManager.getInstance().getDataManager().getApprovalComment(relatedId, new HttpInterface() {
            @Override
            public void onSuccess(Object o) {
                List<ApproverCommentListResponseModel> models = (List<ApproverCommentListResponseModel>) o;
                showComments(models);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    @Override
    public void submitComment(long relatedId, int type, long uid, String commentText) {
        // Posts under the "childid" argument rather than relatedId, and ignores the type
        // parameter.
        ApprovalManager.getInstance().getDataManager().addApprovalComment(getArguments().getLong("childid"), uid, commentText, new HttpInterface() {
            @Override
            public void onSuccess(Object o) {
                // Reloads the comments for the same "childid" so the new comment appears.
                loadComments(getArguments().getLong("childid"), 4L);
            }

            @Override
            public void onFail(String msg) {

                ToastUtils.show(msg);
            }
        });
    }

    /**
     * Replaces the whole comments list, copying content, id, uid, insert time and to_uid (stored
     * as reply_uid) from each approval comment.
     */
    void showComments(List<ApproverCommentListResponseModel> models) {
        comments.clear();
        for (ApproverCommentListResponseModel ap : models) {
            CommentListResponseModel model = new CommentListResponseModel();
            model.setContent(ap.getContent());
            model.setId(ap.getId());
            model.setUid(ap.getUid());
            model.setInsert_time(ap.getInsert_time());
            model.setReply_uid(ap.getTo_uid());
            comments.add(model);
        }
        Collections.sort(comments, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareInsertTime((CommentListResponseModel) o1, (CommentListResponseModel) o2);
            }

            public int compareInsertTime(CommentListResponseModel m1, CommentListResponseModel m2) {
                // Swapping m2 and m1 reverses the natural order, so later insert times come first.
                return m2.getInsert_time().compareTo(m1.getInsert_time());
            }
        });
        adapter.notifyDataSetChanged();
        // Reports the new comment count to the optional listener after the adapter has been
        // notified.
        if (dataSourceListener != null) {
            dataSourceListener.dataSourceCount(comments.size());
        }
    }

    @Override
    public int getRelatedType() {
        return 4;
    }

    @Override
    public long getRelatedId() {
        return getArguments().getLong("childid");
    }
}
