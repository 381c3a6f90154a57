/*
 * Lets the user pick chat recipients and forwards a ChatMessage to each of them. forwardMessageTo
 * and forwardMessageToUsers open a multi-select picker through checkUsers. A non-empty selection
 * goes to resolveNamesAndConfirm, which takes group names directly, looks up person names
 * asynchronously, and then shows a confirmation dialog listing them. Only after the user confirms
 * does the listener receive the selection. sendToAll then makes one messageToOther call per
 * recipient, and each call reports its own outcome.
 */
package com.xm258.im2.utils;

import android.content.Context;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.EventUtils;
import com.xm258.core.utils.dialog.RelayDialog;
import com.xm258.foundation.common.activity.ActivityNavigator;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.database.group.entity.DBGroup;
import com.xm258.im2.model.interfaces.IMChat;
import com.xm258.im2.model.socket.IMChatManager;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.controller.bean.UserOptions;
import com.xm258.user.controller.interfaces.UserCheckedListener;
import com.xm258.user.model.database.entity.DBUserInfo;

import java.util.ArrayList;
import java.util.List;

public class ForwardUtils {

    /**
     * Configures the picker for multiple selection of users and groups, with select-all allowed,
     * and disables the logged-in user's own entry so it cannot be picked. The listener gets
     * onFinish only after the confirmation dialog is accepted. An empty selection calls onError
     * instead and shows no dialog.
     */
    public void checkUsers(Context activity, String forwardTo, final DMListener<List<UserItem>> listener) {
        UserOptions options = new UserOptions();
        options.setSingle(false);
        options.setCheckUser(true);
        options.setCheckGroup(true);
        options.setCanCheckAll(true);
        options.setTitle(forwardTo);
        options.setOperateType(2);
        List<UserItem> disabledUsers = new ArrayList<>();
        UserItem userItem = new UserItem();
        // The disabled entry is given the current user id as a string with type 1.
        userItem.setId(String.valueOf(UserManager.getInstance().getUserId()));
        userItem.setType(1);
        disabledUsers.add(userItem);
        options.setDisabled(disabledUsers);


        UserManager.getInstance().intentToChecked(activity, options, new UserCheckedListener() {
            @Override
            public void onChecked(List<UserItem> list, Context context) {
                if (list.size() > 0) {
                    resolveNamesAndConfirm(list, listener);
                } else {
                    listener.onError("请选择人员");
                }
            }
        });
    }

    public void forwardMessageToUsers(Context context, String title, final ChatMessage message) {
        // The message is final so the anonymous listener can still send it when confirmation
        // arrives later. onFinish hands the list to onUsers, which is not an override and exists
        // only to be called from there.
        this.checkUsers(context, title, new DMListener<List<UserItem>>() {
            @Override
            public void onFinish(List<UserItem> o) {
                onUsers(o);
            }

            public void onUsers(List<UserItem> list) {
                sendToAll(message, list);
            }
        });
    }

    /**
     * Runs the same flow with a fixed picker title.
     */
    public void forwardMessageTo(Context context, final ChatMessage message) {
        this.forwardMessageToUsers(context,"转发到",message);
    }


    /**
     * Builds the display names for the confirmation dialog. Items of type 3 add their group's name
     * at once, skipped when the group is null. Items of type 1 are parsed to Long ids and resolved
     * in one batched getUserList call. Other types add nothing. Person names are appended inside
     * the callback, so group names come first: group A plus users X and Y gives "A,  X,  Y".
     */
    private void resolveNamesAndConfirm(final List<UserItem> users, final DMListener<List<UserItem>> listener) {
        final List<Long> loadIds = new ArrayList<>();
        final List<String> names = new ArrayList<>();
        for (final UserItem userItem : users) {
            if (userItem.getType() == 1) {//普通人员
                loadIds.add(Long.valueOf(userItem.getId()));
            }

            if (userItem.getType() == 3) {//群组
                DBGroup group = userItem.getGroup();
                if (group != null) {
                    names.add(group.getGName());
                }
            }
        }

        // With no person ids there is nothing to look up, so the dialog shows only the group
        // names.
        if (loadIds.isEmpty()) {
            showConfirmDialog(joinNames(names), users, listener);
        } else {
            UserManager.getInstance().getUserDataManager().getUserList(loadIds, new DMListener<List<DBUserInfo>>() {
                @Override
                public void onFinish(List<DBUserInfo> o) {
                    onUsers(o);
                }

                public void onUsers(List<DBUserInfo> list) {
                    for (DBUserInfo userInfo : list) {
                        names.add(userInfo.getUsername());
                    }
                    showConfirmDialog(joinNames(names), users, listener);
                }
            });
        }
    }

    /**
     * Puts a comma and two spaces between entries only. ["A","B"] gives "A,  B", a single name
     * comes back unchanged, and an empty list gives "".
     */
    private String joinNames(List<String> names) {
        StringBuilder nameBuilder = new StringBuilder();
        for (int i = 0; i < names.size(); i++) {
            nameBuilder.append(names.get(i));
            if (i != (names.size() - 1)) {
                nameBuilder.append(",  ");
            }
        }
        return nameBuilder.toString();
    }


    /**
     * Shows the dialog on whichever activity is current at that moment, not the context given to
     * checkUsers. Confirming posts the USER_ACTION_CHECKED_CONFIRM event before passing the users
     * on. A null listener only skips that hand-off.
     */
    private void showConfirmDialog(String names, List<UserItem> users, DMListener<List<UserItem>> listener) {
        new RelayDialog(ActivityNavigator.getInstance().getCurrentActivity(), names, v -> {
            EventUtils.post("USER_ACTION_CHECKED_CONFIRM");
            if (listener != null) {
                listener.onFinish(users);
            }
        }).show(ActivityNavigator.getInstance().getCurrentActivity().getFragmentManager(), null);
    }



    /**
     * Sends in list order without collecting results, so each recipient triggers its own
     * asynchronous request and its own toast.
     */
    public void sendToAll(final ChatMessage message, List<UserItem> users) {
        for (final UserItem userItem : users) {
            sendToUser(message, userItem);
        }
    }

    private void sendToUser(ChatMessage message, UserItem user) {
        // The item's id is the target whether the item is a person or a group. Both outcomes show
        // a toast and call checkedComplete, so that call happens once per recipient.
        IMChatManager.getInstance().messageToOther(message, user.getId(), new IMChat.MessageToOtherStatusListener() {
            @Override
            public void onMessageToOtherSuccess() {
                ToastUtils.show("转发成功!");
                UserManager.getInstance().checkedComplete();
            }

            @Override
            public void onMessageToOtherError() {
                ToastUtils.show("转发失败!");
                UserManager.getInstance().checkedComplete();
            }
        });
    }

}
