package com.xm258.core.utils;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;

import com.xm258.R;
import com.xm258.utils.HighlightUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

/**
 * Base of the list item delegates: holds the listeners that a row's clicks go to (the whole row,
 * or a view inside it) and the adapter that the delegate serves.
 */
public class BaseItemViewDelegate {

    public interface OnItemViewClickListener<T> {
        void OnItemViewClick(T item, int position);
    }

    public interface OnItemViewLongClickListener<T> {
        void OnItemViewLongClick(T item, int position);
    }

    public interface OnItemChildViewClickListener {
        void OnItemChildViewClick(View view, Object item, int position);
    }

    protected OnItemViewClickListener onItemClickListener;

    protected OnItemChildViewClickListener onItemChildViewClickListener;

    protected OnItemViewLongClickListener onItemLongClickListener;

    protected MultiItemTypeAdapter mMultiItemTypeAdapter;

    public void setOnItemClickListener(OnItemViewClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemViewLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public void setOnItemChildViewClickListener(OnItemChildViewClickListener listener) {
        this.onItemChildViewClickListener = listener;
    }

    public void setMultiItemTypeAdapter(MultiItemTypeAdapter adapter) {
        this.mMultiItemTypeAdapter = adapter;
    }

    public MultiItemTypeAdapter getMultiItemTypeAdapter() {
        return mMultiItemTypeAdapter;
    }

    /**
     * The text with each occurrence of the keyword (as typed, in lower or in upper case) coloured
     * red, as search results show it.
     */
    protected SpannableString matcherString(Context context, String text, String keyword) {
        return matcherString(context, R.color.crm_tag_text_red, text, keyword);
    }

    protected SpannableString matcherString(Context context, int colorRes, String text, String keyword) {
        String[] words = keyword == null ? null : new String[]{keyword, keyword.toLowerCase(), keyword.toUpperCase()};
        return HighlightUtils.highlight(context.getResources().getColor(colorRes), text, words);
    }
}
