/*
 * Binds a purchase-return item into the shared supplier-detail card layout. The card's time view
 * gets the creator name and time through an asynchronous user lookup, and its list area gets a
 * single bill row built from drp_rvitem_purchasebill. The return icon and fixed labels are set on
 * that row. Tapping the card opens the purchase-return detail screen for the item's id.
 */
package com.xm258.drp.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.utils.StringUtils;
import com.xm258.drp.controller.ui.activity.purchase.DRPPurchaseReturnDetailActivity;
import com.xm258.drp.model.bean.DRPPurchaseReturnBean;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.user.model.UserDataManager;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class PurchaseReturnItemDelegate implements ItemViewDelegate {
    private Context context;

    public PurchaseReturnItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.drp_rvitem_supplierdetail;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof DRPPurchaseReturnBean;
    }

    @Override
    public void convert(ViewHolder holder, Object t, int position) {
        DRPPurchaseReturnBean item = (DRPPurchaseReturnBean) t;

        TextView tabTime = (TextView) holder.getView(R.id.tab_time);
        // The creator uid is stored as the tag so that bindCreator can tell whether this view
        // still belongs to the same item when the lookup returns.
        tabTime.setTag(item.getInsert_uid());
        UserDataManager.getInstance().getUserInfo(item.getInsert_uid(), new PurchaseReturnUserListener(tabTime, item));
        LinearLayout dataList = (LinearLayout) holder.getView(R.id.data_list);
        // The container is cleared first because recycled cards keep the rows added on their
        // previous bind, and without this the rows would pile up.
        dataList.removeAllViews();
        // The row is inflated with no parent and attached later through addView.
        View view = LayoutInflater.from(context).inflate(R.layout.drp_rvitem_purchasebill, null);

        ImageView typeImg = (ImageView) view.findViewById(R.id.iv_type);
        TextView typeText = (TextView) view.findViewById(R.id.tv_type);
        TextView moneyText = (TextView) view.findViewById(R.id.tv_money);

        typeImg.setImageResource(R.mipmap.icon_return_invoicing);
        typeText.setText("进货退货");
        moneyText.setText("应退金额");

        TextView orderText = (TextView) view.findViewById(R.id.order_no);
        orderText.setText(item.getOrder_no());
        TextView money = (TextView) view.findViewById(R.id.money);
        money.setText("￥ " + StringUtils.decimal(item.getReturn_amount()));

        View line = view.findViewById(R.id.line);
        // A purchase return always has exactly one row, so its divider is hidden.
        line.setVisibility(View.GONE);

        dataList.addView(view);


        holder.getConvertView().setOnClickListener(v -> {
            Intent intent = new Intent(context, DRPPurchaseReturnDetailActivity.class);
            // The detail screen receives the item's id under the "purchase_id" key.
            intent.putExtra("purchase_id", item.getId());
            context.startActivity(intent);
        });
    }

    /**
     * The tag is compared with the insert uid of the bean held by the listener, which is the uid
     * that was current when the lookup was made. A reply for a card that now shows a different
     * creator is dropped, and a null user leaves the text as it is.
     */
    static final void bindCreator(TextView tv, DRPPurchaseReturnBean bean, DBUserInfo user) {
        if (user != null && ((Long) tv.getTag()).longValue() == bean.getInsert_uid()) {
            tv.setText(user.getUsername() + "  " + TimeUtils2.formatWithPattern(Long.valueOf(bean.getInsert_time()), "yyyy.MM.dd HH:mm:ss") + " 创建");
        }
    }
}
