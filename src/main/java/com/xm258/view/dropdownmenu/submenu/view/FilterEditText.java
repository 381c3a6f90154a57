/*
 * EditText whose touch input can be switched off through touchEnabled. While it is false,
 * dispatchTouchEvent returns false without passing the event to the EditText, so the event is
 * reported as unhandled and the field does not react to taps.
 */
package com.xm258.view.dropdownmenu.submenu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class FilterEditText extends EditText {

    public FilterEditText(Context context) {
        super(context);
    }

    public FilterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FilterEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    public boolean touchEnabled = true;
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return touchEnabled;
        }
        return super.dispatchTouchEvent(event);
    }
}
