/*
 * Fills item_search rows with group search results. The single-user avatar and the dial icon are
 * hidden, and a composite avatar is built from the creator and the members. The title shows the
 * member count, and tapping the row opens that group's chat.
 */
package com.xm258.search.controller.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.im2.controller.activity.ChatMessageActivity;
import com.xm258.im2.model.database.group.entity.DBGroup;
import com.xm258.im2.view.GroupAvatorView;
import com.xm258.mail2.common.basic.adapter.base.CommonAdapter;
import com.xm258.mail2.common.basic.adapter.base.ViewHolder;
import com.xm258.user.view.UserIconImageView;

import java.util.ArrayList;
import java.util.List;

public class SearchGroupAdapter extends CommonAdapter<DBGroup> {

    public SearchGroupAdapter(List<DBGroup> mList, Activity activity) {
        super(mList, activity, R.layout.item_search);
    }

    @Override
    public void bindView(ViewHolder holder, int position, final DBGroup group) {
        View contentlayout = holder.findView(R.id.content_layout);
        TextView textName = (TextView) holder.findView(R.id.title);
        UserIconImageView userLogo = (UserIconImageView) holder.findView(R.id.circle_image_head_commen);
        GroupAvatorView selectLogo = (GroupAvatorView) holder.findView(R.id.rl_image_head);
        userLogo.setVisibility(View.GONE);
        selectLogo.setVisibility(View.VISIBLE);
        ImageView imgView = (ImageView) holder.findView(R.id.img_dial);
        imgView.setVisibility(View.GONE);

        // the creator is shown first in the group avatar
        List<String> userList = new ArrayList<>();
        if (group.getMembers() != null) {
            userList.addAll(group.getMembers());
        }
        // Inserted after the members are copied, so it lands at index 0. For example, members
        // ["a", "b"] and creator "c" give ["c", "a", "b"].
        userList.add(0, group.getCreator());
        selectLogo.setUsers(userList);
        String gName = group.getGName();
        if (group.getMembers() != null) {
            // The count is the size of the members list alone and does not add the creator, so 2
            // members give "Team(2人)".
            textName.setText(gName + "(" + group.getMembers().size() + "人)");
        } else {
            textName.setText(gName);
        }
        // Opens the chat by group id, with the group name as the title.
        contentlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatMessageActivity.launch(activity, group.getGroupId(), group.getGName());
            }
        });
    }

}
