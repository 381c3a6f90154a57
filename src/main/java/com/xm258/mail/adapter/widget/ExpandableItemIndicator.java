package com.xm258.mail.adapter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.xm258.R;

/**
 * The arrow at the side of an expandable group: pointing down while the group is closed, up while
 * it is open.
 */
public class ExpandableItemIndicator extends FrameLayout {

    private final ImageView arrow;

    public ExpandableItemIndicator(Context context) {
        this(context, null);
    }

    public ExpandableItemIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableItemIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        arrow = new ImageView(context);
        arrow.setImageResource(R.drawable.arrow_up_gray);
        arrow.setRotation(180f);
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
    }

    public void setExpandedState(boolean isExpanded, boolean animate) {
        // The arrow image points up.
        float rotation = isExpanded ? 0f : 180f;
        if (animate) {
            arrow.animate().rotation(rotation).setDuration(200).start();
        } else {
            arrow.setRotation(rotation);
        }
    }
}
