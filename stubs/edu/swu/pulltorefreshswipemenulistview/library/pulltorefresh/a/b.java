/*
 * Stand-in for pulltorefreshswipemenulistview's scroll listener (not served by any registry; the
 * callers name it ...library.pulltorefresh.a.b and give no other name): a list scroll listener
 * that is also told, through a(view), while the pull header moves.
 */
package edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.a;

import android.view.View;
import android.widget.AbsListView;

public interface b extends AbsListView.OnScrollListener {
    void a(View view);
}
