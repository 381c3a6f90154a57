package com.xm258.crm2.sale.controller.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.crm2.sale.model.bean.OrderSingleBean;
import com.xm258.user.UserManager;
import com.xm258.utils.HighlightUtils;

import java.util.List;

/**
 * 订单搜索列表适配器. The keyword is highlighted in the field that was searched: 1 customer name,
 * 5 order number, 6 order creator; any other type highlights nothing.
 */
public class OrderFilterListAdapter extends BaseAdapter {

    private Context context;
    private int searchType;
    private String keyword;
    private List<OrderSingleBean> orders;

    public OrderFilterListAdapter(Context context, int searchType, String keyword, List<OrderSingleBean> orders) {
        this.context = context;
        this.searchType = searchType;
        this.keyword = keyword;
        this.orders = orders;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_crm2_order_filter, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OrderSingleBean bean = orders.get(position);
        String creator = UserManager.getInstance().getUserDataManager().getMemberName(bean.getCreate_uid());
        holder.tvOrderNo.setText(highlight(5, bean.getOrder_no()));
        holder.tvCustomerName.setText(highlight(1, bean.getCustomer_name()));
        holder.tvOrderCreator.setText(highlight(6, creator));
        holder.tvOrderAmount.setText(String.format("%.2f", bean.getAmount()));
        return convertView;
    }

    private CharSequence highlight(int type, String text) {
        if (text == null) {
            return "";
        }
        if (type != searchType || keyword == null || keyword.length() == 0) {
            return text;
        }
        SpannableString ss = HighlightUtils.highlight(context.getResources().getColor(R.color.crm_tag_text_red), text,
                new String[]{keyword.toLowerCase(), keyword.toUpperCase()});
        return ss;
    }

    static class ViewHolder {
        TextView tvOrderNo;
        TextView tvCustomerName;
        TextView tvOrderCreator;
        TextView tvOrderAmount;

        ViewHolder(View view) {
            tvOrderNo = (TextView) view.findViewById(R.id.tv_order_no);
            tvCustomerName = (TextView) view.findViewById(R.id.tv_customer_name);
            tvOrderCreator = (TextView) view.findViewById(R.id.tv_order_creator);
            tvOrderAmount = (TextView) view.findViewById(R.id.tv_order_amount);
        }
    }
}
