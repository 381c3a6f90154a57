/*
 * Callback that receives a list of string-keyed maps as its result.
 */
package com.xm258.form.interfaces;

import java.util.List;
import java.util.Map;

public interface FormDetailResultListener {
    void getResult(List<Map<String, Object>> resultsMap);
}
