/*
 * Builds the recruitment home menu: loadMenuItems adds one entry per recruitment module whose
 * operation permission is allowed, and RecruitmentItemAdapter draws each entry from its module id.
 * A tap looks up the tapped entry's module id, opens the matching list or data screen and passes
 * along the menu title for that id. The items field is the one list shared by the adapter and the
 * click handler, so a tapped position indexes the same entry that was drawn. The screen title
 * falls back to the recruitment module's menu title when no default title is present.
 */
package com.xm258.hr.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.customstage.manager.CustomStageManager;
import com.xm258.customstage.view.StageIconImageView;
import com.xm258.customstage.view.StageTitleTextView;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.hr.model.bean.RecruitmentMainData;
import com.xm258.permission.data.PermissionDataManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RecruitmentMainActivity extends BasicBarActivity {
    @BindView(R.id.rv_recruitment_main)
    RecyclerView rvRecruitmentMain;
    /**
     * Filled by loadMenuItems and handed to the adapter as its data, so position N in the click
     * handler is entry N here; loadMenuItems appends without clearing, so calling it twice would
     * list every entry twice.
     */
    private List<RecruitmentMainData> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruitment_main);
        // Only when getDefaultTitle is null or empty is the title looked up from the menu manager
        // by the recruitment module id.
        if (TextUtils.isEmpty(getDefaultTitle())) {
            int   moduleId = getResources().getInteger(R.integer.sStage_id_hr_recruit);
            setTitle(CustomStageManager.getInstance().getMenuManager().getMenuTitle(Long.valueOf(moduleId)));
        }
        // Binding happens after setContentView so the RecyclerView exists; rvRecruitmentMain is
        // used at the end of onCreate and is unset before this call.
        ButterKnife.bind(this);
        // The menu is built once here, before the adapter exists.
        RecruitmentItemAdapter adapter = new RecruitmentItemAdapter(this, loadMenuItems());
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = null;
                // The entry's icon id is its module id; it picks the target screen below and is
                // also the key for the title sent with the intent.
                int    icon   = items.get(position).getIconId();
                // Ids are compared against the module id resources one by one; an id matching none
                // leaves intent null, and the tap then does nothing.
                if (icon == getResources().getInteger(R.integer.sStage_id_hr_recruit_interview)) {
                    intent = new Intent(RecruitmentMainActivity.this, InterviewScheduleListActivity.class);
                } else if (icon == getResources().getInteger(R.integer.sStage_id_hr_recruit_candidate)) {
                    intent = new Intent(RecruitmentMainActivity.this, CandidateListActivity.class);
                } else if (icon == getResources().getInteger(R.integer.sStage_id_hr_recruit_position)) {
                    intent = new Intent(RecruitmentMainActivity.this, PositionListActivity.class);
                    // The position list is opened with isCheckState false.
                    intent.putExtra("isCheckState", false);
                } else if (icon == getResources().getInteger(R.integer.sStage_id_hr_recruit_resume)) {
                    intent = new Intent(RecruitmentMainActivity.this, ResumeListActivity.class);
                } else if (icon == getResources().getInteger(R.integer.sStage_id_hr_recruit_data)) {
                    intent = new Intent(RecruitmentMainActivity.this, RecruitDataActivity.class);
                }
                if (intent != null) {
                    // The target gets the menu title for the same module id under sIntentTitleKey.
                    String title = CustomStageManager.getInstance().getMenuManager().getMenuTitle(Long.valueOf(icon));
                    intent.putExtra(BasicBarActivity.sIntentTitleKey, title);
                    startActivity(intent);
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        rvRecruitmentMain.setLayoutManager(new LinearLayoutManager(this));
        rvRecruitmentMain.setAdapter(adapter);
    }

    private List<RecruitmentMainData> loadMenuItems() {
        // Each permission id gates one entry, and the order of these checks is the display order:
        // interview, candidate, position, resume, data. If no check returns sPermissionAllow, the
        // list is empty.
        if (PermissionDataManager.getInstance().hasOperationPermissionForId(Long.valueOf(7272L)) == PermissionDataManager.sPermissionAllow) {
            // The count is 0 for every entry added here, so bindItem hides every badge.
            items.add(new RecruitmentMainData(getResources().getInteger(R.integer.sStage_id_hr_recruit_interview), 0));
        }
        if (PermissionDataManager.getInstance().hasOperationPermissionForId(Long.valueOf(7274L)) == PermissionDataManager.sPermissionAllow) {
            items.add(new RecruitmentMainData(getResources().getInteger(R.integer.sStage_id_hr_recruit_candidate), 0));
        }
        if (PermissionDataManager.getInstance().hasOperationPermissionForId(Long.valueOf(7281L)) == PermissionDataManager.sPermissionAllow) {
            items.add(new RecruitmentMainData(getResources().getInteger(R.integer.sStage_id_hr_recruit_position), 0));
        }
        if (PermissionDataManager.getInstance().hasOperationPermissionForId(Long.valueOf(7288L)) == PermissionDataManager.sPermissionAllow) {
            items.add(new RecruitmentMainData(getResources().getInteger(R.integer.sStage_id_hr_recruit_resume), 0));
        }
        if (PermissionDataManager.getInstance().hasOperationPermissionForId(Long.valueOf(7293L)) == PermissionDataManager.sPermissionAllow) {
            items.add(new RecruitmentMainData(getResources().getInteger(R.integer.sStage_id_hr_recruit_data), 0));
        }

        return items;
    }

    /**
     * Extends the raw CommonAdapter, so convert receives each item as Object and casts it back to
     * RecruitmentMainData.
     */
    private class RecruitmentItemAdapter extends CommonAdapter {
        public RecruitmentItemAdapter(Context context, List<RecruitmentMainData> datas) {
            super(context, R.layout.item_recruitment_main, datas);
        }

        @Override
        protected void convert(ViewHolder holder, Object item, int position) {
            RecruitmentMainData recruitmentMainData = (RecruitmentMainData) item;
            bindItem(holder, recruitmentMainData, position);
        }

        /**
         * The title view and the icon view each resolve their content from the entry's module id;
         * the icon is also given the origin image type.
         */
        protected void bindItem(ViewHolder holder, final RecruitmentMainData recruitmentMainData, int position) {
            ((StageTitleTextView) holder.getView(R.id.tv_recruitment)).setTitleModuleId(recruitmentMainData.getIconId());
            ((StageIconImageView) holder.getView(R.id.iv_recruitment)).setImageType(getResources().getInteger(R.integer.sImageType_origin));
            ((StageIconImageView) holder.getView(R.id.iv_recruitment)).setImageModuleId(recruitmentMainData.getIconId());
            // Only a positive count is shown: a count of 3 shows "3", while 0 or a negative count
            // hides the badge.
            if (recruitmentMainData.getCount() > 0) {
                holder.setText(R.id.tv_recruitment_num, "" + recruitmentMainData.getCount());
                holder.setVisible(R.id.tv_recruitment_num, true);
            } else {
                holder.setVisible(R.id.tv_recruitment_num, false);
            }
        }
    }
}
