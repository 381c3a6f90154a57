/*
 * Specializes the bottom comment dialog by putting an icon at the start of the input. On every
 * dismissal it saves the typed text and reply id as a draft named draftKey plus "_" plus draftId,
 * or deletes that draft file when the text is empty.
 */
package com.xm258.common.comment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;

import com.xm258.R;
import com.xm258.common.comment.bean.DraftBean;
import com.xm258.foundation.utils.SizeUtils;
import com.telnozo.utils.NetworkUtils2;

@SuppressLint("ValidFragment")
public class CommentDialog extends EditBottomDialog {


    public CommentDialog() {
    }

    public CommentDialog(String  draftKey, long  draftId) {
        super(draftKey, draftId);
    }



    @Override
    protected void setupInput() {
        Drawable drawable = getResources().getDrawable(R.drawable.comment_1);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        commentInput.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        commentInput.setCompoundDrawablePadding(SizeUtils.dp2px(getContext(), 5));
    }

    @Override
    public void dismiss() {
        String content = commentInput.getText().toString();
        // The text is not trimmed, so input made only of spaces is still saved as a draft.
        if (!content.isEmpty()) {
            // 保存草稿
            draft = new DraftBean();
            draft.setContent(commentInput.getText().toString());
            draft.setReplyCommentId(replyCommentId);
            NetworkUtils2.saveObject(draft, this.rootView.getContext(), draftKey + "_" + draftId);
        } else {
            // 内容为空时删除草稿文件
            NetworkUtils2.deleteFile(NetworkUtils2.getCacheRoot(this.rootView.getContext()) + "/cache/" + draftKey + "_" + draftId + ".txt");
        }
        // The parent dismiss runs last, after the input text has been read.
        super.dismiss();
    }
}
