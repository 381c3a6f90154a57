/*
 * Holds the list screen's state: current folder, page index, selected mail ids and the edit and
 * select-all flags. It also loads folder pages, opens mails and patches list rows in place after
 * flag changes. Loading runs on MailTaskManager threads. Results go to the sync callback as header
 * lists posted to the main thread, and the same pages are passed to MailContentLoader for bodies.
 * getFolder and loadMailsAsync fall back to the inbox through initFolder when no folder with a
 * relation id is set. The row-update methods change the adapter's item objects directly and then
 * notify the adapter.
 */
package com.xm258.mail2.kernel.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xm258.mail.activity.MailDetailActivity;
import com.xm258.mail.activity.MailSendActivity;
import com.xm258.mail.bean.FolderSwitcher;
import com.xm258.mail.db.data.MailDatabaseManager;
import com.xm258.mail.db.data.bean.DBMailFolder;
import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail.db.data.model.DBMailFolderModel;
import com.xm258.mail.manager.MailDefaults;
import com.xm258.mail.manager.MailFolderHelper;
import com.xm258.mail.manager.MailTaskManager;
import com.xm258.mail2.activity.Mail2SessionActivity;
import com.xm258.mail2.adapter.MailListAdapter;
import com.xm258.mail2.kernel.callback.MailCheckCallback;
import com.xm258.mail2.kernel.callback.MailEditCallback;
import com.xm258.mail2.kernel.callback.MailSwitchFolderCallback;
import com.xm258.mail2.kernel.callback.MailSyncCallback;
import com.xm258.mail2.kernel.loader.MailContentLoader;

import java.util.ArrayList;
import java.util.List;

public class MailListManager {
  /**
   * One-based page to load next. loadFolderPage steps it back on an empty page, and splitIntoPages
   * resets it to the number of pages delivered.
   */
  protected int pageIndex = 1;
  protected int pageSize = 30;
  protected FolderSwitcher folder;

  // 选中的邮件id
  public List<String> selectedIds = new ArrayList<String>();

  protected boolean loading = false;
  // 是否全选
  protected boolean allChecked = false;

  protected MailEditCallback editCallback;
  protected MailCheckCallback checkCallback;
  protected MailSyncCallback syncCallback;
  protected MailSwitchFolderCallback switchCallback;

  protected Handler mainHandler = new Handler(Looper.getMainLooper());

  public boolean isStarFolder() {
    if (folder == null) {
      return false;
    }
    // Folder types are compared by title text, so these checks depend on the folder's display name
    // matching exactly.
    return folder.getTitle().equals("星标邮件");
  }

  public boolean isDraftFolder() {
    if (folder == null) {
      return false;
    }
    return folder.getTitle().equals("草稿箱");
  }

  public boolean isSentFolder() {
    if (folder == null) {
      return false;
    }
    return folder.getTitle().equals("已发送");
  }

  public boolean isSendingFolder() {
    if (folder == null) {
      return false;
    }
    return folder.getTitle().equals("发送中");
  }

  /** The sending folder: mails that wait to go out. */
  public boolean isOutboxFolder() {
    return isSendingFolder();
  }

  /**
   * Lists that gather mails of several folders (the star list, a department) name each mail's
   * folder.
   */
  public boolean shouldShowFolderName() {
    // Type 3 folders are treated the same as the star folder here and in loadSelectedMails.
    return isStarFolder() || (folder != null && folder.getType() == 3);
  }

  /** In edit mode (see startEdit): loading doubles as its flag. */
  public boolean isEditMode() {
    return loading;
  }

  public void setFolder(FolderSwitcher fs) {
    // Assigns the folder before notifying, so a switch callback that calls getFolder already sees
    // the new folder.
    folder = fs;
    if (switchCallback != null) {
      switchCallback.switchFolder(fs);
    }
  }

  public FolderSwitcher getFolder() {
    if (folder == null) {
      initFolder();
    }
    return folder;
  }

  public boolean isInboxOrSentFolder() {
    // Type 2 folders always qualify. Type 1 folders qualify only when titled sent or inbox. Every
    // other type, and a null folder, gives false.
    return folder != null
            && (folder.getType() == 2
            || (folder.getType() == 1
            && !TextUtils.isEmpty(folder.getTitle())
            && (folder.getTitle().equals("已发送") || folder.getTitle().equals("收件箱"))));
  }

