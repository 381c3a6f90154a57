/*
 * Renders a business-chance row like the plain chance item, adding a select indicator so several
 * chances can be picked at once. Selection is kept in a map keyed by chance id rather than on the
 * bean, and the owner can supply or read that map through the setter and getter. A tap adds or
 * removes the bean by id, tells the inherited item click listener, then refreshes the whole
 * adapter so every indicator is redrawn from the map. setEnabled and setListType control which
 * items this delegate claims and which role tag is suppressed, as in the other chance delegates.
 */
package com.xm258.crm2.sale.controller.type;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.xm258.R;
import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.core.utils.StringUtils;
import com.xm258.crm2.sale.manager.dataManager.BizChanceDataManager;
import com.xm258.crm2.sale.model.bean.BizChanceBean;
import com.xm258.crm2.sale.model.db.bean.DBSaleProcess;
import com.xm258.crm2.sale.model.db.bean.DBStage;
import com.xm258.crm2.sale.model.vo.TagsModel;
import com.xm258.crm2.sale.utils.SaleStageProgressHelper;
import com.xm258.crm2.sale.utils.StatusTagUtils;
import com.xm258.crm2.sale.view.RoundProgress;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BizChanceMineDelegate extends BaseItemViewDelegate implements ItemViewDelegate<Object> {
    /**
     * Keyed by chance id, with the tapped bean as the value; a bean with an id already present
     * counts as selected.
     */
    private Map<Long, BizChanceBean> selectedChances = new HashMap<>();
    private boolean enabled = true;
    private long listType;

    public BizChanceMineDelegate(MultiItemTypeAdapter mMultiItemTypeAdapter) {
        this.mMultiItemTypeAdapter = mMultiItemTypeAdapter;
    }

    public void setListType(long listType) {
        this.listType = listType;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * A null map is replaced with an empty one, so convert and the click handler never see null. A
     * non-null map is stored by reference, so taps change the caller's own map.
     */
    public void setSelectedChances(Map<Long, BizChanceBean> selectedChances) {
        if (selectedChances == null) {
            this.selectedChances = new HashMap<>();
        } else {
            this.selectedChances = selectedChances;
        }
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Returns the live map, not a snapshot, so later taps keep changing what the caller holds.
     */
    public Map<Long, BizChanceBean> getSelectedChances() {
        return selectedChances;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_crm2_mine_chance;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof BizChanceBean && enabled;
    }

    @Override
    public void convert(final ViewHolder holder, final Object object, final int position) {
        Context context = holder.getConvertView().getContext();

        final BizChanceBean bean = (BizChanceBean) object;
        RoundProgress progress = holder.getView(R.id.bc_round_progress);

        DBSaleProcess sp = BizChanceDataManager.getInstance().getSaleProcess(bean.getFlow_id());
        DBStage stage = BizChanceDataManager.getInstance().getStage(bean.getStage_id());

        SaleStageProgressHelper.updateStageProgress(context, progress, sp, stage);

        String flowStage = "";
        if (sp != null) {
            flowStage = sp.getName();
        }

        if (stage != null) {
            flowStage = flowStage + "/" + stage.getName();
        }

        holder.setText(R.id.tv_bc_name, bean.getName());
        holder.setText(R.id.tv_bc_stage, flowStage);
        holder.setText(R.id.tv_bc_customer, bean.getCustomer_name());
        holder.setText(R.id.tv_bc_date, TimeUtils2.formatDateDash(bean.getExpected_time()));
        holder.setText(R.id.tv_bc_money, StringUtils.decimal(bean.getExpected_money()) + "");


        holder.getView(R.id.biz_iv_select).setVisibility(View.VISIBLE);
        // Looking up by id rather than by object keeps a row selected even when a different bean
        // instance with the same id is bound.
        holder.getView(R.id.biz_iv_select).setSelected(selectedChances.containsKey(bean.getId()));

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: an id already present is removed, otherwise the bean is stored under its
                // id.
                if (selectedChances.containsKey(bean.getId())) {
                    selectedChances.remove(bean.getId());
                } else {
                    selectedChances.put(bean.getId(), bean);
                }

                // The listener runs after the map has changed, so it already sees the new
                // selection. The refresh comes last.
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemViewClick(object, position);
                }

                mMultiItemTypeAdapter.notifyDataSetChanged();
            }
        });

        // 设置tags
        StatusTagUtils.bindTags(buildTags(bean), (LinearLayout) holder.getView(R.id.lly_bc_tags));
    }

    /**
     * Role tags are dropped for the matching listType. Example: a bean where the user is a
     * cooperator gets the partake tag unless listType is 4.
     */
    private List<TagsModel> buildTags(BizChanceBean bean) {
        List<TagsModel> tags = new ArrayList<>();

        if (bean.isNew()) {
            tags.add(new TagsModel(R.drawable.lab_input_new));
        }

        if (bean.isOwner() && listType != 2) {
            tags.add(new TagsModel(R.drawable.lab_responsible));
        }

        if (bean.isCooperator() && listType != 4) {
            tags.add(new TagsModel(R.drawable.lab_partake));
        }

        if (bean.isUnderling() && listType != 3) {
            tags.add(new TagsModel(R.drawable.lab_subordinate));
        }
        return tags;
    }
}
