/*
 * Text label drawn with a pill-shaped background and a small round color dot to the left of its
 * text. setTitle sets the text at once but posts the drawable setup, so getHeight() is read after
 * the pending layout instead of returning zero. Both sizes are taken only at that moment and are
 * not recomputed when the view or text size later changes.
 */
package com.xm258.workspace.task2.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

public class TagLabelTextView extends TextView {

    public TagLabelTextView(Context context) {
        super(context);
    }

    public TagLabelTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TagLabelTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * The back color is fixed here. Color.parseColor throws IllegalArgumentException if hexCode is
     * not a valid color string.
     */
    public void setTitle(String title, String hexCode) {
        this.setTitle(title, Color.parseColor("#EAEAEA"), Color.parseColor(hexCode));
    }

    public void setTitle(String title, final int backColor, final int tagColor) {
        this.setText(title);
        this.post(new Runnable() {
            @Override
            public void run() {
                setupBackDrawable(backColor);
                setupTagColor(tagColor);
            }
        });
    }

    private void setupBackDrawable(int rgb) {
        GradientDrawable backDrawable = new GradientDrawable();
        backDrawable.setColor(rgb);
        backDrawable.setBounds(0, 0, this.getHeight(), this.getHeight());
        // Integer division: a 41px height gives a radius of 20, which makes both ends round.
        backDrawable.setCornerRadius(this.getHeight() / 2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(backDrawable);
        } else {
            setBackgroundDrawable(backDrawable);
        }
    }

    public void setupTagColor(int color) {
        // The cast happens before the division, so a 25.5px text size gives a radius of 12 and a
        // 24px dot.
        int radius = (int) this.getTextSize() / 2;
        GradientDrawable tagDrawable = new GradientDrawable();
        tagDrawable.setColor(color);
        tagDrawable.setBounds(0, 0, radius * 2, radius * 2);
        tagDrawable.setCornerRadius(radius);
        this.setCompoundDrawables(tagDrawable, null, null, null);
        this.setCompoundDrawablePadding(7);
    }
}
