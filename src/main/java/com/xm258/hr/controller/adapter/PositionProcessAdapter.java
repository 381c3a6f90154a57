/*
 * ListView adapter for an ordered list of PositionSetProcessFragment.Process steps, built from
 * item_process rows that are reused through a ProcessViewHolder stored as the view tag. The first
 * row shows a default marker instead of the close icon. Clicks on its left area are ignored, so
 * step 0 never triggers onItemChildrenClick. Whole-row clicks on any step go to onItemClick. The
 * list passed in is kept by reference, so changes to it appear after notifyDataSetChanged.
 */
package com.xm258.hr.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.hr.controller.fragment.PositionSetProcessFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 面试流程的适配器类
 */
public class PositionProcessAdapter extends BaseAdapter {
    private Context context;
    /**
     * The empty initial list is always replaced by the constructor argument, which must not be
     * null because getCount reads its size.
     */
    private List<PositionSetProcessFragment.Process> processes = new ArrayList<>();
    /**
     * Optional; while it is null, clicks are ignored.
     */
    private onItemClickListener listener;

    public PositionProcessAdapter(Context context, List<PositionSetProcessFragment.Process> processes) {
        this.context = context;
        this.processes = processes;
    }

    public void setListener(onItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return processes.size();
    }

    @Override
    public Object getItem(int position) {
        return processes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it changes whenever steps are reordered or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ProcessViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_process, null);
            viewHolder = new ProcessViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ProcessViewHolder) convertView.getTag();
        }
        PositionSetProcessFragment.Process process = processes.get(position);
        // Both icons are set on every call because a recycled view may have come from a different
        // position.
        if (position == 0) {
            viewHolder.closedIcon.setVisibility(View.GONE);
            viewHolder.defaultIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.closedIcon.setVisibility(View.VISIBLE);
            viewHolder.defaultIcon.setVisibility(View.GONE);
        }
        viewHolder.orderText.setText(process.getTitleName());
        viewHolder.contentText.setText(process.getName());
        // Listeners are set again on each call so that they capture this call's position rather
        // than the one the recycled view was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClick(v, position);
            }
        });
        viewHolder.leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position 0 check keeps the first step from firing the left-area callback.
                if (position != 0 && listener != null) listener.onItemChildrenClick(v, position);
            }
        });

        return convertView;
    }


    /**
     * Caches the child views found once per inflated row, so getView skips repeated findViewById
     * calls.
     */
    class ProcessViewHolder {
        RelativeLayout leftLayout;
        ImageView closedIcon;
        TextView defaultIcon;
        TextView orderText;
        TextView contentText;

        public ProcessViewHolder(View view) {
            leftLayout = (RelativeLayout) view.findViewById(R.id.lly_left);
            closedIcon = (ImageView) view.findViewById(R.id.iv_process_closed);
            defaultIcon = (TextView) view.findViewById(R.id.iv_process_default);
            orderText = (TextView) view.findViewById(R.id.tv_process_order);
            contentText = (TextView) view.findViewById(R.id.et_process_content);

        }
    }

    public interface onItemClickListener {
        void onItemClick(View view, int position);

        /**
         * Fired only from the left area of rows after the first.
         */
        void onItemChildrenClick(View view, int position);
    }


}
