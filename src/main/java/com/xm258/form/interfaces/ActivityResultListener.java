/*
 * Callback that receives the Intent returned with an activity result.
 */
package com.xm258.form.interfaces;

import android.content.Intent;

public interface ActivityResultListener {
    void activityResult(Intent data);
}
