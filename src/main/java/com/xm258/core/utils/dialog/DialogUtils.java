/*
 * Static shortcuts that build, configure and show a new dialog in one call, keeping nothing
 * between calls. Reminder dialogs go through KindlyRemindDialog, and two-button and one-button
 * confirm dialogs use library type c. The bottom action sheet overloads all funnel into the
 * String[] version. The handlers built here dismiss their own dialog around the caller's callback.
 */
package com.xm258.core.utils.dialog;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.flyco.dialog.d.c;
import com.xm258.R;

import java.util.List;

import rx.functions.Action1;

/**
 * 可以集成dialog的方法
 */
public class DialogUtils {

    /**
     * = 提示框
     *
     * @param activity       当前activity
     * @param title          标题
     * @param content        提示文字
     * @param onConfirmClick 确定点击事件
     */
    public static void showReminderDialog(FragmentActivity activity, String title, String content, View.OnClickListener onConfirmClick) {
        // The caller's listener is the only confirm handler here, so closing the dialog on confirm
        // is left to that listener.
        KindlyRemindDialog.createWith(activity)
                .setCancelOutside(false)
                .setTitle(title)
                .setContent(content)
                .setOnClickConfirmed(onConfirmClick)
                .show();
    }


    /**
     * 获取提示框
     *
     * @param activity
     * @return KindlyRemindDialog
     */
    private static KindlyRemindDialog getDialog(FragmentActivity activity) {
        return KindlyRemindDialog.createWith(activity);
    }

    /**
     * = 提示框
     *
     * @param activity 当前activity
     * @param title    标题
     * @param content  提示文字
     */
    public static void showReminderDialog(FragmentActivity activity, String title, String content) {
        // Kept in a local so the confirm lambda can dismiss this same instance.
        KindlyRemindDialog dialog = getDialog(activity);
        dialog.setCancelOutside(false)
                .setTitle(title)
                .setContent(content)
                .setOnClickConfirmed(v -> dialog.dismiss())
                .show();
    }

    /**
     * 普通提示框
     *
     * @param context  上下文
     * @param title    提示内容
     * @param listener 确定回调
     */
    public static void showNormalDialog(Context context, String title, OnBtnClickL listener) {
        final c dialog = new c(context);
        dialog.b(title);
        dialog.a(false);
        dialog.c(Gravity.CENTER);
        // The first button only dismisses. The second dismisses and then runs listener, so
        // listener must be non-null for this method.
        dialog.setOnBtnClickL(new OnBtnClickL[]{() -> {
                    dialog.dismiss();
                }, () -> {
                    dialog.dismiss();
                    listener.onBtnClick();
                }});
        dialog.show();
    }


    /**
     * 只有确定按钮的提示框
     *
     * @param context
     * @param title
     * @param listener
     */
    public static void showForceDialog(Context context, String title, OnBtnClickL listener) {
        final c dialog = new c(context);
        dialog.b(title);
        dialog.a(false);
        dialog.c(Gravity.CENTER);
        // One handler paired with one button label. The listener is optional and runs after the
        // dialog has been dismissed.
        dialog.setOnBtnClickL(new OnBtnClickL[]{() -> {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onBtnClick();
                    }
                }});
        dialog.btnText(new String[]{"确定"});
        dialog.e(1);
        dialog.show();
    }

    /**
     * 底部弹起选择框
     *
     * @param context  上下文
     * @param title    标题
     * @param option   单个字符串
     * @param callback 回调负责选择
     */
    public static void showBottomSheet(Context context, String title, String option, Action1<String> callback) {
        // Wraps the single option in a one-element array, so the callback receives that option
        // when it is chosen.
        showBottomSheet(context, title, new String[]{option}, callback);
    }

    /**
     * 底部弹起选择框
     *
     * @param context  上下文
     * @param title    标题
     * @param options  列表
     * @param callback 回调负责选择
     */
    public static void showBottomSheet(Context context, String title, List<String> options, Action1<String> callback) {
        showBottomSheet(context, title, options.toArray(new String[options.size()]), callback);
    }

    /**
     * 底部弹起选择框
     *
     * @param context  上下文
     * @param title    标题
     * @param options  列表
     * @param callback 回调负责选择
     */
    public static void showBottomSheet(Context context, String title, String[] options, Action1<String> callback) {
        ActionSheetDialog dialog = new ActionSheetDialog(context, options, null);
        // The sheet is shown before the item handler is attached. The handler dismisses and passes
        // the chosen label, e.g. options {"A","B"} with a tap on position 1 delivers "B".
        dialog.title(title).titleTextSize_SP(16).titleTextColor(ContextCompat.getColor(context,R.color.text_dark_gray)).show();
        dialog.setOnOperItemClickL((parent, view, position, id) -> {
            dialog.dismiss();
            callback.call(options[position]);
        });
    }


    /**
     * Returns the shown dialog so the caller can dismiss it later. Cancel dismisses first and then
     * calls callbackCancel with "取消". Confirm calls callbackConfirm with "点击了确认" first and
     * dismisses afterwards, so an exception from that callback leaves the dialog open. Either
     * callback may be null.
     */
    public static c actionConfirm(Context context, String title, Action1 callbackCancel, Action1 callbackConfirm) {
        c dialog = new c(context);
        dialog.b(title);
        dialog.a(false);
        dialog.c(Gravity.CENTER);
        dialog.setOnBtnClickL(new OnBtnClickL[]{() -> {
                    dialog.dismiss();
                    if (callbackCancel != null) callbackCancel.call("取消");
                }, () -> {
                    if (callbackConfirm != null) {
                        callbackConfirm.call("点击了确认");
                    }
                    dialog.dismiss();
                }});
        dialog.show();
        return dialog;
    }

}
