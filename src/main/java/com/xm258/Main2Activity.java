/*
 * Hosts the app's bottom tab bar and keeps its badges and the workspace menu list current.
 * onCreate binds the views, registers with the event bus and several managers (onDestroy undoes
 * this), builds one tab per TabHostOptions value and starts the first menu load. Tab switches
 * scale the icons through a ValueAnimator kept per view, together with the last scale it produced,
 * so an interrupted animation goes on from where it stopped. IM and menu badge counts are summed
 * to drive the work-tab and launcher badges, and menu loads are coalesced so that only one runs at
 * a time.
 */
package com.xm258;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.application.ShaoziApplication;
import com.xm258.common.badge.AppBadgeUtils;
import com.xm258.common.manager.MainTabManager;
import com.xm258.common.manager.ChatNotificationManager;
import com.xm258.core.constant.TabHostOptions;
import com.xm258.core.utils.EventUtils;
import com.xm258.core.utils.dialog.NotifyCheckDialog;
import com.xm258.core.views.TabFragmentHost;
import com.xm258.customstage.manager.MenuIncremnetInterface;
import com.xm258.customstage.manager.MenuManager;
import com.xm258.customstage.model.db.bean.DBMenu;
import com.xm258.customstage.model.db.bean.DBMenuGroup;
import com.xm258.customstage.model.interfaces.BadgeDataInterface;
import com.xm258.customstage.model.interfaces.MenuGroupIncrementInterface;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ViewUtils;
import com.xm258.foundation.utils.SizeUtils;
import com.xm258.general.GeneralManager;
import com.xm258.general.model.http.response.UserConfigModel;
import com.xm258.general.model.interfaces.IUserConfigListener;
import com.xm258.im2.IMModel;
import com.xm258.im2.controller.fragment.IMConversationFragment;
import com.xm258.im2.utils.AnimatorUtils;
import com.xm258.im2.utils.PushUtils;
import com.xm258.im2.utils.badge.IMBadge;
import com.xm258.im2.utils.badge.BadgeManager;
import com.xm258.mail2.kernel.callback.eventbus.MailBadgeBus;
import com.xm258.mail2.utils.ViewUtil;
import com.xm258.network.NetworkManager;
import com.xm258.network.interfaces.INetworkListener;
import com.xm258.permission.PermissionManager;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.permission.interfaces.PermissionInterface;
import com.xm258.user.model.UserDataManager;
import com.xm258.location.TrackLocationManager;
import com.xm258.common.version.update.VersionUpdateManager;
import com.xm258.workspace.clouddisk.CloudDiskManager;
import com.xm258.telephone.database.PhoneManager;
import com.xm258.crm2.sale.utils.RxAsyncHelper;
import com.telnozo.log.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import rx.functions.Action1;
import rx.Observer;

public class Main2Activity extends BasicBarActivity implements TabHost.OnTabChangeListener, MenuIncremnetInterface, BadgeDataInterface, MenuGroupIncrementInterface, IUserConfigListener, IMBadge.OnBadgeChangeListener, INetworkListener, PermissionInterface.OnPermissionListener {
    private final String faceVerifyTip = "管理员开启了考勤打卡的人脸识别验证，添加你的人脸照片进行验证";

    /**
     * Holds the "im" count and the work tab's menu total, keyed by TAB_WORK's name; the sum of all
     * entries is the launcher badge total.
     */
    private Map<String, Integer> badgeCounts = new HashMap<>();
    private boolean hasPendingRefresh = false;

