/*
 * Renders group-notice rows. After the shared bindings, both bubbles get a tap that opens
 * NoticeDetailActivity for the notice's id. The message direction then selects bindSendNotice or
 * bindReceiveNotice. The two methods apply the same logic to different view ids. Notice type 1
 * shows an announcement block with an icon and text. Type 2 shows a reply header built from a
 * shortened title. Type 3 shows a confirmation header with the full title and optional text. Any
 * other type only makes the reply-content line visible and leaves the other views as the reused
 * row had them.
 */
package com.xm258.im2.controller.delegate;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.im2.controller.activity.NoticeDetailActivity;
import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.database.chat.entity.DBNoticeContent;
import com.zhy.adapter.abslistview.ViewHolder;
import com.telnozo.log.Logger;

import java.util.List;

/**
 * 功能：分发群公告消息
 */
public class GroupNoticeMessageDelegate extends BaseMessageDelegate implements com.zhy.adapter.abslistview.base.ItemViewDelegate<ChatMessage> {

    public GroupNoticeMessageDelegate(Context context, List<ChatMessage> data, String chatFrom) {
        super(context, data, chatFrom);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_im_chat_group_notice;
    }

    @Override
    public boolean isForViewType(ChatMessage item, int pos) {
        return item.isNotice();
    }

