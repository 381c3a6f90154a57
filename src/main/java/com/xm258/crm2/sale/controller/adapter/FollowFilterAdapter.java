/*
 * Binds follow-up search results into a list. Each row shows the customer name, the content, and a
 * "username time 跟进" line that is filled in later, once FollowUserInfoListener receives the
 * creator's user info and calls bindFollowerInfo. The keyword and filterType set by the caller
 * choose what is highlighted: type 1 highlights the customer name and type 4 highlights the
 * content.
 */
package com.xm258.crm2.sale.controller.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.crm2.sale.model.bean.FollowFilterBean;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.utils.HighlightUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FollowFilterAdapter extends CommonAdapter {
    private Context context;
    /**
     * This is the same list passed to the superclass. getCount reads it here, so a null list
     * counts as 0 rows.
     */
    private List<FollowFilterBean> filterBeans = new ArrayList<>();
    private String keyword;
    /**
     * Stays 0 unless it is set; with 0, the keyword highlights neither field.
     */
    private int filterType;

    public FollowFilterAdapter(Context context, String keyword, List<FollowFilterBean> filterBeans) {
        super(context, R.layout.item_crm_follow_filter_view, filterBeans);
        this.context = context;
        this.filterBeans = filterBeans;
        this.keyword = keyword;
    }

    public void setKeyword(String keyword){
        this.keyword = keyword;
    }

    public void setFilterType(int filterType){
        this.filterType = filterType;
    }

    @Override
    public int getCount() {
        return filterBeans == null ? 0 : filterBeans.size();
    }

    @Override
    protected void convert(ViewHolder holder, Object object, int position) {
        FollowFilterBean bean = (FollowFilterBean) object;
        bindFilterItem(holder, bean, position);
    }

    protected void bindFilterItem(ViewHolder holder, FollowFilterBean bean, int position) {
        TextView customerNameTextView = (TextView) holder.getView(R.id.tv_customer_name);
        TextView contentTextView = (TextView) holder.getView(R.id.tv_active_content);
        TextView timeInfoTextView = (TextView) holder.getView(R.id.tv_active_update_info);

        // The bean is stored under the view's own id key, so a late user-info callback can tell
        // whether the row has since been rebound.
        timeInfoTextView.setTag(R.id.tv_active_update_info, bean);
        SaleUtils.getUserDataManager2().getUserInfo(bean.create_uid, new FollowUserInfoListener(bean, timeInfoTextView));

        // Name and content are set only when the keyword is non-empty; with an empty keyword,
        // neither text is touched here.
        if (!TextUtils.isEmpty(keyword)){
            if (filterType == 1){
                customerNameTextView.setText(highlightKeyword(R.color.crm_tag_text_red, bean.customer_name, keyword));
            }else{
                customerNameTextView.setText(bean.customer_name);
            }

            if (filterType == 4){
                contentTextView.setText(highlightKeyword(R.color.crm_tag_text_red, bean.content, keyword));
            }else {
                contentTextView.setText(bean.content);
            }
        }
    }

    /**
     * Static, so the listener can call it without a reference to the adapter. Beans are compared
     * by identity: a different tagged bean drops the result, while a null tag accepts it. A null
     * user gives an empty username, so the text then begins with a space.
     */
    static final void bindFollowerInfo(FollowFilterBean bean, TextView timeTextView, DBUserInfo userInfo) {
        Object boundBean = timeTextView.getTag(R.id.tv_active_update_info);
        if (boundBean != null && boundBean != bean) {
            return;
        }
        String username = userInfo != null ? userInfo.getUsername() : "";
        timeTextView.setText(username + " " + TimeUtils2.formatDate(bean.update_time) + " 跟进");
    }

    private SpannableString highlightKeyword(int color, String sContent, String filterKeyword) {
        // Both the lowercase and uppercase forms of the keyword are passed as terms to highlight;
        // for "Ab" these are "ab" and "AB".
        SpannableString high = HighlightUtils.highlight(this.context.getResources().getColor(color), sContent,new String[]{filterKeyword.toLowerCase(),filterKeyword.toUpperCase()});

        return high;
    }

}
