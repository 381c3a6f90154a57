/*
 * Shows the IM conversation list on the main screen and keeps it in step with chat, group, badge,
 * config and network events. onCreateView binds the list and registers this fragment with the
 * event bus and the IM, chat, group, badge and network managers. It then builds the custom title
 * and menu and loads sessions into sessionList, which the adapter reads directly. Later callbacks
 * go through upsertSession or removeSessionById, which change sessionList and sessionMap together,
 * re-sort and refresh the adapter. Long-press menus, group creation from the contact picker and
 * the search dialog also start here, and the host must be a Main2Activity because it is cast to
 * that type throughout.
 */
package com.xm258.im2.controller.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.xm258.Main2Activity;
import com.xm258.R;
import com.xm258.core.constant.TabHostOptions;
import com.xm258.core.controller.activity.WebViewActivity;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ConvertUtils;
import com.xm258.core.utils.EventUtils;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.IMModel;
import com.xm258.im2.controller.activity.ChatMessageActivity;
import com.xm258.im2.controller.activity.SecretaryBoxActivity;
import com.xm258.im2.controller.activity.TodoActivity;
import com.xm258.im2.controller.adapter.SessionAdapter;
import com.xm258.im2.model.database.chat.entity.DBSession;
import com.xm258.im2.model.interfaces.IMConfig;
import com.xm258.im2.model.interfaces.IMGroup;
import com.xm258.im2.model.interfaces.IMSession;
import com.xm258.im2.model.interfaces.IMStatus;
import com.xm258.im2.model.socket.IMChatManager;
import com.xm258.im2.model.socket.IMGroupManager;
import com.xm258.im2.utils.badge.BadgeManager;
import com.xm258.im2.utils.UserUtils;
import com.xm258.network.NetworkManager;
import com.xm258.network.interfaces.INetworkListener;
import com.xm258.search.controller.fragment.GlobalSearchDialogFragment;
import com.xm258.user.UserManager;
import com.xm258.user.constant.UserLoginOptions;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.controller.bean.UserOptions;
import com.xm258.user.controller.interfaces.UserCheckedListener;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.utils.CommonUtils;
import com.xm258.workspace.broadcast.activity.CompanyBroadCastActivity;
import com.telnozo.log.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class IMConversationFragment extends IMBasicFragment implements IMConfig.SessionDisturbUpdateListener, IMGroup.IMGroupCreateListener, IMSession.OnBadgeClearListener, IMSession.OnConversationSettingListener, IMSession.OnDelConversationListener, IMSession.OnUpdateConversationListener, IMStatus.IMUIConnectionListener, INetworkListener {

    /**
     * Title text and spinner sit inside customTitleView, which initTitleView adds to the host's
     * title container; refreshStatus, setTitle and onStateChanged all need them set first.
     */
    TextView titleView;
    ProgressBar progressBar;

    private View contentView;
    View customTitleView;

    /**
     * Banner inside the search header, shown by disConnectNetwork and hidden by connectedNetwork.
     */
    RelativeLayout noNetLayout;

    /**
     * Added as the list's header, so list position 0 is this view and session rows start at
     * position 1.
     */
    private View searchHeaderView;
    View searchView;
    @BindView(R.id.test_ly)
    ListView lvSession;
    private SessionAdapter sessionAdapter;
    /**
     * Id-to-session index kept alongside sessionList, so upsertSession and removeSessionById can
     * find the existing instance to take out of the list.
     */
    private ArrayMap<String, DBSession> sessionMap = new ArrayMap<>();

    /**
     * The same list object SessionAdapter was built with, so changes here followed by
     * notifyDataSetChanged are what the user sees; it is kept sorted by DBSession's own ordering.
     */
    private List<DBSession> sessionList = new ArrayList<>();
    /**
     * The header position yields a null item from the header-wrapping adapter, which the null
     * check skips.
     */
    private AdapterView.OnItemClickListener itemClickListener = (parent, view, position, id) -> {
        DBSession item = (DBSession) parent.getAdapter().getItem(position);
        if (item != null) {
            switch (item.getSourceType()) {
                case 1:
                case 2:
                case 6:
                    if (item.isDraft()) {
                        ChatMessageActivity.launchWithDraft(getHostActivity(), item.getId(), item.isIntruding(), true, item.getTitle());
                    } else {
                        ChatMessageActivity.launchWithBadge(getHostActivity(), item.getId(), item.getBadge(), item.isIntruding());
                    }
                    break;
                case 3:
                    startActivity(new Intent(getHostActivity(), CompanyBroadCastActivity.class));
                    break;
                case 4:
                    startActivity(new Intent(getHostActivity(), SecretaryBoxActivity.class));
                    break ;
                case 5:
                    startActivity(new Intent(getHostActivity(), TodoActivity.class));
            }
        }
    };
    /**
     * Always returns true so the press is consumed, including for the header (null item) and
     * default sessions, which get no menu.
     */
    private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            DBSession item = (DBSession) parent.getAdapter().getItem(position);
            if (item == null || item.isDefault()) {
                return true;
            }
            // The adapter position counts the header row, so the session's index in sessionList is
            // looked up instead of passing the position on.
            showSessionMenu(sessionList.indexOf(item));
            return true;
        }
    };

    /**
     * Index into the current unread-session list for the next jump in doubleClickEvent; it wraps
     * to 0 once it reaches the end of that list.
     */
    private int scrollPosition = 0;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_im_session, null);
        searchHeaderView = inflater.inflate(R.layout.view_search, null);
        // Binding must come before initSearchAndList, which adds the header to lvSession and sets
        // its adapter; the header is inflated first because noNetLayout and the search view are
        // found inside it.
        ButterKnife.bind(this, contentView);
        noNetLayout = (RelativeLayout) searchHeaderView.findViewById(R.id.rl_no_net);
        registerListeners();
        // initViews creates titleView and progressBar, which refreshStatus (through initMenu) and
        // later state callbacks write to.
        initViews();
        initSearchAndList();
        loadConversationList();
        bindSearchClick();
        return contentView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setTitleHidden(hidden);
    }

    /**
     * Called from onHiddenChanged: hiding clears the bar menu and hides the custom title, and
     * showing restores the title and rebuilds the menu, which also re-reads the connection state.
     */
    public void setTitleHidden(boolean hidden) {
        if (hidden) {
            barClearMenu();
            customTitleView.setVisibility(View.GONE);
        } else {
            customTitleView.setVisibility(View.VISIBLE);
            initMenu();
        }
    }

    @Override
    public void onDestroyView() {
        // Removes each of the six registrations made in registerListeners, so the managers stop
        // calling into a destroyed view.
        EventUtils.unregister(this);
        IMChatManager.getInstance().unregister(this);
        IMModel.getInstance().unregister(this);
        IMGroupManager.getInstance().unregister(this);
        BadgeManager.getInstance().unregister(this);
        NetworkManager.getInstance().unregister(this);
        super.onDestroyView();
    }

    //注册回调监听器
    private void registerListeners() {
        EventUtils.register(this);
        IMModel.getInstance().register(this);
        IMChatManager.getInstance().register(this);
        IMGroupManager.getInstance().register(this);
        BadgeManager.getInstance().register(this);
        NetworkManager.getInstance().register(this);
    }


    private void initViews() {
        initTitleView();
        initMenu();
    }

    //初始化自定义titleView
    private void initTitleView() {
        // Inflates a fresh custom title on each onCreateView and appends it to the activity's
        // title container; the cast requires a Main2Activity host.
        final Main2Activity activity = (Main2Activity) getActivity();
        customTitleView = View.inflate(activity, R.layout.view_im_custom_title_view, null);
        titleView = (TextView) customTitleView.findViewById(R.id.toolbar_title);
        progressBar = (ProgressBar) customTitleView.findViewById(R.id.toolbar_pb);
        activity.getCustomTitleView().addView(customTitleView);
    }


    //初始化导航栏menu
    private void initMenu() {
        // refreshStatus runs first so the title and spinner match the current connection state
        // whenever the menu is rebuilt.
        refreshStatus();
        final Main2Activity activity = (Main2Activity) getActivity();
        activity.barInflateMenu(R.menu.menu_user_main);
        // Only the add item is handled, opening the contact picker to start a group; every item
        // click is reported as consumed.
        activity.barSetOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.action_add_im:
                    openContactPicker();
                    break;
            }
            return true;
        });
    }

    /**
     * Nothing changes when no user is logged in. A non-null IM state is shown as the title, with
     * the spinner visible only for the connecting and receiving states; a null state falls back to
     * the company name.
     */
    private void refreshStatus() {
        //设置titleBar名称
        if (UserUtils.getLoginUser() != null) {
            String state = IMModel.getInstance().getState();
            if (state != null) {
                if (state.equals("连接中...") || state.equals("收取中...")) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
                setTitle(state);
            } else {
                setTitle(UserUtils.getCompanyName());
            }
        }
    }

    @Override
    protected void setTitle(String title) {
        // When the messages tab is current, the activity's own bar title is cleared so only the
        // custom titleView shows text; titleView is updated in every case.
        if (((Main2Activity) getActivity()).getCurrentTabIndex() == TabHostOptions.TAB_MESSAGE.getCode())
            super.setTitle("");
        titleView.setText(title);
    }

    private void initSearchAndList() {
        searchView = searchHeaderView.findViewById(R.id.conversation_session_search);

        // The header is added before setAdapter, and from then on list positions are offset by one
        // for it.
        lvSession.addHeaderView(searchHeaderView);
        sessionAdapter = new SessionAdapter(getActivity(), sessionList);
        lvSession.setAdapter(sessionAdapter);
        lvSession.setOnItemClickListener(itemClickListener);
        lvSession.setOnItemLongClickListener(itemLongClickListener);
        // The trial banner is shown only for the QUICK login option and opens the trial page when
        // tapped.
        if (UserManager.getInstance().getUserLoginOption().getCode() == UserLoginOptions.QUICK.getCode()) {
            View quickView = contentView.findViewById(R.id.ll_trial);
            quickView.setVisibility(View.VISIBLE);
            quickView.setOnClickListener(v -> openTrialPage());
        }
    }

    /**
     * Returns getActivity() cast to BasicBarActivity; the weak reference is read right after it is
     * made.
     */
    private BasicBarActivity getHostActivity() {
        WeakReference<BasicBarActivity> reference = new WeakReference<>((BasicBarActivity) getActivity());
        return reference.get();
    }

    /**
     * Loads sessions asynchronously from IMChatManager; the result arrives in onFinish.
     */
    private void loadConversationList() {
        IMChatManager.getInstance().initConversationList(new DMListener<List<DBSession>>() {
            @Override
            public void onFinish(List<DBSession> data) {
                handleSessionList(data);
            }

            public void handleSessionList(List<DBSession> sessions) {
                Logger.d(" init session list ==> " + sessions);
                // An empty result leaves the shown list untouched; otherwise sessionList is
                // replaced, each session is put into sessionMap by id (overwriting an existing
                // entry), and the list is sorted and refreshed.
                if (!sessions.isEmpty()) {
                    sessionList.clear();
                    sessionList.addAll(sessions);
                    Iterator<DBSession> iterator = sessions.iterator();
                    while (iterator.hasNext()) {
                        DBSession session = iterator.next();
                        sessionMap.put(session.getId(), session);
                    }
                    Collections.sort(sessionList);
                    sessionAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onStateChanged(String status) {
        Logger.e(" IMModel status  ===>  " + status);

        // Same spinner rule as refreshStatus, driven by state pushed from IMModel; status is
        // dereferenced, so it must not be null.
        if (status.equals("连接中...") || status.equals("收取中...")) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
        setTitle(status);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before onCreateView customTitleView is null and nothing happens; afterwards the title
        // and menu are restored only if the title is not shown and the messages tab is current.
        if (customTitleView != null) {
            if (!customTitleView.isShown()) {
                if (((Main2Activity) getActivity()).getCurrentTabIndex() == TabHostOptions.TAB_MESSAGE.getCode()) {
                    customTitleView.setVisibility(View.VISIBLE);
                    //设置右侧导航menu
                    initMenu();
                }
            }
        }
    }

    /**
     * 数据处理结束, 重新加载列表
     */
    @Override
    public void onDataProcessed() {
        // Rebuilds the list from storage once IM data processing has finished.
        loadConversationList();
    }

    /**
     * Replaces a session by id or adds it. The old instance comes from sessionMap and is removed
     * from the list, the new one is appended and stored in the map, and the sort decides its
     * place. Example: with A and B listed and a newer B arriving, old B is removed, new B
     * appended, then Collections.sort moves it to where its new state puts it.
     */
    private void upsertSession(DBSession newSession) {
        if (sessionMap.containsKey(newSession.getId())) {
            DBSession lastSession = sessionMap.get(newSession.getId());
            sessionList.remove(lastSession);
        }
        sessionList.add(newSession);
        sessionMap.put(newSession.getId(), newSession);
        //进行排序
        Collections.sort(sessionList);
        sessionAdapter.notifyDataSetChanged();
    }


    /**
     * 会话更新回调
     */
    @Override
    public void onUpdateConversation(DBSession newSession) {
        Logger.d(" newSession ==> " + newSession);
        upsertSession(newSession);
    }

    /**
     * 设置或者取消置顶后的回调
     */
    @Override
    public void onTopSetting(DBSession session) {
        // Pinning changes ordering, so the updated session goes through upsertSession to be
        // re-sorted.
        upsertSession(session);
    }

    /**
     * 设置免打扰后的回调
     */
    @Override
    public void onDisturbSetting(DBSession session) {
        upsertSession(session);
    }

    @Override
    public void onClearBadge(String sessionId) {
        // A null or empty id is ignored; otherwise every entry with that id has its badge set to 0
        // in place, without re-sorting, and the adapter refreshes.
        if (!TextUtils.isEmpty(sessionId)) {
            Iterator<DBSession> iterep = sessionList.iterator();
            while (iterep.hasNext()) {
                DBSession session = iterep.next();
                if (session.getId().equals(sessionId)) {
                    session.setBadge(0);
                }
            }
            sessionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Labels depend on the pin state (pin or unpin), and default sessions never get the delete
     * label. The labels double as the keys matched in showSessionMenu's click handler, so changing
     * text here means changing it there too.
     */
    private String[] buildSessionMenuItems(DBSession session) {
        String[] items;
        if (session.isTop()) {
            if (session.isDefault()) {
                items = new String[]{"取消置顶"};
            } else {
                items = new String[]{"取消置顶", "删除"};
            }
        } else {
            if (session.isDefault()) {
                items = new String[]{"置顶"};
            } else {
                items = new String[]{"置顶", "删除"};
            }
        }
        return items;
    }

    private void showSessionMenu(int position) {
        // position is an index into sessionList, not a list-view position.
        final DBSession session = sessionList.get(position);
        final String[] items = buildSessionMenuItems(session);
        final NormalListDialog dialog = new NormalListDialog(getActivity(), items);

        dialog.a(false)
                .a(Color.parseColor("#eef6ff"))
                .b(Color.parseColor("#303030"))
                .b(15.0f)
                .a(2.0f)
                .widthScale(0.75f)
                .layoutAnimation((LayoutAnimationController) null)
                .show();

        // The chosen label picks the action; this fragment is passed as the result listener, so
        // pin, unpin and delete results come back through its callbacks, which update the list.
        // The dialog closes after any choice.
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (items[position]) {
                    case "置顶":
                        IMChatManager.getInstance().setConversationTop(session.getId(), true, IMConversationFragment.this);
                        break;
                    case "删除":
                        IMChatManager.getInstance().delConversation(session.getId(), IMConversationFragment.this);
                        break;
                    case "取消置顶":
                        IMChatManager.getInstance().setConversationTop(session.getId(), false, IMConversationFragment.this);
                        break;
                }
                dialog.dismiss();
            }
        });
    }


    public void bindSearchClick() {
        // Tapping the list header opens the global search dialog.
        searchHeaderView.setOnClickListener(this::onSearchClicked);
    }


    /**
     * Passes the header's Y in window coordinates under originY. The listener posts tagged events
     * that hide the main navigation while the dialog shows and show it again when it closes.
     */
    public void onSearchClicked(View view) {
        final GlobalSearchDialogFragment searchFragment = new GlobalSearchDialogFragment();
        Bundle bundle = new Bundle();
        final int[] location = new int[2];
        searchHeaderView.getLocationInWindow(location);
        bundle.putInt("originY", location[1]);
        searchFragment.setArguments(bundle);
        searchFragment.setDismissListener(new GlobalSearchDialogFragment.DialogDissOrShowListener() {

            @Override
            public void Dismiss() {
                Logger.e("");
                CommonUtils.postEventWithTag("com.xm258.navication.show");
            }

            @Override
            public void Show() {
                CommonUtils.postEventWithTag("com.xm258.navication.hide");
            }

            @Override
            public void FrameDiss() {
                // dismiss can throw IllegalStateException, for example once state has been saved;
                // it is ignored, so the navigation-show event is still posted.
                try {
                    searchFragment.dismiss();
                } catch (IllegalStateException e) {

                }
                CommonUtils.postEventWithTag("com.xm258.navication.show");
            }
        });
        searchFragment.showDialog(getFragmentManager());
    }


    /**
     * 添加人
     */
    protected void openContactPicker() {
        // Opens a multi-select picker with the current user disabled as a type-1 entry, because
        // the creator is added separately in onChecked.
        UserOptions options = new UserOptions();
        options.setSingle(false);
        options.setCheckUser(true);
        List<UserItem> list = new ArrayList<>();
        UserItem userItem = new UserItem();
        userItem.setId(String.valueOf(UserManager.getInstance().getUserId()));
        userItem.setType(1);
        list.add(userItem);
        options.setDisabled(list);
        UserManager.getInstance().intentToChecked(getActivity(), options, new UserCheckedListener() {
            @Override
            public void onChecked(List<UserItem> target, Context context) {
                // Fewer than two picks only shows a toast. Otherwise loading starts and the ids
                // are the current user followed by each picked type-1 item: picking users 7 and 9
                // gives [me, 7, 9].
                if (target.size() <= 1) {
                    ToastUtils.show("请选择2个以上人员");
                } else {//选择完毕
                    showLoading();
                    List<String> memberIds = new ArrayList<String>();
                    memberIds.add(String.valueOf(UserManager.getInstance().getUserId()));

                    for (UserItem item : target) {
                        if (item.getType() == 1) {
                            memberIds.add(item.getId());
                        }
                    }
                    createGroupWithMembers(memberIds);
                }
            }
        });
    }

    /**
     * 根据memberIds 创建群聊
     */
    private void createGroupWithMembers(List<String> memberIds) {
        // Only the first five ids are used to look up display names, while createGroup gets every
        // id. Example: eight members give a group of eight named after the first five users via
        // ConvertUtils.listToString. Long.valueOf throws NumberFormatException on a non-numeric
        // id.
        List<Long> usersIds = new ArrayList<>();
        if (memberIds.size() > 5) {
            List<String> subIds = memberIds.subList(0, 5);
            Iterator<String> idIterator = subIds.iterator();
            while (idIterator.hasNext()) {
                usersIds.add(Long.valueOf(idIterator.next()));
            }
        } else {
            Iterator<String> idIterator = memberIds.iterator();
            while (idIterator.hasNext()) {
                usersIds.add(Long.valueOf(idIterator.next()));
            }
        }
        UserUtils.currentUserManager().getUserDataManager().getUserList(usersIds, new DMListener<List<DBUserInfo>>() {
            @Override
            public void onFinish(List<DBUserInfo> data) {
                createGroupFromUsers(data);
            }

            public void createGroupFromUsers(List<DBUserInfo> users) {
                List<String> names = new ArrayList<>();
                Iterator<DBUserInfo> iterator = users.iterator();
                while (iterator.hasNext()) {
                    DBUserInfo user = iterator.next();
                    names.add(user.getUsername());
                }
                String groupName = ConvertUtils.listToString(names);
                IMGroupManager.getInstance().createGroup(memberIds, groupName);
            }
        });
    }

    @Override
    public void onCreateSuccess(String gid, String groupName) {
        // Ends the loading state started in onChecked, opens the new group chat and tells
        // UserManager the pick is complete.
        dismissLoading();
        ChatMessageActivity.launch(getActivity(), gid, groupName);

        UserManager.getInstance().checkedComplete();
    }

    @Override
    public void onCreateTimeout() {
        // Ends loading and reports a network timeout to the user.
        dismissLoading();
        ToastUtils.show("网络连接超时");
    }

    @Override
    public void onGroupIdentitySuccess() {
        Logger.d(" 群组插入结束....> ");
    }


    //MARK: -=================================事件监听=================================

    @Subscribe(tags = {@Tag("remove_conversation")})
    public void removeSessionEvent(String sessionId) {
        // Handles the "remove_conversation" bus event: the row is removed locally at once, then
        // deleted through IMChatManager with no result listener.
        removeSessionById(sessionId);
        IMChatManager.getInstance().delConversation(sessionId);
    }

    /**
     * Result of a delete started from the session menu.
     */
    @Override
    public void onDelConversation(String sessionId) {
        removeSessionById(sessionId);
    }


    /**
     * Null and unknown ids are ignored; otherwise the instance found in sessionMap is removed from
     * both the list and the map and the adapter refreshes.
     */
    private void removeSessionById(String sessionId) {
        if (sessionId != null && sessionMap.containsKey(sessionId)) {
            DBSession session = sessionMap.get(sessionId);
            sessionList.remove(session);
            sessionAdapter.notifyDataSetChanged();
            sessionMap.remove(sessionId);
        }
    }

    /**
     * Each tap on the main tab badge scrolls to the next unread session, cycling; with none
     * nothing happens. The unread list is rebuilt on each call, so it follows badge changes
     * between taps. Example: with 3 unread and scrollPosition 3, it wraps to 0 and scrolls to the
     * first one, whose sessionList index is offset by one for the header.
     */
    @Subscribe(tags = {@Tag("event.on.click.main.tab_wadge")})
    public void doubleClickEvent(Object event) {
        if (getUnreadSessions().size() > 0) {
            Logger.d(" start position ==> " + scrollPosition);
            if (scrollPosition >= getUnreadSessions().size())
                scrollPosition = 0;
            // +1 跳过列表头部的搜索栏
            lvSession.smoothScrollToPositionFromTop(indexOfSession(getUnreadSessions().get(scrollPosition)) + 1, 0);
            scrollPosition++;
        }
    }

    /**
     * 获取所有有未读消息的Session
     */
    private List<DBSession> getUnreadSessions() {
        // Sessions with a non-null badge above zero, kept in sessionList order.
        List<DBSession> excuteSessions = new ArrayList<>();
        if (sessionList != null && sessionList.size() > 0) {
            Iterator<DBSession> iterep = sessionList.iterator();
            while (iterep.hasNext()) {
                DBSession session = iterep.next();
                if (session.getBadge() != null && session.getBadge() > 0)
                    excuteSessions.add(session);
            }
        }
        return excuteSessions;
    }

    /**
     * 根据会话 找到该会话在列表数据中的位置
     *
     * @param session 未阅读的会话
     * @return 会话在列表数据中的位置
     */
    private int indexOfSession(DBSession session) {
        // Uses DBSession equality and returns -1 if the session is absent.
        return sessionList.indexOf(session);
    }

    /**
     * 实现接口处理.. 配置更新后的回调
     */
    @Override
    public void onConfigUpdate(DBSession session) {
        Logger.d(" 要配置的信息 ... " + session);
        // Disturb-config changes go through upsertSession like the other setting callbacks.
        upsertSession(session);
    }

    @Override
    public void connectedNetwork() {
        // Hides the no-network banner when the network returns; disConnectNetwork shows it again.
        if (noNetLayout != null)
            noNetLayout.setVisibility(View.GONE);
    }

    @Override
    public void disConnectNetwork() {
        if (noNetLayout != null)
            noNetLayout.setVisibility(View.VISIBLE);
    }


    //MARK: =================================trail===============================

    private void openTrialPage() {
        // Opens the trial sign-up page in WebViewActivity with a localized title; reached only
        // from the banner shown for QUICK login.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", getString(R.string.trial_experience));
        intent.putExtra("url", "https://w.app.example/register");
        startActivity(intent);
    }
}
