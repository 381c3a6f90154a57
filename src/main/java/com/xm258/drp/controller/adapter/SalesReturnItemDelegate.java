/*
 * Binds a sales-return item into the shared supplier-detail card. It clears the card's list area
 * and adds one bill row with the return icon, the order number and the receivable amount. An
 * asynchronous user lookup fills the card's time view with the creator name and insert time.
 * Tapping the card opens the sales-return detail screen with the item's id.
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
import com.xm258.drp.controller.ui.activity.sales.DRPSalesReturnDetailActivity;
import com.xm258.drp.model.bean.DRPSalesReturnListByIdBean;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.user.model.UserDataManager;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class SalesReturnItemDelegate implements ItemViewDelegate {
    private Context context;

    public SalesReturnItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.drp_rvitem_supplierdetail;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof DRPSalesReturnListByIdBean;
    }

    @Override
    public void convert(ViewHolder holder, Object t, int position) {
        DRPSalesReturnListByIdBean item = (DRPSalesReturnListByIdBean) t;

        TextView tabTime = (TextView) holder.getView(R.id.tab_time);
        final long uid = item.getInsert_uid();
        // The tag is the value that bindCreator checks against the captured uid when the lookup
        // finishes.
        tabTime.setTag(uid);
        UserDataManager.getInstance().getUserInfo(item.getInsert_uid(), new SalesReturnUserListener(tabTime, uid, item));
        LinearLayout dataList = (LinearLayout) holder.getView(R.id.data_list);
        // The container is emptied on every bind, so a recycled card never shows more than the one
        // row added below.
        dataList.removeAllViews();
        View view = LayoutInflater.from(context).inflate(R.layout.drp_rvitem_purchasebill, null);

        ImageView typeImg = (ImageView) view.findViewById(R.id.iv_type);
        TextView typeText = (TextView) view.findViewById(R.id.tv_type);
        TextView moneyText = (TextView) view.findViewById(R.id.tv_money);

        typeImg.setImageResource(R.mipmap.icon_return_invoicing);
        typeText.setText("销售退货");
        moneyText.setText("应退金额");

        TextView orderText = (TextView) view.findViewById(R.id.order_no);
        orderText.setText(item.getOrder_no());
        TextView money = (TextView) view.findViewById(R.id.money);
        // The amount comes from receivable_amount, shown after a yuan sign and a space.
        money.setText("￥ " + StringUtils.decimal(item.getReceivable_amount()));

        View line = view.findViewById(R.id.line);
        // There is only one row, so its divider stays hidden.
        line.setVisibility(View.GONE);

        dataList.addView(view);

        holder.getConvertView().setOnClickListener(v -> {
            Intent intent = new Intent(context, DRPSalesReturnDetailActivity.class);
            // The key "sales_id" matches the one SalesListItemDelegate uses to open the same
            // detail screen.
            intent.putExtra("sales_id", item.getId());
            context.startActivity(intent);
        });
    }

    /**
     * The text is written only if a user came back and the view's tag still equals the uid
     * captured when the request was made. A card that was rebound in the meantime to a different
     * creator keeps its new text.
     */
    static final void bindCreator(final TextView creatorTv, long uid, DRPSalesReturnListByIdBean bean, DBUserInfo user) {
        if (user != null && (((Long) creatorTv.getTag()).longValue() == uid)) {
            creatorTv.setText(user.getUsername() + "  " + TimeUtils2.formatWithPattern(bean.getInsert_time(), "yyyy.MM.dd HH:mm:ss") + " 创建");
        }
    }
}
