package com.xm258.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * The selection box of the member lists: checked or not, and disabled (greyed, not to be
 * changed) for members that may not be picked.
 */
public class WidgetCheckBox extends CheckBox {

    private boolean disabled;

    public WidgetCheckBox(Context context) {
        super(context);
    }

    public WidgetCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The third state beside checked and unchecked: unchecked and greyed. Setting checked or
     * unchecked again leaves it, so a recycled row takes the state of its new item.
     */
    public void setDisabled() {
        setState(false, true);
    }

    @Override
    public void setChecked(boolean checked) {
        setState(checked, false);
    }

    private void setState(boolean checked, boolean disabled) {
        this.disabled = disabled;
        super.setChecked(checked);
        setEnabled(!disabled);
        setAlpha(disabled ? 0.4f : 1f);
    }

    public boolean isDisabled() {
        return disabled;
    }
}
