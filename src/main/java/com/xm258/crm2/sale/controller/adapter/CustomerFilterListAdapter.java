/*
 * Binds customer search results into list rows. The first line shows the customer name, and two
 * secondary lines show one of the following: the primary contact and mobile, the owner and
 * contact, who deleted the record and when, or a notice that details are visible after claiming.
 * getView chooses the branch from the setOwnerMode and setDeletedMode flags plus two protected
 * hooks a subclass can override. The hidden-until-claimed hook outranks deleted mode, which
 * outranks owner mode. highlightField decides whether the name, the contact or the mobile is
 * tinted by keyword.
 */
package com.xm258.crm2.sale.controller.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.crm2.sale.model.bean.CommonFilterBean;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.user.UserManager;
import com.xm258.utils.CommonUtils;
import com.xm258.utils.HighlightUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerFilterListAdapter extends BaseAdapter {
    /**
     * The constructor replaces this with the caller's customer list, despite the name; getCount
     * and getView read it directly.
     */
    private List<CommonFilterBean> contacts = new ArrayList<>();
    private Context context;
    private String keyword;
    /**
     * Ignored when showDeleted is set or when isHiddenUntilClaimed returns true.
     */
    private boolean showOwner; //是否显示负责人信息
    private boolean showDeleted;//是否显示删除人和删除时间
    private int highlightField; //需要高亮显示的字段, 0表示不高亮
    /**
     * 高亮显示的字段及顺序:
     *   1：客户名称, 2：主要联系人, 3：手机,
     * 注：只支持以上字段高亮显示
     */

    public CustomerFilterListAdapter(Context context, String keyword, List<CommonFilterBean> contacts) {
        this.context = context;
        this.contacts = contacts;
        this.keyword = keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setHighlightField(int highlightField) {
        this.highlightField = highlightField;
    }

    public void setOwnerMode(boolean showOwner){
        this.showOwner = showOwner;
    }
    public void setDeletedMode(boolean showDeleted){
        this.showDeleted = showDeleted;
    }

    /**
     * 是否在领取前隐藏主要联系人信息
     */
    protected boolean isHiddenUntilClaimed(){
        // false here, so the hidden branch in getView runs only in a subclass that overrides this.
        return false;
    }

    /**
     * 是否显示手机号码
     */
    protected boolean isMobileVisible(){
        // Consulted only inside the hidden branch, and only for rows that have a primary contact
        // name. A true result there shows the contact and mobile despite the hiding.
        return false;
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
            // A row is inflated only when none is recycled; the holder is kept as the view tag so
            // recycled rows skip the view lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_crm_customer_filter_view, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //设置数据
        final CommonFilterBean bean = contacts.get(position);

        //高亮客户名称
        if(highlightField == 1){
            SpannableString ss = highlightText(R.color.crm_tag_text_red, bean.name, keyword);
            holder.tvCustomerName.setText(ss);
        }else{
            holder.tvCustomerName.setText(bean.name);
        }

        //主要联系人信息
        String primary_contact_name = bean.primary_contact_name;

        // Branches are tried in order: hidden-until-claimed first, then deleted, then owner, then
        // the default contact view.
        if(isHiddenUntilClaimed()){
            //领取前隐藏联系人信息
            if(!TextUtils.isEmpty(primary_contact_name)){
                if(isMobileVisible()){
                    //可以看到手机号信息
                    holder.tvSearchCustomerValue1.setText(primary_contact_name);
                    holder.tvSearchCustomerValue2.setText(CommonUtils.normalizeListString(bean.primary_contact_mobile));
                }else{
                    //客户未领取
                    holder.tvSearchCustomerValue1.setText("领取后可见");
                    holder.tvSearchCustomerValue2.setVisibility(View.GONE);
                }
            }else{
                //未设置过主要联系人信息
                holder.tvSearchCustomerValue1.setText("领取后可见");
                // With no primary contact set, the row still shows the claim notice, and the
                // second line is emptied rather than hidden.
                holder.tvSearchCustomerValue2.setText("");
            }
        }else{
            // The first line becomes the member name for update_uid, then update_time in
            // yyyy.MM.dd HH:mm form, then 删除, each separated by two spaces. The second line is
            // hidden.
            if(showDeleted){
                //已删除客户
                holder.tvSearchCustomerValue1.setText(String.format("%s  %s  删除", UserManager.getInstance().getUserDataManager()
                        .getMemberName(bean.update_uid), TimeUtils2.formatPickerTime(bean.update_time, "yyyy.MM.dd HH:mm")));
                holder.tvSearchCustomerValue2.setVisibility(View.GONE);
            }else{
                // The owner's name goes on the first line. The contact name moves to the second
                // line after a "|  联系人 " prefix, and no mobile is shown in this mode.
                if(showOwner){
                    //显示负责人信息
                    //负责人名称不高亮
                    holder.tvSearchCustomerValue1.setText("负责人 " + UserManager.getInstance().getUserDataManager().getMemberName(bean.owner_uid));
                    if(!TextUtils.isEmpty(primary_contact_name)){
                        if(highlightField == 2){
                            SpannableString ss = highlightText(R.color.crm_tag_text_red, primary_contact_name, keyword);
                            // A builder joins the plain prefix and the tinted span while keeping
                            // the span; joining them with + as in the else branch would turn the
                            // span into plain text and lose the colour.
                            SpannableStringBuilder ssb = new SpannableStringBuilder();
                            ssb.append("|  联系人 ");
                            ssb.append(ss);
                            holder.tvSearchCustomerValue2.setText(ssb);
                        }else{
                            holder.tvSearchCustomerValue2.setText("|  联系人 " + primary_contact_name);
                        }
                    }else{
                        holder.tvSearchCustomerValue2.setText("|  暂无主要联系人");
                    }
                }else{
                    //显示主要联系人信息
                    if(!TextUtils.isEmpty(primary_contact_name)){
                        if(highlightField == 2){
                            SpannableString ss = highlightText(R.color.crm_tag_text_red, primary_contact_name, keyword);
                            holder.tvSearchCustomerValue1.setText(ss);
                        }else{
                            holder.tvSearchCustomerValue1.setText(primary_contact_name);
                        }
                    }else{
                        holder.tvSearchCustomerValue1.setText("暂无主要联系人");
                    }

                    //高亮主要联系人手机号
                    if(highlightField == 3){
                        SpannableString ss = highlightText(R.color.crm_tag_text_red, CommonUtils.normalizeListString(bean.primary_contact_mobile), keyword);
                        holder.tvSearchCustomerValue2.setText(ss);
                    }else{
                        holder.tvSearchCustomerValue2.setText(CommonUtils.normalizeListString(bean.primary_contact_mobile));
                    }
                }
            }
        }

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
        // keyword must be non-null when highlightField is 1, 2 or 3 and that branch runs, because
        // toLowerCase is called on it. The lower-case and upper-case forms are both passed as
        // match terms.
        return HighlightUtils.highlight(context.getResources().getColor(colorId), origin, new String[]{
                highlight.toLowerCase(),
                highlight.toUpperCase()
        });
    }

    /**
     * tvSearchCustomerValue1 and tvSearchCustomerValue2 are the two secondary lines, whose content
     * depends on the branch getView takes.
     */
    static class ViewHolder {
        @BindView(R.id.tv_customer_name)
        TextView tvCustomerName;
        @BindView(R.id.tv_search_customer_value1)
        TextView tvSearchCustomerValue1;
        @BindView(R.id.tv_search_customer_value2)
        TextView tvSearchCustomerValue2;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
