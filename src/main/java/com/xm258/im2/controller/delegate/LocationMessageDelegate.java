/*
 * Renders location rows. A static map image URL is built from the content's longitude and
 * latitude. For received messages, the send-side view references are swapped for the receive-side
 * ones before anything is bound. The map image, the text and the title fill the chosen views. The
 * chosen bubble gets long-press options and a tap that opens LocationDetailActivity for this
 * location. A null location content leaves the row with only the shared bindings.
 */
package com.xm258.im2.controller.delegate;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.utils.ImageUtils;
import com.xm258.im2.controller.activity.LocationDetailActivity;
import com.xm258.im2.controller.adapter.ChatMessageAdapter2;
import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.database.chat.entity.DBLocationContent;
import com.xm258.im2.utils.ImageLoadUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.telnozo.log.Logger;

import java.util.List;

/**
 * 功能：分发地理位置消息
 */
public class LocationMessageDelegate extends BaseMessageDelegate implements com.zhy.adapter.abslistview.base.ItemViewDelegate<ChatMessage> {
    /**
     * Location menus put "收藏" last; "撤回" goes before it while the message is revocable.
     */
    private String[] optionsWithoutRecall = {"回复", "转发", "收藏"};
    private String[] optionsWithRecall = {"回复", "转发", "撤回", "收藏"};
    private ChatMessageAdapter2 callback;

    public LocationMessageDelegate(Context context, List<ChatMessage> data, String chatFrom, ChatMessageAdapter2 adapter) {
        super(context, data, chatFrom);
        this.callback = adapter;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_im_chat_location;
    }

    @Override
    public boolean isForViewType(ChatMessage item, int pos) {
        return item.isLocation();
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

        ImageView imgPre = holder.getView(R.id.ivImageMessagSend);
        TextView locationTvPre = holder.getView(R.id.tv_location_address_send);
        TextView locaitonAddressTvPre = holder.getView(R.id.tv_address_send);
        ImageView imgLater = holder.getView(R.id.ivImageMessagReceiver);
        TextView locationTvLater = holder.getView(R.id.tv_location_address_receive);
        TextView locaitonAddressTvLater = holder.getView(R.id.tv_address_recieve);
        DBLocationContent contentLocation = (DBLocationContent) msg.getBasicContent();

        RelativeLayout locationLLY = holder.getView(R.id.to_text_lly);
        RelativeLayout locationLLYRecieve = holder.getView(R.id.receiver_text_lly);

        if (contentLocation != null) {
            // The map size follows the screen. Example: a 1000×2000 screen gives
            // (int)(1000*0.7)=700 by 2000/5=400. The coordinates are passed as "lon,lat".
            String url = ImageUtils.getMapStaticPicUrl(contentLocation.getLon() + "," + contentLocation.getLat(), (int) (ImageLoadUtils.getScreenWidth() * 0.7), ImageLoadUtils.getScreenHeight() / 5);
            Logger.d(" url ==> " + url);
            // Each send-side reference is replaced separately with its receive-side counterpart,
            // so every view bound below belongs to the message's direction.
            if (!msg.isSend()) {
                imgPre = imgLater;
            }
            if (!msg.isSend()) {
                locationTvPre = locationTvLater;
            }
            if (!msg.isSend()) {
                locaitonAddressTvPre = locaitonAddressTvLater;
            }
            if (!msg.isSend()) {
                locationLLY = locationLLYRecieve;
            }
            ImageLoadUtils.displayRoundedImage(context, url, imgPre);
            locationTvPre.setText(contentLocation.getText());
            locaitonAddressTvPre.setText(contentLocation.getTitle());
            // Long press and tap are both set on the same chosen bubble; the other half keeps
            // whatever listeners it already had.
            bindMessageClick(locationLLY, msg);
            locationLLY.setOnClickListener(new LocationClickListener(contentLocation));
            playNewMessageAnimation(holder, msg, callback);//播放消息动画
        }
    }

    @Override
    protected String[] getOperationItems(ChatMessage msg) {
        return isWithinRevokeWindow(msg) ? optionsWithRecall : optionsWithoutRecall;
    }

    /**
     * 消息操作（转发，撤回，收藏）
     */
    private void bindMessageClick(View view, ChatMessage msg) {
        bindLongClickOperations(view, msg);
    }

    /**
     * Holds the location captured at bind time, so a tap opens the location this row was bound
     * with.
     */
    private class LocationClickListener implements View.OnClickListener {
        private DBLocationContent location;

        LocationClickListener(DBLocationContent location) {
            this.location = location;
        }

        @Override
        public void onClick(View v) {
            // Opens the detail screen with the location converted by toPio() and the flag false.
            LocationDetailActivity.start(context, location.toPio(), false);
        }
    }
}
