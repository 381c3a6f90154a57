/*
 * Shows a list of string maps by their "name" entry. When a row is tapped it starts the activity
 * class given to the constructor, passing the whole map as the "data" extra and the name as
 * "titleBarContent". Those are the two extras CRMAdvancedSearchActivity reads. ClassifyActivity
 * builds this adapter from its own intent extras.
 */
package com.xm258.workspace.datacenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xm258.R;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ItemListAdapter extends BaseAdapter {

    private Context context;
    List<Map<String, String>> items;
    private Class<?> targetClass;

    public ItemListAdapter(Context context, List<Map<String, String>> data, Class<?> targetClass) {

        this.context = context;
        this.items = data;
        this.targetClass = targetClass;
    }


    @Override
    public int getCount() {
        return items.size();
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
        ViewHolder2 holder = null;

        // A row is inflated only when no recycled view is given; its TextView is cached in the tag
        // so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder2();

            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.item_about_lv, parent, false);

            holder.textView = (TextView) convertView
                    .findViewById(R.id.tv_about_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        holder.textView.setText(items.get(position).get("name"));

        // The listener is set on every bind because a recycled row may now show a different
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, targetClass);
                // The map is cast to Serializable, so the list must hold a serializable map type
                // such as HashMap, or the cast throws.
                intent.putExtra("data",(Serializable)items.get(position));
                intent.putExtra("titleBarContent",items.get(position).get("name"));
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder2 {
        TextView textView;
    }
}
