/*
 * Static helpers for the DRP screens. They map a 1-based position to a status string and a payment
 * label to its numeric code. They also show a toast or a two-button confirm dialog, and open one
 * of four detail activities by type. The width animation shows a view by growing its layout width
 * from 0 to a target, or hides it by shrinking it to 0. Both directions take 200 ms, request
 * parent layout on every frame and call an optional callback with the Animator when done.
 */
package com.xm258.drp.common;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.xm258.drp.controller.ui.activity.purchase.DRPPurchaseDetailActivity;
import com.xm258.drp.controller.ui.activity.purchase.DRPPurchaseReturnDetailActivity;
import com.xm258.drp.controller.ui.activity.sales.DRPSalesDetailActivity;
import com.xm258.drp.controller.ui.activity.sales.DRPSalesReturnDetailActivity;
import com.xm258.foundation.utils.ToastUtils;

import rx.functions.Action1;

public class DrpUtils {
    /**
     * position is 1-based, so 1 reads index 0 and 6 reads index 5; 0, negatives or values above 6
     * throw inside the try and fall back to index 0.
     */
    public static String getStatusName(int position) {
        String[] shotStatues = {"", "", "", "", "", ""};

        String result;

        try {
            result = shotStatues[position - 1];
        } catch (Exception ex) {
            result = shotStatues[0];
        }

        return result;
    }

    /**
     * Maps a payment label to its code; "转账汇款" is 5, ahead of "微信" (3) and "支付宝" (4) in the
     * switch. Unknown labels return 1, the same as "现金". A null payFlag throws
     * NullPointerException in the string switch.
     */
    public static int getPayTypeValue(String payFlag) {
        int pay_type;

        switch (payFlag) {
            case "现金":
                pay_type = 1;
                break;
            case "刷卡":
                pay_type = 2;
                break;
            case "转账汇款":
                pay_type = 5;
                break;
            case "微信":
                pay_type = 3;
                break;
            case "支付宝":
                pay_type = 4;
                break;
            case "其他":
                pay_type = 6;
                break;
            default:
                pay_type = 1;
                break;
        }

        return pay_type;
    }


    /**
     * The activity argument is ignored; ToastUtils.show takes only the message.
     */
    public static void showToast(Activity activity, String message) {
        ToastUtils.show(message);
    }

    public static void showConfirmDialog(Context context, String message, Action1 confirmAction, Action1 cancelAction) {
        final com.flyco.dialog.d.c dialog = new com.flyco.dialog.d.c(context);
        dialog.b(message);
        dialog.a(false);
        dialog.c(Gravity.CENTER);
        // The first handler dismisses the dialog and then calls confirmAction; the second calls
        // cancelAction and then dismisses. Each passes an empty string to the action and skips a
        // null action.
        dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{
                () -> {
                    dialog.dismiss();
                    if (confirmAction != null) {
                        confirmAction.call("");
                    }
                }, () -> {
                    if (cancelAction != null) {
                        cancelAction.call("");
                    }

                    dialog.dismiss();
                }
        });
        dialog.show();
    }

    /**
     * Same animation with no completion callback.
     */
    public static void animateWidth(View parentView, final View targetView, int targetWidth, int toVisible) {
        DrpUtils.animateWidth(parentView, targetView, targetWidth, toVisible, null);
    }

    /**
     * toVisible must be View.VISIBLE or View.GONE; any other value, such as View.INVISIBLE, starts
     * no animation and never calls the callback.
     */
    public static void animateWidth(View parentView, final View targetView, int targetWidth, int toVisible, final Action1 callback) {
        switch (toVisible) {
            case View.VISIBLE: {

                // Each frame writes the animated int into the target's layout width and asks the
                // parent to lay out again, so neighbouring views move with it.
                ValueAnimator animator = ValueAnimator.ofInt(0, targetWidth);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (Integer) animation.getAnimatedValue();
                        // The target must already have layout params, which means it has been
                        // added to a parent; otherwise this throws NullPointerException.
                        ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
                        layoutParams.width = value;
                        targetView.setLayoutParams(layoutParams);
                        parentView.requestLayout();
                    }
                });
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Made visible when the animation starts, so the growth is seen from width
                        // 0.
                        targetView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Clears the listeners before the callback runs; the callback receives the
                        // Animator itself.
                        animator.removeAllListeners();
                        if (callback != null) {
                            callback.call(animation);
                        }
                    }

                    // Android's Animator still calls onAnimationEnd after a cancel, so the
                    // callback also runs when the animation is cancelled.
                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                animator.setDuration(200);
                animator.start();

                break;
            }
            case View.GONE: {

                // Shrinks from targetWidth to 0; the width stays 0 afterwards, so showing the view
                // again needs the VISIBLE path.
                ValueAnimator animator = ValueAnimator.ofInt(targetWidth, 0);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (Integer) animation.getAnimatedValue();
                        ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
                        layoutParams.width = value;
                        targetView.setLayoutParams(layoutParams);
                        parentView.requestLayout();
                    }
                });
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                        // Hidden only after the width reaches 0, so the shrinking stays visible
                        // throughout.
                        targetView.setVisibility(View.GONE);
                        animator.removeAllListeners();

                        if (callback != null) {
                            callback.call(animation);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                animator.setDuration(200);
                animator.start();

                break;
            }
        }
    }

    /**
     * Types 1 and 2 open the purchase and purchase-return details with the extra "purchase_id".
     * Types 3 and 4 open the sales and sales-return details with "sales_id". Any other type does
     * nothing.
     */
    public static void openDetailActivity(Context context, int type, Long detailId) {
        switch (type) {
            case 1: {
                Intent intent = new Intent(context, DRPPurchaseDetailActivity.class);
                // Casting to long unboxes detailId, which throws NullPointerException when it is
                // null; the same holds in every branch.
                intent.putExtra("purchase_id", (long) detailId);
                context.startActivity(intent);
                break;
            }
            case 2: {
                Intent intent = new Intent(context, DRPPurchaseReturnDetailActivity.class);
                intent.putExtra("purchase_id", (long) detailId);
                context.startActivity(intent);
                break;
            }
            case 3: {
                Intent intent = new Intent(context, DRPSalesDetailActivity.class);
                intent.putExtra("sales_id", (long) detailId);
                context.startActivity(intent);
                break;
            }
            case 4: {
                Intent intent = new Intent(context, DRPSalesReturnDetailActivity.class);
                intent.putExtra("sales_id", (long) detailId);
                context.startActivity(intent);
                break;
            }
        }
    }

}
