/*
 * Drives the bottom action bar of a mail list in edit mode, with buttons for read or unread, star
 * and delete. bindView wires the bar's three buttons to one click listener. refreshView then shows
 * the bar and picks icons from the current selection. Each click fetches the selected mails from
 * the given MailListManager, works out which way to toggle from their current state, and hands the
 * batch to MailFlagManager. Outside session mode, the batch methods also post the changed list on
 * MailFlagBus. One shared instance holds the bound views, the session-mode flag and the callback
 * used by clicks.
 */
package com.xm258.mail2.kernel.controller;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.xm258.R;
import com.xm258.foundation.common.activity.ActivityNavigator;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail2.kernel.callback.MailFlagCallback;
import com.xm258.mail2.kernel.callback.eventbus.MailFlagBus;
import com.xm258.mail2.kernel.service2.MailFlagManager;
import com.xm258.mail2.utils.DialogUtil;
import com.xm258.mail2.utils.StorageUtil;

import java.util.List;

public class MailFlagBar {
  /**
   * Lazily created on first getInstance call; clearInstance and release both drop it, so the next
   * getInstance builds a fresh, unbound bar.
   */
  private static MailFlagBar instance = null;

  private View flagView;
  private ImageView unreadIcon;
  private ImageView starIcon;
  private ImageView deleteIcon;

  // 是否会话操作
  private boolean sessionMode = true;

  // 回调函数
  private MailFlagCallback flagCallback;
  // 提示框
  private com.flyco.dialog.d.c promptDialog;

  private MailFlagBar() {
  }

  public static MailFlagBar getInstance() {
    if (instance == null) {
      instance = new MailFlagBar();
    }
    return instance;
  }

  public static void clearInstance() {
    instance = null;
  }

  public void release() {
    instance = null;
  }

  public void setFlagCallback(MailFlagCallback flagCallback) {
    this.flagCallback = flagCallback;
  }

  /**
   * 是否包含无星标的邮件
   */
  public boolean isNoneFlagged(List<DBMailInfo> list) {
    if (list != null && list.size() > 0) {
      for (DBMailInfo mi : list) {
        if (mi.getIsFlagged() == 0) {
          return true;
        }
      }
      return false;
    }
    return false;
  }

  /**
   * 是否包含会话
   */
  public boolean hasSessionMail(List<DBMailInfo> list) {
    for (DBMailInfo mi : list) {
      if (mi.getCount() > 1L) {
        return true;
      }
    }
    return false;
  }

  /**
   * 获取删除文案
   */
  public String getDeleteConfirmText(List<DBMailInfo> list) {
    if (list != null && hasSessionMail(list)) {
      return "确认要删除整个会话邮件？";
    } else {
      return "您确认要删除选中的邮件吗？";
    }
  }

  /**
   * 是否包含未读的邮件
   */
  public boolean isAllUnread(List<DBMailInfo> list) {
    if (list != null && list.size() > 0) {
      for (DBMailInfo mi : list) {
        if (mi.getIsSeen() == 0) {
          return true;
        }
      }
      return false;
    }
    return false;
  }

  /**
   * 确认删除邮件
   */
  public void confirmDeleteMail(Context context, final DBMailInfo mi, final MailFlagCallback flagCallback) {
    boolean flag = StorageUtil.getOpenDeleteConfirm();
    if (flag) {
      promptDialog = DialogUtil.PromptDialogCustomAttr(context, "您确认需要删除此邮件吗?", new com.flyco.dialog.listener.OnBtnClickL() {
        @Override
        public void onBtnClick() {
          MailFlagManager.getInstance().deleteMail(mi, flagCallback);
          promptDialog.dismiss();
        }
      });
    } else {
      MailFlagManager.getInstance().deleteMail(mi, flagCallback);
    }
  }

  /**
   * 删除邮件
   *
   * @param mailInfo 邮件数据
   */
  public void deleteMail(DBMailInfo mailInfo, MailFlagCallback flagCallback) {
    MailFlagManager.getInstance().deleteMail(mailInfo, flagCallback);
  }

  /**
   * 删除邮件
   *
   * @param mailList 邮件数据
   */
  public void deleteMails(final List<DBMailInfo> mailList, final MailFlagCallback flagCallback, final boolean isSessionFlag) {
    // Read once, and the result decides both whether a prompt is shown and, below, whether the bus
    // event fires immediately.
    boolean flag = StorageUtil.getOpenDeleteConfirm();
    if (flag) {
      promptDialog = DialogUtil.PromptDialogCustomAttr(ActivityNavigator.getInstance().getCurrentActivity(), getDeleteConfirmText(mailList),
              new com.flyco.dialog.listener.OnBtnClickL() {
                @Override
                public void onBtnClick() {
                  // Here the dialog is closed before the delete starts, the reverse of the order
                  // used by confirmDeleteMail.
                  promptDialog.dismiss();
                  MailFlagManager.getInstance().deleteMails(mailList, flagCallback);
                  if (!isSessionFlag) {
                    MailFlagBus.postMailDeleteList(mailList);
                  }
                }
              });
    } else {
      MailFlagManager.getInstance().deleteMails(mailList, flagCallback);
    }
    // This event is posted immediately only when no confirm dialog is shown; otherwise it is
    // posted after the user confirms.
    if (!isSessionFlag && !flag) {
      MailFlagBus.postMailDeleteList(mailList);
    }
  }

  /**
   * 邮件加星标
   *
   * @param mailInfo     邮件信息
   * @param isFlaggedInt 是否加星标
   * @param flagCallback 回调接口
   */
  public void setFlagged(DBMailInfo mailInfo, boolean isFlaggedInt, MailFlagCallback flagCallback) {
    MailFlagManager.getInstance().markFlagged(mailInfo, isFlaggedInt, flagCallback);
  }

