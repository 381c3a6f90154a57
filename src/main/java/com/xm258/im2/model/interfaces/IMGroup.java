package com.xm258.im2.model.interfaces;

import com.xm258.im2.model.database.group.entity.DBGroup;

/**
 * Listeners of group operations (IMGroupManager calls them by name).
 */
public interface IMGroup {

    interface IMGroupCreateListener {
        void onCreateSuccess(String groupId, String groupName);

        void onCreateTimeout();

        void onGroupIdentitySuccess();
    }

    interface IMGroupCreateInConfigActivityListener {
        void onCreateSuccessInConfig(String chatId, String msg);

        void onCreateTimeoutInConfig();
    }

    interface IMGroupAddOptionsListener {
        void onAddSuccess();
    }

    interface IMGroupDelOperateListener {
        void onDelSuccess();

        void onDelError();
    }

    interface IMGroupOptionsListener {
        void onOptionSuccess(DBGroup group);
    }

    interface IMGroupOnKickOutListener {
        void onKickOut(DBGroup group);
    }

    interface IMGroupCreatorOperateListener {
        void onChangeCreatorSuccess();

        void onChangeCreatorTimeOut();
    }

    interface IMGroupCreatorResultListener {
        void onChangeCreatorResult(DBGroup group);
    }

    interface IMGroupDismissResultListener {
        void onDismissResult(String groupId);
    }

    interface IMGroupQuitResultListener {
        void onQuitResult(String groupId);
    }

    interface IMGroupSetNameOperateListener {
        void onSetNameSuccess();

        void onSetNameTimeOut();
    }

    interface IMGroupSetNameResultListener {
        void onSetNameResult(String name, String groupId);
    }
}
