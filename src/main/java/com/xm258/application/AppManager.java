/*
 * Connects the app's feature managers to login, network and server-push events, and runs their
 * bulk refresh and teardown. A lazily created singleton registers itself with the network, user,
 * user-data and push managers. setup runs that registration and then the launch sequence: a
 * version check, plus a full data refresh when a user is logged in. Login, company switch and
 * network reconnect call refreshAllData. Logout and company switch tear the managers down through
 * clearAllData and then register again, because the push manager (and on logout the user manager)
 * is released during clearing. onReceivePush dispatches push packets by code, and for notifying
 * packets also by module type.
 */
package com.xm258.application;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;

import com.google.gson.reflect.TypeToken;
import com.xm258.collect.convert.CollectManager2;
import com.xm258.common.CommonManager;
import com.xm258.common.bean.CompanyInfo;
import com.xm258.common.industry.IndustryManager;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.common.manager.ChatNotificationManager;
import com.xm258.common.shopping.AppShoppingManager;
import com.xm258.common.version.update.VersionUpdateManager;
import com.xm258.core.model.http.HttpManager;
import com.xm258.core.model.http.IncrementListener;
import com.xm258.core.model.manager.BaseManager;
import com.xm258.core.utils.JSONUtils;
import com.xm258.core.utils.StringUtils;
import com.xm258.crm2.sale.manager.SaleManager;
import com.xm258.crm2.service.model.ServiceManager;
import com.xm258.customstage.manager.BadgeManager;
import com.xm258.customstage.manager.CustomStageManager;
import com.xm258.customstage.manager.IconManager;
import com.xm258.customstage.manager.MenuManager;
import com.xm258.drp.manager.DataManagerHub;
import com.xm258.exam.manager.ExamManager;
import com.xm258.file.FileManager;
import com.xm258.form.manager.FormManager;
import com.xm258.general.GeneralManager;
import com.xm258.hr.HrCoordinator;
import com.xm258.im2.IMModel;
import com.xm258.im2.holder.ValueBox;
import com.xm258.im2.model.bean.CompanyMessage;
import com.xm258.im2.model.bean.TopicExtra;
import com.xm258.im2.model.database.secretary.entity.DBSecretaryMessage;
import com.xm258.im2.model.interfaces.IMSecretary;
import com.xm258.im2.model.interfaces.MessagePacketListener;
import com.xm258.im2.model.socket.IMBriefReportManager;
import com.xm258.im2.model.socket.IMNotifyRemindManager;
import com.xm258.im2.model.socket.IMOperateManager;
import com.xm258.im2.model.socket.IMRedPackageManager;
import com.xm258.im2.model.socket.IMSecretaryManager;
import com.xm258.im2.model.socket.IMTodoManager;
import com.xm258.im2.utils.PushModuleEnum;
import com.xm258.im2.utils.audio.EffectType;
import com.xm258.im2.utils.audio.SoundEffectPlayer;
import com.xm258.im2.utils.push.PushManager;
import com.xm258.location.TrackLocationManager;
import com.xm258.mail2.MailManager;
import com.xm258.network.NetworkManager;
import com.xm258.network.interfaces.INetworkListener;
import com.xm258.permission.PermissionManager;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.permission.data.model.bean.PermissionExtra;
import com.xm258.product.data.ProductManager;
import com.xm258.socketclient.client.MessagePack;
import com.xm258.splash.SplashImageManager;
import com.xm258.telephone.database.PhoneManager;
import com.xm258.user.UserManager;
import com.xm258.user.model.bean.User;
import com.xm258.user.model.interfaces.IUserCurrentStatusListener;
import com.xm258.utils.CommonUtils;
import com.xm258.workspace.attendance.AttendanceCountManager;
import com.xm258.workspace.card.model.CardManager;
import com.xm258.workspace.card.model.bean.CardNotificationBean;
import com.xm258.workspace.clouddisk.CloudDiskManager;
import com.xm258.workspace.oa.ApprovalManager;
import com.xm258.workspace.report.ReportBadgeManager;
import com.xm258.workspace.task.TaskBadgeManager;
import com.xm258.workspace.track.TrackManager;
import com.telnozo.utils.NetworkUtils2;

