/*
 * Binds vote messages in the chat list. convert fills the shared parts through BaseMessageDelegate
 * and makes both the sent and received bubbles open VoteDetailActivity with the vote's id. It then
 * fills only the side that matches message.isReceive(). Vote type 1 shows a new-vote card with an
 * icon, a "[投票]" title and the first two options parsed from the JSON text. Type 2 shows a reply
 * line naming the vote plus the reply text, and type 3 shows only a line saying the sender took
 * part in the vote. The two bind methods apply the same layout toggles, one to the receive-side
 * views and one to the send-side views.
 */
package com.xm258.im2.controller.delegate;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xm258.R;
import com.xm258.im2.controller.activity.VoteDetailActivity;
import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.database.chat.entity.DBVoteContent;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.LinkedHashMap;
import java.util.List;

/*
 * 投票委托
 */

public class VoteMessageDelegate extends BaseMessageDelegate implements com.zhy.adapter.abslistview.base.ItemViewDelegate<ChatMessage> {
    public VoteMessageDelegate(Context context, List<ChatMessage> messages, String targetId) {
        super(context, messages, targetId);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_im_chat_vote;
    }

    @Override
    public boolean isForViewType(ChatMessage item, int position) {
        // Chosen by the message's own flag; position is ignored.
        return item.isVote();
    }

