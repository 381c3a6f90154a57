/*
 * Lists the salary entries the user is allowed to open and launches the matching screen on tap.
 * buildItems fills salaryItems from two permission checks. The adapter displays that same list,
 * and the click handler indexes it by adapter position, so positions map directly to entries. Each
 * entry's module id supplies its title and icon in the list and the title passed to the screen it
 * opens.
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
import com.xm258.permission.data.PermissionDataManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 薪资管理的主界面
 * 显示薪资入口
 */
public class SalaryManagerActivity extends BasicBarActivity {

    @BindView(R.id.rv_salary_main)
    RecyclerView rvSalaryMain;

    /**
     * Type 0 opens SalarySheetActivity and type 1 opens MySalaryActivity. moduleId comes from an
     * integer resource and drives the entry's title and icon.
     */
    private class SalaryItem {
        private int type;        // 0:薪资表 1:我的工资条
        private int moduleId;

        public SalaryItem(int type, int moduleId) {
            this.type = type;
            this.moduleId = moduleId;
        }

        public int getType() {
            return type;
        }

        public int getModuleId() {
            return moduleId;
        }
    }

    /**
     * Filled by buildItems and shared as the adapter's data; calling buildItems again would append
     * duplicates.
     */
    private List<SalaryItem> salaryItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salary_manager_main);
        ButterKnife.bind(this);

        // Falls back to the salary module's menu title only when getDefaultTitle is empty.
        if (TextUtils.isEmpty(getDefaultTitle())) {
            int moduleId = getResources().getInteger(R.integer.sStage_id_hr_salary);
            setTitle(CustomStageManager.getInstance().getMenuManager().getMenuTitle(Long.valueOf(moduleId)));
        }

        // When neither permission is allowed the list is empty and the screen shows no entries.
        SalaryAdapter salaryAdapter = new SalaryAdapter(this,buildItems());
        rvSalaryMain.setLayoutManager(new LinearLayoutManager(this));
        rvSalaryMain.setAdapter(salaryAdapter);
        salaryAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                SalaryItem item = salaryItems.get(position);
                // Any other type leaves intent null, and the tap does nothing.
                Intent intent = null;
                if (item.getType() == 0) {
                    intent = new Intent(SalaryManagerActivity.this, SalarySheetActivity.class);
                } else if (item.getType() == 1) {
                    intent = new Intent(SalaryManagerActivity.this, MySalaryActivity.class);
                }

                if (intent != null) {
                    // The opened screen gets the menu title of the entry's own module under
                    // sIntentTitleKey.
                    String title = CustomStageManager.getInstance().getMenuManager().getMenuTitle(Long.valueOf(item.getModuleId()));
                    intent.putExtra(sIntentTitleKey, title);
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Long clicks are not consumed.
                return false;
            }
        });
    }

    /**
     * 构造item数组
     */
    private List<SalaryItem> buildItems() {
        // 薪资管理
        if(PermissionDataManager.getInstance().hasOperationPermissionForId(7011L) == PermissionDataManager.sPermissionAllow) {
            // The salary sheet entry is added first, so when both permissions are allowed it sits
            // at position 0 and the personal entry at position 1.
            salaryItems.add(new SalaryItem(0, getResources().getInteger(R.integer.sStage_id_hr_salary_manage)));
        }

        // 我的薪资
        if(PermissionDataManager.getInstance().hasOperationPermissionForId(7189L) == PermissionDataManager.sPermissionAllow) {
            salaryItems.add(new SalaryItem(1, getResources().getInteger(R.integer.sStage_id_hr_salary_self)));
        }
        // Returns the field itself, so the adapter and the click handler share one list.
        return salaryItems;
    }

    /**
     * Uses the raw CommonAdapter type, so convert receives Object and casts each item to
     * SalaryItem.
     */
    private class SalaryAdapter extends CommonAdapter {

        public SalaryAdapter(Context context, List datas) {
            super(context, R.layout.item_salary_manager_main, datas);
        }

        @Override
        protected void convert(ViewHolder holder, Object item, int position) {
            bindItem(holder, (SalaryItem) item, position);
        }

        /**
         * cell 数据绑定
         */
        protected void bindItem(ViewHolder holder, SalaryItem titleItem, final int position) {
            // The title and icon views resolve their content from the module id themselves. The
            // icon is given the origin image type before its module id.
            StageTitleTextView tv_title_salary = holder.getView(R.id.tv_salary);
            tv_title_salary.setTitleModuleId(titleItem.getModuleId());

            StageIconImageView iv_title_salary = holder.getView(R.id.iv_salary);
            iv_title_salary.setImageType(getResources().getInteger(R.integer.sImageType_origin));
            iv_title_salary.setImageModuleId(titleItem.getModuleId());
        }
    }
}
