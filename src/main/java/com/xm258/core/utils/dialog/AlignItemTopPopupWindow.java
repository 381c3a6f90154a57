package com.xm258.core.utils.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The long-press menu of a row: its items side by side in a dark bar just above the row; a tap on
 * one tells the listener its index and text and closes the bar.
 */
public class AlignItemTopPopupWindow {

    public interface OnItemClickListener {
        void onItemClick(int index, String item);
    }

    private AlignItemTopPopupWindow() {
    }

    public static PopupWindow show(Context context, final String[] items, View anchor, final OnItemClickListener listener) {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#DD333333"));
        background.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        bar.setBackground(background);
        final PopupWindow window = new PopupWindow(bar, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.length; i++) {
            final int index = i;
            TextView item = new TextView(context);
            item.setText(items[i]);
            item.setTextColor(Color.WHITE);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding / 2, padding, padding / 2);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.dismiss();
                    if (listener != null) {
                        listener.onItemClick(index, items[index]);
                    }
                }
            });
            bar.addView(item);
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        bar.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int x = location[0] + (anchor.getWidth() - bar.getMeasuredWidth()) / 2;
        int y = Math.max(0, location[1] - bar.getMeasuredHeight());
        window.showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, x), y);
        return window;
    }
}
