package com.xm258.mail2.common.basic.adapter.base;

import android.view.View;
import android.widget.TextView;

/**
 * The views of one row of a BoundedListAdapter.
 */
public class TextItemHolder extends ViewHolder {

    public TextItemHolder(View itemView) {
        super(itemView);
    }

    public TextItemHolder setTextById(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }
}
