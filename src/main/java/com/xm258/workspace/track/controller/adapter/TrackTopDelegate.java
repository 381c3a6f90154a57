/*
 * Binds a header row holding a horizontal list of user profiles, fed by the same list of
 * TrackOutWorkModel passed in as the row's item. Each bind builds a fresh layout manager and
 * TrackUserPofileAdapter and stores them in fields, and refreshAndScroll later works on whichever
 * pair was stored last.
 */
package com.xm258.workspace.track.controller.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.xm258.R;
import com.xm258.workspace.track.model.vo.TrackOutWorkModel;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class TrackTopDelegate implements ItemViewDelegate<Object> {
    /**
     * The RecyclerView from the most recent convert call; refreshAndScroll reads its layout
     * manager.
     */
    private RecyclerView recyclerView;
    private TrackUserPofileAdapter profileAdapter;
    /**
     * Handed to every profile adapter this delegate creates.
     */
    private TrackHeadAdapter.ChangeSeleted changeListener;

    public TrackTopDelegate(TrackHeadAdapter.ChangeSeleted changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_track_top;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Any List item is claimed by this delegate, whatever its element type.
        return item instanceof List;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        // The cast is unchecked, so a list of another element type only fails when the profile
        // adapter reads it.
        List<TrackOutWorkModel> dataSource = (List<TrackOutWorkModel>) item;
        TrackOutWorkModel itemData = position < dataSource.size() ? dataSource.get(position) : null;
        recyclerView = (RecyclerView) holder.getView(R.id.rv_track_profile);
        LinearLayoutManager manager = new LinearLayoutManager(holder.itemView.getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        // The whole list goes to the new adapter, so each bind replaces the previous adapter
        // rather than updating it.
        profileAdapter = new TrackUserPofileAdapter(holder.itemView.getContext(), dataSource,changeListener);
        recyclerView.setAdapter(profileAdapter);
    }

    /**
     * Does nothing until convert has run once; a position of -1 refreshes the list without
     * scrolling.
     */
    public void refreshAndScroll(int position){
        if(profileAdapter!=null){
            profileAdapter.notifyDataSetChanged();
            if(position!=-1){
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                manager.scrollToPosition(position);
            }

        }
    }
}
