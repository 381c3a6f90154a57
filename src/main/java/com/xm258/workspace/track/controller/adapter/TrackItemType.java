/*
 * Row type for one outwork track entry. It shows a tag, the first address, the time and whether
 * the entry is automatic or manual, plus a panel of module items. The panel starts with the child
 * views its layout provides. When there are more values than slots, a "more" link appears. Tapping
 * it marks the model toggled and notifies the listener. A toggled model is drawn expanded, with
 * extra children appended. Tapping the address moves a single selection to this model and reports
 * it.
 */
package com.xm258.workspace.track.controller.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.workspace.track.model.http.response.TrackOutDetailModel;
import com.xm258.workspace.track.model.vo.TrackOutItemModelModel;
import com.xm258.workspace.track.utils.TrackModuleUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class TrackItemType implements ItemViewDelegate<Object> {

    private TrackItemListener listener;
    /**
     * Shared by every row this delegate binds, so only one model stays selected at a time.
     */
    private TrackOutItemModelModel selectedModel;

    public TrackItemType(TrackItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_track_out_detail;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof TrackOutItemModelModel;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        final TrackOutItemModelModel model = (TrackOutItemModelModel) o;
        holder.setText(R.id.tv_track_tag, model.getTags());
        // Needs at least one location; an empty list throws here.
        holder.setText(R.id.tv_track_address, model.locations.get(0).address);
        holder.setText(R.id.tv_update_time, model.getRealtime() != null ? model.getRealtime() : "");
        // The name "outwork_tracelogs" marks an automatic entry; any other name, including null,
        // shows manual.
        holder.setText(R.id.tv_track_auto, "outwork_tracelogs".equals(model.getName()) ? "自动" : "手动");

        // The empty view shows only when the model has no values.
        holder.setVisible(R.id.empty_view, model.values.size() > 0 ? false : true);

        bindModel(holder, model);
        // Reflects the model's selection flag, which the address click below updates.
        holder.getView(R.id.tv_track_timestamp).setSelected(model.isSelected());
        holder.getView(R.id.tv_track_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the model is marked here; the row itself is not redrawn, and the listener
                // is left to react.
                model.setToggle(true);
                listener.clickShowMore(model);
            }
        });

        holder.getView(R.id.ll_address_panel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the previous selection so that two models are never flagged together.
                if (selectedModel != null) {
                    selectedModel.setSelected(false);
                }
                model.setSelected(true);
                selectedModel = model;
                listener.clickAddress(model);
            }
        });

    }


    /**
     * 绑定
     */
    private void bindModel(ViewHolder holder, TrackOutItemModelModel model) {
        // Models that were never expanded use only the existing slots; expanded models get extra
        // children.
        if (!model.isToggle()) {
            bindTypePanel(holder, model);
        } else {    //有多个，展开模式
            expandPanel(holder, model);
        }
    }


    private void expandPanel(ViewHolder holder, TrackOutItemModelModel model) {
        bindTypePanel(holder, model);
        // The count is read after bindTypePanel. Example: with 2 slots and 5 values, the first 2
        // are bound, then 3 more views are appended for indexes 2 to 4.
        int count = ((LinearLayout) holder.getView(R.id.ll_track_type_panel)).getChildCount();

        if (model.values.size() > count) {        //数据多于已有的子项时补充
            LinearLayout tv_track_type_panel = (LinearLayout) holder.getView(R.id.ll_track_type_panel);
            for (int i = count; i < model.values.size(); i++) {
                View view = LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.view_track4outwork_cell, null);
                bindTrackItem(view, model.values.get(i));
                tv_track_type_panel.addView(view);
            }
        }
        // Once expanded, every value is on screen, so the "more" link is hidden.
        holder.setVisible(R.id.tv_track_more,false);
    }


    /**
     * 绑定类型面板(只显示已有子项的数量)
     */
    private void bindTypePanel(ViewHolder holder, TrackOutItemModelModel model) {
        // The child count can include views appended by an earlier expand on this reused holder,
        // not only the layout's own children.
        int typeNum = ((LinearLayout) holder.getView(R.id.ll_track_type_panel)).getChildCount();
        for (int i = 0; i < typeNum; i++) {
            if (model.values.size() > i) {
                TrackOutDetailModel.OutTrackItem outTrackItem = model.values.get(i);
                View view = ((LinearLayout) holder.getView(R.id.ll_track_type_panel)).getChildAt(i);
                view.setVisibility(View.VISIBLE);
                bindTrackItem(view, outTrackItem);
            } else {
                View view = ((LinearLayout) holder.getView(R.id.ll_track_type_panel)).getChildAt(i);
                // Extra slots are hidden rather than removed, so a later bind with more values can
                // reuse them.
                view.setVisibility(View.GONE);
            }
        }
        // Example: 3 slots and 5 values show "more"; 3 slots and 2 values hide it and the third
        // slot.
        holder.setVisible(R.id.tv_track_more, model.values.size() > typeNum);
    }


    private void bindTrackItem(View view, final TrackOutDetailModel.OutTrackItem outTrackItem) {
        ((ImageView) view.findViewById(R.id.iv_track_icon)).setImageResource(TrackModuleUtils.getModuleIcon(outTrackItem.getModule()));
        ((TextView) view.findViewById(R.id.tv_trackitem_title)).setText(outTrackItem.getModuleName());
        ((TextView) view.findViewById(R.id.tv_trackitem_desc)).setText(outTrackItem.getKey());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each child opens the detail screen of its own module item.
                TrackModuleUtils.openModuleDetail(view.getContext(), outTrackItem);
            }
        });
    }


    public interface TrackItemListener {
        void clickAddress(TrackOutItemModelModel model);       //点击地址

        void clickShowMore(TrackOutItemModelModel model);   //点击更多
    }

}
