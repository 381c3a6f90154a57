/*
 * RecyclerView adapter that shows one DetailsFormFragment per row, plus a blank footer row of
 * fixed height. getItemViewType uses each fragment's ID as the view type and records the fragment
 * in map, so onCreateViewHolder can hand it to its holder. Binding then gives the fragment its
 * models and title from the activity, along with a remove callback that drops that row's fragment
 * and value.
 */
package com.xm258.form.controller.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.utils.AppUtils;
import com.xm258.form.controller.activity.DetailsFormActivity;
import com.xm258.form.controller.fragment.DetailsFormFragment;
import com.telnozo.log.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailsFormAdapter extends RecyclerView.Adapter<DetailsFormHolder> {
    private DetailsFormActivity context;
    private List<DetailsFormFragment> fragments;
    private List<Map<String, Object>> fValues;
    private int foottype;
    private String title;
    private Map<Integer, DetailsFormFragment> map = new HashMap<>();

    public DetailsFormAdapter(DetailsFormActivity context, List<DetailsFormFragment> fragments, List<Map<String, Object>> fValues, String title) {
        this.context = context;
        this.fragments = fragments;
        this.fValues = fValues;
        this.title = title;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < fragments.size()) {
            map.put(fragments.get(position).ID, fragments.get(position));
            return fragments.get(position).ID;
        } else {
            // 尾部占位视图，每次生成新的类型
            foottype = AppUtils.generateViewId();
            return foottype;
        }
    }

    @Override

    public DetailsFormHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == foottype) {
            TextView textView = new TextView(context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The height of 160 is in raw pixels, since LayoutParams take pixel sizes.
            params.height = 160;
            textView.setLayoutParams(params);
            return new DetailsFormHolder(textView);
        } else {//内容布局
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_detailsform, null);
            return new DetailsFormHolder(convertView, context, viewType, map.get(viewType));
        }
    }

    @Override
    public void onBindViewHolder(final DetailsFormHolder holder, final int position) {
        if (position == fragments.size()) {
            return;
        }
        fragments.get(position).setFormModels(context.getModelsForPosition(position));
        String subtitle = context.getSubtitleForPosition(position);
        if (TextUtils.isEmpty(subtitle)) {
            // With no subtitle, the title gets a 1-based number, e.g. title "Item" at position 0
            // becomes "Item1".
            fragments.get(position).setTitle(title + (position + 1));
        } else {
            fragments.get(position).setTitle(subtitle);
        }
        fragments.get(position).setRemoveListener(() -> {
            Logger.d(" on remove ");
            // position is the value captured at bind time. Both lists lose the same index so they
            // stay aligned, and the full refresh rebinds the remaining rows with new positions.
            fragments.remove(position);
            fValues.remove(position);
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return fragments.size() + 1;
    }


}
