/*
 * Stand-in for pulltorefreshswipemenulistview's menu click listener (not served by any registry;
 * the callers name it ...library.swipemenu.c.a and give no other name): told the row position, its
 * menu and the index of the button tapped.
 */
package edu.swu.pulltorefreshswipemenulistview.library.swipemenu.c;

public interface a {
    void a(int position, edu.swu.pulltorefreshswipemenulistview.library.swipemenu.b.a menu, int index);
}
