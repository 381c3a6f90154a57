/*
 * Binds the summary header row of the chance list, showing the chance count, total money and win
 * percentage, and keeps the bound view so its height can be animated. convert stores headerView
 * every time it binds, so the two animation methods act on the most recently bound header. Both
 * methods start a 200 ms integer animator and write each animated value into the header's layout
 * height. Before the first bind, headerView is null and each frame is skipped.
 */
package com.xm258.crm2.sale.controller.type;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.xm258.R;
import com.xm258.core.utils.StringUtils;
import com.xm258.crm2.sale.model.bean.BizChanceListTotalModel;
import com.xm258.im2.utils.AnimatorUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class BizChanceListHeadDelegate implements ItemViewDelegate<Object> {
    private Context context;
    /**
     * Public and overwritten on every convert call; it stays null until the header row has been
     * bound once.
     */
    public View headerView;

    public BizChanceListHeadDelegate(Context context){
        this.context = context;
    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_crm_biz_chance_list_head;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof BizChanceListTotalModel;
    }

    @Override
    public void convert(ViewHolder holder, Object object, int position) {
        headerView = holder.getConvertView();
        BizChanceListTotalModel m = (BizChanceListTotalModel) object;
        holder.setText(R.id.chance_number, m.getChanceTotalCount() + "");
        holder.setText(R.id.stage_total_money, StringUtils.decimal(m.getBusinessMoney()));
        // The percentage is shown as given with a percent sign appended, for example 35 becomes
        // "35%".
        holder.setText(R.id.win_percent, m.getWinPercent() + "%");
    }

    public void animateHeaderHeight() {
        AnimatorUtils.AnimatorCallback animatorCallback = new AnimatorUtils.AnimatorCallback() {
            @Override
            public void onUpdate(ValueAnimator va) {
                // The null check covers animation frames that run before the header has been
                // bound.
                if (headerView != null) {
                    ViewGroup.LayoutParams lp = headerView.getLayoutParams();
                    lp.height = (int) va.getAnimatedValue();
                    headerView.setLayoutParams(lp);
                }

            }
        };
        AnimatorUtils.animateInt(animatorCallback, 200L, new int[]{}).start();

    }

    /**
     * Works exactly like animateHeaderHeight, writing each animated frame into the header's layout
     * height.
     */
    public void resetHeaderHeight() {
        AnimatorUtils.AnimatorCallback animatorCallback = new AnimatorUtils.AnimatorCallback() {
            @Override
            public void onUpdate(ValueAnimator va) {
                if (headerView != null) {
                    ViewGroup.LayoutParams lp = headerView.getLayoutParams();
                    lp.height = (int) va.getAnimatedValue();
                    headerView.setLayoutParams(lp);
                }

            }
        };
        AnimatorUtils.animateInt(animatorCallback, 200L, new int[]{}).start();
    }
}