  /**
   * 全部邮件加星标
   *
   * @param mailList     邮件数据
   * @param isFlaggedInt 是否加星标
   * @param flagCallback 回调接口
   */
  public void setFlaggedBatch(List<DBMailInfo> mailList, boolean isFlaggedInt, MailFlagCallback flagCallback,
                              boolean isSessionFlag) {
    // isFlaggedInt is the target state for the whole list. The bar passes isNoneFlagged, so a
    // selection with any unstarred mail gets starred, and an all-starred selection gets unstarred.
    MailFlagManager.getInstance().markFlaggedList(mailList, isFlaggedInt, flagCallback);

    if (!isSessionFlag) {
      MailFlagBus.postMailStarList(mailList);
    }
  }

  /**
   * 标记邮件
   *
   * @param mailInfo 邮件数据
   */
  public void setRead(DBMailInfo mailInfo, boolean isSeen, MailFlagCallback flagCallback) {
    MailFlagManager.getInstance().markSeen(mailInfo, isSeen, flagCallback);
    // 刷新数量统计
    MailListController.getInstance().notifyCountChanged();
  }

  /**
   * 批量标记邮件为已读或者未读
   *
   * @param mailList 邮件数据
   */
  public void setReadBatch(List<DBMailInfo> mailList, boolean isSeen, MailFlagCallback flagCallback, boolean isSessionFlag) {
    // The count refresh runs right after markSeenList is called, whether or not the marking has
    // finished.
    MailFlagManager.getInstance().markSeenList(mailList, isSeen, flagCallback);
    // 刷新数量统计
    MailListController.getInstance().notifyCountChanged();

    if (!isSessionFlag) {
      MailFlagBus.postMailReadList(mailList);
    }
  }

  public void setSessionMode(boolean sessionMode) {
    this.sessionMode = sessionMode;
  }

  /**
   * Hides the bar until refreshView is called. One listener instance serves all three button
   * layouts and tells them apart by view id. With a null view nothing is bound, and refreshView
   * and hideView then do nothing.
   */
  public void bindView(Context context, View flagView, MailListManager mailList) {
    if (flagView != null) {
      this.flagView = flagView;
      this.flagView.setVisibility(View.GONE);
      FlagClickListener flagListener = new FlagClickListener(context, mailList);

      // 已读
      unreadIcon = (ImageView) flagView.findViewById(R.id.unread);
      RelativeLayout unreadLayout = (RelativeLayout) flagView.findViewById(R.id.rl_read);
      unreadLayout.setOnClickListener(flagListener);
      // 星标
      starIcon = (ImageView) flagView.findViewById(R.id.starico);
      RelativeLayout markLayout = (RelativeLayout) flagView.findViewById(R.id.rl_star);
      markLayout.setOnClickListener(flagListener);
      // 删除
      deleteIcon = (ImageView) flagView.findViewById(R.id.delete);
      RelativeLayout deleteLayout = (RelativeLayout) flagView.findViewById(R.id.rl_delete);
      deleteLayout.setOnClickListener(flagListener);
    }
  }

  public void refreshView(MailListManager mailList) {
    if (flagView != null) {
      flagView.setVisibility(View.VISIBLE);
      // The selection is re-read on each refresh, so the icons follow the latest checked ids and
      // session mode.
      List<DBMailInfo> selectedMails = mailList.loadSelectedMails(sessionMode);
      if (selectedMails != null && selectedMails.size() > 0) {
        deleteIcon.setImageResource(R.drawable.icon_dustbin_2_normal);
        // 选中邮件含未读显示已读
        if (isAllUnread(selectedMails)) {
          // Any unread mail in the selection shows the mark-read icon, matching the setReadBatch
          // call made on click.
          unreadIcon.setImageResource(R.drawable.icon_read_n_normal);
        } else {
          // 选中邮件为已读显示未读
          unreadIcon.setImageResource(R.drawable.icon_read_open_normal);
        }
        // 选中邮件含无星标显示加星标
        if (isNoneFlagged(selectedMails)) {
          starIcon.setImageResource(R.drawable.icon_star_2_normal);
        } else {
          starIcon.setImageResource(R.drawable.icon_star_1_normal);
        }
      } else {
        System.out.println("showFlagOperateView==unselected");
        // 未选中邮件
        deleteIcon.setImageResource(R.drawable.icon_dustbin_2_mix);
        unreadIcon.setImageResource(R.drawable.icon_read_mix1);
        starIcon.setImageResource(R.drawable.icon_star_1_mix);
      }
    }
  }

  public void hideView() {
    if (flagView != null) {
      flagView.setVisibility(View.GONE);
    }
  }

  /**
   * 操作列表
   */
  private class FlagClickListener implements View.OnClickListener {
    private MailListManager mailList;
    private Context context;

    FlagClickListener(Context context, MailListManager mailList) {
      this.mailList = mailList;
      this.context = context;
    }

    @Override
    public void onClick(View v) {
      // Loaded at click time rather than stored, so the action always uses the selection as it is
      // when tapped.
      List<DBMailInfo> mailList = this.mailList.loadSelectedMails(sessionMode);
      if (mailList != null && mailList.size() != 0) {
        switch (v.getId()) {
          case R.id.rl_delete:
            deleteMails(mailList, flagCallback, sessionMode);
            break;
          case R.id.rl_read:
            // 已读
            setReadBatch(mailList, isAllUnread(mailList), flagCallback, sessionMode);
            break;
          case R.id.rl_star:
            // 加星标
            setFlaggedBatch(mailList, isNoneFlagged(mailList), flagCallback, sessionMode);
            break;
          default:
            break;
        }
      } else {
        ToastUtils.show("请至少选择一封邮件");
      }
    }
  }
}
