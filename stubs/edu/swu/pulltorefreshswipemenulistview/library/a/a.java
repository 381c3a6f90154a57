/*
 * Stand-in for pulltorefreshswipemenulistview's refresh-time store (not served by any registry;
 * the callers name it edu.swu.pulltorefreshswipemenulistview.library.a.a and give no other name):
 * keeps the text of the last refresh time in the app's preferences.
 */
package edu.swu.pulltorefreshswipemenulistview.library.a;

import android.content.Context;

public class a {
    private static final String PREFS = "pull_to_refresh_swipe_menu_list_view";
    private static final String KEY = "refresh_time";

    /** The last refresh time saved, or "" before the first. */
    public static String a(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "");
    }

    /** Saves the text of the last refresh time. */
    public static void a(Context context, String time) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, time).apply();
    }
}
