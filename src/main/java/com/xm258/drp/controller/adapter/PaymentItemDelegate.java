/*
 * Binds a payment row in a multi-type RecyclerView list. convert fills in the amount, pay method,
 * comment and a label chosen from the relation type. It then asks UserDataManager for the creator,
 * whose answer comes back through PaymentUserListener into bindCreator. The uid stored as the
 * TextView tag lets bindCreator throw away a reply meant for a row that has since been rebound.
 */
package com.xm258.drp.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.utils.StringUtils;
import com.xm258.drp.common.DrpUtils;
import com.xm258.drp.controller.ui.activity.payment.DRPPaymentDetailActivity;
import com.xm258.drp.model.bean.DRPPaymentListBean;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.user.model.UserDataManager;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class PaymentItemDelegate implements ItemViewDelegate {
    private Context context;

    public PaymentItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.drp_rvitem_sales_fund;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof DRPPaymentListBean.DataBean;
    }

    @Override
    public void convert(ViewHolder holder, Object t, int position) {
        final DRPPaymentListBean.DataBean item = (DRPPaymentListBean.DataBean) t;
        final long uid = item.getInsert_uid();
        final TextView customer = (TextView) holder.getView(R.id.customer);
        // The tag has to be set before the lookup starts, because bindCreator casts it to Long and
        // compares it with the requested uid.
        customer.setTag(uid);
        // The label is picked by relation_type: 3, 4 and 1 each have their own text, and any other
        // value, such as 2, gets the same text as 4.
        holder.setText(R.id.tv_type,item.getRelation_type()==3?"本单已收":item.getRelation_type()==4?"本单已退":item.getRelation_type()==1?"本单已付":"本单已退");
        UserDataManager.getInstance().getUserInfo(uid, new PaymentUserListener(customer, uid, item));


        holder.setText(R.id.payed, "￥" + StringUtils.decimal(item.getReceived_amount()));//已收金额
        holder.setText(R.id.pay_ways, DrpUtils.getStatusName(item.getPay_way()));//收款方式
        holder.setText(R.id.comment,  item.getComment());//备注

        // The whole row opens the payment detail screen, with the bean passed as the "data" extra.
        holder.getConvertView().setOnClickListener(view -> {
            Intent intent = new Intent(context, DRPPaymentDetailActivity.class);
            intent.putExtra("data", item);
            context.startActivity(intent);
        });
    }

    /**
     * The creator line is written only when a user was found and the view's tag still equals the
     * uid that was asked for. For example, if a row asks for uid 7 and is then rebound and tagged
     * 9, the late reply for 7 is ignored.
     */
    static final void bindCreator(TextView tv, long uid, DRPPaymentListBean.DataBean bean, DBUserInfo user) {
        if (user != null && ((Long) tv.getTag()).longValue() == uid) {
            tv.setText(user.getUsername() + " " + TimeUtils2.formatWithPattern((bean.getInsert_time()), "yyyy.MM.dd HH:mm:ss") + " 创建");
        }
    }
}
