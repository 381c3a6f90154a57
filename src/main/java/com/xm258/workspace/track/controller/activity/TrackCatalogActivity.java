/*
 * Entry screen listing the track categories. initData fills the list with default catalog entries
 * at once. loadCatalog then fetches today's data for the signed-in user and merges it into the
 * same list before refreshing the adapter. Tapping a named entry opens either the outwork track
 * screen or the behavior track screen for the signed-in user.
 */
package com.xm258.workspace.track.controller.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.xm258.R;
import com.xm258.common.http.HttpCallBack;
import com.xm258.user.UserManager;
import com.xm258.workspace.track.TrackManager;
import com.xm258.workspace.track.controller.adapter.TrackCatalogAdapter;
import com.xm258.workspace.track.model.http.response.TrackCatalogModel;

import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * 轨迹入口界面
 */

public class TrackCatalogActivity extends TrackBasicActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.track_catalog_listview)
    ListView trackCatalogListview;
    /**
     * The same list object the adapter shows; updateTrackCatalogData merges server details into
     * it.
     */
    private List<TrackCatalogModel.TrackCatalogDetail> catalogs;
    private TrackCatalogAdapter catalogAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_track_main;
    }

    @Override
    protected void initTitle() {
        setTitle("员工轨迹");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The defaults let the list appear before the request returns, and they stay if it fails.
        catalogs = TrackCatalogModel.initDefaultCatalogData();
        catalogAdapter = new TrackCatalogAdapter(catalogs,this);
        trackCatalogListview.setAdapter(catalogAdapter);
        loadCatalog();

    }

    @Override
    protected void initListeners() {
        trackCatalogListview.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the adapter, so it reflects the merged list.
        TrackCatalogModel.TrackCatalogDetail catalog  = (TrackCatalogModel.TrackCatalogDetail) parent.getAdapter().getItem(position);
        // Entries with an empty name are ignored.
        if(catalog != null && !TextUtils.isEmpty(catalog.name)){
            // Any named entry that is not the outwork track opens the behavior screen.
            if(catalog.isOutWorkTrack()){
                TrackOutworkActivity.start(this, UserManager.getInstance().getUserId());
            }else{
                TrackBehaviorActivity.start(this, UserManager.getInstance().getUserId());
            }
        }
    }

    protected void loadCatalog() {
        // Always asks for the current date, unlike the dated screens, which use a picked date.
        TrackManager.getInstance().getDataManager().getTrackCatalogFromHttp(UserManager.getInstance().getUserId(), new Date(), new HttpCallBack() {
            @Override
            public void onResponse(Object object) {
                TrackCatalogModel model = (TrackCatalogModel) object;
                if(model != null && model.detail != null){
                    TrackCatalogModel.updateTrackCatalogData(catalogs, model.detail);
                    catalogAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
            }
        });
    }


}
