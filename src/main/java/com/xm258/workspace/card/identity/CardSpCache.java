/*
 * Gives the card module a single, lazily created preferences store for long values. It is shared
 * across the process until clearSpCache drops it.
 */
package com.xm258.workspace.card.identity;

import com.xm258.common.util.AvatarIcons;
import com.xm258.core.utils.SPUtils;

public class CardSpCache {
    private static SPUtils spCache;

    public static SPUtils getSpCache() {
        // Not synchronized, so concurrent first calls could each create an instance.
        if (spCache == null) {
            spCache = new SPUtils(AvatarIcons.getSpName("Card"));
        }
        return spCache;
    }

    public static void clearSpCache() {
        // The store is recreated by the next access, through getSpName again.
        spCache = null;
    }

    public static void saveLong(String key, long value) {
        getSpCache().putLong(key, value);
    }

    public static long loadLong(String key) {
        // A missing key reads as 0.
        return getSpCache().getLong(key, 0);
    }
}
