/*
 * Declares one callback method that receives an Intent together with a String key.
 */
package com.xm258.customstage.model.interfaces;

import android.content.Intent;

public interface AccessParameterInterface {
     void intentParameter(Intent intent, String key);
}
