/*
 * Passes the fetched praise list to the fragment. The fragment copies it into its own list and
 * rebinds the praise icons, liker avatars and counts; the list must not be null.
 */
package com.xm258.common.activity.other.formMulitDetail;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.workspace.report.model.response.CommentLikeBean;

import java.util.List;

final class PraiseListCallback implements DMListener<List<CommentLikeBean>> {
    private final FormMultipleFragment fragment;

    PraiseListCallback(FormMultipleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish(List<CommentLikeBean> list) {
        this.fragment.setPraiseList(list);
    }
}