    @Override
    public void convert(ViewHolder holder, ChatMessage msg, int pos) {
        // 气泡颜色判断
        bindBubbleLayout(holder, msg);
        // 头像
        bindAvatar(holder, msg);
        // 时间戳
        bindTimestamp(holder, msg);
        // 发送状态
        bindSendState(holder, msg);
        // 群聊中的组织名字
        bindGroupFromName(holder, msg);
        // The content may be null; both tap handlers and both bind methods check for that before
        // using it.
        DBNoticeContent noticeContent = (DBNoticeContent) msg.getBasicContent();
        Logger.d(" DBNoticeContent ==> " + noticeContent);

        LinearLayout layoutSend = holder.getView(R.id.notice_window_send);
        LinearLayout layoutReceiver = holder.getView(R.id.notice_window_receive);
        // Both bubbles open the notice detail by its id; a notice without content opens nothing.
        layoutSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noticeContent != null) {
                    NoticeDetailActivity.start(context, noticeContent.getNoticeId());
                }
            }
        });

        layoutReceiver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noticeContent != null) {
                    NoticeDetailActivity.start(context, noticeContent.getNoticeId());
                }
            }
        });

        // Direction only chooses which set of view ids is filled; the notice layout logic is
        // identical in both methods.
        if (msg.isReceive()) {
            bindReceiveNotice(holder, (DBNoticeContent) msg.getBasicContent());
        } else {
            bindSendNotice(holder, (DBNoticeContent) msg.getBasicContent());
        }
    }

    /**
     * Fills the send-side notice views. A null notice leaves them untouched.
     */
    private void bindSendNotice(ViewHolder holder, DBNoticeContent notice) {
        Logger.d("groupNotice  :" + notice);
        if (notice != null) {
            LinearLayout issueLLY = holder.getView(R.id.issueLly_to_notice);
            LinearLayout revertLLY = holder.getView(R.id.revertLly_notice_to);
            ImageView imgGpName = holder.getView(R.id.icon_gp_notice_send);
            TextView tvIssue = holder.getView(R.id.tv_issue_notice_send);
            TextView titleRevert = holder.getView(R.id.tv_revert_notice_title_to);
            TextView revertContent = holder.getView(R.id.tv_revert_notice_info_to);
            // Visibility is reset first because type 3 hides this line when there is no text, and
            // the row may be reused.
            revertContent.setVisibility(View.VISIBLE);
            // The shortened title is used only by the type 2 header; type 3 uses the full title.
            String title = formatTitle(notice.getTitle());
            // Only types 1, 2 and 3 are handled; any other value changes nothing beyond the reset
            // above.
            switch (notice.getNoticeType()) {
                case 1://群公告
                    issueLLY.setVisibility(View.VISIBLE);
                    revertLLY.setVisibility(View.GONE);
                    imgGpName.setVisibility(View.VISIBLE);
                    // Type 1 hides the reply block and shows the announcement icon with the notice
                    // text.
                    imgGpName.setBackgroundResource(R.drawable.announcement_2);
                    tvIssue.setText(notice.getText());
                    break;
                case 2://评论
                    issueLLY.setVisibility(View.GONE);
                    revertLLY.setVisibility(View.VISIBLE);
                    imgGpName.setVisibility(View.GONE);
                    // The blue span wraps "[通知]" plus the shortened title; a null title becomes an
                    // empty string, giving "来自于[通知]的回复:".
                    titleRevert.setText(Html.fromHtml("来自于<font color = \"#00A0FF\">[通知]" + (title != null ? title : "") + "</font>的回复:"));
                    revertContent.setText(notice.getText());
                    break;
                case 3://回执
                    issueLLY.setVisibility(View.GONE);
                    revertLLY.setVisibility(View.VISIBLE);
                    imgGpName.setVisibility(View.GONE);
                    // Confirmation headers carry the full title, so they are limited to three
                    // lines and ellipsized at the end.
                    titleRevert.setMaxLines(3);
                    titleRevert.setEllipsize(TextUtils.TruncateAt.END);
                    titleRevert.setText(Html.fromHtml("确认了<font color = \"#00A0FF\">[通知]</font><font color = \"#1d1d25\">" + notice.getTitle() + "</font>"));
                    // A null or empty text hides the content line, leaving only the confirmation
                    // header.
                    if (!TextUtils.isEmpty(notice.getText())) {
                        revertContent.setText(notice.getText());
                    } else {
                        revertContent.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    /**
     * Fills the receive-side notice views with the same type rules as bindSendNotice; a null
     * notice leaves them untouched.
     */
    private void bindReceiveNotice(ViewHolder holder, DBNoticeContent notice) {
        if (notice != null) {
            LinearLayout issueLLY = holder.getView(R.id.issueLly_from_notice);
            LinearLayout revertLLY = holder.getView(R.id.revertLly_from_notice);
            ImageView imgGpName = holder.getView(R.id.icon_gp_notice_receive);
            TextView tvIssue = holder.getView(R.id.tv_issue_notice_receive);
            TextView titleRevert = holder.getView(R.id.tv_revert_notice_title_from);
            TextView revertContent = holder.getView(R.id.tv_revert_notice_info_from);
            revertContent.setVisibility(View.VISIBLE);
            String title = formatTitle(notice.getTitle());
            switch (notice.getNoticeType()) {
                case 1://群公告
                    issueLLY.setVisibility(View.VISIBLE);
                    revertLLY.setVisibility(View.GONE);
                    imgGpName.setVisibility(View.VISIBLE);
                    imgGpName.setBackgroundResource(R.drawable.announcement_2);
                    tvIssue.setText(notice.getText());
                    break;
                case 2://评论
                    issueLLY.setVisibility(View.GONE);
                    revertLLY.setVisibility(View.VISIBLE);
                    imgGpName.setVisibility(View.GONE);
                    titleRevert.setText(Html.fromHtml("来自于<font color = \"#00A0FF\">[通知]" + (title != null ? title : "") + "</font>的回复:"));
                    revertContent.setText(notice.getText());
                    break;
                case 3://回执
                    issueLLY.setVisibility(View.GONE);
                    revertLLY.setVisibility(View.VISIBLE);
                    imgGpName.setVisibility(View.GONE);
                    titleRevert.setMaxLines(3);
                    titleRevert.setEllipsize(TextUtils.TruncateAt.END);
                    titleRevert.setText(Html.fromHtml("确认了<font color = \"#00A0FF\">[通知]</font><font color = \"#1d1d25\">" + notice.getTitle() + "</font>"));
                    if (!TextUtils.isEmpty(notice.getText())) {
                        revertContent.setText(notice.getText());
                    } else {
                        revertContent.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }


    /**
     * The notice's title as a reply's header shows it: at most ten characters, then "...".
     */
    private String formatTitle(String title) {
        // A null title stays null, and the type 2 header turns it into an empty string.
        if (title == null) {
            return null;
        }
        // Example: a 12-character title "ABCDEFGHIJKL" becomes "ABCDEFGHIJ..."; a title of exactly
        // 10 characters is returned unchanged.
        return title.length() > 10 ? title.substring(0, 10) + "..." : title;
    }
}
