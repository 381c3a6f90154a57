package com.xm258.view.dropdownmenu;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * The rows of a one-column filter list: one text each, the chosen row on the selected background
 * and the others on the normal one. A tap chooses the row and tells the listener.
 */
public class TextAdapter extends ArrayAdapter<String> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final int selectedDrawable;
    private final int normalDrawable;
    private int selectedPosition = -1;
    private float textSize = 15f;
    private OnItemClickListener onItemClickListener;

    public TextAdapter(Context context, String[] titles, int selectedDrawable, int normalDrawable) {
        super(context, android.R.layout.simple_list_item_1, titles != null ? titles : new String[0]);
        this.selectedDrawable = selectedDrawable;
        this.normalDrawable = normalDrawable;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Chooses the row that shows first, before any tap.
     */
    public void setDefaultSelection(int position) {
        setSelectedPosition(position);
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setBackgroundResource(position == selectedPosition ? selectedDrawable : normalDrawable);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedPosition(position);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        return view;
    }
}
