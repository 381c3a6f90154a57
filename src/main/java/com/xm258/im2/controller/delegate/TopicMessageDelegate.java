/*
 * Binds topic messages in the chat list. convert first lets BaseMessageDelegate fill the
 * timestamp, avatar, sender name, send state and shared click handlers. It then makes both the
 * sent and received bubbles open the topic's detail screen, and finally fills only the side that
 * matches message.isReceive(). Topic type 1 is shown as a new-topic card with an icon, the title
 * wrapped in # marks and the body text; type 2 is shown as a reply line naming the source topic,
 * followed by the reply text. Opening the detail screen first fetches the group asynchronously and
 * goes on only while it is a normal group.
 */
package com.xm258.im2.controller.delegate;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.controller.activity.ConversationDetailActivity;
import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.database.chat.entity.DBTopicContent;
import com.xm258.im2.model.database.group.entity.DBGroup;
import com.xm258.im2.model.socket.IMGroupManager;
import com.zhy.adapter.abslistview.ViewHolder;
import com.telnozo.log.Logger;

import java.util.List;

/*
 * 话题委托
 */

public class TopicMessageDelegate extends BaseMessageDelegate implements com.zhy.adapter.abslistview.base.ItemViewDelegate<ChatMessage> {

    public TopicMessageDelegate(Context context, List<ChatMessage> messages, String targetId) {
        super(context, messages, targetId);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_im_chat_topic;
    }

    @Override
    public boolean isForViewType(ChatMessage item, int position) {
        // Routing depends on the message alone; position is ignored.
        return item.isTopic();
    }

