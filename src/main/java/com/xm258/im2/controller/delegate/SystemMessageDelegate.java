/*
 * Renders system notices and revoked messages as a single line of text. The constructor treats a
 * target id that RegularUtils.isNumeric rejects as a group and loads that group once, so
 * owner-change notices can check whether it is a system group. convert tags the text view with the
 * message it is binding and then sets the text either directly or from an asynchronous user or
 * description lookup. Each callback writes only while the view's tag still refers to the same
 * message, so results for a recycled row are dropped.
 */
package com.xm258.im2.controller.delegate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.RegularUtils;
import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.database.chat.entity.DBGpChangerContent;
import com.xm258.im2.model.database.group.entity.DBGroup;
import com.xm258.im2.model.socket.IMGroupManager;
import com.xm258.im2.utils.UserUtils;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class SystemMessageDelegate extends BaseMessageDelegate implements com.zhy.adapter.abslistview.base.ItemViewDelegate<ChatMessage> {
    /**
     * Stays null until the asynchronous load finishes, and is never loaded when the target id is
     * numeric or null. While it is null, owner changes are rendered through the generic
     * description.
     */
    private DBGroup group;
    private boolean needLoadGroup;

    public SystemMessageDelegate(Context context, List<ChatMessage> mDatas, String groupId) {
        super(context, mDatas, groupId);
        // A null targetId leaves needLoadGroup false, so no group is fetched.
        if (targetId != null) {
            needLoadGroup = !RegularUtils.isNumeric(targetId);
        }
        if (needLoadGroup) {
            loadGroupInfo();
        }
    }


    private void loadGroupInfo() {
        IMGroupManager.getInstance().getGroupInfo(targetId, new DMListener<DBGroup>() {
            @Override
            public void onFinish(DBGroup successMsg) {
                setGroup(successMsg);
            }

            public void setGroup(DBGroup group) {
                SystemMessageDelegate.this.group = group;
            }
        });
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_im2_chat_system_view;
    }

    @Override
    public boolean isForViewType(ChatMessage item, int position) {
        return item.isSystem() || item.isRevoked();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void convert(final ViewHolder holder, ChatMessage chatMessage, int position) {
        bindBubbleLayout(holder,chatMessage);
        bindTimestamp(holder,chatMessage);
        final TextView systemInfoView = holder.getView(R.id.item_chat_system_info);
        // The tag is stored under the view id and holds the message object. The callbacks compare
        // by reference, so a different but equal message object also counts as a rebind.
        systemInfoView.setTag(R.id.item_chat_system_info, chatMessage);
        // shake message
        if (chatMessage.getType() == 38) {
            // On a shake, the sender sees the recipient's name taken from getTo, while the
            // receiver sees the sender's name taken from getFrom.
            if (chatMessage.isSend()) {
                // getTo must be a numeric user id, or Long.parseLong throws NumberFormatException.
                UserUtils.getUserInfo(Long.parseLong(chatMessage.getTo()), new DMListener<DBUserInfo>() {
                    @Override
                    public void onFinish(DBUserInfo successMsg) {
                        showTapName(successMsg);
                    }

                    public void showTapName(DBUserInfo userInfo) {
                        // When the user or the name is missing, or the row now shows another
                        // message, the text is left unchanged.
                        if (userInfo != null && userInfo.getUsername() != null
                                && systemInfoView.getTag(R.id.item_chat_system_info) == chatMessage) {
                            systemInfoView.setText("你抖了" + userInfo.getUsername() + "一下");
                        }
                    }
                });
            } else {
                showUserActionText(chatMessage.getFrom(), "抖了你一下", systemInfoView);
            }
        } else {
            if (chatMessage.isRevoked()) {
                if (chatMessage.isSend()) {
                    // Revokes by the local user need no lookup, so the text is set immediately.
                    systemInfoView.setText("你 撤回了一条消息");
                } else {
                    showUserActionText(chatMessage.getFrom(), " 撤回了一条消息", systemInfoView);
                }
            } else if (chatMessage.getBasicContent() != null) {
                // This depends on group having loaded. An owner change bound before the load
                // completes is rendered through getDescribeAsync instead.
                if (isGroupOwnerChange(chatMessage)) {
                    final DBGpChangerContent content = (DBGpChangerContent) chatMessage.getBasicContent();
                    // Without a new creator id, only the generic owner-changed text is shown and
                    // no lookup runs.
                    if (content.getNewCreator() != null) {
                        UserUtils.getUserInfo(Long.parseLong(content.getNewCreator()), new DMListener<DBUserInfo>() {
                            @Override
                            public void onFinish(DBUserInfo successMsg) {
                                showNewOwnerName(successMsg);
                            }

                            public void showNewOwnerName(DBUserInfo userInfo) {
                                if (userInfo != null && systemInfoView.getTag(R.id.item_chat_system_info) == chatMessage) {
                                    systemInfoView.setText("群主变更为 " + userInfo.getUsername());
                                }
                            }

                        });
                    } else {
                        systemInfoView.setText("群主已变更");
                    }
                } else {
                    // A null description, or a row that now shows another message, leaves the text
                    // unchanged.
                    chatMessage.getBasicContent().getDescribeAsync(new DMListener<String>() {
                        @Override
                        public void onFinish(String successMsg) {
                            showDescribe(successMsg);
                        }

                        public void showDescribe(String description) {
                            if (description != null && systemInfoView.getTag(R.id.item_chat_system_info) == chatMessage) {
                                systemInfoView.setText(description);
                            }
                        }
                    });
                }
            }
        }
    }

    // owner change (type 204) in a system group
    private boolean isGroupOwnerChange(final ChatMessage chatMessage) {
        return chatMessage.getType() == 204 && group != null && group.isSystem();
    }

    private void showUserActionText(String uid, final String actionText, final TextView systemView) {
        // Captured before the lookup starts, so the callback can tell whether the row was rebound
        // in the meantime.
        final Object boundTag = systemView.getTag(R.id.item_chat_system_info);
        // uid must be a numeric user id, or Long.parseLong throws NumberFormatException.
        UserUtils.getUserInfo(Long.parseLong(uid), new DMListener<DBUserInfo>() {
            @Override
            public void onFinish(DBUserInfo successMsg) {
                showActionText(successMsg);
            }

            public void showActionText(DBUserInfo userInfo) {
                if (userInfo != null && userInfo.getUsername() != null
                        && systemView.getTag(R.id.item_chat_system_info) == boundTag) {
                    // The action text is appended directly to the name. The revoke text carries
                    // its own leading space, giving "N 撤回了一条消息" for a user named N, while the
                    // shake text is joined without one.
                    systemView.setText(String.format("%s%s", userInfo.getUsername(), actionText));
                }
            }

        });
    }

}
