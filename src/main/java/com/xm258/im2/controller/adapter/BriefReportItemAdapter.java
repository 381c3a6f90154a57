/*
 * Fills one grid with the values of a single report entry, with each cell showing a value as its
 * count and a name as its label. Tapping a cell opens DataSheetActivity with the report's params
 * string, the entry's key as the module and a fixed title. Every cell in a grid sends the same
 * extras, so all of them lead to the same screen.
 */
package com.xm258.im2.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.im2.model.bean.BRKeyValueBean;
import com.xm258.im2.model.bean.BRTextBean;
import com.xm258.workspace.datacenter.activity.DataSheetActivity;

public class BriefReportItemAdapter extends BaseAdapter {

    private Context context;
    private BRTextBean textBean;
    private String params;

    public BriefReportItemAdapter(Context context, BRTextBean textBean, String params){
        this.context = context;
        this.textBean = textBean;
        this.params = params;
    }

    @Override
    public int getCount() {
        // One cell per value; textBean and its value list must be non-null.
        return textBean.getValues().size();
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
        ItemViewHolder holder;
        if(null == convertView){
            holder = new ItemViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The cell is inflated without a parent, so the root layout params from the XML are
            // not applied and the grid's own sizing governs the cell.
            convertView = inflater.inflate(R.layout.item_brief_report_detail_item, null);
            holder.countView = (TextView) convertView.findViewById(R.id.tv_count);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        holder.countView.setText(textBean.getValues().get(position).getValue());
        holder.contentView.setText(textBean.getValues().get(position).getName());

        // A new listener is set on each bind so a recycled cell never keeps an older binding. The
        // intent carries no per-cell data, only the entry key and the params.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, DataSheetActivity.class);
                intent.putExtra("params", params);
                intent.putExtra("module", textBean.getKey());
                intent.putExtra("title","数据简报");
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    public class ItemViewHolder {
        TextView countView;
        TextView contentView;
    }
}
