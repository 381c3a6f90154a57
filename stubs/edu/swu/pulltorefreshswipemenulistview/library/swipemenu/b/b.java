/*
 * Stand-in for pulltorefreshswipemenulistview's swipe menu item (not served by any registry; the
 * callers name it ...library.swipemenu.b.b and give no other name): one button of a row's swipe
 * menu, with its background, width, title, title size and title colour.
 */
package edu.swu.pulltorefreshswipemenulistview.library.swipemenu.b;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class b {
    final Context context;
    Drawable background;
    int width;
    String title;
    int titleSizeSp = 14;
    int titleColor = Color.WHITE;

    public b(Context context) {
        this.context = context;
    }

    /** The background. */
    public void a(Drawable background) {
        this.background = background;
    }

    /** The width in pixels. */
    public void c(int width) {
        this.width = width;
    }

    /** The title. */
    public void a(String title) {
        this.title = title;
    }

    /** The title's size in sp. */
    public void a(int titleSizeSp) {
        this.titleSizeSp = titleSizeSp;
    }

    /** The title's colour. */
    public void b(int titleColor) {
        this.titleColor = titleColor;
    }
}
