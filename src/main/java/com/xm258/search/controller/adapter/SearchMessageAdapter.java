/*
 * Fills item_search_message rows with messages matched inside one conversation, so every row
 * shares the same session id. Each bind shows the message text at once. It then looks up the
 * session's title and avatar asynchronously, as a group or as a single user depending on the id's
 * format. Tapping a row opens the chat at that message, titled with whatever the name view holds
 * at that moment.
 */
package com.xm258.search.controller.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.RegularUtils;
import com.xm258.im2.controller.activity.ChatMessageActivity;
import com.xm258.im2.model.bean.SearchTextContent;
import com.xm258.im2.model.database.group.entity.DBGroup;
import com.xm258.im2.model.socket.IMGroupManager;
import com.xm258.im2.utils.UserUtils;
import com.xm258.im2.view.GroupAvatorView;
import com.xm258.mail2.common.basic.adapter.base.CommonAdapter;
import com.xm258.mail2.common.basic.adapter.base.ViewHolder;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.view.UserIconImageView;

import java.util.ArrayList;
import java.util.List;

public class SearchMessageAdapter extends CommonAdapter<SearchTextContent> {

    /**
     * The conversation the listed messages come from. It selects the group or user branch and is
     * passed to the chat screen.
     */
    private String sessionId;

    public SearchMessageAdapter(Activity activity, List<SearchTextContent> mList, String sessionId) {
        super(mList, activity, R.layout.item_search_message);
        this.sessionId = sessionId;
    }


    @Override
    public void bindView(ViewHolder holder, int position, final SearchTextContent p) {
        // Final so the lookup callbacks and the click listener can write and read it.
        final TextView textName = (TextView) holder.findView(R.id.title);
        GroupAvatorView groupLogo = (GroupAvatorView) holder.findView(R.id.group_headview);
        UserIconImageView headLogo = (UserIconImageView) holder.findView(R.id.person_headview);
        TextView messageView = (TextView) holder.findView(R.id.tv_search_content);
        messageView.setText(p.getText());

        // numeric session ids belong to single users, others to groups
        if (!RegularUtils.isNumeric(sessionId)) {
            IMGroupManager.getInstance().getGroupInfo(sessionId, new DMListener<DBGroup>() {
                public void bindGroup(DBGroup group) {
                    if (group != null) {
                        textName.setText(group.getGName());
                        textName.setTag(group.getGName());
                        // A dismissed group shows the default single head without the leader mark
                        // instead of member avatars.
                        if (group.isDismiss()) {
                            groupLogo.setVisibility(View.GONE);
                            headLogo.setVisibility(View.VISIBLE);
                            headLogo.setImageResource(R.drawable.head_default);
                            headLogo.setLeader(false);
                        } else {
                            headLogo.setVisibility(View.GONE);
                            groupLogo.setVisibility(View.VISIBLE);
                            List<String> groupUserList = new ArrayList<String>();
                            // The creator goes first, then the members when that list is not null.
                            groupUserList.add(group.getCreator());
                            if (group.getMembers() != null) {
                                groupUserList.addAll(group.getMembers());
                            }
                            groupLogo.setUsers(groupUserList);
                        }
                    } else {
                        // A lookup that returns no group falls back to a fixed placeholder name
                        // and the default head.
                        textName.setText("未知的群组");
                        textName.setTag("未知的群组");
                        groupLogo.setVisibility(View.GONE);
                        headLogo.setVisibility(View.VISIBLE);
                        headLogo.setImageResource(R.drawable.head_default);
                        headLogo.setLeader(false);
                    }
                }

                @Override
                public void onFinish(DBGroup group) {
                    bindGroup(group);
                }
            });
        } else {
            headLogo.setVisibility(View.VISIBLE);
            groupLogo.setVisibility(View.GONE);
            // This branch runs only when RegularUtils.isNumeric accepted the session id. The id is
            // then parsed as the user id for both the avatar and the name lookup.
            UserUtils.displayUserAvatar(headLogo, Long.parseLong(sessionId));
            UserUtils.getUserInfo(Long.parseLong(sessionId), new DMListener<DBUserInfo>() {
                public void bindUser(DBUserInfo userInfo) {
                    // A null user gives an empty title.
                    String userName = userInfo != null ? userInfo.getUsername() : "";
                    textName.setText(userName);
                    textName.setTag(userName);
                }

                @Override
                public void onFinish(DBUserInfo dbUserInfo) {
                    bindUser(dbUserInfo);
                }
            });
        }

        holder.findView(R.id.message_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the title at click time, so a tap before the lookup finishes passes
                // whatever text the view holds then.
                ChatMessageActivity.launchWithMessage(activity, sessionId, textName.getText().toString(), p.getMsgId());
            }
        });

    }
}
