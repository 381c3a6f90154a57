/*
 * Shows comments on topics and notices: each StickComment is bound to an item_stick_comment row
 * with the commenter's name loaded through a callback, plus the avatar, the comment text and its
 * month-day time. The avatar is clickable and opens the commenter's profile through PushUtils,
 * using the context kept from the constructor.
 */
package com.xm258.im2.controller.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.im2.model.bean.StickComment;
import com.xm258.im2.utils.PushUtils;
import com.xm258.im2.utils.UserUtils;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.view.UserIconImageView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 *说明:    话题, 通知评论
 */
public class StickCommentAdapter extends CommonAdapter {

    /**
     * Kept so the avatar click listener can open the user's profile.
     */
    private Context context = null;

    public StickCommentAdapter(Context context, List data) {
        super(context, R.layout.item_stick_comment, data);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        // Items must be StickComment instances, or the cast throws.
        bindItem(holder, (StickComment) item, position);
    }

    protected void bindItem(ViewHolder holder, StickComment item, int position) {
        bindView(holder, item);
    }

    private void bindView(final ViewHolder holder, final StickComment item) {

        //获取控件
        final UserIconImageView userIcon = (UserIconImageView) holder.getView(R.id.round_image_view_send);
        final TextView uName = (TextView) holder.getView(R.id.tv_user_name);
        final TextView timeText = (TextView) holder.getView(R.id.tv_time);
        final TextView tvContent = (TextView) holder.getView(R.id.tv_content);

        //发布者名字，头像
        UserUtils.getUserInfo(item.getUid(), new DMListener<DBUserInfo>() {
            @Override
            public void onFinish(DBUserInfo data) {
                onUserLoaded(data);
            }

            public void onUserLoaded(DBUserInfo dbUserInfo) {
                // The name is set only when the lookup finishes, after the rest of the row is
                // filled.
                uName.setText(dbUserInfo.getUsername());
            }
        });

        UserUtils.displayUserAvatar(userIcon, item.getUid());

        // A new listener is set on every bind, replacing the one from the row's previous item, so
        // a click opens the currently bound uid, passed on as a string.
        userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PushUtils.openUserInfo(context, String.valueOf(item.getUid()));
            }
        });

        //内容，评论时间
        tvContent.setText(item.getContent());
        timeText.setText(TimeUtils2.formatMonthDay(item.getInsert_time()));

    }
}
