/*
 * Displays catalog entries as an icon, a name and a description, all taken from the
 * TrackCatalogDetail getters, in item_track_catalog.
 */
package com.xm258.workspace.track.controller.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.xm258.R;
import com.xm258.mail2.common.basic.adapter.base.BoundedListAdapter;
import com.xm258.mail2.common.basic.adapter.base.TextItemHolder;
import com.xm258.workspace.track.model.http.response.TrackCatalogModel;

import java.util.List;

public class TrackCatalogAdapter extends BoundedListAdapter<TrackCatalogModel.TrackCatalogDetail> {
    public TrackCatalogAdapter(List<TrackCatalogModel.TrackCatalogDetail> list, Activity activity) {
        super(list, activity, R.layout.item_track_catalog);
    }

    @Override
    public void bindView(TextItemHolder holder, int position, TrackCatalogModel.TrackCatalogDetail m) {
        // The icon comes from a resource id that the model itself supplies, so this adapter has no
        // mapping of its own.
        ImageView catalogIcon = (ImageView) holder.getView(R.id.catalog_icon);
        catalogIcon.setImageResource(m.getCatalogResId());
        // The label and description are set by id through the shared holder helper.
        holder.setTextById(R.id.catalog_label, m.getCatalogName());
        holder.setTextById(R.id.catalog_desc, m.getCatalogDesc());
    }

}
