package com.xm258.telephone.receiver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.xm258.R;

/**
 * Single overlay window for the caller name; at most one popup view is attached at a time.
 */
public class CallerPopup {

    private static CallerPopup instance = null;
    private static Context appContext = null;
    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager = null;
    private View popupView = null;

    boolean showing = false;

    private CallerPopup(Context context) {
        // Static, so the first context passed is kept for the process lifetime and later contexts
        // are ignored.
        appContext = context;
    }

    public static CallerPopup getInstance(Context context) {
        if (instance == null) {
            instance = new CallerPopup(context);
        }
        return instance;
    }

    @SuppressLint("InflateParams") public void show(String name, String organization) {
        windowManager = (WindowManager) appContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // A view left from an earlier show is removed first, so repeated RINGING broadcasts don't
        // stack windows.
        if (popupView != null && windowManager != null) {
            windowManager.removeView(popupView);
            popupView = null;
        }
        layoutParams = new WindowManager.LayoutParams();
        // 类型
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 apps must use TYPE_APPLICATION_OVERLAY; TYPE_SYSTEM_ALERT is only used
            // below that.
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // 设置flag
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        // 如果设置了WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE，弹出的View收不到Back键的事件
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;// 窗口宽度
        layoutParams.gravity = Gravity.TOP;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.format = 1;

        popupView = LayoutInflater.from(appContext).inflate(
                        R.layout.phone_floatting
                , null);
        TextView company = (TextView) popupView.findViewById(R.id.company);
        TextView Name = (TextView) popupView.findViewById(R.id.name);
        if (TextUtils.isEmpty(organization)) {
            company.setVisibility(View.GONE);
        } else {
            company.setText(String.format("(%s)", organization));
        }
        if (TextUtils.isEmpty(name)) {
            Name.setVisibility(View.GONE);
        } else {
            Name.setText(name);
        }
        // Set before addView; dismiss removes the view only while this is true.
        showing = true;
        windowManager.addView(popupView, layoutParams);

    }

    //隐藏弹窗并将showing置为false
    public void dismiss() {
        // A no-op when nothing is shown, so repeated IDLE broadcasts are harmless.
        if (windowManager != null && showing) {
            showing = false;
            // Removed synchronously, so the view is gone before the next show runs.
            windowManager.removeViewImmediate(popupView);
            popupView = null;
        }
    }
}
