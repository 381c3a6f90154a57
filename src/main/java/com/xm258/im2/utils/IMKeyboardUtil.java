/*
 * Gathers soft-keyboard helpers for the chat input. It detects the keyboard height once from
 * layout changes, shows and hides the input method, and saves the height to default shared
 * preferences. It also wires the emoji and more-functions pagers into the chat activity's views.
 * The panel setup reads pager, indicator and recycler views by id from the activity before passing
 * them on, so the activity's layout must already contain them.
 */
package com.xm258.im2.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.xm258.R;
import com.xm258.application.ShaoziApplication;
import com.xm258.im2.utils.audio.AmrRecorderButton;
import com.xm258.im2.utils.tools.EmojiPagerHelper;
import com.xm258.im2.utils.tools.ExpressionPanel;
import com.xm258.view.EmojiconEditText;

/**
 * IM 键盘相关工具类
 *
 */
public class IMKeyboardUtil {

    /**
     * Callback type for the keyboard's open or closed state; no method shown here invokes it.
     */
    public static interface OnSoftKeyWordShowListener {
        void hasShow(boolean isOpen);
    }

    /**
     * Receives the detected keyboard height in pixels.
     */
    public static interface OnGetSoftHeightListener {
        void onShowed(int softHeightPi);
    }

    /**
     * Process-wide and never reset here: after one listenSoftHeight listener reports, every later
     * registration stays attached but never reports.
     */
    private static boolean softHeightPending = true;

    /**
     * 监听软键盘高度
     * 只回调一次
     */
    public static void listenSoftHeight(final View view, final OnGetSoftHeightListener listener) {
        ViewTreeObserver.OnGlobalLayoutListener viewTreeObserver =  new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                if (softHeightPending) {
                    Rect r = new Rect();
                    view.getWindowVisibleDisplayFrame(r);
                    int allH = view.getRootView().getHeight();
                    // The height is the root view height minus the bottom of the visible window
                    // frame. For example, a root of 1920 and a visible bottom of 1100 give 820,
                    // which is above 1920 / 3 = 640 and so counts as an open keyboard. Smaller
                    // gaps, such as a navigation bar, are ignored and the listener keeps waiting.
                    int softHeight = allH - r.bottom;
                    if (softHeight > allH / 3) {

                        // Cleared before the callback, so any later layout pass, including one
                        // caused by onShowed, is ignored.
                        softHeightPending = false;

                        if (listener != null) {
                            listener.onShowed(softHeight);
                        }

                        // Removes itself after the first report; removeOnGlobalLayoutListener
                        // needs API 16, which is why the method carries the JELLY_BEAN annotation.
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            }
        };

        view.getViewTreeObserver().addOnGlobalLayoutListener(viewTreeObserver);
    }

    /**
     * 隐藏键盘
     */
    public static void hideSoftInput(View view) {

        if (view != null) {
            // A view that is not attached to a window has no token, and then nothing is hidden.
            IBinder iBinder = view.getWindowToken();
            if (iBinder != null) {
                InputMethodManager imm = (InputMethodManager) view.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(iBinder, 0);
            }
        }
    }

    /**
     * 保存软键盘高度
     */
    public static void saveKeyboardHeight(final int softKeyboardHeight) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ShaoziApplication.getInstance());
        final SharedPreferences.Editor edit = sharedPreferences.edit();
        // apply() writes asynchronously; the value lives under DEF_KEYBOARDHEIGHT in the
        // application's default preferences.
        edit.putInt("DEF_KEYBOARDHEIGHT", softKeyboardHeight)
                .apply();
    }

    /**
     * 显示键盘 方法2
     */
    public static void showSoftInput2(EditText edit) {
        if (edit != null) {
            // Focusability is enabled first because requestFocus fails on a view that cannot take
            // focus, and showSoftInput is aimed at the focused editor.
            edit.setFocusable(true);
            edit.setFocusableInTouchMode(true);
            edit.requestFocus();
            InputMethodManager inputManager =
                    (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(edit, 0);
        }
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(View view) {

        // Same rule as hideSoftInput: without a window token there is no action.
        if (view != null && view.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }



    /**
     * 设置面板代码
     */
    public static void setupInputPanels(Activity activity,
                                        EmojiconEditText editText,
                                        LinearLayout llytcontent,
                                        AmrRecorderButton ambRecorderButton,
                                        String conversationId,
                                        boolean biz) {

        // 设置表情面板
        setupFacePanel(activity, editText, llytcontent);
        // 设置功能面板
        setupMorePanel(activity, conversationId, biz);
    }

    /**
     * 初始化所有表情
     */
    public static void initEmojiPanel(Context context) {
        ExpressionPanel.release(context);
    }


    /**
     * 表情面板
     */
    private static void setupFacePanel(Activity activity,
                                       EmojiconEditText editText,
                                       LinearLayout llytContent) {

        // The face panel goes through ExpressionPanel's single shared instance, unlike the more
        // panel, which builds a new helper on each call.
        ExpressionPanel emojiPagerHelper = ExpressionPanel.getInstance();

        // The recently-used emoji list is looked up here and passed to init along with the pager,
        // indicator and content container.
        RecyclerView recentsRecycler = (RecyclerView) activity.findViewById(R.id.face_selectLy_recycler);

        emojiPagerHelper.init(activity,
                (ViewPager) activity.findViewById(R.id.face_viewPager),
                editText,
                (LinearLayout) activity.findViewById(R.id.face_llyIndicator),
                llytContent, recentsRecycler);

    }

    /**
     * 添加更多面板
     */
    private static void setupMorePanel(Activity activity,
                                       String conversationId,
                                       boolean biz) {
        EmojiPagerHelper emojiPagerHelper = new EmojiPagerHelper();

        LinearLayout llytIndicator = (LinearLayout) activity.findViewById(R.id.llyIndicator);

        emojiPagerHelper.init(activity,
                (ViewPager) activity.findViewById(R.id.addMore_viewPager),
                llytIndicator, conversationId, biz);

        // setupPages is called only after init has been given the pager, indicator, conversation
        // id and biz flag.
        emojiPagerHelper.setupPages();
    }
}
