/*
 * Stand-in for Baidu statistics (com.baidu.mobstat), a host service that can't be had here: there is
 * no statistics server, so start() sends nothing.
 */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
    public static void start(Context context) {
    }
}
