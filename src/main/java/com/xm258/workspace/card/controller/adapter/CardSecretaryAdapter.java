/*
 * Renders secretary card messages in the shared broadcast item layout. Each bind fills the time,
 * module icon, title, date, content and a fixed interaction label, and sets an unread indicator
 * from isRead. It also installs a click handler that asks CardChatManager to mark an unread
 * message read and passes the message to an optional item listener.
 */
package com.xm258.workspace.card.controller.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.utils.PushModuleEnum;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.user.view.UserIconImageView;
import com.xm258.utils.CommonUtils;
import com.xm258.workspace.card.model.db.bean.DBSecretaryCardMessage;
import com.xm258.workspace.card.model.manager.CardChatManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CardSecretaryAdapter extends CommonAdapter {

    /**
     * May stay null, in which case row clicks only handle marking the message read.
     */
    private OnclickItemListener itemClickListener;
    public CardSecretaryAdapter(Context context, List datas) {
        super(context, R.layout.item_company_broadcast,datas);

    }

    public void setItemClickListener(OnclickItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    /**
     * Hides the unused count badge and image views every time, so recycled rows never show them.
     */
    protected void bindSecretaryMessage(ViewHolder holder, final DBSecretaryCardMessage cardMessage, int position) {
        ((android.widget.TextView) holder.getView(R.id.tv_broadcast_time)).setText(TimeUtils2.formatChatTime(cardMessage.getInsertTime()));
        ((UserIconImageView) holder.getView(R.id.circle_image_head_commen))
                .setImageResource(PushModuleEnum.getDrawable(cardMessage.getModuleType()));

        ((android.widget.TextView) holder.getView(R.id.tv_broadcast_title)).setText(cardMessage.getTitle());
        ((android.widget.TextView) holder.getView(R.id.tv_broadcast_name)).setText(CommonUtils.formatDateDotsChecked(cardMessage.getInsertTime()));
        ((android.widget.TextView) holder.getView(R.id.tv_broadcast_weidu)).setVisibility(View.GONE);
        //是否已读
        ImageView imgRead = (ImageView) holder.getView(R.id.imageView4);
        // Only the value 1 counts as read. Any other value shows the indicator.
        if (cardMessage.getIsRead() == 1) {
            imgRead.setVisibility(View.GONE);

        } else {
            imgRead.setVisibility(View.VISIBLE);

        }

        ((android.widget.ImageView) holder.getView(R.id.tv_broadcast_image)).setVisibility(View.GONE);

        // The interaction label text does not depend on the message.
        TextView contentTv = (TextView) holder.getView(R.id.tv_broadcast_content);
        TextView interactionTv = (TextView) holder.getView(R.id.textView8);
        contentTv.setText(cardMessage.getContent());
        setInteractionText(interactionTv,cardMessage);

        // The listener is replaced on every bind, so a recycled row always acts on the message it
        // is currently showing.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A mark-read request is sent only when isRead is exactly 0. The row's indicator
                // is redrawn only at its next bind, not by this callback.
                if (cardMessage.getIsRead() == 0) {
                    CardChatManager.getInstance().setMessageRead(cardMessage.getSecretaryId(), new DMListener() {
                        @Override
                        public void onFinish(Object o) {
                            // Only the in-memory bean is updated, and only after the manager
                            // reports success.
                            cardMessage.setIsRead(1);
                        }

                        @Override
                        public void onError(String s) {
                            // Errors that arrive with empty text are not shown to the user.
                            if(!TextUtils.isEmpty(s)){
                                ToastUtils.show(s);
                            }

                        }
                    });
                }
                // Runs at once, whether or not a mark-read request was started, without waiting
                // for it to finish.
                if(itemClickListener != null){
                    itemClickListener.onClickItem(cardMessage);
                }
            }
        });



    }

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        DBSecretaryCardMessage cardMessage = (DBSecretaryCardMessage) o;
        bindSecretaryMessage(holder, cardMessage, position);
    }

    /**
     * Writes the same fixed label for every message. The message argument is not read.
     */
    private void setInteractionText(TextView textView, DBSecretaryCardMessage secretaryCardMessage){
        textView.setText("留言互动");
    }

    /**
     * Implemented by the screen that reacts when a secretary message row is tapped.
     */
    public interface OnclickItemListener{
        void onClickItem(DBSecretaryCardMessage cardMessage);
    }
}
