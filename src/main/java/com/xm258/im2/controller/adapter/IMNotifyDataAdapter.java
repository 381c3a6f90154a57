/*
 * Binds stored secretary notification messages into list rows and forwards row taps to a listener
 * set by the caller. bindNotify fills the time, module icon, title, date, content and unread dot
 * from a DBSecretaryMessage. It hides the unread-count text and the title image in every row and
 * picks the action label through setActionText. A tap on an unread row first asks
 * IMNotifyRemindManager to mark it read, then passes the message to the listener whatever its read
 * state was.
 */
package com.xm258.im2.controller.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.model.core.IMResultListener;
import com.xm258.im2.model.database.secretary.entity.DBSecretaryMessage;
import com.xm258.im2.model.socket.IMNotifyRemindManager;
import com.xm258.im2.utils.PushModuleEnum;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.user.view.UserIconImageView;
import com.xm258.utils.CommonUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class IMNotifyDataAdapter extends CommonAdapter {




    /**
     * 列表单条点击事件
     */
    public void setItemClickListener(OnclickItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * This listener is optional. When it is null, a tap on an unread row still sends the read
     * request, but nothing else happens.
     */
    private OnclickItemListener itemClickListener;

    public interface OnclickItemListener{
        void onClickItem(DBSecretaryMessage message);
    }


    public IMNotifyDataAdapter(Context context, List datas) {
        super(context, R.layout.item_company_broadcast, datas);
    }


    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        bindNotify(holder, (DBSecretaryMessage) item, position);
    }


    protected void bindNotify(ViewHolder holder, DBSecretaryMessage item, int position) {
        TextView tvBroadcastTime = (TextView) holder.getView(R.id.tv_broadcast_time);

        UserIconImageView ivHead = (UserIconImageView) holder.getView(R.id.circle_image_head_commen);

        TextView tvTitle = (TextView) holder.getView(R.id.tv_broadcast_title);

        TextView tvDate = (TextView) holder.getView(R.id.tv_broadcast_name);

        TextView tvUnread = (TextView) holder.getView(R.id.tv_broadcast_weidu);

        ImageView imgNotRead = (ImageView) holder.getView(R.id.imageView4);

        ImageView imgTitle = (ImageView) holder.getView(R.id.tv_broadcast_image);

        TextView tvMsgTitle = (TextView) holder.getView(R.id.tv_broadcast_content);

        final TextView tvActionText = (TextView) holder.getView(R.id.textView8);

        tvBroadcastTime.setText(TimeUtils2.formatChatTime(item.getInsertTime()));

        // The head icon comes from the message's module type through PushModuleEnum, not from any
        // user picture.
        ivHead.setImageResource(PushModuleEnum.getDrawable(item.getModuleType()));

        tvTitle.setText(item.getTitle());
        // Both time fields come from the same insert time in two formats: chat-style time above
        // and a dotted date here.
        tvDate.setText(CommonUtils.formatDateDotsChecked(item.getInsertTime()));
        tvUnread.setVisibility(View.GONE);


        if (item.isRead()) {
            imgNotRead.setVisibility(View.GONE);
        } else {
            imgNotRead.setVisibility(View.VISIBLE);
        }
        imgTitle.setVisibility(View.GONE);

        tvMsgTitle.setText(item.getContent());

        setActionText(tvActionText, item);

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               //点击设置为已读
                if (!item.isRead()) {
                    IMNotifyRemindManager.getInstance().setMessageRead(item.getSecretaryId(), new IMResultListener() {
                        @Override
                        public void onSuccess() {
                            // Only the in-memory entity is marked read here; this callback does
                            // not rebind the row.
                            item.setIsRead(1);
                        }

                        @Override
                        public void onError(String code) {
                            // A null or empty error code shows no toast; otherwise the code itself
                            // becomes the toast text.
                            if (!TextUtils.isEmpty(code)){
                                ToastUtils.show(code);
                            }
                        }
                    });
                 }
                // The listener runs on every tap, read or unread, and its call does not depend on
                // the outcome of the read request.
                if (itemClickListener != null){
                    itemClickListener.onClickItem(item);
                }

            }
        });

    }


    private void setActionText(TextView tv, DBSecretaryMessage message) {
        // Report-module messages with source type 6003, 6004 or 6005 get "马上写汇报". Every other
        // report source type, and every other module, gets "阅读全文".
        PushModuleEnum moduleEnun = PushModuleEnum.codeOf(message.getModuleType());
        switch (moduleEnun) {
            case MODULE_TYPE_REPORT:
                if(message.getSourceType()==6003||message.getSourceType()==6004||message.getSourceType()==6005){
                    tv.setText("马上写汇报");
                }else{
                    tv.setText("阅读全文");
                }
                break;

            default:
                tv.setText("阅读全文");
                break;
        }
    }


}
