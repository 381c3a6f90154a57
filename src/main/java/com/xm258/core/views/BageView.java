package com.xm258.core.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A red badge with a count: hidden at 0, "99+" above 99.
 */
public class BageView extends TextView {

    public BageView(Context context) {
        super(context);
        init();
    }

    public BageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FF5656"));
        background.setCornerRadius(100);
        setBackground(background);
    }

    public void setNumber(int number) {
        setText(number > 99 ? "99+" : String.valueOf(number));
        setVisibility(number > 0 ? VISIBLE : GONE);
    }
}