  protected void initFolder() {
    // Also replaces a folder that was set but has an empty relation id. If the inbox cannot be
    // found, a type 1 folder with no title or id stays in place, and no switch callback is fired.
    if (folder == null || TextUtils.isEmpty(folder.getRelationId())) {
      // 初始化为收件箱
      folder = new FolderSwitcher();
      DBMailFolder dmf = MailFolderHelper.getInboxFolder();
      folder.setType(1);
      if (dmf != null) {
        folder.setTitle(dmf.getLocalName());
        folder.setRelationId(dmf.getId());
        setFolder(folder);
      }
    }
  }

  public String getFolderName() {
    String name = "";
    if (folder != null && !TextUtils.isEmpty(folder.getRelationId())) {
      // Type 3 folders show their own title. All others take the local name stored for their
      // relation id, and fall back to an empty string when no record or name is found.
      if (folder.getType() == 3) {
        name = folder.getTitle();
      }
      else {
        DBMailFolder dmf =
                DBMailFolderModel.getInstance().getInfo(folder.getRelationId());
        if (dmf != null && !TextUtils.isEmpty(dmf.getLocalName())) {
          name = dmf.getLocalName();
        }
      }
    }
    return name;
  }

  protected void resetPageIndex() {
    this.pageIndex = 1;
  }

  public boolean isLoading() {
    return this.loading;
  }

  public boolean isAllChecked() {
    return allChecked;
  }

  public void setSwitchFolderCallback(MailSwitchFolderCallback switchFolderCallback) {
    this.switchCallback = switchFolderCallback;
  }

  public int getSelectedCount() {
    return selectedIds != null ? selectedIds.size() : 0;
  }

  public boolean isSelected(DBMailInfo mi) {
    if (mi != null && !TextUtils.isEmpty(mi.getId())) {
      return selectedIds.contains(mi.getId());
    }
    return false;
  }

  public void setCheckCallback(MailCheckCallback checkCallback) {
    this.checkCallback = checkCallback;
  }

  public void setEditCallback(MailEditCallback editCallback) {
    this.editCallback = editCallback;
  }

  public void setAllChecked(boolean allChecked) {
    // With no check callback set, the select-all flag is left unchanged.
    if (checkCallback != null) {
      this.allChecked = allChecked;
      if (allChecked) checkCallback.onAllChecked();
      else checkCallback.onUnChecked();
    }
  }

  public List<DBMailInfo> loadSelectedMails(boolean isSessionFlag) {
    List<DBMailInfo> selectedMails = null;
    FolderSwitcher fs = getFolder();
    DBMailFolder dmf = MailFolderHelper.getStarFolder();
    // 星标文件夹或类型为3的文件夹按单封邮件取
    if (fs.getType() == 3
            || (dmf != null && dmf.getId().equals(fs.getRelationId()))) {
      if (isSessionFlag) {
        selectedMails = com.xm258.mail2.kernel.service2.MailListManager.getInstance().getMailsByIds(selectedIds);
      } else {
        selectedMails = com.xm258.mail2.kernel.service2.MailListManager.getInstance().getMailsByIds(selectedIds);
      }
    } else {
      if (isSessionFlag) {
        // In session mode, the ids are first turned into their distinct session ids, and the full
        // list for those sessions is then read from the current folder. Example: three checked
        // mails in two sessions give two session ids.
        List<String> sessionIds = new ArrayList<>();
        List<DBMailInfo> sessionMails =
                com.xm258.mail2.kernel.service2.MailListManager.getInstance().getMailsByIds(selectedIds);
        for (DBMailInfo mi : sessionMails) {
          if (!sessionIds.contains(mi.getSessionId())) {
            sessionIds.add(mi.getSessionId());
          }
        }
        selectedMails = MailDatabaseManager.getInstance().getMailSessionModel().getList(fs.getRelationId(), sessionIds);
      } else {
        selectedMails = com.xm258.mail2.kernel.service2.MailListManager.getInstance().getMailsByIds(selectedIds);
      }
    }
    return selectedMails;
  }


  public void setSyncCallback(MailSyncCallback syncCallback) {
    this.syncCallback = syncCallback;
  }

  protected void loadMailsAsync() {
    MailTaskManager.execute(new Runnable() {
      @Override
      public void run() {
        try {
          // Runs on the worker thread, so the inbox fallback and the folder read below happen
          // there too.
          initFolder();
          List<DBMailInfo> datas =
                  com.xm258.mail2.kernel.service2.MailListManager.getInstance().getTotalPageData(pageIndex,
                          folder);
          // Any exception from the folder lookup or the page query becomes an onFail message
          // posted to the main thread.
          splitIntoPages(folder, datas);
        } catch (Exception e) {
          notifyFail("error msg:" + e.getMessage());
        }
      }
    });
  }

