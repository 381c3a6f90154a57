/*
 * Renders link-card messages: an image, a title and a summary in the sent or received card, with
 * base-class long-click operations. A tap opens the card's url through MenuNavigationManager. Two
 * HR routes get a read-only flag on the launching intent.
 */
package com.xm258.im2.controller.delegate;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.customstage.manager.MenuNavigationManager;
import com.xm258.customstage.model.interfaces.AccessParameterInterface;
import com.xm258.hr.controller.activity.ResumeDetailActivity;
import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.database.chat.entity.DBWebContent;
import com.xm258.im2.utils.ImageLoadUtils;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class WebMessageDelegate extends BaseMessageDelegate implements com.zhy.adapter.abslistview.base.ItemViewDelegate<ChatMessage> {
    /**
     * Used outside the revoke window; forwardMenuItems adds the recall entry.
     */
    private String[] replyMenuItems = {"回复", "转发"};
    private String[] forwardMenuItems = {"回复", "转发", "撤回"};
    private com.xm258.im2.controller.adapter.ChatMessageAdapter2 messageAdapter;

    public WebMessageDelegate(Context context, List<ChatMessage> messages, String sessionId, com.xm258.im2.controller.adapter.ChatMessageAdapter2 messageAdapter) {
        super(context, messages, sessionId);
        this.messageAdapter = messageAdapter;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_im_chat_web;
    }

    @Override
    public boolean isForViewType(ChatMessage item, int position) {
        return item.isWebLine();
    }

    @Override
    public void convert(ViewHolder holder, ChatMessage message, int position) {
        super.bindBubbleLayout(holder, message);
        super.bindAvatar(holder, message);
        super.bindTimestamp(holder, message);
        super.bindSendState(holder, message);
        super.bindGroupFromName(holder, message);
        ImageView sendImg = (ImageView) holder.getView(R.id.iv_send_img);
        TextView sendTitle = (TextView) holder.getView(R.id.tv_send_title);
        TextView sendSummary = (TextView) holder.getView(R.id.tv_send_subTitle);

        ImageView receiveImg = (ImageView) holder.getView(R.id.iv_receiver_img);
        TextView receiveTitle = (TextView) holder.getView(R.id.tv_receiver_title);
        TextView receiveSummary = (TextView) holder.getView(R.id.tv_receiver_subTitle);
        DBWebContent webContent = (DBWebContent) message.getBasicContent();
        RelativeLayout sendViewContent = (RelativeLayout) holder.getView(R.id.to_text_lly);
        RelativeLayout receiverViewContent = (RelativeLayout) holder.getView(R.id.receiver_text_lly);
        // With no content nothing is filled and no listeners are bound.
        if (webContent != null) {
            String img = webContent.getImg();

            // Direction picks one card's views; the other card's views are left as they are.
            ImageView webImageView = message.isSend() ? sendImg : receiveImg;
            TextView titleTextView = message.isSend() ? sendTitle : receiveTitle;
            TextView textTextView = message.isSend() ? sendSummary : receiveSummary;
            RelativeLayout contentViewLayout = message.isSend() ? sendViewContent : receiverViewContent;
            ImageLoadUtils.displayRoundedImage(context,img,webImageView);
            titleTextView.setText(webContent.getTitle());
            textTextView.setText(webContent.getText());
            // Both calls bind to the same card: the long-click menu first, then the tap handler.
            this.bindContentClick(contentViewLayout,message);
            this.bindLinkClick(contentViewLayout,message);
            super.playNewMessageAnimation(holder,message,messageAdapter);
        }
    }

    @Override
    protected String[] getOperationItems(ChatMessage message) {
        // The recall option appears only while isWithinRevokeWindow holds.
        return isWithinRevokeWindow(message) ? forwardMenuItems : replyMenuItems;
    }

    private void bindContentClick(View root,ChatMessage message){
        bindLongClickOperations(root,message);
    }

    private void bindLinkClick(View root,ChatMessage message){
        root.setOnClickListener(view -> {
            // Content is read again at tap time rather than captured at bind time.
            DBWebContent webContent = (DBWebContent) message.getBasicContent();
            String url = webContent.getUrl();
            // Called with an empty string second argument and the card's url; the callback may
            // adjust the intent before launch.
            MenuNavigationManager.getInstance().openModuleWithAccess(root.getContext(), "", url, new AccessParameterInterface()
    {
        @Override
        public void intentParameter(Intent intent, String route)
        {
            // The candidate route is marked read-only with the "isReadOnly" key, and the resume
            // route with ResumeDetailActivity's key. Other routes are left unchanged.
            if (route.equals("hr.recruit.candidate.detail"))
            {
                intent.putExtra("isReadOnly", true);
            }
            else if (route.equals("hr.recruit.resume.detail"))
            {
                intent.putExtra(ResumeDetailActivity.readOnlyExtraKey, true);
            }
        }
    });
        });
    }
}
