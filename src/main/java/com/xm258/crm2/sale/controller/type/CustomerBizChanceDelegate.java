/*
 * Binds a business-opportunity row in the customer detail list after the base type's own binding.
 * It looks up the chance's sales process and stage through BizChanceDataManager and uses them to
 * drive a round progress view. It then shows the chance's name, a "process/stage" caption, the
 * expected date and the expected amount with a currency suffix.
 */
package com.xm258.crm2.sale.controller.type;

import android.content.Context;

import com.xm258.R;
import com.xm258.core.utils.StringUtils;
import com.xm258.crm2.sale.manager.dataManager.BizChanceDataManager;
import com.xm258.crm2.sale.model.db.bean.DBBizChance;
import com.xm258.crm2.sale.model.db.bean.DBSaleProcess;
import com.xm258.crm2.sale.model.db.bean.DBStage;
import com.xm258.crm2.sale.utils.SaleStageProgressHelper;
import com.xm258.crm2.sale.view.RoundProgress;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CustomerBizChanceDelegate extends CustomerDetailBaseType implements ItemViewDelegate<Object> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_crm2_customer_detail_chance;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof DBBizChance;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int postion) {
        super.convert(holder, item, postion);
        Context context = holder.getConvertView().getContext();
        DBBizChance chanceModel = (DBBizChance)item;

        RoundProgress bcRoundProgress = holder.getView(R.id.bc_round_progress);
        // Both lookups use the ids stored on the chance; either may return null, and the progress
        // helper receives whatever was found.
        DBSaleProcess dbSaleProcess = BizChanceDataManager.getInstance().getSaleProcess(chanceModel.getFlow_id().longValue());
        DBStage dbStage = BizChanceDataManager.getInstance().getStage(chanceModel.getStage_id().longValue());
        SaleStageProgressHelper.updateStageProgress(context, bcRoundProgress, dbSaleProcess, dbStage);

        // The caption is built from whichever parts exist. Process "A" with stage "B" gives "A/B",
        // a stage alone gives "/B", a process alone gives "A", and neither leaves the caption
        // empty.
        String saleOptionStr = "";
        if (dbSaleProcess != null) {
            saleOptionStr = dbSaleProcess.getName();
        }

        if (dbStage != null) {
            saleOptionStr = saleOptionStr + "/" + dbStage.getName();
        }

        holder.setText(R.id.tv_bc_name, chanceModel.getName());
        holder.setText(R.id.tv_bc_stage, saleOptionStr);

        // update date
        String dateStr = TimeUtils2.formatDateDash(chanceModel.getExpected_time().longValue());
        holder.setText(R.id.tv_bc_date, dateStr);

        // update money
        String moneyStr = StringUtils.decimal(chanceModel.getExpected_money().doubleValue()) + "元";
        holder.setText(R.id.tv_bc_money, moneyStr);
    }
}
