/*
 * Renders each behavior summary row as a time label, a list of addresses and a panel of per-module
 * details. Every module detail holds its own key and value children. The nested lists are rebuilt
 * on each bind by clearing the panel and inflating fresh child views, because list rows are
 * reused. Each render step catches and prints its own exceptions, so one bad row leaves only that
 * section partly drawn.
 */
package com.xm258.workspace.track.controller.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.mail2.common.basic.adapter.base.BoundedListAdapter;
import com.xm258.mail2.common.basic.adapter.base.TextItemHolder;
import com.xm258.workspace.track.model.http.response.TrackBehaviorModel;
import com.xm258.workspace.track.model.http.response.TrackKeyValueModel;
import com.xm258.workspace.track.model.http.response.TrackLocationModel;
import com.xm258.workspace.track.utils.TrackModuleUtils;

import java.util.List;

/**
 * Each list item is one TotalDetail, bound into item_track_behavior_option.
 */
public class TrackBehaviorOptionAdapter extends BoundedListAdapter<TrackBehaviorModel.TotalDetail> {

    public TrackBehaviorOptionAdapter(List<TrackBehaviorModel.TotalDetail> list, Activity activity) {
        super(list, activity, R.layout.item_track_behavior_option);
    }

    @Override
    public void bindView(final TextItemHolder holder, int position, TrackBehaviorModel.TotalDetail model) {
        holder.setTextById(R.id.track_time, model.time);
        renderLocations(holder, model.locations);
        renderDetailItems(holder, model.values);
    }

    /**
     * 渲染地址列表
     */
    private void renderLocations(TextItemHolder holder, List<TrackLocationModel> list) {
        try {
            LinearLayout addressPanel = (LinearLayout) holder.getView(R.id.address_panel);
            // A null or empty list hides the panel, so a reused row shows no addresses from its
            // previous item.
            if (list != null && list.size() > 0) {
                addressPanel.setVisibility(View.VISIBLE);
                // Without clearing, a reused row would append new addresses after the old ones.
                addressPanel.removeAllViews();
                for (TrackLocationModel item : list) {
                    // The view is inflated with no parent, and the cast needs the layout's root to
                    // be a TextView. A mismatch is caught below.
                    TextView txt = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_track_option_address, null);
                    // The two trailing spaces separate addresses that sit next to each other.
                    txt.setText(item.address + "  ");
                    addressPanel.addView(txt);
                }
            } else {
                addressPanel.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 渲染详情列表
     */
    private void renderDetailItems(TextItemHolder holder, List<TrackBehaviorModel.TotalDetailItem> list) {
        try {
            LinearLayout detailPanel = (LinearLayout) holder.getView(R.id.detail_panel);
            if (list != null && list.size() > 0) {
                detailPanel.setVisibility(View.VISIBLE);
                detailPanel.removeAllViews();
                for (TrackBehaviorModel.TotalDetailItem item : list) {
                    View view = LayoutInflater.from(activity).inflate(R.layout.item_track_behavior_option_detail, null);
                    // Explicit params are needed because views inflated without a parent lose
                    // their XML layout params. The margins are 12 pixels, not dp.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0,12,0,12);
                    view.setLayoutParams(params);
                    //根据传入的type判断图标
                    ImageView icon_type = (ImageView) view.findViewById(R.id.icon_type);
                    // The icon is chosen from the item's module value by TrackModuleUtils.
                    icon_type.setImageResource(TrackModuleUtils.getModuleIcon(item.module));
                    //渲染子项
                    LinearLayout behaviorItemChildPanel = (LinearLayout) view.findViewById(R.id.behavior_item_child_panel);
                    // The child panel comes from a view that was just inflated, so it starts with
                    // only its layout's own children.
                    renderKeyValues(behaviorItemChildPanel, item.values);
                    detailPanel.addView(view);
                }
            } else {
                detailPanel.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 渲染子项
     */
    private void renderKeyValues(LinearLayout layout, List<TrackKeyValueModel> list) {
        try {
            // An empty list leaves the layout unchanged rather than hiding it. Here that is always
            // a freshly inflated panel.
            if (list != null && list.size() > 0) {
                layout.removeAllViews();
                for (TrackKeyValueModel item : list) {
                    View behaviorViewChild = LayoutInflater.from(activity).inflate(R.layout.item_track_behavior_option_child, null);
                    TextView tv_type_label = (TextView) behaviorViewChild.findViewById(R.id.name);
                    TextView tv_type_number = (TextView) behaviorViewChild.findViewById(R.id.count);
                    tv_type_label.setText(item.key);
                    tv_type_number.setText(item.value);
                    layout.addView(behaviorViewChild);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
