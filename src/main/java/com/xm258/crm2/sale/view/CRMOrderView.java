package com.xm258.crm2.sale.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.crm2.sale.model.vo.OrderModel;
import com.xm258.crm2.sale.utils.StatusTagUtils;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.user.UserManager;
import com.xm258.user.model.database.entity.DBUserInfo;

/**
 * Order card of the order lists and the order detail header: number, status tags, creator, time,
 * customer, owner and the amounts (total, invoiced, owed). The mode is the source type the order
 * is shown for (1 sales, 2 service).
 */
public class CRMOrderView extends LinearLayout {

    TextView tvOrderNo;
    LinearLayout layoutOrderStatusTag;
    TextView tvOrderCreator;
    TextView tvOrderCreateTime;
    TextView tvBelongCustomerKey;
    TextView tvBelongCustomer;
    TextView tvOrderOwner;
    TextView tvOrderCountKey;
    TextView tvOrderCount;
    TextView tvOrderInvoiceCountKey;
    TextView tvOrderInvoiceCount;
    TextView tvOrderOweCountKey;
    TextView tvOrderOweCount;

    protected OrderModel order;
    protected int mode = 1;

    public CRMOrderView(Context context) {
        super(context);
        initView(context);
    }

    public CRMOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CRMOrderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_crm2_order, this);
        ButterKnife.bind(this, this);
    }

    /**
     * Shows the order. The creator and owner names are read from the user database; a result that
     * arrives after the view was bound to another order is dropped.
     */
    public void setData(OrderModel order, int mode) {
        this.order = order;
        this.mode = mode;
        tvOrderNo.setText(order.order_no);
        StatusTagUtils.addTagViews(order.tagsModels, layoutOrderStatusTag);
        tvOrderCreateTime.setText(order.insert_time == null ? "" : TimeUtils2.formatPickerTime(order.insert_time, "yyyy.MM.dd HH:mm"));
        tvBelongCustomer.setText(order.customer_name);
        tvOrderCount.setText(money(order.amount));
        tvOrderInvoiceCount.setText(money(order.invoice_total));
        double amount = order.amount == null ? 0 : order.amount;
        double received = order.receive_total == null ? 0 : order.receive_total;
        double refunded = order.refund_total == null ? 0 : order.refund_total;
        tvOrderOweCount.setText(money(amount - received + refunded));
        tvOrderCreator.setText("");
        tvOrderOwner.setText("");
        if (order.create_uid != null) {
            UserManager.getInstance().getUserDataManager().getUserInfo(order.create_uid,
                    new CRMOrderItemListener(this, 0, String.valueOf(order.id)));
        }
        if (order.owner_uid != null) {
            UserManager.getInstance().getUserDataManager().getUserInfo(order.owner_uid, new CRMOrderUserListener(this));
        }
    }

    private static String money(Double value) {
        return String.format("%.2f", value == null ? 0d : value);
    }

    /**
     * The owner of the shown order.
     */
    void onUserInfoLoaded(DBUserInfo user) {
        if (user != null && order != null && order.owner_uid != null && order.owner_uid.equals(user.getId())) {
            tvOrderOwner.setText("负责人 " + user.getUsername());
        }
    }

    /**
     * A user asked for one of the card's items: index 0 is the creator. tag is the id of the order
     * that asked.
     */
    void onItemUserInfoLoaded(int index, String tag, DBUserInfo user) {
        if (user == null || order == null || !String.valueOf(order.id).equals(tag)) {
            return;
        }
        if (index == 0) {
            tvOrderCreator.setText(user.getUsername());
        }
    }

    public void setTvBelongCustomerClickListener(View.OnClickListener listener) {
        tvBelongCustomer.setOnClickListener(listener);
    }

    public TextView getTvBelongCustomer() {
        return tvBelongCustomer;
    }
}
