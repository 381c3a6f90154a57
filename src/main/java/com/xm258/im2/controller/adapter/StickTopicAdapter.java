/*
 * Binds topic entries, which are CommonStickResponse items, to item_im_conversation rows: convert
 * casts each item and bindView fills the title, author, avatar, content, date and counts. Only the
 * author name waits for the UserUtils.getUserInfo callback; everything else is set synchronously.
 */
package com.xm258.im2.controller.adapter;

import android.annotation.SuppressLint;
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
 *说明:   话题
 */
public class StickTopicAdapter extends CommonAdapter {

    public StickTopicAdapter(final Context context, final List data) {
        super(context, R.layout.item_im_conversation, data);
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        // Items must be CommonStickResponse, or the cast throws.
        bindItem(holder, (CommonStickResponse) item, position);
    }

    protected void bindItem(ViewHolder holder, CommonStickResponse response, int position) {
        bindView(holder, response);
    }

    @SuppressLint("DefaultLocale")
    private void bindView(final ViewHolder holder, final CommonStickResponse item) {
        //获取控件
        final UserIconImageView ivUserIcon = holder.getView(R.id.round_image_view_send);
        // The title is wrapped in hash marks further down, e.g. 周会 becomes #周会#.
        final TextView nameText = holder.getView(R.id.tv_title_name);
        final TextView uName = holder.getView(R.id.tv_username);
        // The insert time is shown as a month-day string from TimeUtils2.formatMonthDay.
        final TextView topDate = holder.getView(R.id.tv_topic_date);
        // Content is cast to String before display, so content of another type throws.
        final TextView cvContent = holder.getView(R.id.tv_cv_content);
        final TextView personNumber = holder.getView(R.id.tv_person_number);
        final TextView commentNumber = holder.getView(R.id.tv_comment_number);

        // The listener is raw, so the callback casts the result to DBUserInfo itself.
        UserUtils.getUserInfo(item.getUid(), new DMListener() {
            @Override
            public void onFinish(Object data) {
                onUserLoaded((DBUserInfo) data);
            }

            public void onUserLoaded(DBUserInfo dbUserInfo) {
                uName.setText(dbUserInfo.getUsername());
            }
        });

        //话题标题
        nameText.setText(String.format("#%s#", item.getTitle()));

        //发布者名字，头像
        UserUtils.displayUserAvatar(ivUserIcon, item.getUid());

        //内容
        cvContent.setText((String) item.getContent());
        //发布日期
        topDate.setText(TimeUtils2.formatMonthDay(item.getInsert_time()));
        // Counts become labelled strings, e.g. comment_num 3 gives 评论: 3条 and actor_num 5 gives
        // 参与人: 5人.
        commentNumber.setText("评论: " + item.getComment_num() + "条");
        personNumber.setText("参与人: " + item.getActor_num() + "人");

    }
}