    /**
     * Time of the last tap on the message tab, used to detect a second tap within 500 ms.
     */
    private long lastMessageTabClickTime = 0L;
    public boolean isRestored = false;
    /**
     * Scale of the selected tab's icon; unselected icons sit at 1.0, and animateTabIcon divides by
     * (selectedScale - 1), so this must not be 1.
     */
    private float selectedScale = 1.2f;
    /**
     * Extra top margin a fully selected icon gets over the 10dp resting margin; set in
     * layoutTabViews.
     */
    private int tabTextOffset;
    private int iconSizeDp = 24;
    private int tabIconTopMargin;
    /**
     * Tab view currently shown as selected, so the next switch knows which icon to shrink.
     */
    private View currentTabView;
    /**
     * The animator made for each tab view, reused on later switches instead of building a new one.
     */
    private Map<View, ValueAnimator> tabAnimators = new HashMap<>();
    /**
     * Last scale each tab's animator wrote, used as the start value when an animation is
     * retargeted.
     */
    private Map<View, Float> tabScaleValues = new HashMap<>();
    /**
     * Result of the last finished menu load; it is cleared and refilled in place, so the list
     * returned by getMenuGroups stays current.
     */
    private List<DBMenuGroup> menuGroups = new ArrayList<DBMenuGroup>();
    private Action1<List<DBMenuGroup>> menuGroupCallback;
    /**
     * Set by every refresh request and cleared when a load starts; if it is set again when a load
     * finishes, one more load runs.
     */
    private boolean needReload = true;
    private boolean isLoadingMenus = false;
    /**
     * Badge count per menu id for the menus the last load found visible; its sum becomes the work
     * tab's entry in badgeCounts.
     */
    private Map<Long, Integer> menuBadgeCounts = new HashMap<>();


    @BindView(android.R.id.tabhost)
    public TabFragmentHost mTabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setSwipeBackEnable(false);
        // Must come before ButterKnife.bind, which finds android.R.id.tabhost in this layout, and
        // setupTabs needs mTabHost bound.
        setContentView(R.layout.activity_main2);
        //事例化ButterKnife
        ButterKnife.bind(this);
        //总线注册
        EventBus.getDefault().register(this);
        //UserData注册
        UserDataManager.getInstance().register(this);
        //徽标注册
        BadgeManager.getInstance().register(this);
        //配置注册
        GeneralManager.getInstance().getConfigManager().register(this);
        //权限注册
        PermissionManager.getInstance().dataManager.register(this);
        //菜单注册
        MenuManager.getInstance().register(this);
        //菜单徽标注册
        com.xm258.customstage.manager.BadgeManager.getInstance().register(this);
        //网络状态监听
        NetworkManager.getInstance().register(this);

