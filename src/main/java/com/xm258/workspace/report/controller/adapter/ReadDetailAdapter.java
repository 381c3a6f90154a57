/*
 * Binds the read-receipt rows of a work report into a RecyclerView through CommonAdapter, using
 * the item_oa_report_read_detail layout. Each row shows a user's avatar, name and read time, and
 * can also show a header line: firstItemType 0 shows the read-count header, 1 shows the unread
 * header partly in red, and any other value hides it. The user's name arrives through an
 * asynchronous callback, and the uid stored in each view's tag lets that callback skip rows that
 * have since been rebound to another user.
 */
package com.xm258.workspace.report.controller.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.view.UserIconImageView;
import com.xm258.utils.CommonUtils;
import com.xm258.workspace.report.config.ReportUtils;
import com.xm258.workspace.report.model.response.CommentsReadDetailBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 工作汇报详情>查看详情的adapter
 */

public class ReadDetailAdapter extends CommonAdapter<CommentsReadDetailBean>{
    /**
     * Kept for reading the red_light color when styling the unread header.
     */
    private Context context;


    public ReadDetailAdapter(Context context, List<CommentsReadDetailBean> datas){
        // Hands the row layout to CommonAdapter, which inflates it and calls convert for each
        // item.
        super(context, R.layout.item_oa_report_read_detail, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, CommentsReadDetailBean bean, int position) {
        // convert does nothing else; all the binding lives in convertItem.
        convertItem(holder, bean, position);
    }


    /**
     * 获取item内部控件的引用并绑定数据
     */
    protected void convertItem(ViewHolder holder, final CommentsReadDetailBean bean, int position){
        //名字
        final TextView usernameView = holder.getView(R.id.tv_username);
        //读取时间
        final TextView dateView = holder.getView(R.id.tv_check_date);
        //头像
        final UserIconImageView headImage = holder.getView(R.id.circle_image_head_commen);
        //已读、未读
        final TextView readStatusView = holder.getView(R.id.tv_read_title);

        //将uid存成tag
        usernameView.setTag(bean.getUid());
        // Stores the uid in the avatar's tag; the check before loading the avatar compares against
        // it.
        headImage.setTag(bean.getUid());

        //第一行显示的是：已读、未读
        //显示已读的title
        if (bean.getFirstItemType() == 0){
            readStatusView.setVisibility(View.VISIBLE);
            // Header for the read section, built from readCount.
            readStatusView.setText("" + bean.getReadCount() + ")");
        }
        //显示未读的title
        else if (bean.getFirstItemType() == 1){
            readStatusView.setVisibility(View.VISIBLE);
            String unReadStr = "" + bean.getUnReadCount() + ")";
            SpannableStringBuilder spanStr = new SpannableStringBuilder(unReadStr);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.red_light));
            // Colors the text from index 4 to its end in red_light; SPAN_EXCLUSIVE_INCLUSIVE
            // extends the color to any text added at the end.
            spanStr.setSpan(colorSpan, 4, spanStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            readStatusView.setText(spanStr);
        }
        //不显示
        else {
            readStatusView.setVisibility(View.GONE);
        }



        //头像
        if ((Integer)headImage.getTag() == bean.getUid()){
            ReportUtils.showUserAvatar(headImage, bean.getUid());
        }
        //时间
        if (bean.getInsert_time() > 0){
            // A time of zero or less shows a blank, so rows with no read time show no date.
            dateView.setText(CommonUtils.formatDateTimeMinutes(bean.getInsert_time()));
        } else {
            dateView.setText("");
        }

        //名字
        ReportUtils.loadUserInfo((long) bean.getUid(), new DMListener(){
            @Override
            public void onFinish(Object data) {
                DBUserInfo userInfo = (DBUserInfo) data;
                bindUsername(userInfo);
            }
            public void bindUsername(DBUserInfo userInfo){
                // Unboxes the tag and compares it with the bean's uid; if the row has been rebound
                // to another user, the name is not written.
                if (((Integer)usernameView.getTag()) == bean.getUid()){
                    usernameView.setText(userInfo.getUsername());
                }
            }
        });

    }
}
