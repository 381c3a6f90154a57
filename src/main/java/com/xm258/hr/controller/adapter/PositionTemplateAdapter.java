/*
 * Adapter showing position templates as an image loaded with Glide plus a name, with at most one
 * template selected. Selection is kept in selectedPosition and shown by setSelected on the border
 * view. A tap selects the row, tells the listener and refreshes every row so the old highlight
 * clears. A long press opens the template image full screen through ShowBigPictureActivity. That
 * preview casts the context to Activity, so the adapter must be built with an Activity.
 */
package com.xm258.hr.controller.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.xm258.R;
import com.xm258.hr.model.bean.PositionTemplate;
import com.xm258.im2.controller.activity.ShowBigPictureActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 岗位模板的适配器类
 */
public class PositionTemplateAdapter extends BaseAdapter {
    List<PositionTemplate> templates = new ArrayList<>();
    private Context context;
    private onItemClickListener listener;
    /**
     * null means no template is selected.
     */
    private Integer selectedPosition = null;

    public PositionTemplateAdapter(Context context, List<PositionTemplate> templates) {
        this.context = context;
        this.templates = templates;
    }

    public void setListener(onItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return templates.size();
    }

    @Override
    public Object getItem(int position) {
        return templates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TemplateViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hr_position_template, null);
            viewHolder = new TemplateViewHolder(convertView);//初始化
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TemplateViewHolder) convertView.getTag();
        }
        final PositionTemplate positionTemplate = templates.get(position);
        viewHolder.describeView.setText(positionTemplate.getName() + "");
        // The null check must come first, because comparing the Integer with an int unboxes it,
        // and unboxing null throws.
        if (selectedPosition != null && selectedPosition == position) {
            viewHolder.borderView.setSelected(true);
        } else {
            viewHolder.borderView.setSelected(false);
        }

        // DiskCacheStrategy.SOURCE keeps the original downloaded image in Glide's disk cache.
        Glide.with(context)
                .load(positionTemplate.getImage_url())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(viewHolder.imageView);
        // Copied into a final local so the click listener can reach it.
        final TemplateViewHolder finalViewHolder = viewHolder;
        convertView.setOnClickListener(new View.OnClickListener() {//添加点击事件
            @Override
            public void onClick(View v) {
                // The border is highlighted at once for feedback; notifyDataSetChanged then
                // redraws every row from selectedPosition, which clears the previously selected
                // one.
                finalViewHolder.borderView.setSelected(true);
                selectedPosition = position;
                if (listener != null) listener.onItemClick(v, position);
                notifyDataSetChanged();
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                previewImage(positionTemplate);
                // Returning true consumes the long press, so the normal click and its selection
                // change do not also run.
                return true;
            }
        });
        return convertView;
    }

    /**
     * Passes a one-item URL list starting at index 0; the context cast throws if the adapter was
     * not built with an Activity.
     */
    private void previewImage(PositionTemplate positionTemplate){
        List<String> listUrl = new ArrayList<>();
        listUrl.add(positionTemplate.getImage_url());
        ShowBigPictureActivity.startWithList((Activity) context, listUrl, 0);
    }

    /**
     * Does not refresh the list; the caller must call notifyDataSetChanged for the highlight to
     * change.
     */
    public void setSelectedPosition(Integer selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    class TemplateViewHolder {
        ImageView imageView;
        ImageView borderView;
        TextView describeView;

        public TemplateViewHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.iv_template);
            borderView = (ImageView) view.findViewById(R.id.iv_border);
            describeView = (TextView) view.findViewById(R.id.tv_describe);
        }
    }

    public interface onItemClickListener {
        void onItemClick(View v, int position);
    }
}
