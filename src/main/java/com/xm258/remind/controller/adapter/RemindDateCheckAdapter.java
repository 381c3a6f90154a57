/*
 * Binds RemindDateBean items to the TextView with id name in a caller-supplied layout, marking
 * checked items in one of two styles chosen once in the constructor. With useCheckDrawable set, a
 * selected or unselected icon is drawn to the left of the text. Otherwise a checked item gets a
 * filled background with white text, and an unchecked one gets a transparent background with dark
 * gray text.
 */
package com.xm258.remind.controller.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.remind.model.bean.RemindDateBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class RemindDateCheckAdapter extends CommonAdapter<RemindDateBean> {
    /**
     * Fixed for the adapter's lifetime. It decides which pair of drawables is loaded and which
     * branch bindItem takes.
     */
    private boolean useCheckDrawable;
    private Drawable checkedBackground;
    private Drawable uncheckedBackground;
    private Drawable unselectedDrawable;
    private Drawable selectedDrawable;

    public RemindDateCheckAdapter(Context context, int layoutId, boolean useCheckDrawable, List<RemindDateBean> datas) {
        super(context, layoutId, datas);
        this.useCheckDrawable = useCheckDrawable;
        if (useCheckDrawable) {
            unselectedDrawable = ContextCompat.getDrawable(mContext, R.drawable.unselecked);
            // setCompoundDrawables draws with the drawable's existing bounds, so each icon gets
            // its intrinsic size here first.
            unselectedDrawable.setBounds(0, 0, unselectedDrawable.getIntrinsicWidth(), unselectedDrawable.getIntrinsicHeight());
            selectedDrawable = ContextCompat.getDrawable(mContext, R.drawable.selecked);
            selectedDrawable.setBounds(0, 0, selectedDrawable.getIntrinsicWidth(), selectedDrawable.getIntrinsicHeight());
        } else {
            // Only the pair for the chosen style is loaded; the other two fields stay null, and
            // bindItem reads only the pair that matches useCheckDrawable.
            checkedBackground = ContextCompat.getDrawable(context, R.drawable.shape_datepick_singleselect);
            uncheckedBackground = ContextCompat.getDrawable(context, R.drawable.transparent);
        }
    }

    @Override
    protected void convert(ViewHolder holder, RemindDateBean item, int position) {
        bindItem(holder, item, position);
    }

    protected void bindItem(ViewHolder holder, RemindDateBean model, int position) {
        if (useCheckDrawable) {
            TextView textView = holder.getView(R.id.name);
            textView.setText(model.getName());
            // Each branch sets both the checked and unchecked look, so a recycled row never keeps
            // the previous item's state.
            if (model.isCheck()) {
                textView.setCompoundDrawables(selectedDrawable, null, null, null);
            } else {
                textView.setCompoundDrawables(unselectedDrawable, null, null, null);
            }
        } else {
            TextView textView = holder.getView(R.id.name);
            textView.setText(model.getName());
            if (model.isCheck()) {
                textView.setBackground(checkedBackground);
                textView.setTextColor(Color.WHITE);
            } else {
                textView.setBackground(uncheckedBackground);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_dark_gray));
            }
        }

    }

}
