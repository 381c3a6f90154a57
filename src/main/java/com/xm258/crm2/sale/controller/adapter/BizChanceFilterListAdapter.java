/*
 * Shows a filtered or searched list of business-chance beans in a BaseAdapter, one row per bean.
 * getView recycles rows through a ViewHolder kept in the view tag. It builds a flow/stage label
 * from BizChanceDataManager lookups, formats the date and money, and highlights the keyword in the
 * customer name or the chance name depending on filterType. setKeyword and setFilterType only
 * change fields, so the caller must refresh the list before new values show.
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
import com.xm258.core.utils.StringUtils;
import com.xm258.crm2.sale.manager.dataManager.BizChanceDataManager;
import com.xm258.crm2.sale.model.bean.BizChanceFilterBean;
import com.xm258.crm2.sale.model.db.bean.DBSaleProcess;
import com.xm258.crm2.sale.model.db.bean.DBStage;
import com.xm258.crm2.sale.view.RoundProgress;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.utils.HighlightUtils;

import java.util.ArrayList;
import java.util.List;

public class BizChanceFilterListAdapter extends BaseAdapter {

    private Context context;
    private String keyword;
    /**
     * Chooses which text gets highlighted: 1 marks the customer name, 7 the chance name, and any
     * other value, including the default 0, marks neither.
     */
    private int filterType;

    /**
     * The constructor replaces this with the caller's list, which is shared rather than copied.
     */
    List<BizChanceFilterBean> beans = new ArrayList<>();

    public BizChanceFilterListAdapter(Context context, String keyword, List<BizChanceFilterBean> beans) {
        this.context = context;
        this.keyword = keyword;
        this.beans = beans;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    @Override
    public int getCount() {

        return beans.size();
    }

    @Override
    public Object getItem(int i) {

        return beans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are only positions, so they are not stable when the data changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null) {
            // Inflating with a null parent means the row root's layout params are not resolved
            // against the list.
            view = LayoutInflater.from(context).inflate(R.layout.item_crm2_mine_chance, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();

        BizChanceFilterBean bean = (BizChanceFilterBean) getItem(i);
        // The label starts empty. For example, flow "Sales" with stage "Quote" gives
        // "Sales/Quote", a missing flow gives "/Quote", a missing stage gives "Sales", and both
        // missing give "".
        String text = "";
        DBSaleProcess saleProcess = BizChanceDataManager.getInstance().getSaleProcess(bean.getFlow_id());
        DBStage stage = BizChanceDataManager.getInstance().getStage(bean.getStage_id());
        if (saleProcess != null) {
            text = saleProcess.getName();
        }
        if (stage != null) {
            text += "/" + stage.getName();
        }

        // The progress ring is always hidden in this list, even though the row layout includes it.
        holder.bcRoundProgress.setVisibility(View.GONE);
        holder.tvBcStage.setText(text);
        holder.tvBcDate.setText(TimeUtils2.formatDateDash(bean.getExpected_time()));
        holder.tvBcMoney.setText(StringUtils.decimal(bean.getExpected_money()) + "元");

        if (filterType == 1) {
            SpannableString string = highlight(R.color.crm_tag_text_red, bean.getCustomer_name(), keyword);
            holder.tvBcCustomer.setText(string);
        } else
            holder.tvBcCustomer.setText(bean.getCustomer_name());

        if (filterType == 7) {
            SpannableString string = highlight(R.color.crm_tag_text_red, bean.getName(), keyword);
            holder.tvBcName.setText(string);
        } else
            holder.tvBcName.setText(bean.getName());

        return view;
    }

    private SpannableString highlight(int colId, String src, String target) {
        int textColor = context.getResources().getColor(colId);
        // The color resource is first resolved to an int. The keyword is then passed in its lower-
        // and upper-case forms, so "Ab" becomes {"ab", "AB"}.
        SpannableString string = HighlightUtils.highlight(textColor, src, new String[]{target.toLowerCase(), target.toUpperCase()});
        return string;
    }

    /**
     * Holds one row's views; ButterKnife.bind fills each field from its annotated id.
     */
    static class ViewHolder {
        @BindView(R.id.bc_round_progress)
        RoundProgress bcRoundProgress;
        @BindView(R.id.tv_bc_name)
        TextView tvBcName;
        @BindView(R.id.lly_bc_tags)
        LinearLayout llyBcTags;
        @BindView(R.id.lly_bc_name)
        LinearLayout llyBcName;
        @BindView(R.id.tv_bc_customer)
        TextView tvBcCustomer;
        @BindView(R.id.tv_bc_date)
        TextView tvBcDate;
        @BindView(R.id.tv_bc_stage)
        TextView tvBcStage;
        @BindView(R.id.tv_bc_money)
        TextView tvBcMoney;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
