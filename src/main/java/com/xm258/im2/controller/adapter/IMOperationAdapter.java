/*
 * Binds stored operation news messages into list rows and opens the linked article in
 * WebViewActivity on tap. The message's extra JSON is parsed into OperationExtra twice: during
 * binding, to decide whether to show a thumbnail, and on click, to get the content URL. A tap also
 * asks IMOperateManager to mark an unread message read.
 */
package com.xm258.im2.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.controller.activity.WebViewActivity;
import com.xm258.core.utils.JSONUtils;
import com.xm258.im2.model.bean.OperationExtra;
import com.xm258.im2.model.database.secretary.entity.DBOperationMessage;
import com.xm258.im2.model.socket.IMOperateManager;
import com.xm258.im2.utils.ImageLoadUtils;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Function: 运营资讯适配器
 */

public class IMOperationAdapter extends CommonAdapter {


    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        bindOperation(holder, (DBOperationMessage) item, position);
    }

    public IMOperationAdapter(Context context, List datas) {
        super(context, R.layout.item_im_operation, datas);
    }

    protected void bindOperation(ViewHolder holder, DBOperationMessage item, int position) {

        TextView tvBroadcastTime = (TextView) holder.getView(R.id.tv_broadcast_time);

        ImageView imgNotRead = (ImageView) holder.getView(R.id.img_not_read);

        //发布时间
        TextView tvDateTime = (TextView) holder.getView(R.id.iv_operation_date);

        ImageView ivPic = (ImageView) holder.getView(R.id.iv_operation_pic);

        TextView tvTitle = (TextView) holder.getView(R.id.tv_operation_title);

        TextView tvDecrstion = (TextView) holder.getView(R.id.tv_operation_decration);

        tvBroadcastTime.setText(TimeUtils2.formatChatTime(item.getInsertTime()));
        tvTitle.setText(item.getTitle());

        if (item.isRead()) {
            imgNotRead.setVisibility(View.GONE);
        } else {
            imgNotRead.setVisibility(View.VISIBLE);
        }
        tvDecrstion.setText(item.getContent());
        // The same insert time feeds both the chat-style time at the top and the date-time line
        // for the article.
        tvDateTime.setText(TimeUtils2.formatDateTimeWithSpace(item.getInsertTime()));

        // With no extra, or an extra that cannot be parsed, the picture is hidden.
        if (item.getExtra() != null) {
            OperationExtra operationExtra = JSONUtils.fromJson(item.getExtra(), OperationExtra.class);
            // The thumbnail needs both a parsed extra and shouldPic() returning true. Otherwise
            // the picture view is hidden, so a recycled row drops an earlier image.
            if (operationExtra != null && operationExtra.shouldPic()) {
                ivPic.setVisibility(View.VISIBLE);
                ImageLoadUtils.displayImageOriginal(mContext, operationExtra.getThumb_pic(), ivPic);
            } else {
                ivPic.setVisibility(View.GONE);
            }
        } else {
            ivPic.setVisibility(View.GONE);
        }

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position passed is the one from this bind, not the holder's current adapter
                // position.
                openOperationLink(v, holder, position);
            }
        });


    }

    public void openOperationLink(View view, RecyclerView.ViewHolder holder, int position) {
        // If the extra is null or fails to parse, no page opens, but the read request below is
        // still made.
        OperationExtra operationExtra = JSONUtils.fromJson(((DBOperationMessage) mDatas.get(position)).getExtra(), OperationExtra.class);
        if (operationExtra != null) {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            // The page title is the company_name_simple string followed by 资讯; a string value of
            // "X" gives the title "X资讯".
            intent.putExtra("title", mContext.getResources().getString(R.string.company_name_simple) + "资讯");
            intent.putExtra("url", operationExtra.getContent_url());
            mContext.startActivity(intent);
        }
        //如果该消息未读取,设置为已读
        DBOperationMessage operationMessage = (DBOperationMessage) mDatas.get(position);
        if (!operationMessage.isRead()) {
            // No callback is passed, so this adapter neither sees the result nor refreshes the
            // row.
            IMOperateManager.getInstance().setMessageRead(operationMessage.getOperationId(),null);
        }
    }

}
