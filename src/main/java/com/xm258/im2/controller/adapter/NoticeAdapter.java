/*
 * Binds CommonStickResponse items to item_im_notice rows through CommonAdapter, which calls
 * convert for each position with a reused ViewHolder. convert casts the item and forwards through
 * bindItem to bindView. bindView fills the author name from a UserUtils.getUserInfo callback and
 * sets the avatar, content, month-day time and the participant and comment counts directly.
 */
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
import com.telnozo.log.Logger;

import java.util.List;

public class NoticeAdapter extends CommonAdapter {
    public NoticeAdapter(Context context, List data) {
        super(context, R.layout.item_im_notice, data);
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        // Every item in the list must be a CommonStickResponse, or this cast throws.
        bindItem(holder, (CommonStickResponse) item, position);
    }

    protected void bindItem(ViewHolder holder, CommonStickResponse response, int position) {
        bindView(holder, response);
    }

    private void bindView(final ViewHolder holder, final CommonStickResponse response) {
        Logger.d(" response ==> " + response);

        final UserIconImageView ivUserIcon = (UserIconImageView) holder.getView(R.id.round_image_view_send);
        final TextView userName = (TextView) holder.getView(R.id.tv_user_name);
        final TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        final TextView tvContent = (TextView) holder.getView(R.id.content_text);
        final TextView personNum = (TextView) holder.getView(R.id.tv_person_number);
        final TextView commentNum = (TextView) holder.getView(R.id.tv_comment_number);

        UserUtils.getUserInfo(response.getUid(), new DMListener<DBUserInfo>() {
            @Override
            public void onFinish(DBUserInfo data) {
                onUserLoaded(data);
            }

            public void onUserLoaded(DBUserInfo dbUserInfo) {
                // The name arrives in a callback, so it can appear after the rest of the row has
                // been filled.
                userName.setText(dbUserInfo.getUsername());
            }
        });

        UserUtils.displayUserAvatar(ivUserIcon, response.getUid());

        // Content is cast to String, so a response whose content holds another type throws here.
        tvContent.setText((String) response.getContent());

        tvTime.setText(TimeUtils2.formatMonthDay(response.getInsert_time()));

        // Counts get a unit suffix, e.g. actor_num 12 gives 12人 and comment_num 3 gives 3条.
        personNum.setText(String.format("%s人", response.getActor_num()));
        commentNum.setText(String.format("%s条", response.getComment_num()));
    }

}
