/*
 * Fills item_search_message rows with one entry per conversation, showing how many matching chat
 * records it holds. Unlike the per-message adapter, each item carries its own session id. That id
 * selects a group lookup or a user lookup, which fills the title and avatar asynchronously.
 * Tapping a row hands the whole item to WatchMoreActivity to list that conversation's matches.
 */
package com.xm258.search.controller.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.common.bean.SearchMessageCount;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.RegularUtils;
import com.xm258.im2.model.database.group.entity.DBGroup;
import com.xm258.im2.model.socket.IMGroupManager;
import com.xm258.im2.utils.UserUtils;
import com.xm258.im2.view.GroupAvatorView;
import com.xm258.mail2.common.basic.adapter.base.CommonAdapter;
import com.xm258.mail2.common.basic.adapter.base.ViewHolder;
import com.xm258.search.controller.activity.WatchMoreActivity;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.view.UserIconImageView;

import java.util.ArrayList;
import java.util.List;

public class SearchMessageCountAdapter extends CommonAdapter<SearchMessageCount> {

    public SearchMessageCountAdapter(List<SearchMessageCount> mlist, Activity activity) {
        super(mlist, activity, R.layout.item_search_message);
    }

    @Override
    public void bindView(ViewHolder holder, int position, final SearchMessageCount p) {
        TextView textName = (TextView) holder.findView(R.id.title);
        TextView messageView = (TextView) holder.findView(R.id.tv_search_content);
        GroupAvatorView groupLogo = (GroupAvatorView) holder.findView(R.id.group_headview);
        UserIconImageView headLogo = (UserIconImageView) holder.findView(R.id.person_headview);

        // The count line is built from the item's number, so 3 gives "包含3条相关聊天记录".
        messageView.setText("包含" + p.getNumber() + "条相关聊天记录");

        // A final alias so the anonymous callbacks below can write the title.
        final TextView finalTextName = textName;
        // numeric session ids belong to single users, others to groups
        if (!RegularUtils.isNumeric(p.getSessionId())) {
            // Group sessions are resolved through IMGroupManager using the raw session id string.
            IMGroupManager.getInstance().getGroupInfo(p.getSessionId(), new DMListener<DBGroup>() {
                // Sets the group name as both text and tag, then picks the avatar. A dismissed
                // group gets the default head; otherwise the avatar is a composite of the creator
                // followed by the members.
                public void bindGroup(DBGroup group) {
                    if (group != null) {
                        finalTextName.setText(group.getGName());
                        finalTextName.setTag(group.getGName());
                        if (group.isDismiss()) {
                            groupLogo.setVisibility(View.GONE);
                            headLogo.setVisibility(View.VISIBLE);
                            headLogo.setImageResource(R.drawable.head_default);
                            headLogo.setLeader(false);
                        } else {
                            headLogo.setVisibility(View.GONE);
                            groupLogo.setVisibility(View.VISIBLE);
                            List<String> groupUserList = new ArrayList<>();
                            groupUserList.add(group.getCreator());
                            if (group.getMembers() != null) {
                                groupUserList.addAll(group.getMembers());
                            }
                            groupLogo.setUsers(groupUserList);
                        }
                    } else {
                        // No group found: a fixed placeholder name and the default head without
                        // the leader mark.
                        finalTextName.setText("未知的群组");
                        finalTextName.setTag("未知的群组");
                        groupLogo.setVisibility(View.GONE);
                        headLogo.setVisibility(View.VISIBLE);
                        headLogo.setImageResource(R.drawable.head_default);
                        headLogo.setLeader(false);
                    }
                }

                @Override
                public void onFinish(DBGroup dbGroup) {
                    bindGroup(dbGroup);
                }
            });
        } else {
            headLogo.setVisibility(View.VISIBLE);
            groupLogo.setVisibility(View.GONE);
            // Reached only when RegularUtils.isNumeric accepted the id, which is parsed to a long
            // for both the avatar and the user lookup. The avatar is set right away; the name
            // arrives later in bindUser.
            UserUtils.displayUserAvatar(headLogo, Long.parseLong(p.getSessionId()));
            UserUtils.getUserInfo(Long.parseLong(p.getSessionId()), new DMListener<DBUserInfo>() {
                public void bindUser(DBUserInfo userInfo) {
                    // A null user gives an empty title.
                    String userName = userInfo != null ? userInfo.getUsername() : "";
                    finalTextName.setText(userName);
                    finalTextName.setTag(userName);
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
                // The whole count item goes to the next screen, not just its session id.
                WatchMoreActivity.launch(activity, null, 4, p);
            }
        });

    }
}
