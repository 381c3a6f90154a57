package com.xm258.core.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 描述:软键盘相关工具类
 */
public class KeyboardUtils {
    /**
     * Throwing here also stops creation through reflection. The class holds only static helpers.
     */
    private KeyboardUtils() {
        /*
         * cannot be instantiated
		 */
        throw new UnsupportedOperationException("u can't fuck me...");
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(Activity act) {
        // peekDecorView returns null before the window's decor exists, and in that case nothing is
        // hidden.
        View focView = act.getWindow().peekDecorView();
        if (focView != null) {
            InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focView.getWindowToken(), 0);
        }
    }

    /**
     * 点击空白区域使 EditText 失去焦点并隐藏软键盘
     * <ol>
     * <li>
     * 注意：需重写 dispatchTouchEvent 方法
     * </li>
     * <li>
     * 添加如下代码即可
     * </li>
     * <pre>
     * @Override
     * public boolean dispatchTouchEvent(MotionEvent ev) {
     * if (ev.getAction() == MotionEvent.ACTION_DOWN) {
     * View v = getCurrentFocus();
     * if (isShouldHideKeyboard(v, ev)) {
     * InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
     * imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
     * }
     * }
     * return super.dispatchTouchEvent(ev);
     * }
     * </pre>
     * </ol>
     */
    public static void clickBlankArea2HideSoftInput0() {
        //需重写 dispatchTouchEvent 方法
        Log.i("tips", "U should copy the following code.");
    }


    /**
     * 提示：需在 Activity 中自行实现判断是否隐藏软键盘的方法
     */
    public static void clickBlankArea2HideSoftInput1() {
        // Like clickBlankArea2HideSoftInput0, this only logs a tip. The hiding logic must be
        // copied into the Activity.
        Log.i("tips", "U should copy the following code.");
    }

    /**
     * 动态显示软键盘
     */
    public static void showSoftInput(final Context context, final EditText et) {
        // The view is made focusable and focused first, because the input manager shows the
        // keyboard for the view that holds focus.
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, 0);
    }

    /**
     * 动态隐藏软键盘
     *
     * @param context 上下文
     * @param et      编辑框
     */
    public static void hideSoftInput(Context context, EditText et) {
        // Focus is cleared before hiding. The window token comes from et, so et must be attached
        // to a window.
        et.clearFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }

    /**
     * 切换键盘显示与否状态
     */
    public static void toggleSoftInput(Context context, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With SHOW_FORCED, a keyboard opened here stays until it is explicitly hidden.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

}
