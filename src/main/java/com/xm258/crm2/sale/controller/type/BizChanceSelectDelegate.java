/*
 * Renders business-opportunity records as rows in a multi-type RecyclerView adapter, showing each
 * one's name, expected amount and owner. convert casts each item and passes it to
 * fillBizChanceHolder, which fills the text views and attaches a click listener. That listener
 * reports the chance and its position to the inherited item click listener, if one is set.
 */
package com.xm258.crm2.sale.controller.type;

import android.view.View;

import com.xm258.R;
import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.core.utils.StringUtils;
import com.xm258.crm2.sale.model.db.bean.DBBizChance;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class BizChanceSelectDelegate extends BaseItemViewDelegate implements ItemViewDelegate {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_crm_cus_biz_chance_select;
    }

    /**
     * Always returns true, and isForViewType delegates to it, so this delegate claims every
     * position unless a subclass overrides it.
     */
    public boolean matchesBizChance(DBBizChance bc, int position) {
        return true;
    }

    public void fillBizChanceHolder(ViewHolder holder, final DBBizChance chance, final int position) {
        holder.setText(R.id.cbs_tv_name, chance.getName());

        Double money = chance.getExpected_money();
        String moneyStr = StringUtils.decimal(money.doubleValue());
        holder.setText(R.id.cbs_tv_money, "商机金额  " + moneyStr);

        Long ownerId = chance.getOwner_uid();
        // The owner is looked up by id; if no user is found, the label is followed by an empty
        // name.
        DBUserInfo owner = SaleUtils.getUserDataManager2().getUserInfo(ownerId);
        holder.setText(R.id.cbs_tv_owner, "负责人  " + (owner != null ? owner.getUsername() : ""));

        // A new listener is attached on every bind, so a recycled row always reports the chance it
        // currently shows.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemViewClick(chance, position);
                }
            }
        });
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        DBBizChance chance = (DBBizChance) o;
        DBBizChance bizChance = chance;
        fillBizChanceHolder(holder, bizChance, position);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return matchesBizChance((DBBizChance)item, position);
    }
}
