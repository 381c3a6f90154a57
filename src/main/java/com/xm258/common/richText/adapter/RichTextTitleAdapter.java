/*
 * Lists heading options by their value text, draws the checked option in bold, and reports a
 * tapped option to a RichTextTitleListener, following the same pattern as the size adapter.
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

public class RichTextTitleAdapter extends CommonAdapter {
    public RichTextTitleAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        bindTitleItem(holder, (TextStyleVo<String>) item, position);
    }

    protected void bindTitleItem(ViewHolder viewHolder, final TextStyleVo<String> data, int position) {
        TextView textView = viewHolder.getView(R.id.tv_rich_title_size);

        // Bold or normal is reapplied on each bind so a recycled row never keeps a previous item's
        // bold.
        textView.setTypeface(null, data.isCheck() ? Typeface.BOLD : Typeface.NORMAL);
        textView.setText(data.getValue());

        // With no listener set, taps do nothing; otherwise the listener receives the element bound
        // to this row, whose check flag it can change.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.doChangeTitle(data);
                }
            }
        });
    }

    public interface RichTextTitleListener {
        void doChangeTitle(TextStyleVo<String> data);
    }

    private RichTextTitleListener listener;

    public void setTitleListener(RichTextTitleListener titleListener) {
        this.listener = titleListener;
    }
}
