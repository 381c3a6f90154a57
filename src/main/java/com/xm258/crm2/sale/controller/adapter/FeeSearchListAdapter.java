/*
 * Binds fee search results into list rows: fee number, customer, owner, a creator-and-date line,
 * fee type, amount and approval status tags. Owner and creator names come from user records looked
 * up by uid on every bind. Status tags are built from the approval status and drawn into the row's
 * tag container. One field, chosen by highlightField, is tinted where it matches the keyword.
 */
package com.xm258.crm2.sale.controller.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.crm2.sale.model.bean.FeeListBean;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.StatusTagUtils;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.utils.HighlightUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 费用搜索列表适配器
 */
public class FeeSearchListAdapter extends BaseAdapter {
    /**
     * The constructor replaces this with the caller's list. keyword is left null by the
     * constructor and must be set with setKeyword before a highlight field is chosen.
     */
    private List<FeeListBean> fees = new ArrayList<>();
    private Context context;
    private String keyword;
    /**
     * getView maps 8 to the fee number, 1 to the customer name and 9 to the owner name; any other
     * value highlights nothing.
     */
    private int highlightField; //需要高亮显示的字段, 0表示不高亮

    public FeeSearchListAdapter(Context context, List<FeeListBean> fees) {
        this.context = context;
        this.fees = fees;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setHighlightField(int highlightField) {
        this.highlightField = highlightField;
    }

    @Override
    public int getCount() {
        return fees.size();
    }

    @Override
    public Object getItem(int position) {
        return fees.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A row is inflated only when none is recycled; the holder travels on the view tag so
            // reused rows skip the lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_crm_fee_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both user records fetched next must be non-null, since their usernames are read below
        // without a check.
        final FeeListBean fee = fees.get(position);

        //数据
        DBUserInfo createUser = SaleUtils.getUserDataManager2().getUserInfo(fee.getCreate_uid());
        DBUserInfo ownerUser = SaleUtils.getUserDataManager2().getUserInfo(fee.getOwner_uid());

        //费用编号
        if(highlightField == 8){
            SpannableString ss = highlightText(R.color.crm_tag_text_red, fee.getFee_number(), keyword);
            holder.feeTvNumber.setText(ss);
        }else{
            holder.feeTvNumber.setText(fee.getFee_number());
        }
        //客户名称
        if(highlightField == 1){
            SpannableString ss = highlightText(R.color.crm_tag_text_red, fee.getCustomer_name(), keyword);
            holder.feeTvCustomer.setText(ss);
        }else{
            holder.feeTvCustomer.setText(fee.getCustomer_name());
        }
        //负责人
        if(highlightField == 9){
            SpannableString ss = highlightText(R.color.crm_tag_text_red, ownerUser.getUsername(), keyword);
            holder.feeTvOwner.setText(ss);
        }else{
            holder.feeTvOwner.setText(ownerUser.getUsername());
        }
        //创建人和创建时间
        holder.feeTvCreator.setText(String.format("%s %s 创建", createUser.getUsername(), TimeUtils2.formatPickerTime(fee.getInsert_time(), "yyyy.MM.dd")));
        //费用类型/费用金额
        String fee_type = (String) fee.getOption_title().get("fee_type");
        // fee_type is read from the option_title map and cast to String, so that entry must hold a
        // String or be absent. The amount is shown exactly as getFee_money returns it.
        holder.feeTvType.setText(fee_type);
        holder.feeTvMoney.setText(fee.getFee_money());

        //状态标签
        StatusTagUtils.showStatusTags(SaleUtils.buildTagIcons(fee.getApprove_status()), holder.feeLayoutStatusTag);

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
        // keyword must be non-null when highlightField is 1, 8 or 9, because toLowerCase is called
        // on it. Both case forms are passed as match terms.
        return HighlightUtils.highlight(context.getResources().getColor(colorId), origin, new String[]{
                highlight.toLowerCase(),
                highlight.toUpperCase()
        });
    }

    /**
     * The constructor fills all ten fee row views by id through ButterKnife.
     */
    static class ViewHolder {
        @BindView(R.id.fee_tv_number)
        TextView feeTvNumber;
        @BindView(R.id.fee_layout_status_tag)
        LinearLayout feeLayoutStatusTag;
        @BindView(R.id.fee_tv_creator)
        TextView feeTvCreator;
        @BindView(R.id.fee_tv_type)
        TextView feeTvType;
        @BindView(R.id.fee_layout_1)
        LinearLayout feeLayout1;
        @BindView(R.id.fee_tv_owner)
        TextView feeTvOwner;
        @BindView(R.id.fee_layout_2)
        LinearLayout feeLayout2;
        @BindView(R.id.fee_tv_customer)
        TextView feeTvCustomer;
        @BindView(R.id.fee_layout_3)
        LinearLayout feeLayout3;
        @BindView(R.id.fee_tv_money)
        TextView feeTvMoney;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
