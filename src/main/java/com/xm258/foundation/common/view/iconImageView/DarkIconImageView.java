package com.xm258.foundation.common.view.iconImageView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An icon of the title bar drawn in the dark colour of the bar's text, dimmed while pressed.
 */
public class DarkIconImageView extends ImageView {

    private static final int DARK = Color.parseColor("#333333");

    public DarkIconImageView(Context context) {
        super(context);
        setColorFilter(DARK, PorterDuff.Mode.SRC_IN);
    }

    public DarkIconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorFilter(DARK, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        setAlpha(pressed ? 0.5f : 1f);
    }
}
