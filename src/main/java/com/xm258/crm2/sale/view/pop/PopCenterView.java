package com.xm258.crm2.sale.view.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.xm258.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Drop-down list under a title bar for picking a group or type. The picked item becomes the only
 * selected one, the listener gets it and the popup closes. Subclasses may give another layout
 * (holding the same list) and bind extra views of it in bindContent.
 */
public class PopCenterView {

    protected Context context;
    protected Activity activity;
    protected PopupWindow popupWindow;
    protected View contentView;
    protected RecyclerView recyclerView;

    public PopCenterView(Context c) {
        this.context = c;
        if (c instanceof Activity) {
            this.activity = (Activity) c;
        }
        contentView = LayoutInflater.from(c).inflate(getLayoutId(), null);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_pop_center);
        recyclerView.setLayoutManager(new LinearLayoutManager(c));
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    public int getLayoutId() {
        return R.layout.view_pop_center;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void show(View anchor, List<PopItemData> items, PopViewItemClickListener listener) {
        show(anchor, items, listener, 1);
    }

    /**
     * type is the module the list belongs to (1 sales, 2 service), handed on to bindContent.
     */
    public void show(View anchor, final List<PopItemData> items, final PopViewItemClickListener listener, int type) {
        CommonAdapter<PopItemData> adapter = new CommonAdapter<PopItemData>(context, R.layout.item_pop_center, items) {
            @Override
            protected void convert(ViewHolder holder, PopItemData item, int position) {
                holder.setText(R.id.tv_pop_item_title, item.count > 0 ? item.title + "(" + item.count + ")" : item.title);
                holder.getView(R.id.tv_pop_item_title).setSelected(item.selected);
                holder.setVisible(R.id.iv_pop_item_check, item.selected);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                PopItemData picked = items.get(position);
                for (PopItemData item : items) {
                    item.selected = item == picked;
                }
                dismissPopup();
                if (listener != null) {
                    listener.onItemClick((ViewHolder) holder, picked, position);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        bindContent(contentView, type);
        popupWindow.showAsDropDown(anchor);
    }

    protected void bindContent(View contentView, int type) {
    }

    public void dismissPopup() {
        popupWindow.dismiss();
    }

    public interface PopViewItemClickListener {
        void onItemClick(ViewHolder holder, PopItemData item, int position);
    }
}
