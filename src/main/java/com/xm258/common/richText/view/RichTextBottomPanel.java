package com.xm258.common.richText.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.xm258.common.richText.adapter.RichTextBottomAdapter;
import com.xm258.common.richText.model.dto.TextStyleDto;

import java.util.ArrayList;
import java.util.List;

/**
 * The style panel under the rich text editor: one row (RichTextBottomAdapter) that shows the style
 * of the text at the caret and lets the user change it; the listener hears each change.
 */
public class RichTextBottomPanel extends RecyclerView {

    private final List<TextStyleDto> styles = new ArrayList<>();
    private final RichTextBottomAdapter adapter;

    public RichTextBottomPanel(Context context) {
        this(context, null);
    }

    public RichTextBottomPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        adapter = new RichTextBottomAdapter(context, styles);
        setAdapter(adapter);
    }

    /**
     * Shows this style.
     */
    public void setTextStyleDto(TextStyleDto style) {
        styles.clear();
        styles.add(style);
        adapter.notifyDataSetChanged();
    }

    public void setTextStyleListener(RichTextBottomAdapter.TextStyleListener listener) {
        adapter.setTextStyleListener(listener);
    }
}
