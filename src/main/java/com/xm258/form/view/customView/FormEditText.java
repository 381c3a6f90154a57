/*
 * An edit text whose touch handling can be switched off through setEnabled, and which reports its
 * new height to mHeightDidChangeListener whenever a layout pass changes that height.
 */
package com.xm258.form.view.customView;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.xm258.core.model.database.callback.DMListener;

public class FormEditText extends AppCompatEditText {

    public FormEditText(Context context) {
        super(context);
    }

    public FormEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FormEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean mEnabled = true;

    //自定义onLayout方法
    public DMListener<Integer> mHeightDidChangeListener;
    private Integer mBeforeHeight;

    @Override
    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
        super.setEnabled(enabled);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When disabled, super is skipped, so the text view never sees the touch, and the parent
        // is told the event was not consumed.
        return mEnabled ? super.dispatchTouchEvent(ev) : false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int height = bottom - top;

        // The first layout only records the height, because mBeforeHeight starts null. For
        // example, heights of 40, 40 and 60 fire the listener once, with 60.
        if (mBeforeHeight != null && mBeforeHeight != height) {
            if (mHeightDidChangeListener != null) {
                mHeightDidChangeListener.onFinish(height);
            }
        }
        mBeforeHeight = height;
    }
}
