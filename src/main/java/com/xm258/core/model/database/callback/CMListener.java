package com.xm258.core.model.database.callback;

import android.app.Activity;

/**
 * Result callback of a screen that picks something: onFinish gets the screen that finished and
 * what was picked, and decides what happens to the screen.
 */
public interface CMListener<T> {

    void onFinish(Activity activity, T data);
}
