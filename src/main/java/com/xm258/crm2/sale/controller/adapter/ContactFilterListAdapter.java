/*
 * Backs a ListView of contact search results. Each row shows the customer name, the contact name
 * and the mobile, with at most one of them tinted where it matches the search keyword, plus an
 * optional phone icon that opens the contact's numbers. The caller passes the list and keyword to
 * the constructor and may then choose the highlighted field and icon visibility. These setters
 * redraw nothing themselves; they take effect the next time getView binds a row.
 */
package com.xm258.crm2.sale.controller.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.model.bean.ContactFilterBean;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.utils.CommonUtils;
import com.xm258.utils.HighlightUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人搜索列表适配器
 */
public class ContactFilterListAdapter extends BaseAdapter {

    /**
     * The constructor replaces this with the caller's list, which the adapter keeps and reads
     * directly rather than copying.
     */
    private List<ContactFilterBean> contacts = new ArrayList<>();
    private Context context;
    private String keyword;
    /**
     * getView maps 1 to the customer name, 2 to the contact name and 3 to the mobile; any other
     * value highlights nothing.
     */
    private int highlightField; //需要高亮显示的字段, 0表示不高亮, 顺序按照显示
    private boolean mobileIconVisible; //是否显示手机图标

    public ContactFilterListAdapter(Context context, String keyword, List<ContactFilterBean> contacts) {
        this.context = context;
        this.contacts = contacts;
        this.keyword = keyword;
    }

    public void setMobileIconVisible(boolean mobileIconVisible) {
        this.mobileIconVisible = mobileIconVisible;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * 设置需要高亮显示的字段, 0表示不高亮, 顺序按照显示
     */
    public void setHighlightField(int highlightField) {
        this.highlightField = highlightField;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A row is inflated only when no recycled view is offered. The holder is stored as the
            // view's tag, so later binds of a recycled row reuse its fields instead of looking the
            // views up again.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_crm_contact_filter_view, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //设置数据
        final ContactFilterBean bean = contacts.get(position);
        // The normalized mobile string is written back into the bean, so the displayed text and
        // the click handler below both see it. This runs again each time the position is bound.
        bean.mobile = CommonUtils.normalizeListString(bean.mobile);

        //高亮客户名称
        if(highlightField == 1){
            SpannableString ss = highlightText(R.color.crm_tag_text_red, bean.customer_name, keyword);
            holder.tvCustomerName.setText(ss);
        }else{
            holder.tvCustomerName.setText(bean.customer_name);
        }
        //高亮联系人名称
        if(highlightField == 2){
            SpannableString ss = highlightText(R.color.crm_tag_text_red, bean.name, keyword);
            holder.tvContactName.setText(ss);
        }else{
            holder.tvContactName.setText(bean.name);
        }
        //高亮联系人手机号
        if(highlightField == 3){
            SpannableString ss = highlightText(R.color.crm_tag_text_red, bean.mobile, keyword);
            holder.tvContactMobile.setText(ss);
        }else{
            holder.tvContactMobile.setText(bean.mobile);
        }
        // Visibility is set on every bind, so a recycled row never keeps the icon state of the
        // item it showed before.
        holder.ivContactMobile.setVisibility(mobileIconVisible ? View.VISIBLE : View.GONE);
        // A fresh listener capturing this position's bean is attached on every bind. If the parsed
        // list of numbers is non-empty it shows them in a list dialog; otherwise it shows a toast
        // saying the contact has no mobile.
        holder.ivContactMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //电话列表
                List<String> list = CommonUtils.parseStringList(bean.mobile);
                if(!ListUtils.isEmpty(list)){
                    CommonUtils.showListDialog(context, list);
                }else{
                    ToastUtils.show(context.getString(R.string.text_error_contact_no_mobile));
                }
            }
        });

        return convertView;
    }

    /**
     * 高亮显示符合搜索关键字的字符串
     *
     * @param colorId   高亮色
     * @param origin    原始字符串
     * @param highlight 搜索关键字
     */
    private SpannableString highlightText(int colorId, String origin, String highlight){
        // keyword must be non-null whenever a highlight field is selected, since toLowerCase is
        // called on it. Both its lower-case and upper-case forms are passed as match terms.
        return HighlightUtils.highlight(context.getResources().getColor(colorId), origin, new String[]{
                highlight.toLowerCase(),
                highlight.toUpperCase()
        });
    }

    /**
     * Holds the four row views; the constructor has ButterKnife fill them by id through the
     * matching ViewBinding class.
     */
    static class ViewHolder {
        @BindView(R.id.tv_customer_name)
        TextView tvCustomerName;
        @BindView(R.id.tv_contact_name)
        TextView tvContactName;
        @BindView(R.id.tv_contact_mobile)
        TextView tvContactMobile;
        @BindView(R.id.iv_contact_mobile)
        ImageView ivContactMobile;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