  protected void splitIntoPages(final FolderSwitcher fs, final List<DBMailInfo> datas) {
    if (fs != null && datas != null && datas.size() > 0) {
      // Splits the rows into pages of 30 and sets pageIndex to the page count. Example: 65 rows
      // give pageIndex 3, and pages cover indexes 0–30, 30–60 and 60–65. Empty or null data leaves
      // pageIndex unchanged and notifies nothing.
      if (datas.size() > 30) {
        this.pageIndex = (int) Math.ceil(datas.size() / 30.0);
      } else {
        this.pageIndex = 1;
      }
      for (int i = 1; i <= this.pageIndex; i++) {
        int fromIndex = (i - 1) * 30;
        int toIndex = i * 30 > datas.size() ? datas.size() : i * 30;
        // Each page is a subList view backed by datas, not a separate copy.
        List<DBMailInfo> pageDatas = datas.subList(fromIndex, toIndex);
        notifyPageLoaded(fs.getRelationId(), i, pageDatas);
      }
    }
  }

  protected void loadFolderPage(final FolderSwitcher fs) {
    if (fs != null) {
      // Runs on the calling thread, unlike loadMailsAsync.
      List<DBMailInfo> datas =
              com.xm258.mail2.kernel.service2.MailListManager.getInstance().getPageData(pageIndex, fs);
      // The page is reported even when it is null or empty, so the callback can end loading.
      notifyPageLoaded(fs.getRelationId(), pageIndex, datas);
      if (datas == null || datas.size() == 0) {
        // Stepping back keeps the next load on the last page that had data. Example: page 4 comes
        // back empty, so pageIndex becomes 3. Page 1 is never lowered.
        if (pageIndex > 1) pageIndex--;
      }
      // 刷新数量统计
      MailListController.getInstance().notifyCountChanged();
    }
  }

  protected void notifyPageLoaded(final String folderId, final int curPageIndex,
                                  final List<DBMailInfo> datas) {
    if (syncCallback != null) {
      // Only the header callback is posted to the main thread. The body fetch below is started on
      // the calling thread, possibly before onHeader has run. With no sync callback, neither
      // happens.
      mainHandler.post(new Runnable() {
        @Override
        public void run() {
          syncCallback.onHeader(folderId, curPageIndex, datas);
        }
      });
      MailContentLoader.getInstance().fetchBodies(folderId, curPageIndex,
              datas, syncCallback);
    }
  }

