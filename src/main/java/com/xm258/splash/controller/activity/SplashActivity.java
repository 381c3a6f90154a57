/*
 * Full-screen launch screen that shows a cached splash image, then moves to the main screen if
 * logged in or to the login screen otherwise. With a cached image, a skip button counts down from
 * 3, one tick per second through SplashHandler; without one, the screen leaves after 1 second. It
 * also observes SplashImageManager so a newly downloaded image replaces the current one, and it
 * starts the update check, hot-fix check and push setup. goToMain is the single exit and stops the
 * countdown first.
 */
package com.xm258.splash.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.taobao.sophix.SophixManager;
import com.xm258.Main2Activity;
import com.xm258.R;
import com.xm258.common.version.update.VersionUpdateManager;
import com.xm258.im2.utils.push.PushUtils;
import com.xm258.splash.SplashImageManager;
import com.xm258.splash.cache.AppUrlConfig;
import com.xm258.splash.interfaces.SplashCallback;
import com.xm258.telephone.service.PhonyService;
import com.xm258.user.UserManager;
import com.xm258.user.controller.activity.LoginActivity;

import java.io.File;
import java.lang.ref.WeakReference;

public class SplashActivity extends AppCompatActivity implements SplashCallback {

    TextView skipButton;
    ImageView adImage;

    private final int splashDuration = 2000;//渐显动画时长
    private boolean hasCachedAd = true;//判断是否存在缓存  有缓存显示倒计时,没缓存无倒计时
    /**
     * Seconds shown on the skip button; SplashHandler decrements it on each tick and leaves when
     * it reaches 0.
     */
    private int skipCountdown = 3;//跳过广告倒计时
    /**
     * Holds the activity only weakly, so queued ticks do not keep a finished activity alive.
     */
    private SplashHandler handler = new SplashHandler(this);

    /**
     * Reposts itself every second; each run sends message 0, which SplashHandler turns into one
     * countdown tick.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(0);
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN //hide status bar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        ensurePhonyService();

        // When an existing task is brought to the front, this extra splash instance just finishes
        // and leaves the running task as it was.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            setContentView(R.layout.activity_splash);
            SplashImageManager.getInstance().register(this);

            VersionUpdateManager.getInstance().checkUpdate();//检测更新
            bindViews();
            // initAd must run before the check below because it sets hasCachedAd in every branch,
            // so the field's default of true is always overwritten.
            initAd();
            if (hasCachedAd) {
                skipButton.setVisibility(View.VISIBLE);
                // Shows the starting 3 at once; the tick at 1 s shows 2, and the tick at 3 s
                // reaches 0 and leaves.
                skipButton.setText(String.format("跳过 %s", skipCountdown));
                startCountdown();
            } else {
                skipButton.setVisibility(View.GONE);
                //延迟关闭闪屏（1s）
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goToMain();
                    }
                }, 1000);
            }
            //判断是否有热修复补丁需要加载
            checkHotfix();
            PushUtils.init(this);


        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending ticks and the delayed exit so neither fires after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        SplashImageManager.getInstance().unregister(this);
    }

    private void ensurePhonyService() {
        if (!PhonyService.isRunning(this)) {
            PhonyService.startService(this);
        }
    }


    /**
     * 加载各个视图
     */
    private void bindViews() {
        skipButton = (TextView) findViewById(R.id.tv_skip);
        adImage = (ImageView) findViewById(R.id.img_advertising);
    }

    /**
     * 广告展示(本地加载,无网络请求)
     */
    private void initAd() {
        // The image path is stored per user, so with nobody logged in there is nothing to show.
        if (AppUrlConfig.getCurrentUser() != null) {
            String fileUrl = AppUrlConfig.getLocalUrl();
            if (!TextUtils.isEmpty(fileUrl) && new File(fileUrl).exists()) {
                hasCachedAd = true;
                Glide.with(getApplicationContext())
                        .load(fileUrl)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(adImage);
            } else {
                hasCachedAd = false;
            }
        } else {
            hasCachedAd = false;
        }
        //渐显动画
        startFadeInAnimation();

        //跳过按钮点击
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToMain();
            }
        });
    }


    /**
     * 热修复补丁检测
     */
    private void checkHotfix() {
        SophixManager.getInstance().queryAndLoadNewPatch();
    }

    //    获取启动广告图片
    @Override
    public void loadImageChanged(String localPath) {
        // Ignores the empty path sent when the image is cleared, so the current picture stays on
        // screen.
        if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
            Glide.with(getApplicationContext())
                    .load(localPath)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(adImage);
        }
    }

    private void goToMain() {
        // Stopping first matters when skip is pressed mid-countdown; otherwise a later tick could
        // call goToMain again.
        stopCountdown();
        Intent intent;
        if (UserManager.getInstance().isLogin()) {
            intent = new Intent(SplashActivity.this, Main2Activity.class);
        } else {
            intent = new Intent(SplashActivity.this, LoginActivity.class);
        }
        startActivity(intent);
        finish();
    }


    /**
     * 渐显动画,透明度从0.1到1(不透明)
     */
    private void startFadeInAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(splashDuration);
        adImage.startAnimation(alphaAnimation);
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        // The first tick comes after a full second, matching the number already shown.
        handler.postDelayed(countdownTask, 1000);
    }

    /**
     * 停止倒计时
     */
    private void stopCountdown() {
        handler.removeCallbacks(countdownTask);
        // Also drops an already queued message 0 so no tick runs after stopping.
        handler.removeMessages(0);
    }

    /**
     * Bound to the looper of the thread that builds the activity, the main thread. Every message
     * it receives decrements skipCountdown and then either updates the button or exits.
     */
    static class SplashHandler extends Handler {
        private WeakReference<SplashActivity> activityWeakReference;

        public SplashHandler(SplashActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SplashActivity activity = activityWeakReference.get();
            // Once the activity has been collected, queued ticks do nothing.
            if (activity != null) {
                activity.skipCountdown--;
                if (activity.skipCountdown <= 0) {
                    activity.goToMain();
                } else {
                    activity.skipButton.setText(String.format("跳过 %s", activity.skipCountdown));
                }
            }
        }
    }

}
