/*
 * Shows one user's behavior track for the chosen date. The screen has a horizontal strip of
 * behavior totals and a list of detail rows, or a "no track today" prompt when there is no detail.
 * initData wires both lists to adapters over lists this class owns. loadData then asks the data
 * manager for the current userId and date, and the callback refills both lists and switches which
 * views are visible. The parent's date picker and subordinate choice call loadData again, so each
 * load clears and replaces the lists instead of appending to them.
 */
package com.xm258.workspace.track.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.xm258.R;
import com.xm258.common.http.HttpCallBack;
import com.xm258.core.utils.TextViewDrawableUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.workspace.track.TrackManager;
import com.xm258.workspace.track.controller.adapter.TrackBehaviorOptionAdapter;
import com.xm258.workspace.track.controller.adapter.TrackBehaviorTypeAdapter;
import com.xm258.workspace.track.model.http.response.TrackBehaviorModel;
import com.xm258.workspace.track.model.http.response.TrackKeyValueModel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 个人行为轨迹Activity
 */

public class TrackBehaviorActivity extends TrackGeneralActivity {
    @BindView(R.id.behavior_type_recycler)
    RecyclerView behaviorTypeRecycler;
    @BindView(R.id.more_type_img)
    ImageView moreTypeImg;
    @BindView(R.id.behavior_option_listview)
    ListView behaviorOptionListview;
    @BindView(R.id.behavior_typelayout)
    View behavior_typelayout;
    @BindView(R.id.prompt_desc_tv)
    TextView promptDescTv;
    @BindView(R.id.common_prompt_layout)
    LinearLayout commonPromptLayout;
    /**
     * Backing list handed to typeAdapter. It is cleared and refilled in place so the adapter keeps
     * holding the same object.
     */
    private List<TrackKeyValueModel> behaviorTypes;
    /**
     * Backing list for detailAdapter, also refilled in place.
     */
    private List<TrackBehaviorModel.TotalDetail> behaviorDetails;
    private TrackBehaviorTypeAdapter typeAdapter;
    private TrackBehaviorOptionAdapter detailAdapter;
    /**
     * The id goes into the "userId" extra, which the parent initData reads with a default of 0.
     */
    public static void start(Activity activity, long userID) {
        Intent intent = new Intent(activity,TrackBehaviorActivity.class);
        intent.putExtra("userId", userID);
        activity.startActivity(intent);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_track_behavior;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The parent reads userId and shows the user and date before the lists are built.
        super.initData(savedInstanceState);
        promptDescTv.setText("今日无轨迹记录");
        TextViewDrawableUtils.setPromptTextDrawable(this, promptDescTv, R.drawable.notrail);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //设置RecyclerView 布局
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        behaviorTypeRecycler.setLayoutManager(linearLayoutManager);
        behaviorTypes = new ArrayList<>();
        typeAdapter = new TrackBehaviorTypeAdapter(behaviorTypes,this);
        behaviorTypeRecycler.setAdapter(typeAdapter);
        behaviorDetails = new ArrayList<>();
        detailAdapter = new TrackBehaviorOptionAdapter(behaviorDetails,this);
        behaviorOptionListview.setAdapter(detailAdapter);

        // The first load starts here, once the views and both adapters exist.
        loadData();
    }

    @Override
    protected void initTitle() {
        // setupTitle also checks whether userId has subordinates. This works because initData,
        // which sets userId, runs before initTitle.
        setupTitle("行为轨迹");
    }

    @Override
    protected void initListeners() {
        // Keeps the parent's date-picker click handler.
        super.initListeners();
        // Math.max keeps the scroll position at 0 instead of -1 when there are no behavior types.
        moreTypeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // scroll to the last behavior type
                behaviorTypeRecycler.scrollToPosition(Math.max(behaviorTypes.size() - 1, 0));
            }
        });
    }

    @Override
    protected void loadData() {
        showLoading();
        // Uses the current userId and date fields, so a reload after a date pick or a subordinate
        // choice sends the new values.
        TrackManager.getInstance().getDataManager().getBehaviorTrackDataFromHttp(userId, date, new HttpCallBack() {
            @Override
            public void onResponse(Object object) {
                // The cast expects the data manager to deliver a TrackBehaviorModel. A null result
                // passes through and shows the empty prompt.
                TrackBehaviorModel behaviorModel = (TrackBehaviorModel) object;
                handleModel(behaviorModel);
            }


            @Override
            public void onError(Call call, Exception e) {
                // On failure the previous lists and visibility are left as they were.
                dismissLoading();
                ToastUtils.show(e.getMessage());
            }

            // isFlag stays true, which shows the prompt, unless the detail list receives at least
            // one entry; totals alone do not count. Example: 3 totals and an empty detail list
            // show the prompt and hide the type strip, even though typeAdapter now holds 3 items.
            public void handleModel(TrackBehaviorModel model){
                dismissLoading();
                boolean isFlag = true;
                if(model != null){
                    // For a null model the old lists are not cleared, but the prompt still covers
                    // them.
                    behaviorTypes.clear();
                    if(model.total != null && model.total.size() > 0){
                        behaviorTypes.addAll(model.total);
                    }
                    typeAdapter.notifyDataSetChanged();
                    behaviorDetails.clear();
                    if(model.detail != null && model.detail.size()> 0){
                        behaviorDetails.addAll(model.detail);
                        isFlag = false;
                    }
                    detailAdapter.notifyDataSetChanged();
                }

                if(isFlag){
                    commonPromptLayout.setVisibility(View.VISIBLE);
                    behavior_typelayout.setVisibility(View.GONE);
                    behaviorOptionListview.setVisibility(View.GONE);
                }else{
                    behavior_typelayout.setVisibility(View.VISIBLE);
                    commonPromptLayout.setVisibility(View.GONE);
                    behaviorOptionListview.setVisibility(View.VISIBLE);
                }
            }
        });
    }


}
