/*
 * Shows the color options as circular swatches and reports a tapped swatch to a
 * RichTextColorListener. Each item's value is resolved as a color resource through
 * ContextCompat.getColor before painting, so values must be color resource ids. The check flag is
 * not drawn here.
 */
package com.xm258.common.richText.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.xm258.R;
import com.xm258.common.richText.model.vo.TextStyleVo;
import com.xm258.core.views.CircleImageView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class RichTextColorAdapter extends CommonAdapter {
    public RichTextColorAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        bindColorItem(holder, (TextStyleVo<Integer>) item, position);
    }

    protected void bindColorItem(ViewHolder viewHolder, final TextStyleVo<Integer> data, int position) {

        CircleImageView circleImageView = viewHolder.getView(R.id.iv_rich_color_size);

        // getColor throws Resources.NotFoundException when the value is not a color resource in
        // the row's context.
        Drawable drawable = new ColorDrawable(ContextCompat.getColor(viewHolder.getConvertView().getContext(), data.getValue()));

        circleImageView.setImageDrawable(drawable);

        // A new listener is set on each bind and captures this row's item. The adapter's listener
        // is read at tap time, so one set after binding still receives the tap.
        circleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.doChangeColor(data);
                }
            }
        });
    }

    public interface RichTextColorListener {
        void doChangeColor(TextStyleVo<Integer> data);
    }

    private RichTextColorListener listener;

    public void setColorListener(RichTextColorListener colorListener) {
        this.listener = colorListener;
    }
}
