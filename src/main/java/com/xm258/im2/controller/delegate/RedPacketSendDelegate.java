/*
 * Renders red-packet chat messages in a list adapter. convert first runs the shared bubble,
 * avatar, timestamp, send-state and group-sender bindings from BaseMessageDelegate. It then picks
 * the outgoing or incoming title, type and container views by isReceive and fills them from the
 * message's DBRedPacketContent. It also attaches a click that asks IMRedPackageManager to take the
 * packet, and the message returned by that request is shown as a toast.
 */
package com.xm258.im2.controller.delegate;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.database.chat.entity.DBRedPacketContent;
import com.xm258.im2.model.socket.IMRedPackageManager;
import com.ralnebex.redpacketsdk.bean.RedPacketInfo;
import com.zhy.adapter.abslistview.ViewHolder;
import com.telnozo.log.Logger;

import java.util.List;

public class RedPacketSendDelegate extends BaseMessageDelegate implements com.zhy.adapter.abslistview.base.ItemViewDelegate<ChatMessage> {

    public RedPacketSendDelegate(Context context, List<ChatMessage> mDatas, String groupId) {
        super(context, mDatas, groupId);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_im_chat_red_packet_send;
    }

    @Override
    public boolean isForViewType(ChatMessage item, int position) {
        // Selection rests only on isRedPacketSend, while convert still chooses between the
        // sending-side and receiving-side views by isReceive.
        return item.isRedPacketSend();
    }

    @Override
    public void convert(ViewHolder holder, ChatMessage chatMessage, int position) {
        bindBubbleLayout(holder,chatMessage);
        bindAvatar(holder,chatMessage);
        bindTimestamp(holder,chatMessage);
        bindSendState(holder,chatMessage);
        bindGroupFromName( holder, chatMessage);
        TextView tv_red_title_to = holder.getView(R.id.red_packet_send_title);
        // 接收人
        TextView tv_red_title_from = holder.getView(R.id.red_packet_receive_title);
        TextView tv_red_type_to = holder.getView(R.id.red_packet_type_send);
        // 接收人
        TextView tv_red_type_from = holder.getView(R.id.red_packet_type_receive);
        LinearLayout to_text_lly = holder.getView(R.id.to_text_lly);
        LinearLayout receiver_text_lly = holder.getView(R.id.receiver_text_lly);
        // The cast requires the content to be a DBRedPacketContent; any other content class throws
        // ClassCastException.
        DBRedPacketContent redPacketContent = (DBRedPacketContent) chatMessage.getBasicContent();
        Logger.d(" content ==> " + redPacketContent);
        // 绑定标题
        bindRedPacketTitles(!chatMessage.isReceive()? tv_red_title_to : tv_red_title_from,!chatMessage.isReceive()?tv_red_type_to : tv_red_type_from,redPacketContent,chatMessage);
        //点击事件
        RedPacketInfo rpInfo = redPacketContent.toRpInfo(chatMessage.getMessageCode());
        // The packet info is built once per bind, using the message code, so a click uses the
        // values that were current when the row was bound.
        bindRedPacketClick(!chatMessage.isReceive()? to_text_lly : receiver_text_lly,rpInfo);
    }

    private void bindRedPacketTitles(TextView tv_red_title,TextView tv_red_type,DBRedPacketContent redPacketContent, ChatMessage chatMessage){
        tv_red_title.setText(redPacketContent.getTitle());
        // The label is chosen by isGroup, giving the group red-packet text for group chats and the
        // personal red-packet text otherwise.
        tv_red_type.setText(chatMessage.isGroup()? "群红包":"个人红包");
    }

    private void bindRedPacketClick(LinearLayout to_text_lly, final RedPacketInfo rpInfo){
        Logger.d(" info ==> " + rpInfo);
        to_text_lly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // context is cast to FragmentActivity, so this delegate must be built with an
                // activity of that kind, or the click throws ClassCastException.
                IMRedPackageManager.getInstance().takeRedPacket((FragmentActivity) context, rpInfo, new DMListener<String>() {
                    @Override
                    public void onFinish(String successMsg) {
                        // Only the success message is handled, and it is shown as a toast.
                        ToastUtils.show(successMsg);
                    }
                });
            }
        });
    }

}
