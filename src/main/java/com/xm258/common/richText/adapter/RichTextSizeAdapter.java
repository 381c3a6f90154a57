/*
 * Lists the font size options as text and reports a tapped one to a RichTextSizeListener, drawing
 * the checked entry in bold. Whoever owns the list sets the check flags and then calls
 * notifyDataSetChanged to refresh the bold styling.
 */
package com.xm258.common.richText.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.common.richText.model.vo.TextStyleVo;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class RichTextSizeAdapter extends CommonAdapter {
    public RichTextSizeAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        bindSizeItem(holder, (TextStyleVo<String>) item, position);
    }

    protected void bindSizeItem(ViewHolder viewHolder, final TextStyleVo<String> data, int position) {


        TextView textView = viewHolder.getView(R.id.tv_rich_text_size);

        // The typeface is set on every bind because recycled views would otherwise keep the bold
        // of the item they last showed.
        textView.setTypeface(null, data.isCheck() ? Typeface.BOLD : Typeface.NORMAL);

        viewHolder.setText(R.id.tv_rich_text_size, data.getValue());

        // The tap reports the list element bound to this row, so the listener can mark that same
        // element checked.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.doChangeSize(data);
                }
            }
        });
    }

    public interface RichTextSizeListener {
        void doChangeSize(TextStyleVo<String> data);
    }

    private RichTextSizeListener listener;

    public void setSizeListener(RichTextSizeListener sizeListener) {
        this.listener = sizeListener;
    }
}
