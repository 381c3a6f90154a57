/*
 * Shows the mail list for the folder that MailListController currently holds, with
 * pull-to-refresh, paging on scroll, swipe actions and a multi-select edit mode. The root view is
 * inflated only once. After a 500 ms fade-in, setupPage registers for EventBus and installs the
 * controller callbacks. Sync results reach updateMailList and the MailListAdapter through those
 * callbacks. Main-thread EventBus subscribers pass read, star, delete and account events on to the
 * controller. The fragment shares mailList with the adapter it builds, and a loadingMore flag
 * allows only one page request at a time.
 */
package com.xm258.mail2.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.viewanim.compat.ViewTranslationHelper;
import com.xm258.Main2Activity;
import com.xm258.R;
import com.xm258.common.manager.MainTabManager;
import com.xm258.common.manager.TitleBarHelper;
import com.xm258.foundation.controller.fragment.BasicBarFragment;
import com.xm258.foundation.utils.ViewUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.mail.activity.MailSearchActivity;
import com.xm258.mail.bean.FolderSwitcher;
import com.xm258.mail.db.data.MailDatabaseManager;
import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail.db.data.model.DBMailInfoModel;
import com.xm258.mail.manager.MailFolderHelper;
import com.xm258.mail.manager.MailListViewManager;
import com.xm258.mail.manager.MailAccountManager;
import com.xm258.mail.manager.MailDrawerManager;
import com.xm258.mail2.activity.Mail2LoginActivity;
import com.xm258.mail2.adapter.MailListAdapter;
import com.xm258.mail2.kernel.controller.MailFlagBar;
import com.xm258.mail2.kernel.controller.MailListController;
import com.xm258.mail2.kernel.callback.MailCheckCallback;
import com.xm258.mail2.kernel.callback.MailEditCallback;
import com.xm258.mail2.kernel.callback.MailFlagCallback;
import com.xm258.mail2.kernel.callback.MailSwitchFolderCallback;
import com.xm258.mail2.kernel.callback.MailSyncCallback;
import com.xm258.mail2.kernel.callback.eventbus.MailBadgeBus;
import com.xm258.mail2.kernel.service.MailSyncService;
import com.xm258.mail2.utils.DateUtil;
import com.xm258.mail2.utils.StorageUtil;
import com.xm258.foundation.utils.SizeUtils;
import com.xm258.workspace.task.controller.activity.CreateTaskActivity;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.a.a;
import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.a.b;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.c.d;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * One instance acts as the listener for clicks, long clicks, scrolling, list refresh and
 * swipe-menu clicks, so switchFolder can detach these hooks or put them back simply by passing
 * null or this.
 */
public class MailHomeFragment extends BasicBarFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, a, b, edu.swu.pulltorefreshswipemenulistview.library.swipemenu.c.a {
    @BindView(R.id.delete)
    ImageView delete;
    /**
     * Found in setupDrawer and then handed to MainTabManager.
     */
    private DrawerLayout drawerLayout;
    private MailListAdapter mailAdapter;
    /**
     * Kept after setupSwipeMenu so switchFolder can attach the same menu again after a folder that
     * removed it.
     */
    private d swipeMenuCreator;
    /**
     * Replaced whenever MainTabManager reports a new title bar through the navigation listener, so
     * mailBadgeReloadEvent writes the unread badge on the bar currently in use.
     */
    protected TitleBarHelper titleBarManager;
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout = null;
    @BindView(R.id.empty_prompt)
    TextView emptyPrompt = null;
    @BindView(R.id.goto_login_view)
    TextView gotoLoginView = null;
    @BindView(R.id.load_txt)
    TextView loadTxt = null;
    @BindView(R.id.maillist_view)
    PullToRefreshSwipeMenuListView maillistView = null;
    @BindView(R.id.pb_process)
    ProgressBar pbProcess = null;
    @BindView(R.id.loading_layout)
    LinearLayout loadingLayout = null;
    @BindView(R.id.prompt_login_layout)
    FrameLayout promptLoginLayout = null;
    @BindView(R.id.rl_star)
    RelativeLayout rlStar = null;
    @BindView(R.id.rl_read)
    RelativeLayout rlRead = null;
    @BindView(R.id.rl_delete)
    RelativeLayout rlDelete = null;
    @BindView(R.id.mailfoot)
    LinearLayout mailfoot = null;
    @BindView(R.id.starico)
    ImageView starico = null;
    @BindView(R.id.unread)
    ImageView unread = null;
    private View headerView = null;
    private TextView searchView = null;
    /**
     * Cached so onCreateView inflates, binds and schedules setup only on its first call; later
     * calls return this same view.
     */
    private View rootView = null;
    /**
     * Created in setupListView and passed to the adapter's constructor; every removal or clear
     * made on it here is followed by notifyDataSetChanged. It stays null until setupPage has run.
     */
    private ArrayList<DBMailInfo> mailList = null;
    /**
     * onScroll sets this before asking for the next page, and onHeader or onFail clears it, so
     * reaching the bottom sends at most one request at a time.
     */
    private boolean loadingMore = false;

