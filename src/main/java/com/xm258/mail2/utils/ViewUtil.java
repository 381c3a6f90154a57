/*
 * Sets a badge's visibility and count text from an item count.
 */
package com.xm258.mail2.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class ViewUtil {
    public static void doSetBadgeView(Context context, int itemSize, View itemBgView, TextView itemCountView) {
        // A negative count matches no branch, so the views keep their current state.
        if(itemSize == 0) {
            itemBgView.setVisibility(View.GONE);
        } else if(itemSize > 0 && itemSize < 100) {
            itemBgView.setVisibility(View.VISIBLE);
            itemCountView.setText(String.valueOf(itemSize));
        } else if(itemSize >= 100){
            itemBgView.setVisibility(View.VISIBLE);
            // Any count of 100 or more shows "99+".
            itemCountView.setText("99+");
        }
    }
    public static void doSetBadgeView(int itemSize, View itemBgView) {
        if(itemSize > 0) {
            itemBgView.setVisibility(View.VISIBLE);
        } else {
            itemBgView.setVisibility(View.GONE);
        }
    }

}
