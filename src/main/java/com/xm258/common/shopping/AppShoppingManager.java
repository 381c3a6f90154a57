package com.xm258.common.shopping;

import com.xm258.core.utils.SPUtils;

/**
 * The app's standing in the app market: appStar() counts the starts of the app on this device,
 * which is what asking the user for a rating in the market goes by.
 * <p>
 * Stand-in: the app market itself is not reached; nothing is bought or rated here.
 */
public class AppShoppingManager {

    private static final String KEY_STARTS = "app_starts";

    private static AppShoppingManager instance;

    public static synchronized AppShoppingManager getInstance() {
        if (instance == null) {
            instance = new AppShoppingManager();
        }
        return instance;
    }

    private SPUtils prefs() {
        return new SPUtils("app_shopping");
    }

    /**
     * Counts one start of the app.
     */
    public void appStar() {
        SPUtils prefs = prefs();
        prefs.putLong(KEY_STARTS, prefs.getLong(KEY_STARTS, 0) + 1);
    }

    public long getStartCount() {
        return prefs().getLong(KEY_STARTS, 0);
    }
}
