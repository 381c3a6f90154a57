/*
 * Stand-in for pulltorefreshswipemenulistview's list listener (not served by any registry; the
 * callers name it ...library.pulltorefresh.a.a and give no other name): b() is called when the
 * list is pulled down to refresh, c() when it asks for more rows.
 */
package edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.a;

public interface a {
    void b();

    void c();
}