    @Override // android.support.v4.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        if (this.rootView == null) {
            Main2Activity main2Activity = (Main2Activity) getActivity();
            this.rootView = layoutInflater.inflate(R.layout.fragment_mail2_mailhome, (ViewGroup) null);
            ButterKnife.bind(this, this.rootView);
            ViewUtils.fitStatusBarView(this.rootView.findViewById(R.id.status_bar));
            this.titleBarManager = new TitleBarHelper(this.rootView.findViewById(R.id.include_title_bar));
            MainTabManager.getInstance().setTitleBar(this.titleBarManager);
            // The loading layout is shown and content_layout is held at alpha 0 until the delayed
            // runnable fades it in.
            this.loadingLayout.setVisibility(View.VISIBLE);
            this.rootView.findViewById(R.id.content_layout).setAlpha(0.0f);
            // The runnable runs 500 ms later. If the fragment has lost its activity by then, it
            // returns without doing anything. Only after that check does it call setupPage, so
            // EventBus registration and list setup wait for the delay.
            this.rootView.postDelayed(() -> {
                if (getActivity() == null) {
                    return;
                }
                this.loadingLayout.setVisibility(View.GONE);
                // Fades content_layout from alpha 0 to 1 over 500 ms.
                ObjectAnimator animator = ObjectAnimator.ofFloat(this.rootView.findViewById(R.id.content_layout), "alpha", new float[]{0.0f, 1.0f});
                animator.setDuration(500L);
                animator.start();
                setupPage();
            }, 500L);
        }
        return this.rootView;
    }

    /**
     * Runs once, from the delayed runnable. refreshLoginState calls loadMails before setupListView
     * creates the adapter and before registerCallbacks installs the sync callback that fills it.
     */
    private void setupPage() {
        EventBus.getDefault().register(this);
        setupDrawer();
        refreshLoginState();
        setupListView();
        registerCallbacks();
    }

    @Override // android.support.v4.app.Fragment
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The inherited toolbar background view is shown while this fragment is hidden and removed
        // while it is visible.
        if (hidden) {
            getToolBarBackgroundView().setVisibility(View.VISIBLE);
        } else {
            getToolBarBackgroundView().setVisibility(View.GONE);
        }
    }

    /**
     * Builds the adapter over mailList, gives it MailListController as its options and turns on
     * its edit mode, then wires every list listener to this fragment.
     */
    private void setupListView() {
        this.mailList = new ArrayList<>();
        this.mailAdapter = new MailListAdapter(this.mailList, getActivity());
        this.mailAdapter.setOptions(MailListController.getInstance());
        this.mailAdapter.setEditMode(true);
        setupHeader();
        this.maillistView.setAdapter(this.mailAdapter);
        this.maillistView.setOnItemClickListener(this);
        this.maillistView.setOnItemLongClickListener(this);
        this.maillistView.setOnScrollListener(this);
        this.maillistView.setPullRefreshEnable(true);
        // Load-more starts off; updateMailList turns it on once a full page has arrived.
        this.maillistView.setPullLoadEnable(false);
        // Registers this fragment, whose b() and c() implement that listener interface.
        this.maillistView.setXListViewListener(this);
        setupSwipeMenu();
        this.gotoLoginView.setOnClickListener(this);
    }

    private void setupDrawer() {
        this.drawerLayout = (DrawerLayout) this.rootView.findViewById(R.id.drawer_layout);
        this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        this.drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override // android.support.v4.widget.DrawerLayout.DrawerListener
            public void onDrawerSlide(View view, float f) {
                View childAt = MailHomeFragment.this.drawerLayout.getChildAt(0);
                // Only a drawer view tagged "LEFT" moves the content. The first child of the
                // DrawerLayout is shifted by the drawer width times the slide offset, e.g. a 300
                // px drawer at offset 0.5 shifts it 150 px.
                if (view.getTag().equals("LEFT")) {
                    ViewTranslationHelper.setTranslationX(childAt, view.getMeasuredWidth() * f);
                }
            }

            @Override // android.support.v4.widget.DrawerLayout.DrawerListener
            public void onDrawerOpened(View view) {
                // Invalidates the options menu when the drawer opens, so the activity rebuilds it.
                MailHomeFragment.this.getActivity().supportInvalidateOptionsMenu();
            }

            @Override // android.support.v4.widget.DrawerLayout.DrawerListener
            public void onDrawerClosed(View view) {
            }

            @Override // android.support.v4.widget.DrawerLayout.DrawerListener
            public void onDrawerStateChanged(int i) {
            }
        });
        MainTabManager.getInstance().setDrawerLayout(this.drawerLayout);
    }

    @Override // android.support.v4.app.Fragment
    public void onResume() {
        super.onResume();
        MailListViewManager.getInstance().notifyListViews();
        MailListController.getInstance().notifyCountChanged();
        // On each resume the shared MailFlagBar is released first, which drops any earlier
        // binding. refreshCheckState then sets session mode, and only after that is the bar bound
        // to this fragment's mailfoot footer.
        MailFlagBar.getInstance().release();
        refreshCheckState();
        MailFlagBar.getInstance().bindView(getActivity(), this.mailfoot, MailListController.getInstance());
        MailFlagBar.getInstance().setFlagCallback(new MailFlagCallback() {
            @Override // com.xm258.mail2.kernel.callback.MailFlagCallback
            public void onSuccess() {
                // A successful flag action ends edit mode through the controller.
                MailListController.getInstance().finishEdit();
            }

            // A failure leaves edit mode on and shows nothing here.
            @Override // com.xm258.mail2.kernel.callback.MailFlagCallback
            public void onFail(String message) {
            }
        });
    }

    @Override // android.support.v4.app.Fragment
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Copies the stored session-mail setting into MailFlagBar. onHeader also calls this, so the
     * bar follows changes to that setting as new pages arrive.
     */
    private void refreshCheckState() {
        boolean f = StorageUtil.getOpenSessionMail();
        MailFlagBar.getInstance().setSessionMode(f);
    }

    private void setupHeader() {
        this.headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_mail2_maillist_head, (ViewGroup) null);
        this.searchView = (TextView) this.headerView.findViewById(R.id.goto_search_view);
        this.searchView.setOnClickListener(this);
        // The header adds the search entry as the first row of the list.
        this.maillistView.addHeaderView(this.headerView);
    }

    private void setupSwipeMenu() {
        this.swipeMenuCreator = new d() {
            @Override // edu.swu.pulltorefreshswipemenulistview.library.swipemenu.c.d
            public void a(edu.swu.pulltorefreshswipemenulistview.library.swipemenu.b.a swipeMenu) {
                // The order of these buttons fixes the index that the swipe-menu handler switches
                // on: 0 is 转任务 and 1 is 删除. Reordering them changes which action a button runs.
                swipeMenu.a(MailHomeFragment.this.createSwipeButton("转任务", R.color.swipe_menu_turn2task));
                swipeMenu.a(MailHomeFragment.this.createSwipeButton("删除", R.color.swipe_menu_delete));
            }
        };
        this.maillistView.setMenuCreator(this.swipeMenuCreator);
        this.maillistView.setOnMenuItemClickListener(this);
    }

    private edu.swu.pulltorefreshswipemenulistview.library.swipemenu.b.b createSwipeButton(String title, int colorResId) {
        edu.swu.pulltorefreshswipemenulistview.library.swipemenu.b.b swipeMenuItem = new edu.swu.pulltorefreshswipemenulistview.library.swipemenu.b.b(getActivity());
        swipeMenuItem.a(new ColorDrawable(getResources().getColor(colorResId)));
        // The 90 is in dp and is converted to pixels for the current screen density.
        swipeMenuItem.c(SizeUtils.dp2px(getContext(), 90));
        swipeMenuItem.a(title);
        swipeMenuItem.a(16);
        swipeMenuItem.b(Color.WHITE);
        return swipeMenuItem;
    }

    /**
     * Installs this fragment's handlers on MailListController and MainTabManager. It is called
     * from setupPage and again on every login event.
     */
    private void registerCallbacks() {
        MailListController.getInstance().setSyncCallback(new MailSyncCallback() {
            @Override // com.xm258.mail2.kernel.callback.MailSyncCallback
            public void onHeader(String folderId, int page, List<DBMailInfo> list) {
                MailHomeFragment.this.refreshCheckState();
                // A result is dropped unless its folderId matches the current folder's relation
                // id, so a sync that finishes after a folder switch cannot replace the list on
                // screen. An empty id is dropped too.
                if (TextUtils.isEmpty(folderId) || !folderId.equals(MailListController.getInstance().getFolder().getRelationId())) {
                    return;
                }
                // Resetting the flag here or in onFail lets onScroll request another page, so
                // every page request must end in onHeader or onFail.
                MailHomeFragment.this.loadingMore = false;
                // Page 1 is a fresh load, so the current items are cleared before the page is
                // applied; later pages keep them.
                if (page == 1) {
                    MailHomeFragment.this.mailAdapter.clearItems();
                }
                MailHomeFragment.this.updateMailList(true, page, list);
                MailHomeFragment.this.maillistView.a();
                // Tells the list view whether this page held any mails: false when the list is
                // null or empty, true otherwise.
                if (list == null || list.size() == 0) {
                    MailHomeFragment.this.maillistView.a(false);
                } else {
                    MailHomeFragment.this.maillistView.a(true);
                }
            }

            @Override // com.xm258.mail2.kernel.callback.MailSyncCallback
            public void onBody(String folderId, int page, List<DBMailInfo> list) {
                // Uses the same folder filter as onHeader, then applies the page with the flag set
                // to false.
                if (TextUtils.isEmpty(folderId) || !folderId.equals(MailListController.getInstance().getFolder().getRelationId())) {
                    return;
                }
                MailHomeFragment.this.updateMailList(false, page, list);
            }

            @Override // com.xm258.mail2.kernel.callback.MailSyncCallback
            public void onFail(String message) {
                // Clears loadingMore so that scrolling can request the page again.
                MailHomeFragment.this.loadingMore = false;
                MailHomeFragment.this.maillistView.a();
                MailHomeFragment.this.maillistView.b();
            }
        });
        MailListController.getInstance().setEditCallback(new MailEditCallback() {
            @Override // com.xm258.mail2.kernel.callback.MailEditCallback
            public void doStartEdit() {
                // While editing, pull-to-refresh is off. The unread title is shown, the flag bar
                // is refreshed for the selection, and the bottom tabs of Main2Activity are hidden.
                MailHomeFragment.this.maillistView.setPullRefreshEnable(false);
                MailHomeFragment.this.mailAdapter.notifyDataSetChanged();
                MainTabManager.getInstance().showUnreadTitle(MailListController.getInstance());
                MailFlagBar.getInstance().refreshView(MailListController.getInstance());
                if (MailHomeFragment.this.getActivity() instanceof Main2Activity) {
                    ((Main2Activity) MailHomeFragment.this.getActivity()).mTabHost.setVisibility(View.GONE);
                }
            }

            @Override // com.xm258.mail2.kernel.callback.MailEditCallback
            public void doCancelEdit() {
                // Cancelling edit mode undoes everything doStartEdit changed: it turns
                // pull-to-refresh back on, rebuilds the folder title, hides the flag bar and shows
                // the tabs again.
                MailHomeFragment.this.maillistView.setPullRefreshEnable(true);
                MailHomeFragment.this.mailAdapter.notifyDataSetChanged();
                MainTabManager.getInstance().createFolderTitleBar(MailListController.getInstance().getFolder());
                MailFlagBar.getInstance().hideView();
                if (MailHomeFragment.this.getActivity() instanceof Main2Activity) {
                    ((Main2Activity) MailHomeFragment.this.getActivity()).mTabHost.setVisibility(View.VISIBLE);
                }
            }

            @Override // com.xm258.mail2.kernel.callback.MailEditCallback
            public void doFinishEdit() {
                // Finishing edit mode restores the same state as cancelling it.
                MailHomeFragment.this.maillistView.setPullRefreshEnable(true);
                MailHomeFragment.this.mailAdapter.notifyDataSetChanged();
                MainTabManager.getInstance().createFolderTitleBar(MailListController.getInstance().getFolder());
                MailFlagBar.getInstance().hideView();
                if (MailHomeFragment.this.getActivity() instanceof Main2Activity) {
                    ((Main2Activity) MailHomeFragment.this.getActivity()).mTabHost.setVisibility(View.VISIBLE);
                }
            }
        });
        MailListController.getInstance().setSwitchFolderCallback(new MailSwitchFolderCallback() {
            @Override // com.xm258.mail2.kernel.callback.MailSwitchFolderCallback
            public void switchFolder(FolderSwitcher folderSwitcher) {
                // A folder titled 发送中 gets no long-press edit, no swipe menu and no menu-click
                // handler. Any other folder, or a null switcher, gets all three back, using this
                // fragment and the saved swipeMenuCreator.
                if (folderSwitcher == null || !folderSwitcher.getTitle().equals("发送中")) {
                    MailHomeFragment.this.maillistView.setOnItemLongClickListener(MailHomeFragment.this);
                    MailHomeFragment.this.maillistView.setMenuCreator(MailHomeFragment.this.swipeMenuCreator);
                    MailHomeFragment.this.maillistView.setOnMenuItemClickListener(MailHomeFragment.this);
                    return;
                }
                MailHomeFragment.this.maillistView.setOnItemLongClickListener(null);
                MailHomeFragment.this.maillistView.setMenuCreator(null);
                MailHomeFragment.this.maillistView.setOnMenuItemClickListener(null);
            }
        });
        MailListController.getInstance().setCheckCallback(new MailCheckCallback() {
            @Override // com.xm258.mail2.kernel.callback.MailCheckCallback
            public void onAllChecked() {
                // Select-all makes every item in the adapter the controller's selection.
                MailListController.getInstance().setSelection(MailHomeFragment.this.mailAdapter.getItems());
                MailHomeFragment.this.mailAdapter.notifyDataSetChanged();
            }

            @Override // com.xm258.mail2.kernel.callback.MailCheckCallback
            public void onUnChecked() {
                // Clears the controller's selection and redraws the rows.
                MailListController.getInstance().clearSelection();
                MailHomeFragment.this.mailAdapter.notifyDataSetChanged();
            }
        });
        MainTabManager.getInstance().setNavigationListener(new MainTabManager.NavicationListener() {
            @Override // com.xm258.common.manager.MainTabManager.NavicationListener
            public void onUpdate(TitleBarHelper titleBarHelper) {
                // Keeps titleBarManager on the helper MainTabManager currently reports.
                MailHomeFragment.this.titleBarManager = titleBarHelper;
            }
        });
    }

    private void refreshLoginState() {
        FolderSwitcher e = MailListController.getInstance().getFolder();
        // The folder title bar is rebuilt whether or not an account is logged in.
        MainTabManager.getInstance().createFolderTitleBar(e);
        // When logged in, the list is shown, mails are loaded and the drawer is told to update.
        // Otherwise only the login prompt is shown.
        if (MailAccountManager.getInstance().isLoggedIn()) {
            this.maillistView.setVisibility(View.VISIBLE);
            this.promptLoginLayout.setVisibility(View.GONE);
            MailListController.getInstance().loadMails();
            MailDrawerManager.getInstance().notifyDrawerUpdate();
            return;
        }
        this.maillistView.setVisibility(View.GONE);
        this.promptLoginLayout.setVisibility(View.VISIBLE);
    }

    private void updateMailList(boolean append, int page, List<DBMailInfo> list) {
        // Returns without touching any views once the fragment has no activity, because sync
        // callbacks can still arrive after it is detached.
        if (getActivity() == null) {
            return;
        }
        this.mailAdapter.setPageData(append, page, list);
        this.loadingLayout.setVisibility(View.GONE);
        // The empty layout appears when the adapter's data is null or has no rows.
        if (this.mailAdapter.getDataList() == null || this.mailAdapter.getDataList().size() <= 0) {
            this.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            this.emptyLayout.setVisibility(View.GONE);
        }
        // Loading more is offered only while every loaded page of 30 mails is full
        if (this.mailAdapter.getDataList() == null || this.mailAdapter.getDataList().size() < page * 30) {
            // For example, page 2 with 60 rows keeps load-more on, while 55 rows (fewer than 2 ×
            // 30) turns it off. Page 1 with exactly 30 rows keeps it on.
            this.maillistView.setPullLoadEnable(false);
        } else {
            this.maillistView.setPullLoadEnable(true);
        }
        // Sets the list's refresh time from the value the library's a.a helper returns for this
        // activity.
        this.maillistView.setRefreshTime(edu.swu.pulltorefreshswipemenulistview.library.a.a.a(getActivity()));
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The login prompt opens Mail2LoginActivity and the search header opens
        // MailSearchActivity; any other view id is ignored.
        switch (view.getId()) {
            case R.id.goto_login_view:
                Mail2LoginActivity.start(getActivity());
                return;
            case R.id.goto_search_view:
                getActivity().startActivity(new Intent(getActivity(), MailSearchActivity.class));
                return;
            default:
                return;
        }
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The item is read from whatever adapter the list reports at the clicked position.
        DBMailInfo dBMailInfo = (DBMailInfo) adapterView.getAdapter().getItem(i);
        // In edit mode a tap toggles the mail's selection; otherwise the controller opens the
        // mail.
        if (MailListController.getInstance().isEditMode()) {
            selectMail(dBMailInfo);
        } else {
            MailListController.getInstance().openMail(getActivity(), dBMailInfo, false, null);
        }
    }

    private void selectMail(DBMailInfo dBMailInfo) {
        MailListController.getInstance().toggleSelection(dBMailInfo);
        this.mailAdapter.notifyDataSetChanged();
    }

    @Override // android.widget.AdapterView.OnItemLongClickListener
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long j) {
        DBMailInfo dBMailInfo = (DBMailInfo) adapterView.getAdapter().getItem(i);
        // Outside edit mode, a long press starts edit mode, selects the pressed mail and consumes
        // the event. Inside edit mode it returns false and changes nothing.
        if (!MailListController.getInstance().isEditMode()) {
            MailListController.getInstance().startEdit();
            MailListController.getInstance().toggleSelection(dBMailInfo);
            this.mailAdapter.notifyDataSetChanged();
            return true;
        }
        return false;
    }

    /**
     * Reload hook of the refresh listener. noticeMailRefreshAfterSend also calls it directly.
     */
    @Override // edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.a.b
    public void b() {
        // Hands the current time, formatted in DateUtil's YYYY_MM_DD_HH_MM_SS_EN style, to the
        // list library's a.a helper.
        edu.swu.pulltorefreshswipemenulistview.library.a.a.a(getActivity(), DateUtil.DateToString(new Date(), DateUtil.DateStyle.YYYY_MM_DD_HH_MM_SS_EN));
        // Reloads the list through the controller. Then, only when a folder is selected, it starts
        // MailSyncService with that folder's database record, looked up by relation id.
        MailListController.getInstance().loadMails();
        if (MailListController.getInstance().getFolder() != null) {
            MailSyncService.start(getActivity(), MailDatabaseManager.getInstance().getDBMailFolderModel().getInfo(MailListController.getInstance().getFolder().getRelationId()));
        }
    }

    @Override // edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.a.b
    public void c() {
        // Load-more hook. onScroll also calls it after setting loadingMore.
        MailListController.getInstance().loadNextPage();
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "MailBadgeEventBus.Notice_UnreadCount")
    public void mailBadgeReloadEvent(MailBadgeBus.LongPair longPair) {
        // The unread count is taken from the pair's second value and narrowed to an int.
        this.titleBarManager.setUnreadBadge(getActivity(), Integer.valueOf(longPair.second.intValue()));
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "MailListEditEventBus.Notice_MailClear")
    public void clearMailListData(Object obj) {
        // Empties the list in place, turns load-more off and hides the loading layout, so the
        // empty list shows without a spinner.
        this.loadingLayout.setVisibility(View.GONE);
        this.maillistView.setPullLoadEnable(false);
        this.mailList.clear();
        this.mailAdapter.notifyDataSetChanged();
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "MailAccountEventBus.Notice_MailLogout")
    public void reLoadUserInfoData(Object obj) {
        // After logout, refreshLoginState shows the login prompt, and the drawer is toggled
        // through MainTabManager.
        refreshLoginState();
        MainTabManager.getInstance().toggleDrawer();
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "MailAccountEventBus.Notice_MailLogin")
    public void mailLogin(Object obj) {
        refreshLoginState();
        // Also re-runs registerCallbacks, so the controller's handlers point at this fragment
        // again after login.
        registerCallbacks();
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "MailFlagEventBus.Notice_MailRead")
    public void noticeMailRead(DBMailInfo dBMailInfo) {
        // The last argument is 1 here and 0 in noticeMailUnRead; both pass the stored session-mail
        // setting.
        MailListController.getInstance().updateSeen(dBMailInfo, this.mailList, this.mailAdapter, StorageUtil.getOpenSessionMail(), 1);
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "MailFlagEventBus.Notice_MailUnRead")
    public void noticeMailUnRead(DBMailInfo dBMailInfo) {
        MailListController.getInstance().updateSeen(dBMailInfo, this.mailList, this.mailAdapter, StorageUtil.getOpenSessionMail(), 0);
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "MailFlagEventBus.Notice_MailRead_All")
    public void noticeMailReadAll(Object obj) {
        // Passes null for the mail, because this event covers every mail in the list.
        MailListController.getInstance().updateSeen(null, this.mailList, this.mailAdapter, StorageUtil.getOpenSessionMail(), 1);
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "MailFlagEventBus.Notice_MailStar")
    public void noticeMailStar(DBMailInfo dBMailInfo) {
        MailListController.getInstance().updateFlagged(dBMailInfo, this.mailList, this.mailAdapter, StorageUtil.getOpenSessionMail());
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "MailBadgeEventBus.Notice_NewMail")
    public void noticeMailNewRecive(Object obj) {
        // A new-mail notice reloads the whole list through the controller.
        MailListController.getInstance().reloadList();
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "MailFlagEventBus.Notice_MailDelete")
    public void noticeMailDelete(Object obj) {
        // After a delete, edit mode is ended, which also restores the title bar and tabs.
        MailListController.getInstance().finishEdit();
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "MailAccountEventBus.Notice_MailSession_Set")
    public void noticeMailSessionSet(Object obj) {
        // Changing the session setting re-runs refreshLoginState, which reloads the mails when
        // logged in.
        refreshLoginState();
    }

    private void deleteMailItem(DBMailInfo dBMailInfo) {
        // A row whose count is above 1 stands for a session and deletes all of its mails. For
        // example, a count of 3 takes the session path. A count of 0 or 1, or a null row, goes to
        // deleteSingleMail.
        if (dBMailInfo != null && dBMailInfo.getCount() > 1) {
            deleteSessionMails(dBMailInfo);
        } else {
            deleteSingleMail(dBMailInfo);
        }
    }

    private void deleteSessionMails(DBMailInfo info) {
        // Fetches every mail of the row's session within the row's folder from DBMailInfoModel.
        List<DBMailInfo> list = DBMailInfoModel.getInstance().getList(info.getSessionId(), info.getFolderId());
        MailFlagBar.getInstance().deleteMails(list, new MailFlagCallback() {
            @Override // com.xm258.mail2.kernel.callback.MailFlagCallback
            public void onSuccess() {
                // On success only the one session row is removed from mailList, not each deleted
                // mail.
                MailHomeFragment.this.mailList.remove(info);
                MailHomeFragment.this.mailAdapter.notifyDataSetChanged();
            }

            @Override // com.xm258.mail2.kernel.callback.MailFlagCallback
            public void onFail(String message) {
                ToastUtils.show(message);
            }
        }, true);
    }

    private void deleteSingleMail(DBMailInfo info) {
        // Deletes a single mail through MailFlagBar's confirmDeleteMail with this activity. The
        // row is removed only on success; a failure shows the message as a toast.
        MailFlagBar.getInstance().confirmDeleteMail(getActivity(), info, new MailFlagCallback() {
            @Override // com.xm258.mail2.kernel.callback.MailFlagCallback
            public void onSuccess() {
                MailHomeFragment.this.mailList.remove(info);
                MailHomeFragment.this.mailAdapter.notifyDataSetChanged();
            }

            @Override // com.xm258.mail2.kernel.callback.MailFlagCallback
            public void onFail(String message) {
                ToastUtils.show(message);
            }
        });
    }

    @Override // edu.swu.pulltorefreshswipemenulistview.library.swipemenu.c.a
    public void a(final int position, edu.swu.pulltorefreshswipemenulistview.library.swipemenu.b.a swipeMenu, int index) {
        // The position indexes mailList directly. A null entry is ignored, and the index follows
        // the button order set in setupSwipeMenu.
        final DBMailInfo dBMailInfo = this.mailList.get(position);
        if (dBMailInfo != null) {
            switch (index) {
                case 0:
                    // Starts CreateTaskActivity with the mail's subject and the value 2.
                    CreateTaskActivity.start(getActivity(), dBMailInfo.getSubject(), 2);
                    return;
                case 1:
                    deleteMailItem(dBMailInfo);
                    return;
                default:
                    return;
            }
        }
    }

    @Override // edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.a.a
    public void a(View view) {
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

    /**
     * Scrolling does nothing here.
     */
    @Override // android.widget.AbsListView.OnScrollListener
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Paging starts only when an adapter is set, no request is pending, the first visible
        // index is above 1 and the last visible row is the adapter's last one. For example, with
        // 32 rows, first visible 20 and last visible 31, the next page is requested.
        if (this.maillistView.getAdapter() == null || this.loadingMore || firstVisibleItem <= 1 || this.maillistView.getLastVisiblePosition() != this.maillistView.getAdapter().getCount() - 1) {
            return;
        }
        // Set before c() so further onScroll calls during the request return early.
        this.loadingMore = true;
        c();
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "MailFlagEventBus.Notice_MailDelete_List")
    public void noticeMailDeleteList(List<DBMailInfo> list) {
        // A list delete from the flag bar ends edit mode.
        MailListController.getInstance().finishEdit();
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "MailFlagEventBus.Notice_MailStar_List")
    public void noticeMailStarList(List<DBMailInfo> list) {
        // Star changes that arrive as a list go to the controller's session-aware update.
        MailListController.getInstance().updateFlaggedBySession(list, this.mailList, this.mailAdapter);
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "MailFlagEventBus.Notice_MailDeleteDraft")
    public void notifyDraftEditedDeleteOldMail(final DBMailInfo dBMailInfo) {
        // Deletes the old copy of an edited draft. The row leaves mailList only on success; a
        // failure leaves the list unchanged.
        MailFlagBar.getInstance().deleteMail(dBMailInfo, new MailFlagCallback() {
            @Override // com.xm258.mail2.kernel.callback.MailFlagCallback
            public void onSuccess() {
                MailHomeFragment.this.mailList.remove(dBMailInfo);
                MailHomeFragment.this.mailAdapter.notifyDataSetChanged();
            }

            @Override // com.xm258.mail2.kernel.callback.MailFlagCallback
            public void onFail(String message) {
            }
        });
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "MailFlagEventBus.Notice_MailRead_List")
    public void noticeMailReadList(List<DBMailInfo> list) {
        // Read changes that arrive as a list go to the controller's session-aware update.
        MailListController.getInstance().updateSeenBySession(list, this.mailList, this.mailAdapter);
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "MailEditEventBus.Notice_RefreshMail_AfterSend")
    public void noticeMailRefreshAfterSend(DBMailInfo dBMailInfo) {
        FolderSwitcher e = MailListController.getInstance().getFolder();
        // The list is reloaded after a send only when the current folder is the sent or sending
        // folder.
        if (MailFolderHelper.isSentFolder(e.getRelationId()) || MailFolderHelper.isSendingFolder(e.getRelationId())) {
            b();
        }
    }
}
