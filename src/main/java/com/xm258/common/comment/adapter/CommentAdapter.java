/*
 * Binds each comment model to one row of the list, showing the author's avatar, name, formatted
 * time and text. A reply to another user goes through buildReplySpan, which colors the replied-to
 * name. All rows share one CommentDialog. Tapping reply writes the hint and reply target into that
 * dialog and then shows it. Long-pressing a row copies its text to the clipboard.
 */
package com.xm258.common.comment.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xm258.R;
import com.xm258.common.comment.CommentDialog;
import com.xm258.common.comment.bean.CommentListResponseModel;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.user.view.UserIconImageView;
import com.xm258.workspace.report.config.ReportUtils;
import com.xm258.workspace.utils.TextColor;
import com.telnozo.utils.NetworkUtils2;

import java.util.List;

/**
 * Description:写评论的适配器
 */


public class CommentAdapter extends BaseQuickAdapter<CommentListResponseModel, BaseViewHolder> {

    /**
     * Used only for resources in buildReplySpan; the click handler uses the base adapter's
     * mContext instead.
     */
    private Context context;
    /**
     * One dialog serves every row, so its hint and reply id hold whatever the last tapped row
     * wrote.
     */
    private CommentDialog commentDialog;

    /**
     * Called by the base adapter for each row it binds; it only forwards to bindComment, which
     * subclasses can override.
     */
    @Override
    protected void convert(BaseViewHolder helper, CommentListResponseModel item) {
        bindComment(helper, item);
    }

    /**
     * Every row inflates the same item layout, and the given list becomes the base adapter's data.
     */
    public CommentAdapter(Context context, CommentDialog commentDialog, List<CommentListResponseModel> commentList) {
        super(R.layout.item_oa_report_comments_detail, commentList);
        this.commentDialog = commentDialog;
        this.context = context;
    }

    protected void bindComment(BaseViewHolder helper, final CommentListResponseModel comment) {

        // 评论人头像
        ReportUtils.showUserAvatar((UserIconImageView) helper.getView(R.id.circle_image_head_commen), comment.getUid());
        // 评论人名字
        helper.setText(R.id.tv_username, ReportUtils.getMemberName6(comment.getUid()));
        // 评论日期
        helper.setText(R.id.tv_reply_date, NetworkUtils2.formatTime(comment.getInsert_time() + "", "MM.dd HH:mm"));
        // 评论内容
        if (comment.getReply_uid() == 0) {
            // A reply uid of 0 marks a top-level comment, shown as plain text with no colored
            // span.
            helper.setText(R.id.tv_reply_content, comment.getContent());
        } else {
            String replyUserName = ReportUtils.getMemberName6(comment.getReply_uid());
            // A missing name or the literal text "null" becomes an empty string, so the label
            // never shows the word null.
            if (TextUtils.isEmpty(replyUserName) || replyUserName.equals("null")) {
                replyUserName = "";
            }
            ((TextView) helper.getView(R.id.tv_reply_content)).setText(buildReplySpan(replyUserName, comment.getContent()));
        }

        // 点击回复按钮
        helper.getView(R.id.tv_reply).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                commentDialog.setHint("回复" + ReportUtils.getMemberName6(comment.getUid()) + ":");
                // Only a positive id is set as the reply target; otherwise the dialog keeps
                // whatever reply id it already had.
                if (comment.getId() > 0) {
                    commentDialog.setReplyCommentId(comment.getId());
                }
                // The dialog is shown only when mContext is one of these two activity types; any
                // other context sets the hint but shows nothing.
                if (mContext instanceof BasicActivity) {
                    commentDialog.showDialog(((BasicActivity) mContext).getSupportFragmentManager(), "commentDialog");
                }
                if (mContext instanceof BasicBarActivity) {
                    commentDialog.showDialog(((BasicBarActivity) mContext).getSupportFragmentManager(), "commentDialog");
                }
            }
        });

        // 长按复制
        helper.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cbm = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cbm.setText(comment.getContent());
                ToastUtils.show("复制成功！");
                return false;
            }
        });
    }

    /**
     * 富文本标记"回复人：XXX"
     */
    private SpannableStringBuilder buildReplySpan(String userName, String content) {

        // Fills the reply_text resource with the name and content, then colors the characters from
        // offset 2 up to, but not including, the first colon.
        String replyUserStr = String.format(context.getResources().getString(R.string.reply_text), userName, content);

        int index = replyUserStr.indexOf(":");
        SpannableStringBuilder replyUserSpan = new SpannableStringBuilder(replyUserStr);
        replyUserSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(TextColor.blue_light.value()))
                , 2, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return replyUserSpan;
    }

}
