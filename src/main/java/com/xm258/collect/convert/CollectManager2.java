/*
 * Provides a static clear() that resets CollectPrefs, releases the CollectManager instance, and
 * nulls this class's own static instance field.
 */
package com.xm258.collect.convert;

import com.xm258.collect.config.CollectPrefs;
import com.xm258.collect.manager.CollectManager;
import com.xm258.core.model.manager.BaseManager;

public class CollectManager2 extends BaseManager {

    private static CollectManager2 instance;

    public static void clear() {
        CollectPrefs.reset();
        CollectManager.releaseInstance();
        instance = null;
    }
}