    @Override
    public void convert(ViewHolder holder, final ChatMessage message, int position) {
        super.bindTimestamp(holder, message);
        super.bindAvatar(holder, message);
        super.bindGroupFromName(holder, message);
        super.bindSendState(holder, message);
        super.bindClickListeners(holder, message);

        // Cast once and captured by both click listeners, so a click opens the topic of the
        // message this row was most recently bound to.
        final DBTopicContent topicContent = (DBTopicContent) message.getBasicContent();
        LinearLayout to_linlayout = holder.getView(R.id.develop_window_send);
        LinearLayout from_linlayout = holder.getView(R.id.develop_window_receive);
        // Listeners are replaced on every bind because list rows reuse their views. Both bubbles
        // get the same action, so whichever side is visible behaves the same way.
        to_linlayout.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // targetId, given to the constructor, serves as the group id for the lookup.
                openGroupConversation(targetId,topicContent.getTopicId());

            }
        });

        from_linlayout.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGroupConversation(targetId,topicContent.getTopicId());
            }
        });
        // Only the side matching the message direction is filled; the other side's text views are
        // not touched here.
        if(message.isReceive()){
            bindReceiveTopic(holder,(DBTopicContent)message.getBasicContent());
        }else{
            bindSendTopic(holder,(DBTopicContent)message.getBasicContent());
        }
    }

    /**
     *
     * 绑定对于自己发的话题
     *
     */
    private void bindSendTopic(ViewHolder holder, DBTopicContent topic) {
        Logger.e("topic  :"+topic);
        LinearLayout to_topic_linlayout = holder.getView(R.id.issueLly_to);
        LinearLayout to_revert_linlayout = holder.getView(R.id.revertLly_to);
        ImageView develop_send_icon = holder.getView(R.id.icon_develop_send);
        TextView tv_topic_title_to = holder.getView(R.id.tv_topic_title_send);  //话题标题发送者
        TextView tv_topic_info_send = holder.getView(R.id.tv_topic_info_send);
        TextView tv_revert_title_to = holder.getView(R.id.tv_revert_title_to);
        TextView tv_revert_info_to = holder.getView(R.id.tv_revert_info_to);
        if (topic != null) {
            // Type 1 shows the topic card and icon and hides the reply block; type 2 does the
            // reverse. Any other type, or a null topic, leaves visibility and text as they were.
            switch (topic.getTopicType()) {
                case 1:
                    to_topic_linlayout.setVisibility(View.VISIBLE);
                    to_revert_linlayout.setVisibility(View.GONE);
                    develop_send_icon.setVisibility(View.VISIBLE);
                    develop_send_icon.setBackgroundResource(R.drawable.topic_2);
                    if (topic.getTitle() != null) {
                        // The trimmed title is wrapped in # marks inside a font color tag and
                        // parsed with Html.fromHtml, so " Weekly sync " displays as "#Weekly
                        // sync#".
                        tv_topic_title_to.setText(Html.fromHtml("<font color = \"#1d1d25\">#"+topic.getTitle().trim()+"#</font>"));
                    } else {
                        tv_topic_title_to.setText("");
                    }
                    if (topic.getText() != null) {
                        tv_topic_info_send.setText(topic.getText());
                    } else {
                        tv_topic_info_send.setText("");
                    }
                    break;
                case 2:
                    develop_send_icon.setVisibility(View.GONE);
                    to_topic_linlayout.setVisibility(View.GONE);
                    to_revert_linlayout.setVisibility(View.VISIBLE);
                    if (topic.getTitle() != null) {
                        // shortenText's result may be null. In that case the topic name is left
                        // blank, but the "来自于[话题]…的回复:" frame is still shown.
                        String title = shortenText(topic.getTitle());
                        tv_revert_title_to.setText(Html.fromHtml("来自于" + "<font color = \"#00A0FF\">" + "[话题]" + (title == null ? "" : title) + "</font>" + "的回复:"));
                    } else {
                        tv_revert_title_to.setText("");
                    }
                    if (topic.getText() != null) {
                        tv_revert_info_to.setText(topic.getText());
                    } else {
                        tv_revert_info_to.setText("");
                    }
                    break;

            }

        }

    }

    //话题的设计窗口可以点击跳转到详情页面，
    private void openGroupConversation(String groupId,final String topicId) {
        // The result arrives in the DMListener callback, so the screen opens only after the group
        // lookup finishes. If the group is not a normal group, a toast says the user is no longer
        // in it and no navigation happens.
        IMGroupManager.getInstance().getGroupInfo(groupId, new DMListener<DBGroup>() {
            @Override
            public void onFinish(DBGroup group) {
                if (group.isNormalGroup()){
                    // Uses the outer delegate's context, which was passed to the base class
                    // constructor.
                    ConversationDetailActivity.start(TopicMessageDelegate.this.context,topicId);
                }else {
                    ToastUtils.show("您已不在当前群组");
                }
            }
        });
    }

    /**
     * Mirror of bindSendTopic for the receive-side views, with the same type 1 and type 2
     * handling.
     */
    private void bindReceiveTopic(ViewHolder holder, DBTopicContent topic) {

        LinearLayout from_topic_linlayout = holder.getView(R.id.issueLly_from);
        LinearLayout from_revert_linlayout = holder.getView(R.id.revertLly_from);

        ImageView develop_receive_icon = holder.getView(R.id.icon_develop_receive);
        TextView tv_topic_title_from = holder.getView(R.id.tv_topic_title_receive);
        TextView tv_topic_info_receive = holder.getView(R.id.tv_topic_info_receive);
        TextView tv_revert_title_from = holder.getView(R.id.tv_revert_title_from);
        TextView tv_revert_info_from = holder.getView(R.id.tv_revert_info_from);
        if (topic != null) {
            switch (topic.getTopicType()){
                case 1:
                    from_revert_linlayout.setVisibility(View.GONE);
                    from_topic_linlayout.setVisibility(View.VISIBLE);
                    develop_receive_icon.setVisibility(View.VISIBLE);
                    develop_receive_icon.setBackgroundResource(R.drawable.topic_2);
                    if (topic.getTitle() != null) {
                        tv_topic_title_from.setText(Html.fromHtml("<font color = \"#1d1d25\">#"+topic.getTitle().trim()+"#</font>"));
                    } else {
                        tv_topic_title_from.setText("");
                    }
                    if (topic.getText() != null) {
                        tv_topic_info_receive.setText(topic.getText());
                    } else {
                        tv_topic_info_receive.setText("");
                    }
                    break;
                case 2:
                    develop_receive_icon.setVisibility(View.GONE);
                    from_topic_linlayout.setVisibility(View.GONE);
                    from_revert_linlayout.setVisibility(View.VISIBLE);
                    if (topic.getTitle() != null) {
                        String title = shortenText(topic.getTitle());
                        // Unlike the send side, the shortened title is wrapped in # marks here,
                        // for example "来自于[话题]#Plan#的回复:".
                        tv_revert_title_from.setText(Html.fromHtml("来自于" + "<font color = \"#00A0FF\">" + "[话题]" +"#"+ (title == null ? "" : title)+"#" + "</font>" + "的回复:"));
                    } else {
                        tv_revert_title_from.setText("");
                    }
                    if (topic.getText() != null) {
                        tv_revert_info_from.setText(topic.getText());
                    } else {
                        tv_revert_info_from.setText("");
                    }
                    break;
            }
        }
    }
}
