/*
 * Base activity that gives each subclass shared behaviour: open and close animations passed
 * through the intent, a loading dialog, runtime permission requests, keyboard hiding and a fixed
 * font scale. startActivityForOverridePendingTransition stores the exit animation pair in the
 * launched intent under "outAnim". The started activity's onCreate reads it back, and its finish()
 * replays it. onCreate registers the activity with ActivityNavigator, and finish() and onDestroy()
 * remove it. Permission checks keep the callback and the permission array in fields, so
 * onRequestPermissionsResult, which the framework calls later, can report to the same callback.
 */
package com.xm258.foundation.controller.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.xm258.R;
import com.xm258.foundation.common.activity.ActivityNavigator;
import com.xm258.foundation.utils.DialogUtils2;
import com.xm258.foundation.utils.LoadingDialog;
import com.xm258.foundation.utils.PermissionEnum;
import com.xm258.foundation.utils.PermissionUtils;
import com.xm258.foundation.utils.ViewUtils;

public class BasicActivity extends SwipeBackActivity {

    /**
     * 原生加载框
     */
    private LoadingDialog nativePlugin;

    /**
     * 退出动画
     */
    private int[] outAnim;

    /**
     * Request code passed to ActivityCompat.requestPermissions; onRequestPermissionsResult reacts
     * only to this code, and any other code falls to the default branch untouched.
     */
    private final int REQUEST = 200;

    /**
     * 权限数组
     */
    private String[] permissons;

    /**
     * 权限请求回调
     */
    private OnPermissionResult onPermissionResult;

