/*
 * Binds DBSession rows to item_im2_conversation: for each position bindItem fills the name and
 * avatar, the last-message preview, the time, the badge area, the pin icon and the divider. Group
 * and user info arrive through DMListener callbacks, so the session id is first stored on the name
 * and content views as a tag, and each callback compares it and drops results meant for a row that
 * has since been rebound. Group rows show a composite group avatar or a dismissal image;
 * one-to-one rows with a numeric id show the user's avatar, name and status. nameCache keeps, per
 * session id, the name last read back from the name view.
 */
package com.xm258.im2.controller.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.RegularUtils;
import com.xm258.core.views.BageView;
import com.xm258.im2.model.database.chat.entity.DBSession;
import com.xm258.im2.model.database.group.entity.DBGroup;
import com.xm258.im2.model.socket.IMGroupManager;
import com.xm258.im2.utils.UserUtils;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.im2.view.GroupAvaterView;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.view.UserIconImageView;
import com.xm258.user.view.UserStatusImageView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class SessionAdapter extends CommonAdapter {

    /**
     * Maps session id to the display name read from the name view's plain tag at the end of
     * bindNameAndAvatar.
     */
    private ArrayMap<String, String> nameCache = new ArrayMap<>();

    public SessionAdapter(Context context, List data) {
        super(context, R.layout.item_im2_conversation, data);
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        bindItem(holder, (DBSession) item, position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from DBSession.hashCode, so they are only as stable as that hash for a
        // given session.
        return mDatas.get(position).hashCode();
    }

    protected void bindItem(ViewHolder holder, DBSession session, int position) {
        bindNameAndAvatar(holder, session);
        bindContent(holder, session);
        bindLastTime(holder, session);
        // Each of the three branches sets the visibility of the numeric badge, the dot and the
        // disturb icon, so a recycled row keeps no icons from its previous session.
        if (session.isIntruding()) {//闯入会话
            holder.setVisible(R.id.tv_badge, false);
            // Intruding sessions never show a count: a pending badge shows only the dot, otherwise
            // the disturb icon.
            if (session.hasBadge()) {
                holder.setVisible(R.id.iv_lab_point, true);
                holder.setVisible(R.id.iv_disturb, false);
            } else {
                holder.setVisible(R.id.iv_disturb, true);
                holder.setVisible(R.id.iv_lab_point, false);
            }
        } else if (session.isSecretary()) {//小秘书
            holder.setVisible(R.id.iv_disturb, false);
            holder.setVisible(R.id.tv_badge, false);
            // The secretary row shows a dot rather than a number whenever its badge is above zero.
            if (session.getBadge() > 0) {
                holder.setVisible(R.id.iv_lab_point, true);
            } else {
                holder.setVisible(R.id.iv_lab_point, false);
            }
        } else {
            holder.setVisible(R.id.iv_disturb, false);
            holder.setVisible(R.id.iv_lab_point, false);
            this.bindBadge(holder, session);
        }
        bindTopIcon(holder, session);
        View lineView = holder.getView(R.id.session_divder);
        // The divider is hidden only under the last row, e.g. with 5 sessions at position 4.
        if (position == mDatas.size() - 1) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }
    }

    private void bindTopIcon(ViewHolder holder, DBSession session) {
        ImageView iconView = holder.getView(R.id.top_icon);
        if (session.isTop()) {
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
    }

    private void bindNameAndAvatar(ViewHolder holder, DBSession session) {
        final TextView nameView = holder.getView(R.id.tv_con_name);
        final ImageView titleImage = holder.getView(R.id.img_title);
        final UserIconImageView avatarView = holder.getView(R.id.round_image_view);
        final GroupAvaterView groupAvatarView = holder.getView(R.id.group_avator_view);
        // Keyed tag holding the session id this row is bound to; the callbacks compare against it
        // before touching the views, because a recycled row may show another session by the time
        // the lookup returns.
        nameView.setTag(R.id.tv_con_name, session.getId());
        if (session.isGroup()) {
            UserStatusImageView iv_img_state = holder.getView(R.id.img_state);
            iv_img_state.setVisibility(View.GONE);

            avatarView.setDimission(false);
            IMGroupManager.getInstance().getGroupInfo(session.getId(), new DMListener<DBGroup>() {
                @Override
                public void onFinish(DBGroup data) {
                    onGroupLoaded(data);
                }

                public void onGroupLoaded(DBGroup group) {
                    if (!session.getId().equals(nameView.getTag(R.id.tv_con_name))) return;
                    if (group != null) {
                        // Group titles carry the member count, e.g. a group named Sales with 8
                        // members reads Sales(8); the plain tag gets the bare name for nameCache
                        // and the system-group check below.
                        nameView.setText(group.getGName() + "(" + group.getMembers().size() + ")");
                        nameView.setTag(group.getGName());
                        if (group.isDismiss()) {
                            groupAvatarView.setVisibility(View.GONE);
                            avatarView.setVisibility(View.VISIBLE);
                            avatarView.setLeader(false);
                            titleImage.setVisibility(View.GONE);
                            // quitType 2 shows the dissolution image and 1 or 3 the quit image;
                            // any other value leaves whatever image the avatar view already held.
                            if (group.getQuitType() == 2) {
                                avatarView.setImageResource(R.drawable.dissolution);
                            } else if (group.getQuitType() == 3 || group.getQuitType() == 1) {
                                avatarView.setImageResource(R.drawable.quit);
                            }
                        } else {
                            // System groups show a title image, department when isDep is true and
                            // enterprise otherwise; non-system groups hide it.
                            if (group.isSystem()) {
                                if (nameView.getTag().equals(group.getGName())) {
                                    titleImage.setVisibility(View.VISIBLE);
                                    titleImage.setImageResource(group.isDep() ? R.drawable.department : R.drawable.enterprise);
                                }
                            } else {
                                titleImage.setVisibility(View.GONE);
                            }
                            avatarView.setVisibility(View.GONE);
                            groupAvatarView.setVisibility(View.VISIBLE);

                            // The composite avatar is refreshed only when both a creator and at
                            // least one member are known.
                            if (!TextUtils.isEmpty(group.getCreator()) && !group.getMembers().isEmpty()) {
                                groupAvatarView.setGroupUsers(group.getCreator(), group.getMembers());
                            }
                        }
                    } else {
                        // A null group falls back to the 未知的群组 placeholder name and the default
                        // head image.
                        nameView.setText("未知的群组");
                        nameView.setTag("未知的群组");
                        groupAvatarView.setVisibility(View.GONE);
                        avatarView.setVisibility(View.VISIBLE);
                        avatarView.setImageResource(R.drawable.head_default);
                        avatarView.setLeader(false);
                    }
                }

            });
        } else {
            // Only numeric ids are treated as user ids, since they are parsed with Long.parseLong;
            // other non-group ids skip name, avatar and status binding.
            if (RegularUtils.isNumeric(session.getId())) {
                avatarView.setVisibility(View.VISIBLE);
                groupAvatarView.setVisibility(View.GONE);
                titleImage.setVisibility(View.GONE);
                UserUtils.displayUserAvatar(avatarView, Long.parseLong(session.getId()));
                UserUtils.getUserInfo(Long.parseLong(session.getId()), new DMListener<DBUserInfo>() {

                    @Override
                    public void onFinish(DBUserInfo data) {
                        onUserLoaded(data);
                    }

                    public void onUserLoaded(DBUserInfo dbUserInfo) {
                        if (!session.getId().equals(nameView.getTag(R.id.tv_con_name))) return;
                        // A missing user yields an empty name rather than leaving the previous
                        // row's text.
                        String name = "";
                        if (dbUserInfo != null) {
                            name = dbUserInfo.getUsername();
                        }
                        nameView.setText(name);
                        nameView.setTag(name);
                    }
                });
                UserStatusImageView iv_img_state = holder.getView(R.id.img_state);
                iv_img_state.setUid(Long.valueOf(session.getId()));
            }
        }
        // Reads the plain tag at this moment: a name set by a callback that has already finished,
        // or the value an earlier bind of this view left behind.
        if (holder.getView(R.id.tv_con_name).getTag() != null) {
            nameCache.put(session.getId(), holder.getView(R.id.tv_con_name).getTag().toString());
        }
    }

    @SuppressLint("SetTextI18n")
    private void bindContent(ViewHolder holder, DBSession session) {
        TextView contentView = holder.getView(R.id.tv_content);
        contentView.setTag(session.getId());
        if (contentView.getTag().equals(session.getId())) {
            // Preview priority is secretary, then draft, then group, then the plain describe text.
            if (session.isSecretary()) {
                if (session.getTitle() != null) {
                    // Secretary titles are shown in blue brackets ahead of the description.
                    contentView.setText(Html.fromHtml("<font color=\"#00A0FF\">[" + session.getTitle() + "]</font>" + session.getDescribe()));
                } else {
                    contentView.setText(session.getDescribe());
                }
            } else if (session.isDraft()) {
                // Drafts show a red [草稿] label followed by the session title, not the describe
                // text.
                contentView.setText(Html.fromHtml("<font color=\"#ff3366\">[草稿]</font>" + session.getTitle()));
            } else if (session.isGroup()) {
                if (session.isRevoke()) {
                    contentView.setText(session.getDescribe());
                } else if (session.getSender() != null) {
                    // The sender field must hold a numeric uid for this parse; the preview is
                    // written only once the sender's info loads.
                    UserUtils.getUserInfo(Long.parseLong(session.getSender()), new DMListener<DBUserInfo>() {
                        @Override
                        public void onFinish(DBUserInfo data) {
                            onUserLoaded(data);
                        }

                        public void onUserLoaded(DBUserInfo dbUserInfo) {
                            // The content view's tag carries the session id, so a callback that
                            // arrives after the row is rebound is dropped.
                            if (!session.getId().equals(contentView.getTag())) return;
                            // If either the logged-in user or the sender is missing, the preview
                            // keeps its current text.
                            if (UserUtils.getLoginUser()==null || dbUserInfo == null) return;
                            // Messages from the logged-in user are prefixed 我: and others with the
                            // sender's name, e.g. Lee: .
                            String sender = ((dbUserInfo.getId() == Long.parseLong(UserUtils.getLoginUser().getId()))) ? ("我: ") : (dbUserInfo.getUsername() + ": ");
                            if (session.getType() != null) {
                                // A null type leaves the preview untouched. Types 48, 50 and 49
                                // get a blue label before sender and text; 56, 201 to 206 and 231
                                // to 235 show the description without the sender; all other types
                                // show sender and text, with a red [有人@我] label when isAtMe is
                                // true.
                                switch (session.getType()) {
                                    case 48:
                                        contentView.setText(Html.fromHtml("<font color=\"#00A0FF\">[话题]</font>" + sender + session.getDescribe()));
                                        break;
                                    case 50:
                                        contentView.setText(Html.fromHtml("<font color=\"#00A0FF\">[投票]</font>" + sender + session.getDescribe()));

                                        break;
                                    case 49:
                                        contentView.setText(Html.fromHtml("<font color=\"#00A0FF\">[通知]</font>" + sender + session.getDescribe()));
                                        break;
                                    case 56:
                                        contentView.setText(session.getDescribe());
                                        break;
                                    case 201:
                                    case 202:
                                    case 203:
                                    case 204:
                                    case 205:
                                    case 206:
                                    case 231:
                                    case 232:
                                    case 233:
                                    case 234:
                                    case 235:
                                        contentView.setText(session.getDescribe());
                                        break;
                                    default:
                                        if (session.isAtMe()) {
                                            contentView.setText(Html.fromHtml("<font color=\"#ff3366\">[有人@我]</font>" + sender + session.getDescribe()));
                                        } else {
                                            contentView.setText(sender + session.getDescribe());
                                        }
                                        break;
                                }
                            }
                        }
                    });
                } else {
                    contentView.setText(session.getDescribe());
                }
            } else {
                contentView.setText(session.getDescribe());
            }
        }
    }

    private void bindBadge(ViewHolder holder, DBSession session) {
        // The numeric badge is made visible here because the intruding and secretary branches of
        // bindItem hide it.
        BageView badge = holder.getView(R.id.tv_badge);
        badge.setVisibility(View.VISIBLE);
        badge.setNumber(session.getBadge());
    }

    private void bindLastTime(ViewHolder holder, DBSession session) {
        // The raw last time is rendered by TimeUtils2.formatSessionTime.
        holder.setText(R.id.tv_last_time, TimeUtils2.formatSessionTime(session.getLastTime()));
    }
}
