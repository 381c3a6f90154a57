/*
 * Shows the mails exchanged with one address taken from the intent, found by a search on that
 * address through the shared SearchController. onCreate reads the address, builds the title bar
 * and list, registers a sync callback on the controller and only then starts the first search.
 * Results come back through that callback, which fills the adapter and picks the content or empty
 * view. Event-bus notices for read, star and delete patch or reload the list. onDestroy clears the
 * callback so the singleton stops referencing this activity.
 */
package com.xm258.mail2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.xm258.R;
import com.xm258.common.manager.TitleBarHelper;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.mail.bean.MailAddress;
import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail2.adapter.MailListAdapter;
import com.xm258.mail2.kernel.callback.MailSyncCallback;
import com.xm258.mail2.kernel.controller.MailFlagController;
import com.xm258.mail2.kernel.controller.SearchController;
import com.xm258.mail2.utils.StorageUtil;
import com.xm258.mail2.widget.LoadFrameLayout;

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
 * 往来信件列表。
 * 展示与某个邮件地址往来的所有邮件。
 */
public class Mail2OutGoingActivity extends BasicActivity implements
		AdapterView.OnItemClickListener, a {

	private TitleBarHelper titleBarHelper;
	private LoadFrameLayout loadLayout;
	private PullToRefreshSwipeMenuListView listView;

	private MailListAdapter adapter;
	private ArrayList<DBMailInfo> mailList;
	private MailAddress address;

	/**
	 * Passes the address as a serializable extra keyed by the MailAddress class name, the same key
	 * onCreate reads back.
	 */
	public static void start(Context context, MailAddress address) {
		Intent intent = new Intent(context, Mail2OutGoingActivity.class);
		intent.putExtra(MailAddress.class.getName(), address);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A missing extra leaves address null; the title then keeps its default and no search is
		// ever started.
		address = (MailAddress) getIntent().getSerializableExtra(
				MailAddress.class.getName());

		setContentView(R.layout.activity_mail2_outgoing);
		titleBarHelper = new TitleBarHelper(findViewById(R.id.include_title_bar));

		initActionBar();

		initViews();

		registerSyncCallback();

		loadMails();
	}

	@Override
	protected void onDestroy() {
		// Clears the singleton's callback, which otherwise keeps referencing this activity's
		// adapter and views after it is destroyed.
		SearchController.getInstance().setSyncCallback(null);
		super.onDestroy();
	}

	private void initActionBar() {
		String title = "往来信件";
		// The contact name replaces the default title only when present and non-empty; an address
		// with a blank name keeps 往来信件.
		if (address != null && !TextUtils.isEmpty(address.getName())) {
			title = address.getName();
		}

		titleBarHelper.setCountAndBack("返回").setTitle(title).hideRightText();
	}

	private void initViews() {
		loadLayout = (LoadFrameLayout) findViewById(R.id.parent_framelayout);

		mailList = new ArrayList<DBMailInfo>();
		// The adapter is given mailList itself, and the callbacks below read mailList to choose
		// between the content and empty views.
		adapter = new MailListAdapter(mailList, this);
		adapter.setOptions(MailFlagController.getInstance());

		listView = (PullToRefreshSwipeMenuListView) findViewById(R.id.mail_pull_listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
	}

	// ================================ 加载邮件内容
	// ================================//

	private void loadMails() {
		// The loading view is shown only when a search is actually issued; without an address the
		// layout is left as it is.
		if (address != null) {
			loadLayout.showLoadingView();
			SearchController.getInstance().searchMails(address.getAddress());
		}
	}

	private void registerSyncCallback() {
		SearchController.getInstance().setSyncCallback(new MailSyncCallback() {
			@Override
			public void onHeader(String folder, int page,
					List<DBMailInfo> dbMailInfoList) {
				// A header result replaces everything: old items are cleared before the first page
				// is set, so a refresh does not sit on top of stale rows.
				adapter.clearItems();
				adapter.setPageData(true, page, dbMailInfoList);
				// mailList is the list given to the adapter, so its size after setPageData decides
				// the view; an empty header page shows the empty view.
				if (mailList != null && mailList.size() > 0) {
					loadLayout.showContentView();
				} else {
					loadLayout.showEmptyView();
				}

				listView.a();
			}

			@Override
			public void onBody(String folder, int page,
					List<DBMailInfo> dbMailInfoList) {
				// Body pages are passed with false instead of true, without clearing, and leave
				// the shown view unchanged.
				adapter.setPageData(false, page, dbMailInfoList);
			}

			@Override
			public void onFail(String message) {
				// On failure whatever is already listed stays visible; only an empty list switches
				// to the empty view.
				if (mailList != null && mailList.size() > 0) {
					loadLayout.showContentView();
				} else {
					loadLayout.showEmptyView();
				}

				listView.a();
				listView.b();
			}
		});
	}

	// ================================ 邮件事件处理
	// ================================//

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is resolved through the adapter the list view actually uses rather than the
		// field; a null item is ignored.
		Adapter adapter = parent.getAdapter();
		DBMailInfo mailInfo = (DBMailInfo) adapter.getItem(position);

		if (mailInfo != null) {
			// The whole current list is handed over together with the tapped mail.
			SearchController.getInstance().openMail(this, mailInfo, true,
					mailList);
		}
	}

	@Subscriber(mode = ThreadMode.MAIN, tag = "MailFlagEventBus.Notice_MailRead")
	public void noticeMailRead(DBMailInfo dbMailInfo) {
		// The stored open-session preference is read on each event and forwarded as readFirst.
		boolean readFirst = StorageUtil.getOpenSessionMail();
		SearchController.getInstance().updateSeen(dbMailInfo, mailList,
				adapter, readFirst, 1);
	}

	@Subscriber(mode = ThreadMode.MAIN, tag = "MailFlagEventBus.Notice_MailStar")
	public void noticeMailStar(DBMailInfo dbMailInfo) {
		boolean readFirst = StorageUtil.getOpenSessionMail();
		SearchController.getInstance().updateFlagged(dbMailInfo, mailList,
				adapter, readFirst);
	}

	@Subscriber(mode = ThreadMode.MAIN, tag = "MailFlagEventBus.Notice_MailDelete")
	public void noticeMailDelete(Object obj) {
		// A deletion triggers a fresh search instead of removing a row locally, which also shows
		// the loading view again.
		loadMails();
	}

	// 下拉刷新
	@Override
	public void b() {
		// Formats the current time as month-day hour:minute in the default locale and passes it
		// with this activity to the library's static call.
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
				Locale.getDefault());
		String dateStr = format.format(date);
		edu.swu.pulltorefreshswipemenulistview.library.a.a.a(this, dateStr);

		// Unlike loadMails, this re-search does not show the loading view; the sync callback still
		// swaps in the new first page.
		if (address != null) {
			SearchController.getInstance().searchMails(address.getAddress());
		}
	}

	// 上拉加载更多
	@Override
	public void c() {
		// Asks the controller for further results on the same address; nothing happens without an
		// address.
		if (address != null) {
			SearchController.getInstance().loadMoreResults(address.getAddress());
		}
	}

}
