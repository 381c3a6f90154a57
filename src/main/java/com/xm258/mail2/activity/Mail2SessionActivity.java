/*
 * Lists the mails of one conversation, looked up by the mail id passed in, and lets the user open,
 * bulk-select, flag, delete or turn a mail into a task. onCreate looks up the mail, stamps it with
 * the count from the intent, builds the title bar, header, swipe menu and footer bar, registers
 * sync, edit and check callbacks on the MailEditController singleton, then loads the session.
 * Results flow back through those callbacks into the adapter, and the edit callbacks switch the
 * title bar between its normal form and the 已选 N 项 form. Selection and edit state live in the
 * controller and MailFlagBar singletons, so onDestroy clears the three callbacks this activity
 * set.
 */
package com.xm258.mail2.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.common.manager.TitleBarHelper;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail.text.MailTextUtils;
import com.xm258.mail2.adapter.MailListAdapter;
import com.xm258.mail2.kernel.callback.MailCheckCallback;
import com.xm258.mail2.kernel.callback.MailEditCallback;
import com.xm258.mail2.kernel.callback.MailFlagCallback;
import com.xm258.mail2.kernel.callback.MailSyncCallback;
import com.xm258.mail2.kernel.callback.eventbus.MailFlagBus;
import com.xm258.mail2.kernel.controller.MailEditController;
import com.xm258.mail2.kernel.controller.MailFlagBar;
import com.xm258.mail2.kernel.controller.MailListController;
import com.xm258.mail2.kernel.controller.MailSyncManager;
import com.xm258.mail2.widget.LoadFrameLayout;
import com.xm258.foundation.utils.SizeUtils;
import com.xm258.workspace.task.controller.activity.CreateTaskActivity;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.a.a;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * @description 邮件会话列表：展示同一会话下的邮件
 */
public class Mail2SessionActivity extends BasicActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, a, edu.swu.pulltorefreshswipemenulistview.library.swipemenu.c.a {
  private TitleBarHelper titleBarHelper;

  private LoadFrameLayout loadLayout;
  private PullToRefreshSwipeMenuListView listView;

  private MailListAdapter adapter;
  private ArrayList<DBMailInfo> mailList;

  private View headView;
  private TextView sessionTextView;
  private TextView countTextView;
  private View footView;

  private String mailId;
  private long mailCount;
  private DBMailInfo mailInfo;

  /**
   * Both extras are read back under the same keys; a missing mailCount defaults to 0.
   */
  public static void start(Context context, String mailId, long mailCount) {
    Intent intent = new Intent(context, Mail2SessionActivity.class);
    intent.putExtra("mailId", mailId);
    intent.putExtra("mailCount", mailCount);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_mail2_sessionlist);

    mailId = getIntent().getStringExtra("mailId");
    mailCount = getIntent().getLongExtra("mailCount", 0);

    // 初始化邮件信息
    mailInfo = MailSyncManager.getInstance().getMailInfo(mailId);

    // The lookup can return null; the header then stays blank and the sync callbacks drop every
    // result, because they return early when mailInfo is null.
    if (mailInfo != null) {
      mailInfo.setCount(mailCount);
    }

    initLayout();

    initListView();

    registerCallbacks();