    /**
     * Each array must hold exactly two animation resource ids, enter then exit, to take effect.
     * When both are null, the new screen slides up over a still one and later slides down on
     * finish. If idOut alone is null, null is stored, so the started activity reads no exit pair
     * and keeps swipe-back.
     */
    public void startActivityForOverridePendingTransition(Intent intent, int[] idIn, int[] idOut) {

        // 如果参数都为空，默认使用从下向上动画
        if (null == idIn && null == idOut) {
            idIn = new int[]{R.anim.activity_up_enter, R.anim.activity_no_move};
            idOut = new int[]{R.anim.activity_no_move, R.anim.activity_down_out};
        }

        // 设置退出的Activity动画
        intent.putExtra("outAnim", idOut);

        // 设置进入动画
        startActivity(intent);

        // overridePendingTransition has to follow startActivity to apply to this transition;
        // arrays of any other length are ignored.
        if (idIn != null && idIn.length == 2) {
            overridePendingTransition(idIn[0], idIn[1]);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The exit pair stored by startActivityForOverridePendingTransition in the launching
        // screen; finish() applies it when this activity closes.
        outAnim = getIntent().getIntArrayExtra("outAnim");
        if (outAnim != null) {
            // 如果有自定义动画，就不使用手势滑动关闭了
            setSwipeBackEnable(false);
        }

        nativePlugin = new LoadingDialog(this);
        // Removed again in both finish() and onDestroy(), so the navigator drops the activity as
        // soon as it starts closing.
        ActivityNavigator.getInstance().addActivity(this);

        /**
         * 统一遮罩度
         */
        ViewUtils.setStatusBarAlpha(this, 0, 0.2f, true);

    }

    /**
     * The soft-input mode is set before inflation, and the status bar is fitted afterwards because
     * R.id.status_bar can only be found once the new layout is in place.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        //软键盘的弹出方式设置
        getWindow().setSoftInputMode(overrideSoftInput());
        super.setContentView(layoutResID);

        setupStatusBarView();
    }

    /**
     * 设置标题栏上边距
     */
    protected void setFitsSystemWindows(View view, boolean fits) {
        if (view != null) {
            view.setFitsSystemWindows(fits);
        }
    }

    // 覆写软键盘的弹出模式 默认为WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
    // 不覆写就为默认模式
    protected int overrideSoftInput() {
        // Keeps the keyboard hidden on entry and resizes the window when it opens; an override
        // replaces both flags at once.
        return WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    }

    protected void setupStatusBarView() {
        View statusBar = getStatusBarView();
        if (statusBar != null) {
            ViewUtils.fitStatusBarView(statusBar);
        }
    }

    /**
     * Subclasses may return another view; a null result means nothing is fitted.
     */
    protected View getStatusBarView() {
        return findViewById(R.id.status_bar);
    }

    /**
     * 多权限检测动态申请
     *
     * @param permissons
     */
    public void checkHasSelfPermissions(OnPermissionResult onPermissionResult, String... permissons) {
        // Stored because the framework answers later in onRequestPermissionsResult; a second call
        // before that answer overwrites both fields, so only the latest callback is told.
        this.onPermissionResult = onPermissionResult;
        this.permissons = permissons;
        // When PermissionUtils reports the permissions as held, the callback fires at once and no
        // system prompt is shown.
        if (PermissionUtils.hasSelfPermissions(this, permissons)) {
            //用户允许
            onPermissionResult.permissionAllow();
        } else {
            //权限请求存在
            ActivityCompat.requestPermissions(this, permissons, REQUEST);
        }
    }

    /**
     * 单权限检测
     * return true 已经拥有 false 未拥有
     */
    public boolean hasPermissions(String permission) {
        return PermissionUtils.hasSelfPermissions(this, new String[]{permission});
    }

    /**
     * For REQUEST there are three outcomes, and each calls exactly one callback method. Granted
     * leads to permissionAllow. Denied with "don't ask again" shows a tip for the blocked
     * permission when one is found, then permissionForbid. A plain denial shows a tip for the
     * denied permission, then permissionForbid. The stored permissons array is inspected, not the
     * permissions argument.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST:
                //判断权限结果
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    //用户允许
                    onPermissionResult.permissionAllow();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, permissons)) {
                    //用户拒绝不再提醒
                    String forbidPermission = PermissionUtils.getNeverAskAgainPermission(this, permissons);
                    if (!forbidPermission.equals("")) {
                        // The tip text comes from the PermissionEnum entry matching the permission
                        // string; touching outside does not cancel it, and its button texts and
                        // listeners are given empty arrays.
                        com.flyco.dialog.d.c dialog = DialogUtils2.createTipDialog(this, PermissionEnum.statusOf(forbidPermission).getDenidStr());
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.btnText(new String[]{});
                        dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{});
                        dialog.show();
                    }
                    onPermissionResult.permissionForbid();
                } else {
                    //用户拒绝
                    String forbidPermission = PermissionUtils.getDeniedPermission(this, permissons);
                    com.flyco.dialog.d.c dialog = DialogUtils2.createTipDialog(this, PermissionEnum.statusOf(forbidPermission).getDenidStr());
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.btnText(new String[]{});
                    dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{});
                    dialog.show();
                    onPermissionResult.permissionForbid();
                }
                break;
            default:
                break;
        }
    }

    public void showLoading() {
        showLoading("", true);
    }

    protected void showLoading(boolean isCanTouch) {
        showLoading("", isCanTouch);
    }

    protected void showLoading(String message) {
        showLoading(message, true);
    }

    /**
     * Every overload ends here; after onDestroy nativePlugin is null and the call does nothing.
     */
    protected void showLoading(String msg, boolean isCanTouch) {
        if (nativePlugin != null) {
            nativePlugin.show(this, msg, isCanTouch);
        }
    }

    public void dismissLoading() {
        if (nativePlugin != null) {
            nativePlugin.dismiss();
        }
    }

    /**
     * 获取当前加载框显示状态
     *
     * @return true : 显示 ; false : 隐藏
     */
    protected boolean isShowing() {
        return nativePlugin.isShowing();
    }

    /**
     * 覆写getResources方法，将配置重置为系统默认，使字体大小不随系统设置变化
     */
    @Override
    public Resources getResources() {
        // Runs on every lookup and resets the shared configuration, so a system font scale of 1.3
        // becomes 1.0 and sp text keeps its base size whatever the user's setting.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityNavigator.getInstance().removeActivity(this);
        if (nativePlugin != null) {
            nativePlugin = null;
        }
    }

    @Override
    public void finish() {
        // The exit pair is applied right after super.finish(), where overridePendingTransition
        // affects the closing transition.
        super.finish();

        ActivityNavigator.getInstance().removeActivity(this);
        if (outAnim != null && outAnim.length == 2) {
            overridePendingTransition(outAnim[0], outAnim[1]);
        }
    }

    @Override
    protected void onPause() {
        // The keyboard is hidden while the focused view is still attached, and any loading dialog
        // is closed, whenever the screen leaves the foreground.
        hintKbOne();
        super.onPause();
        dismissLoading();
    }

    /**
     * 隐藏键盘
     */

    public void hintKbOne() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides only when the input method is active and a focused view with a window token
        // exists; HIDE_NOT_ALWAYS leaves a keyboard that was shown forced.
        if (imm.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Receives the outcome of checkHasSelfPermissions, either at once or later from
     * onRequestPermissionsResult.
     */
    public interface OnPermissionResult {
        void permissionAllow();

        void permissionForbid();
    }

}
