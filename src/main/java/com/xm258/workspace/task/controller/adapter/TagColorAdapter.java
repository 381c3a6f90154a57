/*
 * Shows a list of colour swatches, each with a radio button, and keeps a single choice in the
 * public selected list, one flag per colour in the same order. A click on a button clears every
 * flag, sets its own flag and redraws the list so the other buttons show as unchecked.
 */
package com.xm258.workspace.task.controller.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.xm258.R;

import java.util.ArrayList;

public class TagColorAdapter extends BaseAdapter {

    private ArrayList<String> colors;
    private Context context;
    /**
     * The constructor gives this list the same length as colors, and getView indexes it by
     * position, so adding colours later without adding flags here makes that lookup fail.
     */
    public ArrayList<Boolean> selected = new ArrayList<Boolean>();

    public TagColorAdapter(Context context, ArrayList<String> colors) {
        this.colors = colors;
        this.context = context;
        for (int i = 0; i < colors.size(); i++) {
            selected.add(false);
        }
    }

    @Override
    public int getCount() {
        return colors.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TagHolder holder;
        if (convertView == null) {
            holder = new TagHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_task_tag_add, null);
            holder.colorView = (LinearLayout) convertView.findViewById(R.id.ll_task_tag_color);
            holder.radioButton = (RadioButton) convertView.findViewById(R.id.rb_task_tag_color);
            convertView.setTag(holder);
        } else {
            holder = (TagHolder) convertView.getTag();
        }

        // Only a 6-character value is read as RRGGBB and gets a # prefix, so FF0000 becomes
        // #FF0000, and any other length shows transparent; non-hex characters make
        // Color.parseColor throw.
        if (colors.get(position).length() == 6) {
            holder.colorView.setBackgroundColor(Color.parseColor("#" + colors.get(position)));
        } else {
            holder.colorView.setBackgroundColor(Color.TRANSPARENT);
        }

        // The checked state comes from selected and not from the recycled button, so a reused row
        // does not keep an old check.
        holder.radioButton.setChecked(selected.get(position));
        holder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < selected.size(); i++) {
                    selected.set(i, false);
                }
                selected.set(position, true);

                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    static final class TagHolder {
        LinearLayout colorView;
        RadioButton radioButton;
    }
}
