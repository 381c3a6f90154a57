/*
 * A text view that carries form data alongside its text. mOriginValue, mFieldModel and mPositionY
 * are public fields for other code to set and read, and no constructor gives them a value, so they
 * start as null, null and 0.
 */
package com.xm258.form.view.customView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.xm258.form.model.FormFieldModel;

public class FormDetailItemView extends AppCompatTextView {

    public Object mOriginValue;
    public FormFieldModel mFieldModel;
    public int mPositionY;

    public FormDetailItemView(Context context) {
        super(context);
    }

    public FormDetailItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public FormDetailItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
}
