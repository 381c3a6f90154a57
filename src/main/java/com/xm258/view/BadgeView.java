/*
 * A TextView for counts: zero hides it, values above 99 show as 99+, and any other number is shown
 * as-is and made visible.
 */
package com.xm258.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BadgeView extends TextView {
    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Text that is not an integer only prints the stack trace, and the current text and visibility
     * stay as they were.
     */
    public final void setText(String str){
        try{
            setText(Integer.valueOf(Integer.parseInt(str)));
        }
        catch (NumberFormatException e){
            e.printStackTrace();
        }
    }

    public final void setText(Integer number){
        // Example: 150 shows 99+ and 7 shows 7. Negative numbers pass neither check, so -3 is
        // shown as -3.
        if(number == 0){
            setVisibility(GONE);
        }
        else{
            String text;
            if(number > 99){
                text = "99+";
            }
            else{
                text = String.valueOf(number);
            }
            super.setText(text);
            setVisibility(VISIBLE);
        }
    }
}
