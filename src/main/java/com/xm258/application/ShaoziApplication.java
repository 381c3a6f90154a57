/*
 * Starts the application. In the main process, named com.xm258, it records itself as the static
 * instance, registers a connectivity and screen-state receiver, and initializes the disk cache,
 * event bus, maps, statistics, crash reporting, HTTP client and push. It then sets up AppManager.
 * Swipe-back, MobSDK, the logout handler, LeakCanary and BlockCanary are initialized in every
 * process. instance and appCache are assigned only in the main process, so other processes see
 * them as null.
 */
package com.xm258.application;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mobstat.StatService;
import com.mob.MobSDK;
import com.pgyersdk.crash.PgyCrashManager;
import com.squareup.leakcanary.LeakCanary;
import com.xm258.application.compat.AccountLogoutHandler;
import com.xm258.core.utils.AppUtils;
import com.xm258.foundation.utils.AppContextHolder;
import com.xm258.im2.utils.push.PushManager;
import com.xm258.network.broadcast.NetworkBroadcast;
import com.xm258.utils.AppConfig;
import com.xm258.utils.LogInterceptor;
import com.zhy.http.okhttp.OkHttpUtils;
import com.telnozo.utils.DiskCache;
import com.telnozo.log.Logger;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.simple.eventbus.EventBus;

public class ShaoziApplication extends MultiDexApplication {

    /**
     * Created by initCache inside initSdks, before AppManager.setup reads the AppVersion entry
     * from it.
     */
    @SuppressLint("StaticFieldLeak")
    public static DiskCache appCache;

    private static ShaoziApplication instance;

    public static ShaoziApplication getInstance() {
        return instance;
    }

    private boolean initialized = false;

    private HashMap<Long, Boolean> stateMap = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();

        // onCreate runs once per process, so the process name decides which part of the setup
        // runs.
        String currentProcessName = AppUtils.getProcessName(this);

        //初始化apphelper信息
        AppContextHolder.init(this);


        if(currentProcessName != null && currentProcessName.equals("com.xm258")) {
            // Assigned before initSdks and AppManager setup, which use it through getInstance;
            // PushManager.init receives it directly.
            instance = this;

            // 注册网络状态监听
            this.registerNetworkReceiver();
            // 其他sdk统一进行初始化
            initSdks();
            // 管理类初始化
            AppManager.getInstance().setup();
        }

        //滑动返回效果
        cn.bingoogolapple.swipebacklayout.b.a(this,null);

        // 初始化MobSDK
        MobSDK.init(this);

        //初始化退出处理
        AccountLogoutHandler.getInstance().init(this);

        //2.检测内存泄漏
        LeakCanary.install(this);

        // 初始化卡顿检测
        com.github.moduth.blockcanary.BlockCanary.install(this, new BlockCanaryConfig()).start();
    }

    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // A single NetworkBroadcast receives connectivity changes as well as screen on and off
        // events.
        registerReceiver(new NetworkBroadcast(), filter);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must run here, before onCreate, so classes in secondary dex files can
        // be loaded.
        MultiDex.install(this);
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        // Drops AppManager's listener registrations and its singleton.
        AppManager.release();
    }

    private void initSdks() {
        /**======cache初始化开始=====*/
        if (!AppConfig.CacheDirUtils.isDebug) {
            // Logging stays enabled only in debug builds.
            Logger.setEnabled(false);
        }
        // The cache must exist before AppManager.setup, which runs after initSdks returns.
        initCache(this);

        EventBus.getDefault().register(this);
        /**======初始化各个SDK开始=====*/
        //百度地图相关
        SDKInitializer.initialize(this);

        //百度统计相关
        StatService.start(this);
        if (!AppConfig.CacheDirUtils.isTest) {
            // Crash reporting registers only outside test builds.
            PgyCrashManager.register(this);
        }

        //网络相关
        initOkHttp();
        //推送
        PushManager.init(instance);
        /**======初始化各个SDK完毕=====*/
    }


    private void initCache(Context context) {
        appCache = new DiskCache(context, "sz_app");
    }


    /**
     * 初始化okhttp
     */
    private void initOkHttp() {

        // The logging interceptor is built with the debug flag, the same flag that controls
        // Logger.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new LogInterceptor("OkHttpUtils", AppConfig.CacheDirUtils.isDebug.booleanValue()))
                .build();

        // Each call passes the same client, then sets 30-second connect, read and write timeouts
        // in turn; setCertificates is called last with no arguments.
        OkHttpUtils.getInstance(client)
                .setConnectTimeout(30000, TimeUnit.MILLISECONDS);//可以全局统一设置超时
        OkHttpUtils.getInstance(client)
                .setReadTimeout(30000, TimeUnit.MILLISECONDS);
        OkHttpUtils.getInstance(client).setWriteTimeout(30000, TimeUnit.MILLISECONDS);
        OkHttpUtils.getInstance(client).setCertificates();
    }
}