import java.util.List;

public class AppManager extends BaseManager implements IMSecretary.ModuleIncrementListener, INetworkListener, IUserCurrentStatusListener {
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile AppManager instance;

    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();

                    // appStar runs only on the call that actually creates the singleton, while the
                    // class lock is held; a getInstance after release repeats it.
                    AppShoppingManager.getInstance().appStar();
                }
            }
        }

        return instance;
    }
    private AppManager(){

    }

    /**
     * Undoes the four registrations made in registerListeners and drops the singleton, so the next
     * getInstance builds a new one. ShaoziApplication calls this from onTerminate.
     */
    public static void release() {
        UserManager.getInstance().unregister(instance);
        UserManager.getInstance().getUserDataManager().unregister(instance);
        PushManager.getInstance().unregister(instance);
        NetworkManager.getInstance().unregister(instance);
        instance = null;
    }
    /**
     * Order: register listeners, run the launch sequence, then release the shared sound effect
     * player.
     */
    @Override
    public void setup() {
        registerListeners();
        // app launch
        onAppStart();

        // 停止play
        SoundEffectPlayer.getInstance(ShaoziApplication.getInstance()).release();
    }
    /**
     * clearAllData releases the push manager and can clear the user manager, so this must run
     * again after every clear; resetOnLogout and resetKeepUser both do so.
     */
    public void registerListeners() {
        // 用户网络监听
        NetworkManager.getInstance().register(this);
        // 登录注册回调、sectet回调
        UserManager.getInstance().register(this);
        UserManager.getInstance().getUserDataManager().register(this);
        // 得到服务器推送
        PushManager.getInstance().register(this);
    }
    /**
     * Shared by setup and connectedNetwork. The version check runs every time, but data is
     * refreshed only for a logged-in user, so a reconnect while logged out fetches nothing.
     */
    private void onAppStart() {
        this.checkAppVersion();
        if (UserManager.getInstance().isLogin()) {
            this.refreshAllData();
        }
    }

    private void checkAppVersion() {
        VersionUpdateManager.getInstance().checkUpdate();
        // A missing cache entry counts as 0, so the first launch always stores the running
        // version. Example: stored 12 and running 15 writes 15; stored 15 and running 15 writes
        // nothing.
        Integer preVersion = ShaoziApplication.appCache.get("AppVersion", Integer.class);
        int version = preVersion != null ? preVersion : 0;
        int currentVersion = NetworkUtils2.getVersionCode(ShaoziApplication.getInstance());
        if (version < currentVersion) {
            ShaoziApplication.appCache.put("AppVersion", currentVersion);
        }

    }
    /**
     * Starts refresh or sync requests on every feature manager and waits for none of them. The
     * only continuation is on the user increment, whose completion writes the user into the cache.
     * Runs at launch when logged in, on login success, and after a company switch.
     */
    public void refreshAllData() {
        com.xm258.utils.DateUtils.init();
        // user
        UserManager.getInstance().increment(new IncrementListener() {
            @Override
            public void onComplete() {
                UserManager.getInstance().getUserDataManager().setUserToCache();
            }
        });

        // im
        IMModel.getInstance().refreshConnection();
        IMRedPackageManager.getInstance().setup();
        CommonManager.getInstance().refresh();
        IndustryManager.getInstance().syncFromServer();

        // mail
        MailManager.getInstance().setup();

        // 勿扰模式, 动态 permission
        GeneralManager.getInstance().refresh();

        // permission
        PermissionManager.getInstance().dataManager.asyncFetchWorkspacePermissionFromHttp(null);
        // The workspace permission fetch is started and the cached per-user permission data is
        // cleared, so user permissions load fresh on next use.
        PermissionManager.getInstance().dataManager.clearUserPermissionCacheData();

        // 审批
        ApprovalManager.getInstance().refreshApprovalData();

        // 汇报
        ReportBadgeManager.getInstance().requestReportList();

        // 任务
        TaskBadgeManager.getInstance().refreshTaskList();

        // 考勤
        AttendanceCountManager.getInstance().requestIncrement();

        // 小秘书
        IMSecretaryManager.getInstance().secretaryNotifyTotal();

        //TODO 小秘书，模块外刷新
        IMTodoManager.getInstance().getTodoTotal();


        FormManager.getInstance().getFormDataManager().getFormIncrement();
        // The casts to HttpInterface pick the overload that takes that callback type and pass no
        // callback, so these syncs run without a completion handler.
        IconManager.getInstance().requestIconIncrement((HttpInterface) null);
        MenuManager.getInstance().syncMenuGroups((HttpInterface) null);
        MenuManager.getInstance().syncMenus((HttpInterface) null);
        HrCoordinator.getInstance().getHrDataManager().getPositionIncrementList(null);
        CustomStageManager.getInstance().getModuleManager().setup();
    }


    /**
     * Pending HTTP requests are cancelled first so that in-flight responses do not reach managers
     * that are being torn down. Each module singleton and cache is then destroyed or cleared. The
     * user manager is cleared only when needClearUserManager is true: logout passes true, and
     * company switch passes false to keep the logged-in user.
     */
    public void clearAllData(boolean needClearUserManager) {
        HttpManager.cancelAll();

        // real logout
        IMModel.destroy();
        IMSecretaryManager.clearInstance();
        IMNotifyRemindManager.clearInstance();
        IMOperateManager.clearInstance();
        IMBriefReportManager.clearInstance();
        IMTodoManager.clearInstance();
        PushManager.release();
        IMRedPackageManager.clearInstance();
        GeneralManager.clearInstance();
        TrackManager.clearInstance();
        MailManager.destroy(false);
        ReportBadgeManager.release();
        TaskBadgeManager.releaseInstance();
        AttendanceCountManager.release();
        CloudDiskManager.clearInstance();
        ApprovalManager.release();
        PermissionManager.clearInstance();

        //需要配合闪屏页一起使用
        SplashImageManager.release();
        //进行必要的清除工作
        TrackLocationManager.clearInstance();
        //清除已存储的通话记录
        PhoneManager.release();
        // 通讯录
        CommonManager.release();
        IndustryManager.clearInstance();
        // 个人盘
        FileManager.destroy();
        // hr
        HrCoordinator.clearInstance();
        // crm2
        SaleManager.release();
        ServiceManager.clearInstance();
        //商品模块
        ProductManager.release();
        // 表单模块
        FormManager.clearInstance();
        // 释放crm数据缓存
        DataManagerHub.releaseAll();
        // 清除收藏缓存
        CollectManager2.clear();
        // 清除当前用户切换菜单缓存
        CustomStageManager.release();
        // 清除exam缓存
        ExamManager.destroy();
        // 名片清除缓存
        CardManager.clearInstance();
        if (needClearUserManager) {
            UserManager.clearInstance();
        }
    }

    /**
     * Enables cookie acceptance, then removes session cookies and then all cookies from the
     * WebView cookie store. Called after logout and company switch so web content does not keep
     * the previous account's cookies.
     */
    private void clearCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
    }

    // 注销登录、登录另一个公司
    public void resetOnLogout() {
        // Full reset including the user manager, then re-registration. logoutSuccess reaches this
        // from both IM logout callbacks.
        clearAllData(true);
        registerListeners();
    }

    /**
     * Clears every module but keeps the user manager and its logged-in user; used on company
     * switch before the refresh.
     */
    public void resetKeepUser() {
        clearAllData(false);
        registerListeners();
    }



    //IUserCurrentListener
    @Override
    public void loginSuccess(User user) {
        // A new login loads all module data for that user.
        refreshAllData();
    }

    /**
     * Cancels the location alarm, starts the IM logout and clears cookies at once. The data reset
     * waits for the IM logout to answer, and both success and timeout lead to resetOnLogout, so
     * the reset happens whether or not the server acknowledges the logout.
     */
    @Override
    public void logoutSuccess() {
        TrackLocationManager.getInstance().cancelAlarm();
        IMModel.getInstance().logout2(new MessagePacketListener() {
            @Override
            public void onPackTimeout() {
                resetOnLogout();
            }

            @Override
            public void onPackSuccess() {
                Log.d("AppManager", "IM Logout success");
                resetOnLogout();
            }
        });
        clearCookies();
    }

    /**
     * Unlike logout, the IM logout is sent without a callback and the reset is immediate. Data is
     * cleared (keeping the user) and listeners are re-registered. Everything is then refreshed for
     * the new company before cookies are cleared.
     */
    @Override
    public void switchCompanySuccess(User user) {
        TrackLocationManager.getInstance().cancelAlarm();
        IMModel.getInstance().logout2(null);
        resetKeepUser();
        refreshAllData();
        clearCookies();
    }


    //服务器推送
    @Override
    public void onReceivePush(MessagePack messagePack) {
        // Marks packets whose data is a secretary message that still needs sound, notification and
        // module routing after the switch; only codes 1 and 3 set it.
        boolean isNotify = false;
        switch (messagePack.getCode()) {
            // Codes 1 and 2 both refresh the notify-remind increment and the secretary total; only
            // code 1 then goes on to the notification handling below.
            case 1:
                IMNotifyRemindManager.getInstance().getLastIncrementData(null);
                IMSecretaryManager.getInstance().secretaryNotifyTotal();
                isNotify = true;
                break;
            case 2:
                IMNotifyRemindManager.getInstance().getLastIncrementData(null);
                IMSecretaryManager.getInstance().secretaryNotifyTotal();
                break;
            // Code 3 refreshes nothing and only goes on to the notification handling.
            case 3:
                isNotify = true;
                break;
            case 4:
                // No completion listener here, unlike refreshAllData, whose user increment writes
                // the user to cache when it completes.
                UserManager.getInstance().increment(null);
                break;
            case 8:
            case 9:
                // Codes 8 and 9 share one branch, as do 10 and 11; each branch refreshes its own
                // secretary sub-stream and then the total.
                IMBriefReportManager.getInstance().getLastIncrementData(null);
                IMSecretaryManager.getInstance().secretaryNotifyTotal();
                break;
            case 10:
            case 11:
                IMOperateManager.getInstance().getLastIncrementData(null);
                IMSecretaryManager.getInstance().secretaryNotifyTotal();
                break;
            case 12:
            case 13:
                DBSecretaryMessage secretaryMessage;
                // The card notification is read from the extra field nested inside the secretary
                // message JSON. With empty data, extra becomes an empty string, which is still
                // handed to the parser. The parsed bean goes to the card manager with the value 1.
                String data = messagePack.getData();
                String extra;
                if(!TextUtils.isEmpty(data)) {
                    secretaryMessage = JSONUtils.fromJson(data, DBSecretaryMessage.class);
                    extra = secretaryMessage.getExtra();
                } else {
                    extra = "";
                }
                CardNotificationBean cardNotiMessage = JSONUtils.fromJson(extra, CardNotificationBean.class);
                CardManager.getInstance().secretaryNotification(1, cardNotiMessage);
                IMSecretaryManager.getInstance().secretaryNotifyTotal();
                break;

            default:
                break;
        }

        if (isNotify) {
            String msg = messagePack.getData();
            // Empty data skips all handling. Otherwise the parsed message drives sound, the system
            // notification and module handling, in that order.
            if (!TextUtils.isEmpty(msg)) {
                DBSecretaryMessage message = JSONUtils.fromJson(msg, DBSecretaryMessage.class);
                //声音和震动
                if (message.getSound() != null) {
                    // Plays a sound or vibrates only when the message names a sound file; the file
                    // name is mapped through EffectType.
                    SoundEffectPlayer.getInstance(ShaoziApplication.getInstance()).playOrVibrate(EffectType.getSoundWithFileName(message.getSound()));
                }

                //通知栏
                if (!TextUtils.isEmpty(message.getSecretaryId()) && !TextUtils.isEmpty(message.getTitle()) && !TextUtils
                        .isEmpty(message.getContent())) {
                    // Shown only when secretary id, title and content are all non-empty; the
                    // secretary id is checked but not displayed.
                    ChatNotificationManager.getInstance(ShaoziApplication.getInstance().getApplicationContext()).showNotification(message.getTitle(), message.getContent(), ChatNotificationManager.defaultImportance);
                }

                //不同模块的业务处理
                PushModuleEnum pushModuleEnum = PushModuleEnum.codeOf(message.getModuleType());
                // Module type picks the branch and source type refines it. IM acts only for source
                // type 1, cancelling the stick state of the topics listed in extra. Staffing sends
                // source type 28203 to the dimission event tag and passes every other source type
                // to the HR coordinator. In the third-party code range, only source type 19002
                // refreshes badge unread counts.
                int sourceType = message.getSourceType();
                if (sourceType == 1 && pushModuleEnum == PushModuleEnum.MODULE_TYPE_IM) {
                    if (message.getExtra() != null) {
                        List<TopicExtra> topicExtras = JSONUtils.fromJson(message.getExtra(), new TypeToken<List<TopicExtra>>(){}.getType());
                        if (topicExtras != null && topicExtras.size() > 0) {
                            IMModel.getInstance().cancelStickTopics(topicExtras);
                        }
                    }
                } else if (pushModuleEnum == PushModuleEnum.MODULE_TYPE_APPROVAL) {
                    //审批
                    ApprovalManager.getInstance().refreshApprovalData();
                } else if (pushModuleEnum == PushModuleEnum.MODULE_TYPE_REPORT) {
                    //汇报
                    ReportBadgeManager.getInstance().requestReportList();
                } else if (pushModuleEnum == PushModuleEnum.MODULE_TYPE_TASK) {
                    //任务
                    TaskBadgeManager.getInstance().refreshTaskList();
                } else if (pushModuleEnum == PushModuleEnum.MODULE_TYPE_CRM) {
                    //crm
                    SaleManager.getInstance().handleTopicExtras(message.getExtra());
                } else if (pushModuleEnum == PushModuleEnum.MODULE_TYPE_CUSTOMER_SERVICE) {
                    //icserver
                    ServiceManager.getInstance().increment(message.getExtra());
                } else if (pushModuleEnum == PushModuleEnum.MODULE_TYPE_ATTENDANCE) {
                    AttendanceCountManager.getInstance().requestIncrement();
                } else if (pushModuleEnum == PushModuleEnum.MODULE_TYPE_STAFFING) {
                    // hr
                    if (sourceType == 28203) {
                        // 离职
                      CommonUtils.postEventTagged((ValueBox) null, "action.intent.dimission");
                    } else {
                        HrCoordinator.getInstance().onPushMessage(sourceType, message.getExtra());
                    }
                } else if (pushModuleEnum == PushModuleEnum.MODULE_TYPE_ALL) {
                    // Only the first permission extra is examined, and its flags are tested in the
                    // order user config, data permission, operation permission, so at most one
                    // refresh runs per push.
                    List<PermissionExtra> permissionExtras = JSONUtils.fromJson(message.getExtra(), new TypeToken<List<PermissionExtra>>(){}.getType());
                    if (permissionExtras != null && permissionExtras.size() > 0) {
                        PermissionExtra permissionExtra = permissionExtras.get(0);

                        if (permissionExtra.isUserConfig()) {// 用户配置
                            // 动态增加的公司公告  勿扰模式 配置的权限
                            GeneralManager.getInstance().refresh();
                        }
                        else if (permissionExtra.isDataPermission()) {// 数据权限
                            //清理当前权限数据
                            PermissionDataManager.getInstance().clearUserPermissionCacheData();
                        }
                        else if (permissionExtra.isOperationPermission()) {// 操作权限
                            // 获取最新的工作台的权限
                            PermissionManager.getInstance().dataManager.asyncFetchWorkspacePermissionFromHttp(null);
                        }

                    }
                }else if (pushModuleEnum.getCode() >= PushModuleEnum.MODULE_TYPE_THIRD_BEGIN.getCode() && pushModuleEnum.getCode() <= PushModuleEnum.MODULE_TYPE_THIRD_END.getCode()) {
                    //第三方
                    if(sourceType == 19002) {
                        //第三方的已读未读标记推送
                        BadgeManager.getInstance().refreshUnread((Long) null);
                    }
                } else if (pushModuleEnum.getCode() == PushModuleEnum.MODULE_TYPE_COMPANY.getCode()) {
                    //组织架构变更
                    List<CompanyMessage> arr = JSONUtils.fromJson(message.getExtra(), new TypeToken<List<CompanyMessage>>(){}.getType());
                    // Only the first company message is used, and an empty type text ends
                    // handling. The logged-in user's company entry that matches the current
                    // company id takes the new type text and id. The user's organization title is
                    // set to the same text, and the user manager is told of the change.
                    if (arr != null && arr.size() > 0) {
                        CompanyMessage companyMessage = arr.get(0);
                        if (StringUtils.isEmpty(companyMessage.getType_text())) return;

                        User user = UserManager.getInstance().getLoginUser();

                        List<CompanyInfo> info = user.getCompanyInfo();

                        String companyId = user.getCompanyId();

                        for (CompanyInfo companyInfo : info) {
                            if (companyInfo.getCompanyId().equals(companyId)) {
                                companyInfo.setType_text(companyMessage.getType_text());
                                companyInfo.setType_id(companyMessage.getType_id());
                                break;
                            }
                        }

                        user.setCompany_organization_title(companyMessage.getType_text());

                        UserManager.getInstance().companyOrganizationTitleChange(user);
                    }
                } else if (pushModuleEnum.getCode() == PushModuleEnum.MODULE_TYPE_CARD_MESSAGE.getCode()) {
                    // Card message pushes pass the first bean to the same card manager entry that
                    // codes 12 and 13 use, but with the value 2 instead of 1.
                    List<CardNotificationBean> arr = JSONUtils.fromJson(message.getExtra(), new TypeToken<List<CardNotificationBean>>(){}.getType());
                    if (arr != null && arr.size() > 0) {
                        CardNotificationBean cardMessage = arr.get(0);
                        CardManager.getInstance().secretaryNotification(2, cardMessage);
                    }
                } else if (pushModuleEnum.getCode() == PushModuleEnum.MODULE_TYPE_CARD.getCode()) {
                    //名片动作变更
                    if(message.getExtra() != null){
                        List<CardNotificationBean> arr = JSONUtils.fromJson(message.getExtra(), new TypeToken<List<CardNotificationBean>>(){}.getType());
                        if (arr != null && arr.size() > 0) {
                            CardNotificationBean card = arr.get(0);
                            // Any non-null has_card value, whatever it is, triggers a general
                            // settings refresh; other card fields are not read here.
                            if(card.getHas_card() != null){
                                GeneralManager.getInstance().refresh();
                            }
                        }
                    }
                }
            }
        }
    }

    //INetworkListener
    @Override
    public void connectedNetwork() {
         // Reconnecting reruns the launch sequence: a version check and, when logged in, a full
         // refresh.
         onAppStart();
    }

    @Override
    public void disConnectNetwork() {

    }
}
