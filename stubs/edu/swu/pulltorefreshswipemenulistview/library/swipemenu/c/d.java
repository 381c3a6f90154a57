/*
 * Stand-in for pulltorefreshswipemenulistview's swipe menu creator (not served by any registry;
 * the callers name it ...library.swipemenu.c.d and give no other name): fills a row's swipe menu.
 */
package edu.swu.pulltorefreshswipemenulistview.library.swipemenu.c;

public interface d {
    void a(edu.swu.pulltorefreshswipemenulistview.library.swipemenu.b.a menu);
}
