/*
 * Listener that hands a finished comment fetch to its fragment. The fragment replaces its comment
 * list and passes it to the comment adapter; a new instance is created for every load.
 */
package com.xm258.common.activity.other.formMulitDetail;

import com.xm258.common.comment.bean.CommentListResponseModel;
import com.xm258.core.model.database.callback.DMListener;

import java.util.List;

final class CommentListCallback implements DMListener<List<CommentListResponseModel>> {
    private final FormMultipleFragment fragment;

    CommentListCallback(FormMultipleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish(List<CommentListResponseModel> list) {
        this.fragment.setCommentList(list);
    }
}
