/*
 * Renders a "red packet claimed" row. The row shows the message time and a sentence naming the
 * other user, followed by a clickable red "红包" that tries to claim the packet and toasts the
 * result. The user id comes from the message sender for received messages and from the packet's
 * send uid for sent ones. Only its last five characters are kept before it is parsed as a long and
 * looked up asynchronously. The text view is tagged with the message so that a late lookup result
 * cannot overwrite a row that has since been reused.
 */
package com.xm258.im2.controller.delegate;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.database.chat.entity.DBRedPacketContent;
import com.xm258.im2.model.socket.IMRedPackageManager;
import com.xm258.im2.utils.UserUtils;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.ralnebex.redpacketsdk.bean.RedPacketInfo;
import com.zhy.adapter.abslistview.ViewHolder;
import com.telnozo.log.Logger;

import java.util.List;

/**
 * 功能：分发领过红包消息
 */
public class RedPacketOpenMessageDelegate extends BaseMessageDelegate implements com.zhy.adapter.abslistview.base.ItemViewDelegate<ChatMessage> {
    /**
     * Same list passed to the base class, used here to work out how the timestamp is shown.
     */
    private List<ChatMessage> messages3;

    public RedPacketOpenMessageDelegate(Context context, List<ChatMessage> data, String chatFrom) {
        super(context, data, chatFrom);
        this.messages3 = data;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_im_chat_red_packet_open;
    }

    @Override
    public boolean isForViewType(ChatMessage item, int pos) {
        return item.isRedPacketOpen();
    }

    @Override
    public void convert(ViewHolder holder, ChatMessage msg, int pos) {
        TextView tvInfo = holder.getView(R.id.item_chat_redPacket_info);
        TextView tvTimesTamp = holder.getView(R.id.item_chat_redPacket_timesTamp);
        TimeUtils2.showMessageTime(messages3, tvTimesTamp, holder.b());
        DBRedPacketContent redPacketContent = (DBRedPacketContent) msg.getBasicContent();
        // The content is used without a null check, so a claimed-packet message needs a red packet
        // content.
        RedPacketInfo redPacket = redPacketContent.toRpInfo(msg.getMessageCode());
        String fromId;
        if (msg.isReceive()) {
            fromId = msg.getFrom();
        } else {
            fromId = redPacketContent.getSendUid();
        }
        // Example: "10023456" becomes "23456"; ids of five characters or fewer are kept whole. The
        // result must be all digits for parseLong below.
        if(fromId.length()>5){
            fromId = fromId.substring(fromId.length()-5,fromId.length());
            Logger.d(" fromId ==> "+fromId);
        }
        // The text is cleared and the view tagged with this message before the lookup starts, so
        // the callback can check by identity that the row still shows it.
        tvInfo.setText("");
        tvInfo.setTag(msg);
        UserUtils.getUserInfo(Long.parseLong(fromId), new DMListener<DBUserInfo>() {
            @Override
            public void onFinish(DBUserInfo element) {
                // A null user leaves the info text empty. A recycled row is not written.
                if (element != null && tvInfo.getTag() == msg) {
                    String info = "";
                    // Received: "<name>领取了你的"; sent: "你领取了<name>的"; the clickable "红包" is appended
                    // to either.
                    if (msg.isReceive()) {
                        info = element.getUsername() + "领取了你的" ;
                    } else {
                        info = "你领取了" + element.getUsername() + "的";
                    }
                    setRedPacketLinkText(info,tvInfo,redPacket);
                }
            }
        });
    }

    private void setRedPacketLinkText(String info,TextView tvInfo,RedPacketInfo redPacket) {
        // The sentence stays plain text and only the appended two characters are clickable.
        SpannableStringBuilder builder = new SpannableStringBuilder(info);
        String red = "红包";
        SpannableString redSpan = new SpannableString(red);
        redSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The context is cast to FragmentActivity, so the delegate must be built with one.
                IMRedPackageManager.getInstance().takeRedPacket((FragmentActivity) context, redPacket, new DMListener<String>() {
                    @Override
                    public void onFinish(String result) {
                        //领取结果
                        ToastUtils.show(result);
                    }
                });
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link in the red_light colour with no underline instead of the default
                // link style.
                ds.setColor(context.getResources().getColor(R.color.red_light));
                ds.setUnderlineText(false);
            }
        }, 0, red.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(redSpan);

        tvInfo.setText(builder);
        // Without LinkMovementMethod the ClickableSpan would draw but never receive taps.
        tvInfo.setMovementMethod(LinkMovementMethod.getInstance());
    }


}
