/*
 * Binds stored brief-report messages into list rows and opens the report detail screen when a row
 * is tapped. Each message keeps its report as JSON in its extra field. bindBriefReport parses that
 * JSON into BriefReportData to fill the time, title, period tab, unread dot and three figure
 * slots. openBriefReportDetail parses the same JSON again at click time so it can pass the report
 * on. Opening a report also asks IMBriefReportManager to mark the message read, and every list
 * item must be a DBBriefReportMessage because both methods cast to it.
 */
package com.xm258.im2.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.utils.JSONUtils;
import com.xm258.im2.controller.activity.BriefReportDetailActivity;
import com.xm258.im2.model.bean.BRKeyValueBean;
import com.xm258.im2.model.bean.BRTextBean;
import com.xm258.im2.model.bean.BriefReportData;
import com.xm258.im2.model.database.secretary.entity.DBBriefReportMessage;
import com.xm258.im2.model.socket.IMBriefReportManager;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class IMBriefReportAdapter extends CommonAdapter {
    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        bindBriefReport(holder, (DBBriefReportMessage) item, position);
    }

    public IMBriefReportAdapter(Context context, List datas) {
        super(context, R.layout.item_brief_report, datas);
    }

    protected void bindBriefReport(ViewHolder holder, DBBriefReportMessage item, int position){
        TextView tvBroadcastTime = (TextView) holder.getView(R.id.tv_broadcast_time);
        TextView tvBriefReportTitle = (TextView) holder.getView(R.id.tv_brief_report_title);
        ImageView imgTimeTab = (ImageView) holder.getView(R.id.img_time_tab);
        ImageView imgNotRead = (ImageView) holder.getView(R.id.img_not_read);
        TextView tvCount1 = (TextView) holder.getView(R.id.tv_count_1);
        TextView tvCount2 = (TextView) holder.getView(R.id.tv_count_2);
        TextView tvCount3 = (TextView) holder.getView(R.id.tv_count_3);
        TextView tvCountDescribe1 = (TextView) holder.getView(R.id.tv_count_describe_1);
        TextView tvCountDescribe2 = (TextView) holder.getView(R.id.tv_count_describe_2);
        TextView tvCountDescribe3 = (TextView) holder.getView(R.id.tv_count_describe_3);
        TextView tvToDetail = (TextView) holder.getView(R.id.tv_to_detail);

        // A null result, from a missing or unparsable extra, takes the else branch at the end,
        // which only drops the click listener.
        BriefReportData briefReportData = JSONUtils.fromJson(item.getExtra(), BriefReportData.class);
        if (briefReportData != null) {
            tvBroadcastTime.setText(TimeUtils2.formatChatTime(item.getInsertTime()));
            tvBriefReportTitle.setText(briefReportData.getTitle());

            /**
             * 汇报规则 timeType 1:日报 2周报 3月报
             */
            switch (briefReportData.getTimeType()) {
                // Any timeType other than 1, 2 or 3 changes neither the tab image nor the detail
                // text, so both stay as the holder last had them.
                case 1:
                    imgTimeTab.setBackgroundResource(R.drawable.lab_today);
                    tvToDetail.setText("查看本日汇总详细数据");
                    break;
                case 2:
                    imgTimeTab.setBackgroundResource(R.drawable.lab_week);
                    tvToDetail.setText("查看本周汇总详细数据");
                    break;
                case 3:
                    imgTimeTab.setBackgroundResource(R.drawable.lab_month);
                    tvToDetail.setText("查看本月汇总详细数据");
                    break;
                default:
                    break;
            }

            // Only the value 1 counts as read; 0 or any other value shows the unread dot.
            if (item.getIsRead() == 1) {
                imgNotRead.setVisibility(View.GONE);
            } else {
                imgNotRead.setVisibility(View.VISIBLE);
            }


            // Slot n (1 to 3) shows the first name/value pair of text entry n-1, and entries past
            // the third are not shown. For example, with two entries where the second has an empty
            // value list, slot 1 gets entry 0's first value and name, and slots 2 and 3 are
            // cleared to empty text.
            List<BRTextBean> textBodyList = briefReportData.getText();

            if (textBodyList.size() > 0) {
                List<BRKeyValueBean> text1List = textBodyList.get(0).getValues();
                tvCount1.setText(text1List.size() > 0 ? text1List.get(0).getValue() : "");
                tvCountDescribe1.setText(text1List.size() > 0 ? text1List.get(0).getName() : "");
            } else {
                tvCount1.setText("");
                tvCountDescribe1.setText("");
            }
            if (textBodyList.size() > 1) {
                List<BRKeyValueBean> text2List = textBodyList.get(1).getValues();
                tvCount2.setText(text2List.size() > 0 ? text2List.get(0).getValue() : "");
                tvCountDescribe2.setText(text2List.size() > 0 ? text2List.get(0).getName() : "");
            } else {
                tvCount2.setText("");
                tvCountDescribe2.setText("");
            }

            if (textBodyList.size() > 2) {
                List<BRKeyValueBean> text3List = textBodyList.get(2).getValues();
                tvCount3.setText(text3List.size() > 0 ? text3List.get(0).getValue() : "");
                tvCountDescribe3.setText(text3List.size() > 0 ? text3List.get(0).getName() : "");
            } else {
                tvCount3.setText("");
                tvCountDescribe3.setText("");
            }

            // The holder's current adapter position is the one used to look the message up again on click.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int currentPosition = holder.getAdapterPosition();
                    // NO_POSITION comes back when the row is no longer tied to an adapter item,
                    // for example after removal. In that case the click is ignored rather than
                    // indexing mDatas with -1.
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        openBriefReportDetail(v, holder, currentPosition);
                    }
                }
            });
        } else {
            // Clearing the listener keeps a recycled row from still opening the report it showed
            // before.
            holder.getConvertView().setOnClickListener(null);
        }
    }
    // 打开智能汇报
    public void openBriefReportDetail(View view, RecyclerView.ViewHolder holder, int position) {
        // The item is read from mDatas by adapter position, so the position must be valid for the
        // current list.
        DBBriefReportMessage item = (DBBriefReportMessage) mDatas.get(position);
        if (item != null) {
            // The JSON is parsed again here rather than reused from binding, and the result
            // travels in the Intent under the key "briefReportData".
            BriefReportData briefReportData = JSONUtils.fromJson(item.getExtra(), BriefReportData.class);
            Intent intent = new Intent(mContext, BriefReportDetailActivity.class);
            intent.putExtra("briefReportData", briefReportData);
            mContext.startActivity(intent);
            //如果该消息未读取,设置为已读
            if (!item.isRead()) {
                // The read request passes no callback, so nothing in this adapter reacts to its
                // result or refreshes the row.
                IMBriefReportManager.getInstance().setMessageRead(item.getBriefreportId(),null);
            }
        }
    }
}
