/*
 * Handles clicks on the edit-mode read, star and delete buttons for the current
 * MailSelectionHolder selection. onClick recomputes readAction, starAction and deleteAction from
 * the selection on every click, and the chosen branch then reads these fields. markSelectedRead
 * and toggleStar show a LoadingDialog and call MailTaskManager's action manager; on success they
 * hide the dialog and end edit mode through MailListController. Deletion instead opens a
 * confirmation dialog and calls the action manager only from its second button. Each showLoading
 * replaces the shared progressDialog, which the next hideLoading dismisses.
 */
package com.xm258.mail.manager;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.xm258.R;
import com.xm258.foundation.common.activity.ActivityNavigator;
import com.xm258.foundation.utils.LoadingDialog;
import com.xm258.mail.db.data.MailDatabaseManager;
import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail.listener.MailFlagNoopAdapter;
import com.xm258.mail.listener.MailFlagSilentAdapter;
import com.xm258.mail2.kernel.controller.MailFlagBar;
import com.xm258.mail2.kernel.controller.MailListController;
import com.xm258.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮件批量操作处理器
 * 处理邮件列表编辑模式下的操作（删除、标记已读、收藏）
 *
 * 主要功能：
 * 1. 已读/未读状态切换
 * 2. 收藏/取消收藏
 * 3. 删除邮件
 * 4. 确认删除对话框
 */
public class MailBatchActionHandler implements View.OnClickListener {

    private static MailBatchActionHandler instance;

    /** 加载进度对话框 */
    private LoadingDialog progressDialog;

    /** 状态定义 */
    private int noneState = 0;     // 无状态
    /**
     * readState and starState share the value 1, and markUnreadState and unstarState share 2.
     * readAction is compared only with none and read values and starAction only with none and star
     * values, so the overlap never mixes them up.
     */
    private int readState = 1;      // 已读
    private int starState = 1;       // 已收藏
    private int unreadState = 1;
    private int markUnreadState = 2;
    private int unstarState = 2;

    /** 当前操作状态 */
    private int readAction = noneState;
    private int starAction = noneState;
    private int deleteAction = noneState;

    /** 是否包含所有邮件 */
    private boolean includeAllMail = true;

    /**
     * 获取单例实例
     */
    public static MailBatchActionHandler getInstance() {
        if (instance == null) {
            instance = new MailBatchActionHandler();
        }
        return instance;
    }

    /**
     * 重置单例
     */
    public static void reset() {
        instance = null;
    }

    // ==================== 加载对话框 ====================

    /**
     * 显示等待框
     */
    public void showLoading() {
        // The dialog binds to whatever activity is current at call time, and each call replaces
        // the previous progressDialog reference.
        Activity activity = ActivityNavigator.getInstance().getCurrentActivity();
        progressDialog = new LoadingDialog(activity);
        progressDialog.show(activity, "loading...");
    }

