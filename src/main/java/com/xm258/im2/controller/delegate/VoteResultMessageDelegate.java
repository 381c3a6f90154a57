/*
 * Renders vote-result messages: the sender avatar, name and time label, the vote title, and the
 * first three options with their vote counts. Tapping the card opens VoteDetailActivity for the
 * vote's id. Unlike the other message delegates, it fills its own avatar and time views instead of
 * running the bubble, timestamp and send-state binders.
 */
package com.xm258.im2.controller.delegate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.im2.controller.activity.VoteDetailActivity;
import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.database.chat.entity.DBVoteResultContent;
import com.xm258.im2.model.database.chat.entity.DBVoteResultDetail;
import com.xm258.im2.utils.UserUtils;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.user.view.UserIconImageView;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class VoteResultMessageDelegate extends BaseMessageDelegate implements com.zhy.adapter.abslistview.base.ItemViewDelegate<ChatMessage> {

    /**
     * Same list reference handed to the base class, kept here for the time-label call.
     */
    private List<ChatMessage> messages2;

    public VoteResultMessageDelegate(Context context, List<ChatMessage> messages, String sessionId) {
        super(context, messages, sessionId);
        this.messages2 = messages;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_im_chat_vote_result;
    }

    @Override
    public boolean isForViewType(ChatMessage item, int position) {
        return item.isVoteResult();
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void convert(ViewHolder holder, ChatMessage message, int position) {
        super.bindAvatar(holder, message);
        super.bindGroupFromName(holder, message);
        UserIconImageView sendImageView = (UserIconImageView) holder.getView(R.id.round_image_view_receive);
        TextView timeTampTv = (TextView) holder.getView(R.id.item_chat_receive_timesTamp);
        LinearLayout window = (LinearLayout) holder.getView(R.id.vote_window_receive);
        // The sender id must parse as a long, else NumberFormatException.
        UserUtils.displayUserAvatar(sendImageView, Long.parseLong(message.getFrom()));
        TimeUtils2.showMessageTime(messages2,timeTampTv, holder.b());
        TextView tvTitle = (TextView) holder.getView(R.id.tv_vote_title_receive);
        TextView tvOneCustom = (TextView) holder.getView(R.id.tv_vote_content_one_receive);
        TextView tvOneVoteNum = (TextView) holder.getView(R.id.tv_vote_num_one_receive);
        TextView tvTwoCustom = (TextView) holder.getView(R.id.tv_vote_content_two_receive);
        TextView tvTwoVoteNum = (TextView) holder.getView(R.id.tv_vote_num_two_receive);
        TextView tvThreeCustom = (TextView) holder.getView(R.id.tv_vote_content_three_receive);
        TextView tvThreeVoteNum = (TextView) holder.getView(R.id.tv_vote_num_three_receive);
        // No null check, so every vote-result message must carry content and a result list.
        DBVoteResultContent voteResult = (DBVoteResultContent) message.getBasicContent();
        // The %s format shows a null title as "null" instead of failing.
        tvTitle.setText(String.format("%s", voteResult.getTitle()));
        List<DBVoteResultDetail> details = voteResult.getResult();
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The vote id is taken from the content captured at bind time.
                VoteDetailActivity.start(context, voteResult.getId());
            }
        });
        // At most the first three options are shown. Rows beyond details.size() are cleared in
        // this bind.
        tvOneCustom.setText("");
        tvOneVoteNum.setText("");
        tvTwoCustom.setText("");
        tvTwoVoteNum.setText("");
        tvThreeCustom.setText("");
        tvThreeVoteNum.setText("");
        // The loop stops at index 2, so five options fill all three rows while two options leave
        // row three blank. %d票 needs an integer vote count.
        for (int i = 0; i < details.size() && i <= 2; i++){
               if (i==0) {
                   tvOneCustom.setText(details.get(0).getName());
                   tvOneVoteNum.setText(String.format("%d票", details.get(0).getVoteNum()));
               }
               if (i==1) {
                   tvTwoCustom.setText(details.get(1).getName());
                   tvTwoVoteNum.setText(String.format("%d票", details.get(1).getVoteNum()));
               }
               if (i==2) {
                   tvThreeCustom.setText(details.get(2).getName());
                   tvThreeVoteNum.setText(String.format("%d票", details.get(2).getVoteNum()));
               }
        }
    }

}
