/*
 * Stand-in for flyco dialog's OnOperItemClickL (not served by any registry): called when an item
 * of a list or action-sheet dialog is tapped. Written from this project's callers.
 */
package com.flyco.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