    @Override
    public void convert(ViewHolder holder, ChatMessage message, int position) {
        super.bindTimestamp(holder, message);
        super.bindAvatar(holder, message);
        super.bindGroupFromName(holder, message);
        super.bindSendState(holder, message);
        super.bindClickListeners(holder, message);

        LinearLayout to_linlayout  = holder.getView(R.id.vote_window_send);
        LinearLayout from_linlayout  = holder.getView(R.id.vote_window_receive);
        // Captured by both listeners, so the detail screen opens for the vote most recently bound
        // to this row. Unlike topics, no group check comes before navigation.
        final DBVoteContent vote = (DBVoteContent) message.getBasicContent();
        // Reset on every bind because rows reuse views. Either bubble leads to the same
        // VoteDetailActivity call.
        to_linlayout.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoteDetailActivity.start(context, vote.getVoteId());
            }
        });

        from_linlayout .setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoteDetailActivity.start(context, vote.getVoteId());
            }
        });
        // Only the side matching the message direction gets its vote views filled.
        if (message.isReceive()) {
            bindReceiveVote(holder,(DBVoteContent)message.getBasicContent());
        }else{
            bindSendVote(holder,(DBVoteContent)message.getBasicContent());

        }
    }


    /**
     * Receive-side binder. A null vote, or a type other than 1, 2 or 3, leaves the views as they
     * were.
     */
    private void bindReceiveVote(ViewHolder holder,DBVoteContent vote) {
        LinearLayout from_issue_linlayout = holder.getView(R.id.vote_issueLly_from);  //发起投票
        LinearLayout from_revert_linlayout = holder.getView(R.id.vote_revertLly_from);  //回复投票

        ImageView vote_icon_receive = holder.getView(R.id.icon_vote_receive);  //投票图标
        TextView tv_vote_title_receive = holder.getView(R.id.tv_vote_title_receive);  //投票标题
        TextView tv_vote_content_one_receive = holder.getView(R.id.tv_vote_content_one_receive);  //投票内容1
        TextView tv_vote_content_two_receive = holder.getView(R.id.tv_vote_content_two_receive);  //投票内容2

        TextView tv_revert_title_from = holder.getView(R.id.tv_revert_title_from);
        TextView tv_revert_info_from = holder.getView(R.id.tv_revert_info_from_vote);

        if (vote != null) {
            // Types 2 and 3 share the reply block. Type 2 shows the reply text below the header,
            // while type 3 hides it and shows only the participation header.
            switch (vote.getVoteType()){
                case 1:   //发起投票
                    from_issue_linlayout.setVisibility(View.VISIBLE);
                    from_revert_linlayout.setVisibility(View.GONE);
                    vote_icon_receive.setVisibility(View.VISIBLE);
                    vote_icon_receive.setBackgroundResource(R.drawable.vote_2);
                    // The title is inserted as is after the "[投票]" prefix, so "Lunch?" gives
                    // "[投票]Lunch?".
                    tv_vote_title_receive.setText(String.format("[投票]%s", vote.getTitle()));

                    //投票内容数据
                    tv_vote_content_one_receive.setText("");
                    // Both option lines are cleared before parsing, so a reused row never keeps an
                    // earlier vote's options when this vote has none.
                    tv_vote_content_two_receive.setText("");
                    if (vote.getText() != null) {
                        // For type 1 the text is a JSON object keyed by option number. For
                        // example, {"1":"Yes","2":"No"} puts "Yes" on the first line and "No" on
                        // the second. Only keys 1 and 2 are shown, and a missing key yields null.
                        // Null text or an empty map leaves both lines empty.
                        LinkedHashMap<Integer, String> map = new Gson()
                                .fromJson(vote.getText(), new TypeToken<LinkedHashMap<Integer,String>>() {}.getType());
                        if (map != null) {
                            if (!map.isEmpty()) {
                                tv_vote_content_one_receive.setText(map.get(1));
                                tv_vote_content_two_receive.setText(map.get(2));
                            }
                        }
                    }
                    break;
                case 2:  //回复投票
                    from_issue_linlayout.setVisibility(View.GONE);
                    from_revert_linlayout.setVisibility(View.VISIBLE);

                    vote_icon_receive.setVisibility(View.GONE);
                    // Made visible again here because type 3 hides this same view, and the row may
                    // have shown a type 3 message before.
                    tv_revert_info_from.setVisibility(View.VISIBLE);
                    //回复数据
                    String title = shortenText(vote.getTitle());
                    // shortenText's result may be null, in which case the header reads
                    // "来自于[投票]的回复:" with no name.
                    tv_revert_title_from.setText(Html.fromHtml("来自于" + "<font color = \"#00A0FF\">" + "[投票]" + (title == null ? "" : title) + "</font>" + "的回复:"));

                    // For type 2 the text is shown as plain reply text, not parsed as the JSON
                    // option map that type 1 uses.
                    tv_revert_info_from.setText(vote.getText());
                    break;
                case 3: //参与投票
                    from_issue_linlayout.setVisibility(View.GONE);
                    from_revert_linlayout.setVisibility(View.VISIBLE);
                    vote_icon_receive.setVisibility(View.GONE);
                    tv_revert_info_from.setVisibility(View.GONE);
                    // The header carries the full title rather than the shortened one used for
                    // replies, in its own font tag after the coloured "[投票]" label.
                    tv_revert_title_from.setText(Html.fromHtml("参与了"+"<font color = \"#00A0FF\">[投票]</font>"+"<font color = \"#1d1d25\">"+vote.getTitle()+"</font>"));
                    break;
            }
        }
    }

    /**
     * Send-side counterpart of bindReceiveVote. Here the null check comes before the views are
     * looked up, so a null vote touches nothing.
     */
    private void bindSendVote(ViewHolder holder,DBVoteContent vote) {
        if (vote != null) {
            LinearLayout to_issue_linlayout = holder.getView(R.id.vote_issueLly_to);  //发起投票
            LinearLayout to_revert_linlayout = holder.getView(R.id.vote_revertLly_to);  //回复投票

            ImageView vote_icon_send = holder.getView(R.id.icon_vote_send);  //投票图标
            TextView tv_vote_title_send = holder.getView(R.id.tv_vote_title_send);  //投票标题
            TextView tv_vote_content_one_send = holder.getView(R.id.tv_vote_content_one_send);  //投票内容1
            TextView tv_vote_content_two_send = holder.getView(R.id.tv_vote_content_two_send);  //投票内容2

            TextView tv_revert_title_to = holder.getView(R.id.tv_revert_title_to);
            TextView tv_revert_info_to = holder.getView(R.id.tv_revert_info_to);

            // Same three-way layout switch as the receive side, applied to the "_to" and "_send"
            // views.
            switch (vote.getVoteType()){
                case 1:   //发起投票
                    to_issue_linlayout.setVisibility(View.VISIBLE);
                    to_revert_linlayout.setVisibility(View.GONE);
                    vote_icon_send.setVisibility(View.VISIBLE);
                    vote_icon_send.setBackgroundResource(R.drawable.vote_2);
                    tv_vote_title_send.setText(String.format("[投票]%s", vote.getTitle()));

                    //投票内容数据
                    tv_vote_content_one_send.setText("");
                    tv_vote_content_two_send.setText("");
                    if (vote.getText() != null) {
                        // Same option parsing as the receive side: only keys 1 and 2 are shown,
                        // and null or empty input leaves both lines empty.
                        LinkedHashMap<Integer, String> map = new Gson()
                                .fromJson(vote.getText(), new TypeToken<LinkedHashMap<Integer,String>>() {}.getType());
                        if (map != null) {
                            if (!map.isEmpty()) {
                                tv_vote_content_one_send.setText(map.get(1));
                                tv_vote_content_two_send.setText(map.get(2));
                            }
                        }
                    }
                    break;
                case 2:  //回复投票
                    to_issue_linlayout.setVisibility(View.GONE);
                    to_revert_linlayout.setVisibility(View.VISIBLE);

                    vote_icon_send.setVisibility(View.GONE);
                    // Shown again because type 3 hides this view, and a reused row may still carry
                    // that state.
                    tv_revert_info_to.setVisibility(View.VISIBLE);
                    //回复数据
                    String title = shortenText(vote.getTitle());
                    tv_revert_title_to.setText(Html.fromHtml("来自于" + "<font color = \"#00A0FF\">" + "[投票]" + (title == null ? "" : title) + "</font>" + "的回复:"));

                    tv_revert_info_to.setText(vote.getText());
                    break;
                case 3:   //参与投票
                    to_issue_linlayout.setVisibility(View.GONE);
                    to_revert_linlayout.setVisibility(View.VISIBLE);
                    vote_icon_send.setVisibility(View.GONE);
                    tv_revert_info_to.setVisibility(View.GONE);
                    // Type 3 uses the unshortened title, as on the receive side.
                    tv_revert_title_to.setText(Html.fromHtml("参与了"+"<font color = \"#00A0FF\">[投票]</font>"+"<font color = \"#1d1d25\">"+vote.getTitle()+"</font>"));
                    break;
            }
        }
    }
}
