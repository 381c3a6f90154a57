package com.xm258.im2.controller.adapter;

import android.content.Context;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.im2.model.http.response.CommonStickResponse;
import com.xm258.im2.utils.UserUtils;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.view.UserIconImageView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * The rows of a group's votes: who started it, when, its title, and how many took part and commented.
 */
public class VoteAdapter extends CommonAdapter {

    public VoteAdapter(Context context, List data) {
        super(context, R.layout.item_im_vote, data);
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        CommonStickResponse response = (CommonStickResponse) item;
        UserIconImageView ivUserIcon = holder.getView(R.id.round_image_view_send);
        final TextView userName = holder.getView(R.id.tv_user_name);
        UserUtils.getUserInfo(response.getUid(), new DMListener<DBUserInfo>() {
            @Override
            public void onFinish(DBUserInfo dbUserInfo) {
                if (dbUserInfo != null) {
                    userName.setText(dbUserInfo.getUsername());
                }
            }
        });
        UserUtils.displayUserAvatar(ivUserIcon, response.getUid());
        holder.setText(R.id.tv_time, TimeUtils2.formatMonthDay(response.getInsert_time()));
        holder.setText(R.id.content_text, response.getTitle());
        holder.setText(R.id.tv_person_number, String.format("%s人", response.getActor_num()));
        holder.setText(R.id.tv_comment_number, String.format("%s条", response.getComment_num()));
    }
}
