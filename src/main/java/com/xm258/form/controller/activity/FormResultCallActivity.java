/*
 * Base activity that routes onActivityResult to listeners registered with addResultForCode; each
 * listener is used once, and all are dropped on destroy.
 */
package com.xm258.form.controller.activity;

import android.content.Intent;

import com.xm258.form.interfaces.ActivityResultListener;
import com.xm258.foundation.controller.activity.BasicBarActivity;

import java.util.HashMap;
import java.util.Map;

public class FormResultCallActivity extends BasicBarActivity {

    private Map<String, ActivityResultListener> mResultListeners = new HashMap<>();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mResultListeners.clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The key is the sum of the two codes as a string, e.g. request 3 with result -1 gives
        // "2". The entry is removed after every result, even when no listener was found.
        String key = "" + (requestCode + resultCode);
        ActivityResultListener listener = mResultListeners.get(key);
        if (listener != null) {
            listener.activityResult(data);
        }
        mResultListeners.remove(key);
    }

    public void addResultForCode(int requestCode, int resultCode, ActivityResultListener listener) {
        String key = "" + (requestCode + resultCode);
        mResultListeners.put(key, listener);
    }
}
