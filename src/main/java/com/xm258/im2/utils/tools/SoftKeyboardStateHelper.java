/*
 * Reports soft keyboard opening and closing for a view to registered listeners. The constructor
 * attaches a KeyboardListener to the target's view tree, and its visibility callback fans out to
 * every listener in registration order, passing the keyboard height on open. Listeners added after
 * construction still receive later changes because the same list is read on each notification.
 */
package com.xm258.im2.utils.tools;

import android.support.annotation.Nullable;
import android.view.View;

import com.xm258.common.keyboard.KeyboardListener;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class SoftKeyboardStateHelper {
    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeight);

        void onSoftKeyboardClosed();
    }

    /**
     * Allows duplicates, which are then notified once per entry; removeListener drops only the
     * first match.
     */
    private final List<SoftKeyboardStateHelper.SoftKeyboardStateListener> listeners;

    public SoftKeyboardStateHelper(View target) {
        this.listeners = new LinkedList();
        target.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardListener(target) {
            @Override
            public void onKeyboardVisibilityChanged(boolean opened, @Nullable KeyboardListener.KeyboardInfo keyboardInfo) {
                if (opened) {
                    // A missing KeyboardInfo reports a height of 0 rather than failing.
                    int keyboardHeight = keyboardInfo == null ? 0 : (int)keyboardInfo.keyboardHeight;
                    SoftKeyboardStateHelper.this.notifyKeyboardOpened(keyboardHeight);
                } else {
                    SoftKeyboardStateHelper.this.notifyKeyboardClosed();
                }

            }
        });
    }

    public void addListener(SoftKeyboardStateHelper.SoftKeyboardStateListener listener) {
        this.listeners.add(listener);
    }

    public void removeListener(SoftKeyboardStateHelper.SoftKeyboardStateListener listener) {
        this.listeners.remove(listener);
    }

    private void notifyKeyboardOpened(int keyboardHeightInPx) {
        // Adding or removing listeners from inside a callback can make the fail-fast iterator
        // throw ConcurrentModificationException; null entries are skipped.
        Iterator iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            SoftKeyboardStateHelper.SoftKeyboardStateListener listener = (SoftKeyboardStateHelper.SoftKeyboardStateListener)iterator.next();
            if (listener != null) {
                listener.onSoftKeyboardOpened(keyboardHeightInPx);
            }
        }

    }

    private void notifyKeyboardClosed() {
        Iterator iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            SoftKeyboardStateHelper.SoftKeyboardStateListener listener = (SoftKeyboardStateHelper.SoftKeyboardStateListener)iterator.next();
            if (listener != null) {
                listener.onSoftKeyboardClosed();
            }
        }

    }
}
