/*
 * Lists company entities by name and adds a current-entity label to the one whose id matches the
 * current user's company id. Each row is bound directly from the list given to the constructor,
 * which is kept by reference.
 */
package com.xm258.im2.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.common.bean.CompanyInfo;
import com.xm258.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司主体列表适配器
 */

public class CompanyListAdapter extends BaseAdapter {
    private List<CompanyInfo> companies = new ArrayList<>();
    private Context context;

    public CompanyListAdapter(Context context, List<CompanyInfo> companies) {
        this.context = context;
        // Replaces the empty default list without copying, so changes the caller makes to its list
        // appear after notifyDataSetChanged.
        this.companies = companies;
    }

    @Override
    public int getCount() {
        return this.companies.size();
    }

    @Override
    public Object getItem(int position) {
        return companies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_company_info, null);
        }

        // No view holder is used, so both text views are looked up on every bind.
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_company_name);
        TextView tvCurrent = (TextView) convertView.findViewById(R.id.tv_dangqian);
        CompanyInfo companyInfo = (CompanyInfo) getItem(position);
        tvName.setText(companyInfo.getCompanyName());

        // Visibility is set on both branches because a recycled row may still carry the label from
        // another company. With no current user, no row is labelled.
        if (CommonUtils.getCurrentUser()!=null
                && CommonUtils.getCurrentUser().getCompanyId().equals(companyInfo.getCompanyId())){
            tvCurrent.setVisibility(View.VISIBLE);
            tvCurrent.setText("(当前主体)");
        }else{
            tvCurrent.setVisibility(View.GONE);
        }




        return convertView;
    }
}
