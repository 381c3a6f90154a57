/*
 * A plain view, painted white at 70% opacity, that handles no touch at all.
 */
package com.xm258.form.view.customView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.xm258.R;

public class FormMaskView extends View {
    public FormMaskView(Context context) {
        super(context);
        setupUI();
    }

    public FormMaskView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupUI();
    }

    public FormMaskView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupUI();
    }

    public FormMaskView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupUI();
    }

    private void setupUI() {
        this.setAlpha(0.7f);
        this.setBackgroundColor(this.getResources().getColor(R.color.white));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false without calling super means no click or touch listener set on this view
        // ever runs. The parent treats the event as unconsumed and may offer it to other views
        // under the touch point.
        return false;
    }
}
