/*
 * Binds purchase search results in a shared sales-choice layout. The order number and the supplier
 * name are shown with the keyword highlighted. The creator's name is requested asynchronously from
 * UserDataManager. The creator id is stored as the name view's tag, and showCreatorName writes a
 * fetched name only while that tag still matches.
 */
package com.xm258.drp.controller.adapter;

import android.content.Context;
import android.text.Spanned;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.utils.StringUtils;
import com.xm258.drp.model.bean.DRPPurchaseBean;
import com.xm258.user.model.UserDataManager;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class DRPSearchPurchaseAdapter extends CommonAdapter<DRPPurchaseBean.DataBean> {
    /**
     * Read at bind time, so a new keyword shows only on rows bound after setKeyword is called.
     */
    private String keyword = "";

    public DRPSearchPurchaseAdapter(Context context, List<DRPPurchaseBean.DataBean> datas) {
        super(context, R.layout.item_rv_choosesales, datas);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }


    protected void bindItem(ViewHolder holder, DRPPurchaseBean.DataBean item, int position) {
        Spanned purchasePlanNo = StringUtils.getHeighlightString(item.getOrder_no(), keyword, "#ff5656");
        TextView salesplanNoTV = holder.getView(R.id.sales_num);
        salesplanNoTV.setText(purchasePlanNo);

        TextView nameTV = holder.getView(R.id.customer);
        final long insertUser = item.getInsert_uid();
        // Tagging before the lookup lets a late reply be matched against whichever creator this
        // recycled view now shows.
        nameTV.setTag(insertUser);
        // The listener is given both the view and the id it asked for, so a reply can be checked
        // against the tag.
        UserDataManager.getInstance().getUserInfo(insertUser, new PurchaseSearchUserListener(nameTV, insertUser));

        TextView companyTV = holder.getView(R.id.company);
        Spanned customerName = StringUtils.getHeighlightString(item.getSupplier().getSupplier_name(), keyword, "#ff5656");
        companyTV.setText(customerName);

    }


    /**
     * Writes nothing when the view's tag holds another user id. Otherwise a null creator clears
     * the text, and a found one shows the username followed by 创建.
     */
    static final void showCreatorName(TextView tv, long insertUser, DBUserInfo creator) {
        if ((Long) tv.getTag() == insertUser) {
            if (creator != null) {
                tv.setText(creator.getUsername() + "创建");
            } else {
                tv.setText("");
            }
        }
    }

    @Override
    protected void convert(ViewHolder holder, DRPPurchaseBean.DataBean dataBean, int position) {
        bindItem(holder, dataBean, position);
    }
}
