/*
 * Shows each key and value pair as a label and a number in item_track_behavior_type. The base
 * RecyclerView adapter supplies the holder and calls bindItem for each position.
 */
package com.xm258.workspace.track.controller.adapter;

import android.app.Activity;

import com.xm258.R;
import com.xm258.mail2.common.basic.adapter.recyclerView.BaseRecyclerViewAdapter;
import com.xm258.mail2.common.basic.adapter.recyclerView.BaseRecyclerViewHolder;
import com.xm258.workspace.track.model.http.response.TrackKeyValueModel;

import java.util.List;

public class TrackBehaviorTypeAdapter extends BaseRecyclerViewAdapter<TrackKeyValueModel> {

    public TrackBehaviorTypeAdapter(List<TrackKeyValueModel> list, Activity activity) {
        super(list, activity, R.layout.item_track_behavior_type);
    }

    @Override
    protected void bindItem(BaseRecyclerViewHolder holder, int position, TrackKeyValueModel m) {
        // The value fills the number field and the key fills the label, the reverse of their order
        // in the model.
        holder.setText2(R.id.type_number, m.value);
        holder.setText2(R.id.type_label, m.key);
    }

}
