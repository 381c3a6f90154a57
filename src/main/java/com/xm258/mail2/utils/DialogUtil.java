/*
 * Factory methods that build dialogs of class c from the flyco dialog library with one shared
 * style and return them already shown. Each method creates the dialog, applies initDialogStyle,
 * chains its content and button settings, calls show(), then attaches click listeners with
 * setOnBtnClickL, whose array follows the same order as the button texts and colors. Variants that
 * put 确认 first bind that slot to a listener that only dismisses the dialog, and the caller's
 * listeners take the later slots.
 */
package com.xm258.mail2.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.d.c;
import com.xm258.R;

public class DialogUtil {
    /**
     * Dialog样式初始化
     */
    private static void initDialogStyle(Context context, c dialog){
        // Every caller passes a newly constructed dialog, so this branch runs for all of them;
        // colors come from the context's resources, so the context must be non-null.
        if(null != dialog){
            dialog.f(context.getResources().getColor(R.color.white)).b(5.0f).c
                    (Gravity.CENTER).d(context.getResources().getColor(R.color.colorTxtBlackSub))
                    .a(context.getResources().getColor(R.color
                            .colorLineDialog)).a(new float[]{15.5f,15.5f}).widthScale(0.85f);
        }
    }
    /**
     * 自定义样式的提示Dialog
     */
    public static c PromptDialogCustomAttr(Context context,String content,OnBtnClickL
            onBtnClickListener,OnBtnClickL onBtnClickListener2){
        final  c dialog = new c(context);
        initDialogStyle(context,dialog);
        // No btnText call here, so the labels are not set by this method; two colors are given,
        // one per listener attached below.
        dialog.a(false).b(content).a(new int[]{context.getResources().getColor
                (R.color.colorBtnDialog),context.getResources().getColor(R.color
                .colorBtnDialog)}).show();
        // The first listener goes with the first button and the second with the second, in the
        // order the caller passed them.
        dialog.setOnBtnClickL(new OnBtnClickL[]{onBtnClickListener,onBtnClickListener2});
        return dialog;
    }

    /**
     * 自定义样式的提示Dialog
     */
    public static c PromptDialogCustomAttr(Context context,String content,OnBtnClickL
            onBtnClickListener){
        final  c dialog = new c(context);
        initDialogStyle(context,dialog);
        dialog.a(false).b(content).a(new int[]{context.getResources().getColor
                (R.color.colorBtnDialog),context.getResources().getColor(R.color
                .colorBtnDialog)}).show();
        // The dialog variable is final so this anonymous listener can capture it; the first slot
        // only dismisses, and the caller's listener goes to the second slot.
        dialog.setOnBtnClickL(new OnBtnClickL[]{new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        },onBtnClickListener});
        return dialog;
    }
    /**
     * 只有确定的的提示Dialog
     */
    public static c PromptDialogOneBtn(Context context, String title, String content, OnBtnClickL
            onBtnClickListener){
        final c dialog = new c(context);
        initDialogStyle(context,dialog);
        // TextUtils.isEmpty treats null as empty, so a null or empty title takes the a(false)
        // branch and no title string is passed.
        if(!TextUtils.isEmpty(title)) {
            dialog.a(true);
            dialog.a(title);
        }else {
            dialog.a(false);
        }
        // The single label is 确定; e receives 1, matching the one text, one color and one listener.
        dialog.b(content).e(1).btnText(new String[]{"确定"})
                .a(new int[]{context.getResources().getColor(R.color.colorBtnDialog)})
                .show();
        dialog.setOnBtnClickL(new OnBtnClickL[]{onBtnClickListener});
        return dialog;
    }

    /**
     * 只有一个按钮的提示Dialog
     */
    public static c PromptDialogOneBtn(Context context, String content, OnBtnClickL
            onBtnClickListener){
        final c dialog = new c(context);
        initDialogStyle(context,dialog);
        // Unlike the titled variant, no btnText is set and a one-element float array is passed,
        // with one color for the single button.
        dialog.a(false).b(content).e(1)
                .a(new float[]{15.5f})
                .a(new int[]{context.getResources().getColor(R.color.colorBtnDialog)})
                .show();
        dialog.setOnBtnClickL(new OnBtnClickL[]{onBtnClickListener});
        return dialog;
    }

    /**
     * 两个按钮的提示Dialog
     */
    public static c PromptDialogTwoBtn(Context context, String title, String content,String leftBtnStr,final OnBtnClickL
            leftBtnListener,String rightBtnStr,OnBtnClickL rightBtnListener){
        final c dialog = new c(context);
        initDialogStyle(context,dialog);
        if(!TextUtils.isEmpty(title)) {
            dialog.a(true);
            dialog.a(title);
        }else {
            dialog.a(false);
        }
        // Texts, colors and listeners are positional: leftBtnStr pairs with leftBtnListener and
        // rightBtnStr with rightBtnListener.
        dialog.b(content).e(2).btnText(new String[]{leftBtnStr,rightBtnStr})
                .a(new int[]{context.getResources().getColor(R.color.colorBtnDialog),
                        context.getResources().getColor(R.color.colorBtnDialog)})
                .show();
        dialog.setOnBtnClickL(new OnBtnClickL[]{leftBtnListener,rightBtnListener});
        return dialog;
    }

    /**
     * 确认和另一按钮的提示Dialog，确认按钮关闭Dialog
     */
    public static c PromptDialogTwoBtn(Context context,String content,String needBtnStr,OnBtnClickL
            needBtnlistener){
        final  c dialog = new c(context);
        initDialogStyle(context,dialog);
        // The first label is fixed to 确认 and the second is needBtnStr.
        dialog.a(false).b(content).e(2).btnText(new String[]{"确认",needBtnStr})
                .a(new int[]{context.getResources().getColor(R.color.colorBtnDialog),
                        context.getResources().getColor(R.color.colorBtnDialog)})
                .show();
        // Slot 0 only dismisses the dialog; needBtnlistener is bound to the second button, after
        // 确认.
        dialog.setOnBtnClickL(new OnBtnClickL[]{new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        },needBtnlistener});
        return dialog;
    }

    /**
     * 确认和另两个按钮的提示Dialog，确认按钮关闭Dialog
     */
    public static c PromptDialogThreeBtn(Context context, String content,String needBtnStr1,String
            needBtnStr2,
                                                  final OnBtnClickL needBtnlistener1,final OnBtnClickL
                                                          needBtnlistener2){
        final  c dialog = new c(context);
        initDialogStyle(context,dialog);
        // Three labels, three float values and three colors, one per button, with 确认 first.
        dialog.a(false).b(content).e(3).btnText(new String[]{"确认",needBtnStr1,needBtnStr2})
                .a(new float[]{15.5f,15.5f,15.5f})
                .a(new int[]{context.getResources().getColor(R.color.colorBtnDialog),
                        context.getResources().getColor(R.color.colorBtnDialog),
                        context.getResources().getColor(R.color.colorBtnDialog)})
                .show();
        // As in the two-button form, 确认 only dismisses, and needBtnlistener1 and needBtnlistener2
        // follow needBtnStr1 and needBtnStr2.
        dialog.setOnBtnClickL(new OnBtnClickL[]{new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        },needBtnlistener1,needBtnlistener2});
        return dialog;
    }
}