    /**
     * 隐藏等待框
     */
    public void hideLoading() {
        // Dismissing is wrapped because progressDialog is null until showLoading has run once, and
        // the resulting exception is swallowed.
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    // ==================== 点击事件处理 ====================

    @Override
    public void onClick(View v) {
        // 按选中的邮件决定操作：含未读则标记已读，否则未读；含无星标则收藏，否则取消收藏；未选中则不操作
        List<DBMailInfo> selected = MailSelectionHolder.getInstance().getSelected(includeAllMail);
        // Example: for three selected mails where MailFlagBar.isAllUnread returns true, readAction
        // becomes readState (1) and markSelectedRead marks them read. If it returns false,
        // readAction becomes markUnreadState (2) and they are marked unread. An empty selection
        // gives noneState (0) for all three actions, so no button does anything.
        readAction = selected.isEmpty() ? noneState : MailFlagBar.getInstance().isAllUnread(selected) ? readState : markUnreadState;
        // In the same way, starAction becomes starState (1), which adds the flag, when
        // MailFlagBar.isNoneFlagged returns true, and unstarState (2), which removes it,
        // otherwise.
        starAction = selected.isEmpty() ? noneState : MailFlagBar.getInstance().isNoneFlagged(selected) ? starState : unstarState;
        deleteAction = selected.isEmpty() ? noneState : 1;
        switch (v.getId()) {
            case R.id.rl_read:
                // 标记已读/未读
                if (readAction != noneState) {
                    markSelectedRead();
                }
                break;

            case R.id.rl_star:
                // 收藏/取消收藏
                if (starAction != noneState) {
                    toggleStar();
                }
                break;

            case R.id.rl_delete:
                // 删除
                if (deleteAction != noneState) {
                    // A null target makes deleteMails use the current selection rather than a
                    // single mail.
                    deleteMails(null, new MailFlagSilentAdapter());
                }
                break;
        }
    }

    // ==================== 批量操作实现 ====================

    /**
     * 标记选中的邮件为已读/未读
     */
    private void markSelectedRead() {
        showLoading();

        List<DBMailInfo> selectedMails = MailSelectionHolder.getInstance().getSelected(includeAllMail);

        // hideLoading and finishEdit run on whatever thread the action manager calls onSuccess
        // from, unlike toggleStar, which posts them to the UI thread.
        if (readAction == readState) {
            // 标记为已读
            MailTaskManager.getActionManager().markAsRead(selectedMails, new MailFlagNoopAdapter() {
                @Override
                public void onSuccess() {
                    hideLoading();
                    MailListController.getInstance().finishEdit();
                }
            });
        } else {
            // 标记为未读
            MailTaskManager.getActionManager().markAsUnread(selectedMails, new MailFlagNoopAdapter() {
                @Override
                public void onSuccess() {
                    hideLoading();
                    MailListController.getInstance().finishEdit();
                }
            });
        }
    }

    /**
     * 收藏/取消收藏邮件
     */
    private void toggleStar() {
        showLoading();

        // The selection and starAction are read on an executor thread, so the success callbacks
        // post hideLoading and finishEdit back to the current activity's UI thread.
        MailTaskManager.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                String fid = MailListController.getInstance().getFolder().getRelationId();
                MailDatabaseManager.getInstance().getDBMailFolderModel().getInfo(fid);

                List<DBMailInfo> selectedMails = MailSelectionHolder.getInstance().getSelected(includeAllMail);
                List<Long> uidList = new ArrayList<>();
                for (DBMailInfo mail : selectedMails) {
                    uidList.add(mail.getUid());
                }

                if (starAction == starState) {
                    // 添加收藏标记
                    MailTaskManager.getActionManager().markFlagged(selectedMails, new MailFlagNoopAdapter() {
                        @Override
                        public void onSuccess() {
                            ActivityNavigator.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    MailListController.getInstance().finishEdit();
                                }
                            });
                        }
                    });
                } else {
                    // 移除收藏标记
                    MailTaskManager.getActionManager().unmarkFlagged(selectedMails, new MailFlagNoopAdapter() {
                        @Override
                        public void onSuccess() {
                            ActivityNavigator.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    MailListController.getInstance().finishEdit();
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * 删除邮件
     *
     * @param targetMail 单独删除时的目标邮件（如果为null则删除选中的多个邮件）
     * @param listener 删除回调
     */
    public void deleteMails(DBMailInfo targetMail, MailFlagSilentAdapter listener) {
        // The confirmation dialog is attached to the current activity, and the delete itself runs
        // only from the dialog's second button.
        Activity activity = ActivityNavigator.getInstance().getCurrentActivity();

        // 获取要删除的邮件列表
        List<DBMailInfo> mailsToDelete = new ArrayList<>();
        if (targetMail == null) {
            // getSelected(false) gives the directly selected list; with a targetMail, only that
            // one mail is checked for threads.
            mailsToDelete = MailSelectionHolder.getInstance().getSelected(false);
        } else {
            mailsToDelete.add(targetMail);
        }

        // 获取实际需要删除的邮件（可能包含相关邮件）
        List<DBMailInfo> finalDeleteList = MailSelectionHolder.getInstance().getSelected(true);

        // 显示确认对话框
        com.flyco.dialog.d.c dialog = CommonUtils.showTipDialog(activity, "");

        List<DBMailInfo> deleteMailList = new ArrayList<>();

        // A mail whose getCount is above 1 makes the whole getSelected(true) list the delete set,
        // even when a targetMail was given, and the prompt depends on whether that list differs in
        // size from the checked one. Example: two checked mails, one with count 3, and
        // getSelected(true) returning 4 entries give the multi-mail prompt and delete all 4. If it
        // returns 2 entries, the whole-conversation prompt is used.
        if (hasThreadedMail(mailsToDelete)) {
            if (mailsToDelete.size() != finalDeleteList.size()) {
                dialog.b("选中项当中包含多封邮件\n确认全部删除？");
            } else {
                dialog.b("确认要删除整个会话邮件？");
            }

            deleteMailList.addAll(finalDeleteList);
        } else {
            // Without threaded mail, exactly the checked list, or the single target, is deleted.
            dialog.b("您确认要删除选中的邮件吗？");
            deleteMailList.addAll(mailsToDelete);
        }

        dialog.c(Gravity.CENTER);
        // The first button only dismisses the dialog, so cancelling changes nothing. The second
        // dismisses it and passes deleteMailList and the caller's listener to the action manager.
        dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{new com.flyco.dialog.listener.OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new com.flyco.dialog.listener.OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                MailTaskManager.getActionManager().deleteMails(deleteMailList, listener);
            }
        }});

        dialog.show();
    }

    /**
     * 检查邮件列表中是否包含会话邮件
     */
    private boolean hasThreadedMail(List<DBMailInfo> mailList) {
        // Returns true at the first mail with getCount above 1; an empty list gives false.
        for (DBMailInfo mail : mailList) {
            if (mail.getCount() > 1) {
                return true;
            }
        }
        return false;
    }
}
