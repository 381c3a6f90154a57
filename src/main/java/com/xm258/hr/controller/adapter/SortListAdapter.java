/*
 * Shows sort options as a flat list of titles and selectable items, with one delegate for each
 * kind chosen by isTitle. Selecting an item makes it the only checked item of its sort category.
 * It then refreshes the whole list, changing flags on the same list the adapter was built with.
 */
package com.xm258.hr.controller.adapter;

import android.content.Context;
import android.view.View;

import com.xm258.R;
import com.xm258.hr.model.bean.HRSortBean;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SortListAdapter extends MultiItemTypeAdapter<HRSortBean> {

    private List<HRSortBean> items;

    public SortListAdapter(Context context, List<HRSortBean> datas) {
        super(context, datas);
        addItemViewDelegate(new SortListAdapter.TitleDelegate());
        addItemViewDelegate(new SortListAdapter.ItemDelegate());
        // Keeps the constructor's list so the click handler can change check flags on the very
        // beans the adapter displays.
        items = datas;
    }


    private class TitleDelegate implements ItemViewDelegate {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_sort_title;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return ((HRSortBean) item).isTitle();
        }

        @Override
        public void convert(ViewHolder holder, Object item, int position) {

            holder.setText(R.id.tv_sort_title,((HRSortBean) item).getValue());
        }

    }


    private class ItemDelegate implements ItemViewDelegate {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_sort_item;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return !((HRSortBean) item).isTitle();
        }

        @Override
        public void convert(final ViewHolder holder, final Object item, final int position) {
            holder.setText(R.id.tv_sort_item, ((HRSortBean) item).getValue());

            // The checked state is set in both branches, since a recycled row would otherwise keep
            // the previous row's check.
            if(((HRSortBean) item).isCheck()){
                holder.setChecked(R.id.tv_sort_item,true);
            }else {
                holder.setChecked(R.id.tv_sort_item,false);
            }

            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!((HRSortBean)item).isTitle()){
                        // only one item per sort category may be checked
                        for (int i = 0; i < items.size(); i++) {
                            if(((HRSortBean)item).getSortCategory() == items.get(i).getSortCategory()){
                                items.get(i).setCheck(false);
                            }
                        }
                        items.get(position).setCheck(true);
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }


}
