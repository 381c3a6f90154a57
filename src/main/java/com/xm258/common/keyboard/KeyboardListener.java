package com.xm258.common.keyboard;

import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes over a view: on each layout of the view's window it
 * compares the visible part of the window with the whole root view; a gap of more than a quarter
 * of the root's height is the keyboard. Only changes are told.
 */
public abstract class KeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * The keyboard that is open: its height in px.
     */
    public static class KeyboardInfo {
        public final float keyboardHeight;

        public KeyboardInfo(float keyboardHeight) {
            this.keyboardHeight = keyboardHeight;
        }
    }

    private final View target;
    private boolean opened;

    public KeyboardListener(View target) {
        this.target = target;
    }

    @Override
    public void onGlobalLayout() {
        View root = target.getRootView();
        Rect visible = new Rect();
        target.getWindowVisibleDisplayFrame(visible);
        int gap = root.getHeight() - visible.bottom;
        boolean open = root.getHeight() > 0 && gap > root.getHeight() / 4;
        if (open != opened) {
            opened = open;
            onKeyboardVisibilityChanged(open, open ? new KeyboardInfo(gap) : null);
        }
    }

    /**
     * @param opened whether the keyboard is now open
     * @param keyboardInfo the open keyboard, null when it closed
     */
    public abstract void onKeyboardVisibilityChanged(boolean opened, @Nullable KeyboardInfo keyboardInfo);
}