  protected void notifyFail(final String msg) {
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        if (syncCallback != null) {
          syncCallback.onFail(msg);
        }
      }
    });
  }

  public void openMail(final Activity activity, DBMailInfo info, boolean isSessionFlag,
                       ArrayList<DBMailInfo> sessionInfos) {
    if (info != null) {
      // A row with a count above 1 is a conversation and opens the session screen. Single mails go
      // to openMailDetail as a non-single view.
      if (info.getCount() > 1L) {
        // 打开会话
        Mail2SessionActivity.start(activity, info.getId(), info.getCount().longValue());
      } else {
        openMailDetail(activity, info, isSessionFlag, sessionInfos, false);
      }
    }
  }

  public void openMailDetail(final Activity activity, DBMailInfo info, boolean isSessionFlag,
                             ArrayList<DBMailInfo> sessionInfos, boolean isSingleFlag) {
    // Stays true only for a draft or sending mail whose hasAttach is 1. Other values turn it false
    // before the send screen opens.
    boolean isShutAttach = true;

    DBMailFolder draftsFolder = MailFolderHelper.getDraftsFolder();
    DBMailFolder sendingFolder = MailFolderHelper.getSendingFolder();

    // A missing drafts or sending folder becomes an empty id, so the comparisons below fail
    // instead of reading a null folder. info.getFolderId must be non-null.
    String draftsFolderId = (draftsFolder == null ? "" : draftsFolder.getId());
    String sendingFolderId = (sendingFolder == null ? "" : sendingFolder.getId());

    if (info.getFolderId().equals(draftsFolderId)) {
      if (info.getHasAttach() != 1) {
        isShutAttach = false;
      }
      MailSendActivity.start(activity, MailDefaults.TYPE_DRAFT, info
              .getId(), isShutAttach);
    } else if (info.getFolderId().equals(sendingFolderId)) {
      if (info.getHasAttach() != 1) {
        isShutAttach = false;
      }
      MailSendActivity.start(activity,
              MailDefaults.TYPE_SENDING, info.getId(),
              isShutAttach);
    } else {
      // 打开邮件详情，并显示单个邮件
      MailDetailActivity.start(activity, info.getId(), isSessionFlag, sessionInfos, isSingleFlag);
    }
  }

  public void updateFlagged(DBMailInfo mailInfo, List<DBMailInfo> itemList,
                            MailListAdapter mlAdapter, boolean isSessionFlag) {
    if (mailInfo != null && itemList != null && itemList.size() > 0) {
      for (DBMailInfo mi : itemList) {
        if (isSessionFlag) {
          // In session mode, the row is matched by session id, and only when the row's starCount
          // is null or at most 1. Only the first matching row is changed.
          if (mailInfo.getSessionId().equals(mi.getSessionId()) && (mi.getStarCount() == null || mi.getStarCount() <= 1L)) {
            // 会话模式下，单个邮件会话星标
            mi.setIsFlagged(mailInfo.getIsFlagged());
            mlAdapter.notifyDataSetChanged();
            break;
          }
        } else {
          // Outside session mode, both the folder id and the mail id must match.
          if (mailInfo.getFolderId().equals(mi.getFolderId()) && mailInfo.getId().equals(mi.getId())) {
            mi.setIsFlagged(mailInfo.getIsFlagged());
            mlAdapter.notifyDataSetChanged();
            break;
          }
        }
      }
    }
  }

  public void updateSeen(DBMailInfo mailInfo, List<DBMailInfo> itemList,
                         MailListAdapter mlAdapter, boolean isSessionFlag, int isSeen) {
    if (mailInfo != null) {
      if (itemList != null && itemList.size() > 0) {
        for (DBMailInfo mi : itemList) {
          if (isSessionFlag) {
            if (mailInfo.getSessionId().equals(mi.getSessionId())) {
              mi.setIsSeen(isSeen);
              mlAdapter.notifyDataSetChanged();
              break;
            }
          } else {
            if (mailInfo.getFolderId().equals(mi.getFolderId()) && mailInfo.getId().equals(mi.getId())) {
              mi.setIsSeen(isSeen);
              mlAdapter.notifyDataSetChanged();
              break;
            }
          }
        }
      }
    } else {
      // 全部已读或全部未读
      for (DBMailInfo mi : itemList) {
        mi.setIsSeen(isSeen);
      }
      mlAdapter.notifyDataSetChanged();
    }
  }

  public void updateSeenBySession(List<DBMailInfo> mailList, List<DBMailInfo> itemList,
                                  MailListAdapter mlAdapter) {
    if (mailList != null && mailList.size() > 0) {
      String sessionId = mailList.get(0).getSessionId();
      // The new state is the reverse of the first changed mail's old state, and it is applied to
      // the session's row.
      int isSeen = mailList.get(0).getIsSeen();
      // 原来为未读直接变为已读
      if (isSeen == 0) {
        isSeen = 1;
      } else {
        // 原来为已读直接变为未读
        isSeen = 0;
      }
      if (itemList != null && itemList.size() > 0) {
        for (DBMailInfo mi : itemList) {
          if (sessionId.equals(mi.getSessionId())) {
            // When fewer mails changed than the row's unread count, the row only changes if the
            // new state is read. Example: 2 mails of a session with unReadCount 5, the first
            // unread, give isSeen 1, and the row becomes read. Otherwise the row always takes the
            // new state.
            if (mailList.size() < mi.getUnReadCount()) {
              // 未读---已读
              if (isSeen == 1) {
                mi.setIsSeen(isSeen);
              }
            } else {
              // 已读--未读
              mi.setIsSeen(isSeen);
            }
            mlAdapter.notifyDataSetChanged();
            break;
          }
        }
      }
    }
  }

  public void updateFlaggedBySession(List<DBMailInfo> mailList, List<DBMailInfo> itemList,
                                     MailListAdapter mlAdapter) {
    if (mailList != null && mailList.size() > 0) {
      String sessionId = mailList.get(0).getSessionId();
      // Unlike the seen update, the first mail's flag is used as is, without being reversed, so
      // the list is expected to carry the new state already.
      int isFlagged = mailList.get(0).getIsFlagged();
      if (itemList != null && itemList.size() > 0) {
        for (DBMailInfo mi : itemList) {
          if (sessionId.equals(mi.getSessionId())) {
            if (mailList.size() < mi.getStarCount()) {
              // 会话中仍有其他星标状态的邮件，只在加星标时更新
              if (isFlagged == 1) {
                mi.setIsFlagged(isFlagged);
              }
            } else {
              mi.setIsFlagged(isFlagged);
            }
            mlAdapter.notifyDataSetChanged();
            break;
          }
        }
      }
    }
  }

}