    loadSession();
  }

  @Override
  protected void onDestroy() {
    // Clears the callbacks on the singleton so later events no longer reach this activity's list
    // and views.
    MailEditController.getInstance().setSyncCallback(null);
    MailEditController.getInstance().setEditCallback(null);
    MailEditController.getInstance().setCheckCallback(null);
    super.onDestroy();
  }

  // ================================ 初始化界面 ================================//
  private void initLayout() {
    initTitleBar();
  }

  private void initTitleBar() {
    // The back label shows the current folder name from MailListController, or 返回 when that name
    // is empty, and the title is reset to empty.
    String mailFolder = MailListController.getInstance().getFolderName();
    String strTitle = TextUtils.isEmpty(mailFolder) ? "返回" : mailFolder;

    // A new TitleBarHelper is built on each call, including each time editing ends.
    titleBarHelper = new TitleBarHelper(findViewById(R.id.include_title_bar));
    titleBarHelper.setCountAndBack(strTitle).setTitle("");
  }

  private void refreshTitleBar() {
    // Runs after every selection change so the 已选 count and the 全选/取消全选 label follow the
    // controller's state.
    int selectedCount = MailEditController.getInstance().getSelectedCount();
    String strSelect = MailEditController.getInstance().isAllChecked() ? "取消全选" : "全选";

    titleBarHelper.setTitle("已选 " + selectedCount + " 项");

    // 取消按钮
    titleBarHelper.showCountButton("取消", new View.OnClickListener() {

      @Override
      public void onClick(View view) {
        // Cancel resets the edit state on the controller and restores the normal title bar here
        // directly.
        MailEditController.getInstance().resetEdit();
        initTitleBar();
      }
    });

    // 全选按钮
    titleBarHelper.showRightText(strSelect, new View.OnClickListener() {

      @Override
      public void onClick(View view) {
        // Only flips the controller's all-checked flag; this listener redraws nothing itself.
        if (MailEditController.getInstance().isAllChecked()) {
          MailEditController.getInstance().setAllChecked(false);
        } else {
          MailEditController.getInstance().setAllChecked(true);
        }
      }
    });
  }

  private void initListView() {
    loadLayout = (LoadFrameLayout) findViewById(R.id.parent_framelayout);

    mailList = new ArrayList<DBMailInfo>();
    adapter = new MailListAdapter(mailList, this);
    // Rows show folder names and take their selection options from MailEditController.
    adapter.setShowFolderName(true);
    adapter.setOptions(MailEditController.getInstance());

    listView = (PullToRefreshSwipeMenuListView) findViewById(R.id.mail_pull_listview);

    // The header is added before setAdapter, the order ListView requires for header views on older
    // platform versions.
    addHeaderView();

    listView.setAdapter(adapter);
    listView.setOnItemClickListener(this);
    listView.setOnItemLongClickListener(this);
    listView.setPullRefreshEnable(true);
    listView.setPullLoadEnable(false);
    listView.setXListViewListener(this);

    initSwipeMenu();

    initFootBar();
  }

  private void initSwipeMenu() {
    // Builds two 90dp items for each swipe menu, 转任务 first and 删除 second; that order gives the
    // indexes 0 and 1 the menu click handler switches on.
    edu.swu.pulltorefreshswipemenulistview.library.swipemenu.c.d creator = new edu.swu.pulltorefreshswipemenulistview.library.swipemenu.c.d() {
      @Override
      public void a(edu.swu.pulltorefreshswipemenulistview.library.swipemenu.b.a menu) {
        // create "转任务" item
        edu.swu.pulltorefreshswipemenulistview.library.swipemenu.b.b item1 = new edu.swu.pulltorefreshswipemenulistview.library.swipemenu.b.b(Mail2SessionActivity.this);
        item1.a(new ColorDrawable(getResources().getColor(R.color.swipe_menu_turn2task)));
        item1.c(SizeUtils.dp2px(Mail2SessionActivity.this, 90));
        // set item title
        item1.a("转任务");
        // set item title fontsize
        item1.a(16);
        // set item title font color
        item1.b(Color.WHITE);
        // add to menu
        menu.a(item1);

        // create "删除" item
        edu.swu.pulltorefreshswipemenulistview.library.swipemenu.b.b item2 = new edu.swu.pulltorefreshswipemenulistview.library.swipemenu.b.b(Mail2SessionActivity.this);
        // set item background
        item2.a(new ColorDrawable(getResources().getColor(R.color.swipe_menu_delete)));
        // set item width
        item2.c(SizeUtils.dp2px(Mail2SessionActivity.this, 90));
        // set item title
        item2.a("删除");
        // set item title fontsize
        item2.a(16);
        // set item title font color
        item2.b(Color.WHITE);
        // add to menu
        menu.a(item2);
      }
    };

    listView.setMenuCreator(creator);

    // Swipe-menu clicks come back to this activity's three-argument a method.
    listView.setOnMenuItemClickListener(this);
  }

  private void addHeaderView() {
    headView = LayoutInflater.from(this).inflate(R.layout.item_list_msg_top_head, null);
    sessionTextView = (TextView) headView.findViewById(R.id.session_text);
    countTextView = (TextView) headView.findViewById(R.id.session_top_count);

    if (mailInfo != null) {
      // The subject is shown with reply prefixes stripped; the count starts at the intent's value
      // and is overwritten when a header page arrives.
      sessionTextView.setText(MailTextUtils.stripReplyPrefix(mailInfo.getSubject()));
      countTextView.setText(String.valueOf(mailInfo.getCount()));
    }

    listView.addHeaderView(headView);
  }

  private void initFootBar() {
    footView = findViewById(R.id.mailfoot);

    // The footer bar is a singleton, so this activity sets non-session mode, binds it to its own
    // footer view and replaces its flag callback.
    MailFlagBar.getInstance().setSessionMode(false);
    MailFlagBar.getInstance().bindView(this, footView, MailEditController.getInstance());
    MailFlagBar.getInstance().setFlagCallback(new MailFlagCallback() {

      @Override
      public void onSuccess() {
        // After a bulk flag action succeeds, rows are cleared, the controller completes the edit
        // for this mail, the header count is rebound for the mail's folder and session, and the
        // normal title returns.
        adapter.clearItems();
        MailEditController.getInstance().completeEdit(mailInfo);
        MailEditController.getInstance().bindUnreadCount(mailInfo.getFolderId(), mailInfo.getSessionId(), countTextView);
        initTitleBar();
      }

      @Override
      public void onFail(String message) {

      }

    });
  }

  // ================================ 加载邮件会话 ================================//
  private void loadSession() {
    // The loading view stays until a sync callback picks the content or empty view.
    loadLayout.showLoadingView();
    MailEditController.getInstance().loadSessionMails(mailInfo);
  }

  /**
   * 检查会话中的邮件是否全部已读，并发送对应的已读或未读通知。
   */
  private void checkAllRead() {
    // allRead starts true, so a null or empty list counts as all read. Example: seen flags 1, 0, 1
    // stop at the second mail and post unread; flags 1, 1 post read.
    boolean allRead = true;
    if (mailList != null && mailList.size() > 0) {
      for (DBMailInfo mail : mailList) {
        if (mail.getIsSeen() == 0) {
          allRead = false;
          break;
        }
      }
    }

    if (allRead) {
      // 如果全部已读，那么修改邮件的未读标记
      MailFlagBus.postMailRead(mailInfo);
    } else {
      // 如果存在未读的邮件，那么修改邮件的未读标记
      MailFlagBus.postMailUnread(mailInfo);
    }
  }

  private void registerCallbacks() {
    // 邮件列表，添加同步分页回调
    MailEditController.getInstance().setSyncCallback(new MailSyncCallback() {

      @Override
      public void onHeader(String folderId, int page, List<DBMailInfo> mailInfoList) {
        // Results with no folder id, or for a folder other than this mail's, are ignored, since
        // the controller is a shared singleton.
        if (mailInfo == null || TextUtils.isEmpty(folderId) || !folderId.equals(mailInfo.getFolderId())) {
          return;
        }

        // The header count becomes the size of this page of results, replacing the count from the
        // intent.
        countTextView.setText(String.valueOf(mailInfoList.size()));

        // Clearing before setPageData with true makes each header a full replacement of the rows.
        adapter.clearItems();
        adapter.setPageData(true, page, mailInfoList);
        if (mailList != null && mailList.size() > 0) {
          loadLayout.showContentView();
        } else {
          loadLayout.showEmptyView();
        }

        listView.b();
        listView.a();
      }

      @Override
      public void onBody(String folderId, int page, List<DBMailInfo> mailInfoList) {
        if (mailInfo == null || TextUtils.isEmpty(folderId) || !folderId.equals(mailInfo.getFolderId())) {
          return;
        }

        // Body pages are added with false and no clearing, and each one re-derives the session's
        // read state and posts the matching notice.
        adapter.setPageData(false, page, mailInfoList);

        checkAllRead();
      }

      @Override
      public void onFail(String message) {
        // On failure existing rows stay visible; only an empty list switches to the empty view.
        if (mailList != null && mailList.size() > 0) {
          loadLayout.showContentView();
        } else {
          loadLayout.showEmptyView();
        }

        listView.b();
        listView.a();
      }

    });

    // 邮件列表，添加编辑状态回调
    MailEditController.getInstance().setEditCallback(new MailEditCallback() {

      @Override
      public void doStartEdit() {
        // Pull-refresh is off while editing and turned back on after cancel or finish.
        listView.setPullRefreshEnable(false);
        // 启动编辑模式之后，刷新列表，显示选框
        adapter.notifyDataSetChanged();
        MailFlagBar.getInstance().refreshView(MailEditController.getInstance());
        refreshTitleBar();
      }

      @Override
      public void doCancelEdit() {
        listView.setPullRefreshEnable(true);
        // 取消编辑模式之后，刷新列表，隐藏选框
        adapter.notifyDataSetChanged();
        MailFlagBar.getInstance().hideView();
        initTitleBar();
      }

      @Override
      public void doFinishEdit() {
        listView.setPullRefreshEnable(true);
        // 完成编辑模式之后，刷新列表，隐藏选框
        adapter.notifyDataSetChanged();
        MailFlagBar.getInstance().hideView();
        initTitleBar();
      }

    });

    // 邮件列表，添加选择状态回调
    MailEditController.getInstance().setCheckCallback(new MailCheckCallback() {

      @Override
      public void onAllChecked() {
        // Select-all takes the adapter's current data list as the selection.
        MailEditController.getInstance().setSelection(adapter.getDataList());
        refreshTitleBar();
        adapter.notifyDataSetChanged();
      }

      @Override
      public void onUnChecked() {
        MailEditController.getInstance().clearSelection();
        refreshTitleBar();
        adapter.notifyDataSetChanged();
      }

    });
  }

  // ================================ 邮件事件处理 ================================//
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Adapter adapter = parent.getAdapter();
    DBMailInfo mail = (DBMailInfo) adapter.getItem(position);
    if (mail == null) {
      return;
    }

    // isLoading() returning true is treated as selection mode: a tap toggles the mail instead of
    // opening it.
    if (MailEditController.getInstance().isLoading()) {
      toggleSelect(mail);
    } else {
      // Opening passes the whole session list along with the tapped mail.
      MailEditController.getInstance().openMailDetail(this, mail, true, mailList, true);
    }
  }

  @Subscriber(mode = ThreadMode.MAIN, tag = "MailFlagEventBus.Notice_MailRead_FOR_SESSION")
  public void noticeMailReadForSession(DBMailInfo dbMailInfo) {
    // 更新已读
    MailEditController.getInstance().updateSeen(dbMailInfo, mailList, adapter, false, 1);
    // After the mail is marked seen, the read state of the whole session is re-derived and posted.
    checkAllRead();
  }

  @Subscriber(mode = ThreadMode.MAIN, tag = "MailFlagEventBus.Notice_MailRead_All")
  public void noticeMailReadAll(Object obj) {
    // Called with a null mail, unlike the single-mail notice, and without re-checking the
    // session's read state.
    MailEditController.getInstance().updateSeen(null, mailList, adapter, false, 1);
  }

  @Subscriber(mode = ThreadMode.MAIN, tag = "MailFlagEventBus.Notice_MailStar")
  public void noticeMailStar(DBMailInfo dbMailInfo) {
    MailEditController.getInstance().updateFlagged(dbMailInfo, mailList, adapter, false);
  }

  @Subscriber(mode = ThreadMode.MAIN, tag = "MailFlagEventBus.Notice_MailDelete")
  public void noticeMailDelete(Object obj) {
    // Any delete notice clears the rows and reloads the whole session from the controller.
    adapter.clearItems();
    MailEditController.getInstance().loadSessionMails(mailInfo);
  }

  @Subscriber(mode = ThreadMode.MAIN, tag = "MailFlagEventBus.Notice_MailDelete_List")
  public void noticeMailDeleteList(List<DBMailInfo> mailInfoList) {
    adapter.clearItems();
    MailEditController.getInstance().loadSessionMails(mailInfo);
    if (mailInfoList != null && mailInfoList.size() > 0) {
      // The count drops by the number deleted, e.g. 3 minus a list of 1 leaves 2; at exactly 0 the
      // screen closes. A null or empty list reloads without touching the count.
      long leftCount = mailInfo.getCount() - mailInfoList.size();
      mailInfo.setCount(leftCount);
      countTextView.setText(String.valueOf(leftCount));
      if (leftCount == 0) {
        finish();
      }
    }
  }

  /**
   * Each toggle redraws the title count and the checkboxes so both match the controller.
   */
  private void toggleSelect(DBMailInfo mail) {
    MailEditController.getInstance().toggleSelection(mail);
    refreshTitleBar();
    adapter.notifyDataSetChanged();
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    Adapter adapter = parent.getAdapter();
    DBMailInfo mail = (DBMailInfo) adapter.getItem(position);

    // Outside selection mode a long press starts editing, selects the pressed mail and consumes
    // the event; in selection mode it returns false and the tap handler toggles the mail instead.
    if (!MailEditController.getInstance().isLoading()) {
      // 启动编辑状态
      MailEditController.getInstance().startEdit();
      // 选中当前长按的邮件
      MailEditController.getInstance().toggleSelection(mail);
      refreshTitleBar();
      this.adapter.notifyDataSetChanged();
      return true;
    }

    // 返回值：是否响应当前的点击事件。false-继续响应 onItemClick 事件。
    return false;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        // Back in selection mode resets the edit and returns without calling super, so the
        // activity stays open; otherwise normal back handling runs.
        if (MailEditController.getInstance().isLoading()) {
          MailEditController.getInstance().resetEdit();
          initTitleBar();
          return false;
        } else {
          break;
        }
    }

    return super.onKeyDown(keyCode, event);
  }

  // ================================ 拉动事件处理 ================================//

  // 下拉刷新
  @Override
  public void b() {
    Date date = new Date();
    // Formats the current time as month-day hour:minute in the default locale for the library's
    // static call, then reloads without showing the loading view.
    SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
    String dateStr = format.format(date);
    edu.swu.pulltorefreshswipemenulistview.library.a.a.a(this, dateStr);

    MailEditController.getInstance().loadSessionMails(mailInfo);
  }

  // 上拉加载更多
  @Override
  public void c() {

  }

  // ================================ SwipeMenu ================================//

  @Override
  public void a(int position, edu.swu.pulltorefreshswipemenulistview.library.swipemenu.b.a menu, int index) {
    // position indexes mailList directly, and index follows the order the items were added in
    // initSwipeMenu.
    DBMailInfo mailInfo = mailList.get(position);
    switch (index) {
      case 0:
        // 转任务
        turnToTask(mailInfo);
        break;
      case 1:
        // 删除
        deleteMail(mailInfo);
        break;
    }
  }

  private void deleteMail(final DBMailInfo mail) {
    // 删除邮件之后，更新listView
    MailFlagCallback flagCallback = new MailFlagCallback() {

      @Override
      public void onSuccess() {
        // On success the row is removed locally and the deletion is posted through MailFlagBus as
        // a one-element list.
        mailList.remove(mail);
        adapter.notifyDataSetChanged();

        List<DBMailInfo> mailInfoList = new ArrayList<DBMailInfo>();
        mailInfoList.add(mail);
        MailFlagBus.postMailDeleteList(mailInfoList);
      }

      @Override
      public void onFail(String message) {
        // On failure only the message is shown; the row stays in the list.
        ToastUtils.show(message);
      }

    };

    // 删除邮件
    MailFlagBar.getInstance().confirmDeleteMail(Mail2SessionActivity.this, mail, flagCallback);
  }

  private void turnToTask(DBMailInfo mailInfo) {
    Intent intent = new Intent(Mail2SessionActivity.this, CreateTaskActivity.class);
    // The new task is prefilled only with the subject, under the TASK extra.
    intent.putExtra("TASK", mailInfo.getSubject());
    startActivity(intent);
  }

}