        //tab集合
        this.setupTabs();
        //开启定位
        TrackLocationManager.getInstance().startUploadAlarm(this);
        //刷新菜单
        this.refreshMenus();
        //app检查是否有新版本
        VersionUpdateManager.getInstance().checkUpdate(this, 2);
        //网盘信息更新
        CloudDiskManager.getInstance().sync();
        //通知开关状态
        this.checkNotificationPermission();
        // Each registration here has a matching unregister in onDestroy, so a new listener needs
        // both.
        PhoneManager.getInstance().syncPhones();
    }

    @Override
    protected boolean resizeLayoutWithKeyboardAble() {
        return false;
    }

    @Override
    protected boolean showBackIcon() {
        return false;
    }

    @Override
    protected boolean needSetSupportActionBar() {
        return false;
    }

    /**
     * Restarts the location alarm and refreshes the IM connection each time the activity comes
     * back to the foreground.
     */
    @Override
    protected void onResume() {
        //开启定位
        TrackLocationManager.getInstance().startUploadAlarm(this);

        IMModel.getInstance().refreshConnection();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The tab listener is detached first, so the teardown below cannot trigger onTabChanged.
        if (mTabHost != null) {
            mTabHost.setOnTabChangedListener(null);
        }
        EventBus.getDefault().unregister(this);
        UserDataManager.getInstance().unregister(this);
        BadgeManager.getInstance().unregister(this);
        GeneralManager.getInstance().getConfigManager().unregister(this);
        PermissionManager.getInstance().dataManager.unregister(this);
        MainTabManager.release();

        MenuManager.getInstance().unregister(this);
        com.xm258.customstage.manager.BadgeManager.getInstance().unregister(this);
        NetworkManager.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Builds one tab per TabHostOptions value in declaration order, then sets the static icon
     * layout for the tab already selected.
     */
    private void setupTabs() {
        //设置底部按钮切换内容
        mTabHost.setup(Main2Activity.this, getSupportFragmentManager(), R.id.tab_content);
        //注册底部切换事件
        mTabHost.setOnTabChangedListener(this);

        //去掉分隔符
        mTabHost.getTabWidget().setDividerDrawable(R.color.Transparent);

        //添加底部按钮
        for (TabHostOptions mTabHostOption : TabHostOptions.values()) {
            TabHost.TabSpec spec = mTabHost.newTabSpec(mTabHostOption.getName())
                    .setIndicator(createTabView(mTabHostOption));
            // Later lookups use getChildAt(getCode()), so each option's code must equal its
            // position among the enum values.
            mTabHost.addTab(spec, mTabHostOption.getTClass(), null);

            //设置按钮选择效果
            mTabHost.getTabWidget().getChildAt(mTabHostOption.getCode()).setBackgroundResource(R.drawable.selector_tab_background);
        }

        messageBadgeView = mTabHost.getTabWidget().getChildAt(TabHostOptions.TAB_MESSAGE.getCode()).findViewById(R.id.tab_reddot);
        workBadgeView = mTabHost.getTabWidget().getChildAt(TabHostOptions.TAB_WORK.getCode()).findViewById(R.id.tab_reddot);

        // The click listener reaches the tab host only through this weak reference.
        WeakReference<TabFragmentHost> hostRef = new WeakReference<TabFragmentHost>(this.mTabHost);
        // This listener replaces the tab widget's own click handling, so it must switch tabs
        // itself before checking for a double tap.
        mTabHost.getTabWidget().getChildAt(TabHostOptions.TAB_MESSAGE.getCode()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TabFragmentHost tabHost = hostRef.get();
                if (tabHost != null) {
                    tabHost.setCurrentTabByTag(TabHostOptions.TAB_MESSAGE.getName());
                    long clickTime = System.currentTimeMillis();
                    // Two taps 300 ms apart post the double-tap event; taps 600 ms apart do not,
                    // and each tap resets the reference time.
                    boolean isDoubleClick = clickTime - lastMessageTabClickTime <= 500;
                    if (isDoubleClick) {
                        Logger.d(" 双击消息tab ");
                        EventUtils.post("event.on.click.main.tab_wadge");
                    }
                    //记录点击时间
                    lastMessageTabClickTime = clickTime;
                }
            }
        });

        // The icons cannot be animated before the first layout, so the selected tab gets its final
        // size directly here.
        layoutTabViews();
    }

    //按钮布局
    private void layoutTabViews() {
        // Applies the end state of animateTabIcon without animation: the selected tab gets the
        // enlarged icon and pushed-down label, and every other tab gets the resting size.
        int currentIndex = this.getCurrentTabIndex();
        if (currentIndex == TabHostOptions.TAB_WORK.getCode()) {
            ViewUtils.setStatusBarAlpha(this, 0, 0.2f, false);
            //隐藏头部布局
            toolBarBackgroundView().setVisibility(View.GONE);
        }
        View selectedTabView = mTabHost.getTabWidget().getChildAt(currentIndex);
        TextView textView = (TextView) selectedTabView.findViewById(R.id.tab_text_view);
        ImageView imageView = (ImageView) selectedTabView.findViewById(R.id.tab_image_view);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.height = (int) (SizeUtils.dp2px(this, iconSizeDp) * selectedScale);
        // Centers the enlarged icon in a 58dp bar; if dp2px maps 1dp to 2px, the icon is (int)(48
        // * 1.2) = 57px, the margin is (116 - 57) / 2 = 29px and tabTextOffset is 29 - 20 = 9px.
        tabIconTopMargin = (SizeUtils.dp2px(this, 58.0f) - (int) (SizeUtils.dp2px(this, iconSizeDp) * selectedScale)) / 2;
        tabTextOffset = tabIconTopMargin - SizeUtils.dp2px(this, 10.0f);
        layoutParams.topMargin = tabIconTopMargin;
        layoutParams.width = (int) (SizeUtils.dp2px(this, iconSizeDp) * selectedScale);
        imageView.setLayoutParams(layoutParams);
        // Same 50px shift the animation gives a label at full selection.
        textView.setTranslationY(50f);
        currentTabView = selectedTabView;

        for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {
            if (i != currentIndex) {
                ImageView iv = (ImageView) mTabHost.getTabWidget().getChildAt(i).findViewById(R.id.tab_image_view);
                TextView tv = (TextView) mTabHost.getTabWidget().getChildAt(i).findViewById(R.id.tab_text_view);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv.getLayoutParams();
                params.height = SizeUtils.dp2px(this, iconSizeDp);
                params.topMargin = SizeUtils.dp2px(this, 10.0f);
                params.width = SizeUtils.dp2px(this, iconSizeDp);
                iv.setLayoutParams(params);
                tv.setTranslationY(0f);
            }
        }
    }

    /**
     * Inflates tab_item_view with no parent and fills in the option's icon and name as the tab
     * indicator.
     */
    private View createTabView(TabHostOptions m) {
        View tabIndicator = LayoutInflater.from(this).inflate(R.layout.tab_item_view, null);
        ((ImageView) tabIndicator.findViewById(R.id.tab_image_view)).setImageResource(m.getIcon());
        ((TextView) tabIndicator.findViewById(R.id.tab_text_view)).setText(m.getName());
        return tabIndicator;
    }

    /*******************************************
     *********************邮箱 开始*************************
     ******************************************/
    private View messageBadgeView;
    private View mailBadgeView;
    private View workBadgeView;

    /**
     * Runs on the main thread for each unread-mail count posted under this tag and passes the
     * count to ViewUtil.doSetBadgeView.
     */
    @Subscriber(tag = "MailBadgeEventBus.Notice_UnreadCount", mode = ThreadMode.MAIN)
    public void mailBadgeReloadEvent(MailBadgeBus.LongPair pair) {
        ViewUtil.doSetBadgeView(pair.first.intValue(), mailBadgeView);
    }

    /*******************************************
     *********************邮箱 结束*************************
     ******************************************/

    @Override
    public void onTabChanged(String tabId) {
        //非工作开启沉浸式
        if (tabId.equals(TabHostOptions.TAB_WORK.getName())) {
            // The work tab keeps the last argument false while every other tab passes true,
            // matching the note above.
            ViewUtils.setStatusBarAlpha(this, 0, 0.2f, false);
        } else {
            ViewUtils.setStatusBarAlpha(this, 0, 0.2f, true);
        }

        //判断当前是否IM页面
        if (tabId.equals(TabHostOptions.TAB_MESSAGE.getName())) {
            // Tells ChatNotificationManager whether the conversation list is now the visible tab.
            ChatNotificationManager.getInstance(ShaoziApplication.getInstance()).isOnConversation(true);
        } else {
            ChatNotificationManager.getInstance(ShaoziApplication.getInstance()).isOnConversation(false);
        }


        // A zero icon width means the tabs are not laid out yet, as during setup; layoutTabViews
        // handles that case, so no animation runs.
        if (mTabHost.getTabWidget().getChildAt(0).findViewById(R.id.tab_image_view).getWidth() != 0) {
            animateTabSelection();
        }
    }

    /**
     * Shrinks the previously selected icon back to 1.0 and grows the newly selected one to
     * selectedScale; switching to the tab already shown does nothing.
     */
    private void animateTabSelection() {
        int selectedTab = mTabHost.getCurrentTab();
        View lastTabView = currentTabView;
        final View selectedTabView = mTabHost.getTabWidget().getChildAt(selectedTab);
        if (selectedTabView != lastTabView) {
            if (lastTabView != null) {
                // An existing animator is cancelled and restarted from the last scale it wrote, so
                // a quick second switch reverses smoothly instead of jumping.
                if (tabAnimators.get(lastTabView) != null) {
                    ValueAnimator valueAnimator = tabAnimators.get(lastTabView);
                    valueAnimator.cancel();
                    Float currentFloatValue = tabScaleValues.get(lastTabView);
                    valueAnimator.setFloatValues(currentFloatValue, 1.0f);
                    valueAnimator.start();
                } else {
                    animateTabIcon(lastTabView, selectedScale, 1.0f);
                }
            }
            this.currentTabView = selectedTabView;
            if (tabAnimators.get(selectedTabView) != null) {
                ValueAnimator valueAnimator = tabAnimators.get(selectedTabView);
                valueAnimator.cancel();
                // A tab that has never been animated has no stored scale and starts from 1.0.
                Float currentFloatValue = tabScaleValues.get(selectedTabView) == null ? 1.0f : tabScaleValues.get(selectedTabView);
                valueAnimator.setFloatValues(currentFloatValue, selectedScale);
                valueAnimator.start();
            } else {
                animateTabIcon(selectedTabView, 1.0f, selectedScale);
            }
        }
    }


    /**
     * The animator is stored per view and the scale is recorded on each frame, which is what lets
     * animateTabSelection retarget it later.
     */
    private void animateTabIcon(final View tabView, float... values) {
        ValueAnimator animator = AnimatorUtils.animateFloat(new AnimatorUtils.AnimatorCallback() {
            @Override
            public void onUpdate(ValueAnimator animation) {
                float scale = (float) animation.getAnimatedValue();
                Main2Activity.this.tabScaleValues.put(tabView, scale);
                ImageView iv = (ImageView) tabView.findViewById(R.id.tab_image_view);
                TextView tv = (TextView) tabView.findViewById(R.id.tab_text_view);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv.getLayoutParams();
                params.height = (int) (SizeUtils.dp2px(Main2Activity.this, iconSizeDp) * scale);
                params.width = (int) (SizeUtils.dp2px(Main2Activity.this, iconSizeDp) * scale);
                // Maps scale to progress from 0 at 1.0 to 1 at selectedScale; at 1.1 the progress
                // is 0.5, giving a label shift of 25px, label alpha 0.5 and, for a selected icon,
                // icon alpha 0.65.
                float offset = Math.abs(scale - 1.0f) / (selectedScale - 1.0f);
                // The top margin grows from the 10dp resting value by up to tabTextOffset at full
                // selection.
                params.topMargin = (int) (SizeUtils.dp2px(Main2Activity.this, 10.0f) + Main2Activity.this.tabTextOffset * offset);
                iv.setLayoutParams(params);
                if (iv.isSelected()) {
                    iv.setAlpha(0.3f + 0.7f * offset);
                } else {
                    iv.setAlpha(1.0f);
                }
                // The label slides down and fades out as the icon grows, so a fully selected tab
                // shows only its icon.
                tv.setTranslationY(50f * offset);
                tv.setAlpha(1.0f - offset);
            }
        }, 500L, values);
        tabAnimators.put(tabView, animator);
        animator.start();
    }

    /**
     * IM count goes into badgeCounts, which also refreshes the work and launcher badges; the
     * message count only drives the message tab's own badge.
     */
    @Override
    public void updateTotalBadge(Integer im, Integer message) {
        Logger.d("刷新角标数...");
        //IM
        setBadgeCount("im", im);
        //消息
        updateMessageBadge(message);
        // Launcher badge total is im plus the work-tab total; the message count is not part of it.
        updateAppBadge(getTotalBadgeCount());
    }

    @SuppressLint("SetTextI18n")
    private void updateMessageBadge(Integer message) {
        if (message != null) {
            ViewUtil.doSetBadgeView(message, messageBadgeView);
        }
    }

    @Override
    public void syncUserConfigData(UserConfigModel model) {
        TrackLocationManager.getInstance().refreshAlarm(model, this);
    }

    public void refreshMenus() {
        this.requestMenuRefresh();
    }

    /**
     * Every badge change goes through here so the work-tab and launcher badges are recomputed from
     * the same map.
     */
    private void setBadgeCount(String key, Integer value) {
        this.badgeCounts.put(key, value);
        //刷新工作角标
        refreshWorkBadge();
    }

    public void refreshWorkBadge() {
        int total = getTotalBadgeCount();
        //计算工作角标（减掉消息数量）
        int workBadge = badgeCounts.containsKey("im") ? total - badgeCounts.get("im") : total;
        ViewUtil.doSetBadgeView(workBadge, workBadgeView);
        //设置app徽标
        updateAppBadge(total);
    }


    private void updateAppBadge(int total) {
        // A zero total clears the launcher badge instead of setting it to 0.
        if (total == 0) {
            AppBadgeUtils.clearBadge(this);
        } else {
            AppBadgeUtils.setBadge(this, total);
        }
    }

    private int getTotalBadgeCount() {
        int total = 0;
        for (Map.Entry<String, Integer> entry : badgeCounts.entrySet()) {
            total += entry.getValue();
        }
        return total;
    }

    /**
     * Back closes the drawer when it is open; otherwise it opens the home screen instead of
     * finishing, so this activity stays alive. Every other key goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (MainTabManager.getInstance().isDrawerOpen()) {
                MainTabManager.getInstance().toggleDrawer();
            } else {
                // Home键效果
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                home.addCategory(Intent.CATEGORY_HOME);
                startActivity(home);
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * 监听到权限改变
     */
    @Override
    public void onPermissionChange() {
        // After a permission change, syncMenuGroups(null) runs first, then the menus are reloaded,
        // because menu visibility depends on permissions.
        MenuManager.getInstance().syncMenuGroups(null);
        this.requestMenuRefresh();
    }

    private void checkNotificationPermission() {
        // Notification status is only checked on KitKat and later; on older versions no dialog is
        // shown.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            if (!PushUtils.isNotificationEnabled(this)) {
                // 弹出尝试开启消息通知的对话框
                this.showNotificationPermissionDialog();
            }
        }
    }

    public int getCurrentTabIndex() {
        return this.mTabHost.getCurrentTab();
    }

    /**
     * The dialog cannot be dismissed by tapping outside; confirming opens the system settings
     * screen and closes it.
     */
    private void showNotificationPermissionDialog() {
        NotifyCheckDialog dialog = NotifyCheckDialog.createWith(this);
        dialog.setCancelOutside(false).setTitle("开启推送通知").setContent("我们需要获取该权限，才能为你提供提醒服务").setOnClickConfirmed(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                Main2Activity.this.startActivity(intent);
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        this.isRestored = true;
        // The message tab's fragment is looked up by its tag and shown with its title, since
        // !isRestored is false here.
        IMConversationFragment f = (IMConversationFragment) getSupportFragmentManager().findFragmentByTag(TabHostOptions.TAB_MESSAGE.getName());
        f.setTitleHidden(!isRestored);
        super.onRestoreInstanceState(savedInstanceState);
        // Reapplies the static tab layout after state restore, because the restored current tab
        // may differ from the one set up in onCreate.
        layoutTabViews();

    }

    /**
     * The callback receives every finished menu load; null turns it off.
     */
    public void setMenuGroupCallback(Action1<List<DBMenuGroup>> menuGroupCallback) {
        this.menuGroupCallback = menuGroupCallback;
    }

    public List<DBMenuGroup> getMenuGroups() {
        return this.menuGroups;
    }

    /**
     * Safe to call at any rate: while a load runs, this only marks another pass as needed.
     */
    public void requestMenuRefresh() {
        this.needReload = true;
        if (!this.isLoadingMenus) {
            this.loadMenuGroups();
        }
    }

    private void loadMenuGroups() {
        // needReload is cleared when the load starts, so a request made during this
        // pass causes exactly one further pass.
        isLoadingMenus = true;
        // Requests that arrive while the load runs set needReload again, and however many arrive,
        // handleMenuGroups starts exactly one more pass.
        needReload = false;
        // Filled while the groups are walked, and copied into menuBadgeCounts only when the result
        // is handled, so a half-done load never changes the shown counts.
        final Map<Long, Integer> loadedBadgeCounts = new HashMap<>();
        RxAsyncHelper.subscribeAsync(subscriber -> {
            List<DBMenuGroup> gropMenun = MenuManager.getInstance().getMenuGroups();
            // Groups are sorted by ascending g_order before filtering.
            Collections.sort(gropMenun, (g1, g2) -> g1.getG_order() - g2.getG_order());
            for (int i = 0; i < gropMenun.size(); i++) {
                List<Long> menuIDs = gropMenun.get(i).getMenu_ids();
                for (int j = 0; j < menuIDs.size(); j++) {
                    DBMenu item = MenuManager.getInstance().getMenu(menuIDs.get(j));
                    // Menus with platform 2 are removed from the group's id list; j is stepped
                    // back so the element that moved into slot j is not skipped.
                    if (item != null && item.getPlatform() == 2) {
                        menuIDs.remove(j);
                        j--;
                    }
                    else if (item != null && ((item.getCheck_permission() == 1 &&PermissionDataManager.getInstance().hasWorkspacePermissionInModuleType(item.getPermission_id().intValue())) || item.getCheck_permission() == 0)) {
                            loadedBadgeCounts.put(item.getId(), com.xm258.customstage.manager.BadgeManager.getInstance().getBadgeCount(item.getId().intValue()));
                    }
                }
                // Groups left with no menu ids are dropped, again stepping the index back after
                // the removal.
                if (menuIDs.size() == 0) {
                    gropMenun.remove(i);
                    i--;
                }
            }
            subscriber.onNext(gropMenun);
        }, new Observer<List<DBMenuGroup>>() {

            @Override
            public void onNext(List<DBMenuGroup> menuGroups) {
                handleMenuGroups(menuGroups);
            }


            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed load clears the loading flag but does not run the pending pass; the
                // next requestMenuRefresh starts a new load.
                Main2Activity.this.isLoadingMenus = false;
            }

            // Publishes a finished load: replaces the groups and menu badge counts, notifies the
            // callback, recomputes the work badge, then runs the pending pass if one was
            // requested.
            public void handleMenuGroups(final List<DBMenuGroup> menuGroups) {
                Main2Activity.this.isLoadingMenus = false;
                Main2Activity.this.menuGroups.clear();
                Main2Activity.this.menuGroups.addAll(menuGroups);
                Main2Activity.this.menuBadgeCounts.clear();
                Main2Activity.this.menuBadgeCounts.putAll(loadedBadgeCounts);
                if (Main2Activity.this.menuGroupCallback != null) {
                    Main2Activity.this.menuGroupCallback.call(menuGroups);
                }
                Main2Activity.this.updateWorkBadgeTotal();
                if (Main2Activity.this.needReload) {
                    Main2Activity.this.loadMenuGroups();
                }

            }
        });
    }



    @Override
    public void onMenuIncrementSuccess() {
        this.requestMenuRefresh();
    }

    /**
     * Only menus counted by the last load are updated; changes for unknown or hidden menus are
     * ignored until the next load.
     */
    @Override
    public void onBadgeDataChangeForId(Integer menuId) {
        DBMenu mentity = MenuManager.getInstance().getMenu(menuId.longValue());
        if (mentity != null && menuBadgeCounts.get(mentity.getId()) != null) {
            menuBadgeCounts.put(mentity.getId(), com.xm258.customstage.manager.BadgeManager.getInstance().getBadgeCount(mentity.getId().intValue()));
            updateWorkBadgeTotal();
        }
    }

    /**
     * Sums the per-menu counts and stores the total as the work tab's entry in badgeCounts.
     */
    private void updateWorkBadgeTotal() {
        int total = 0;
        for (Map.Entry<Long, Integer> entry : menuBadgeCounts.entrySet()) {
            total += entry.getValue();
        }
        setBadgeCount(TabHostOptions.TAB_WORK.getName(), total);
    }

    @Override
    public void onMenuGroupIncrementSuccess() {
        this.requestMenuRefresh();
    }

    @Override
    public void connectedNetwork() {
        // A reconnect reloads the menus only when no groups have been loaded yet.
        if (menuGroups.size()==0){
            this.requestMenuRefresh();
        }
    }

    @Override
    public void disConnectNetwork() {

    }
}
