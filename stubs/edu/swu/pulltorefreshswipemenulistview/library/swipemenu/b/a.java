/*
 * Stand-in for pulltorefreshswipemenulistview's swipe menu (not served by any registry; the
 * callers name it ...library.swipemenu.b.a and give no other name): the buttons that a swipe to
 * the left shows beside one row, as the menu creator added them.
 */
package edu.swu.pulltorefreshswipemenulistview.library.swipemenu.b;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class a {
    private final Context context;
    private final List<b> items = new ArrayList<>();

    public a(Context context) {
        this.context = context;
    }

    /** Adds a button. */
    public void a(b item) {
        items.add(item);
    }

    public List<b> getMenuItems() {
        return items;
    }

    /** The buttons laid out in a row; a tap on one reports its index. */
    public LinearLayout createView(final OnButtonClick onClick) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < items.size(); i++) {
            b item = items.get(i);
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            button.setText(item.title);
            button.setTextSize(item.titleSizeSp);
            button.setTextColor(item.titleColor);
            if (item.background != null) {
                button.setBackgroundDrawable(item.background);
            }
            final int index = i;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClick.onClick(index);
                }
            });
            layout.addView(button, new LinearLayout.LayoutParams(item.width, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        return layout;
    }

    public interface OnButtonClick {
        void onClick(int index);
    }
}
