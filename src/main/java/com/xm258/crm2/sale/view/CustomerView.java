/*
 * Shows one customer as a row with a name line, two value lines, a tag strip and a colored panel.
 * Each constructor inflates the layout into this view and binds the fields. A caller then fills
 * the rows through one of three setters: setValues for contact details, setNormalCustomerValue for
 * owner and contact labels, or setRecycleCustomerValue for who last updated the entry and when,
 * followed by "删除".
 */
package com.xm258.crm2.sale.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.crm2.sale.model.vo.BaseCustomerModel;
import com.xm258.crm2.sale.model.vo.CustomerModel4Recycle;
import com.xm258.crm2.sale.utils.StatusTagUtils;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.user.UserManager;
import com.xm258.utils.CommonUtils;

public class CustomerView extends LinearLayout{

    @BindView(R.id.tv_crm_customer_name) TextView tv_crm_customer_name;
    @BindView(R.id.tv_crm_customer_value1) TextView tv_crm_customer_value1;
    @BindView(R.id.tv_crm_customer_value2) TextView tv_crm_customer_value2;
    @BindView(R.id.ll_customer_tags) LinearLayout ll_customer_tags;
    @BindView(R.id.rl_crm_customer_panel) RelativeLayout rl_crm_customer_panel;
    @BindView(R.id.ll_crm_customer_info) LinearLayout ll_crm_customer_info;

    /**
     * Kept for subclasses; initView itself inflates with its parameter.
     */
    protected Context context;

    public CustomerView(Context context) {
        super(context);
        initView(context);
    }

    public CustomerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        this.context = context;
        // Inflating with this as root attaches the layout's views as children, so the bind on the
        // next line can find them; the bound fields stay null until this runs.
        LayoutInflater.from(context).inflate(R.layout.view_crm2_vo_customer, this);
        ButterKnife.bind(this, this);
    }

    public void setValues(BaseCustomerModel data, boolean showTags) {

        setValues(data, showTags, null);
    }

    public void setValues(BaseCustomerModel data, boolean showTags, SpannableString text) {

        // A non-empty span replaces the plain name. TextUtils.isEmpty treats null as empty, so the
        // two-argument overload always shows data.name.
        if(!TextUtils.isEmpty(text)) {
            tv_crm_customer_name.setText(text);
        }
        else {
            tv_crm_customer_name.setText(data.name);
        }

        tv_crm_customer_value1.setText(data.primaryContactName);
        tv_crm_customer_value2.setText(CommonUtils.normalizeListString(data.primaryContactMobile));

        // Tags are added only when showTags is true; otherwise ll_customer_tags is left untouched.
        if(showTags) {
            StatusTagUtils.addTagViews(data.mTags, ll_customer_tags);
        }
    }

    public void setNormalCustomerValue(BaseCustomerModel customerVO, boolean showTags) {
        setNormalCustomerValue(customerVO, showTags, null);
    }

    public void setNormalCustomerValue(BaseCustomerModel customerVO, boolean showTags, SpannableString text) {

        if(!TextUtils.isEmpty(text)) {
            tv_crm_customer_name.setText(text);
        }
        else {
            tv_crm_customer_name.setText(customerVO.name);
        }

        //负责人
        tv_crm_customer_value1.setText("负责人 " + UserManager.getInstance().getUserDataManager().getMemberName(customerVO.owner_uid));

        // An empty or null contact name becomes the placeholder text, so value2 always reads "|
        // 联系人 " followed by a non-empty name, while value1 shows the owner's member name looked up
        // by owner_uid.
        String contactsName = TextUtils.isEmpty(customerVO.primaryContactName) ? "暂无主要联系人" : customerVO.primaryContactName;

        tv_crm_customer_value2.setText("|  联系人 " + contactsName);

        if(showTags) {
            StatusTagUtils.addTagViews(customerVO.mTags, ll_customer_tags);
        }
    }

    public void setRecycleCustomerValue(CustomerModel4Recycle customer) {

        tv_crm_customer_name.setText(customer.name);

        // update_time is converted with Long.valueOf and formatted to minute precision; value1
        // then becomes the updater's member name, the time and "删除", separated by two spaces each.
        String editTime = TimeUtils2.formatPickerTime(Long.valueOf(customer.update_time), "yyyy.MM.dd HH:mm");
        String userName = UserManager.getInstance().getUserDataManager().getMemberName(customer.update_uid);
        tv_crm_customer_value1.setText(String.format("%s  %s  删除", userName, editTime));

        // Only this setter changes value2's visibility; setValues and setNormalCustomerValue do
        // not touch it.
        tv_crm_customer_value2.setVisibility(GONE);
    }

    public void setColor(int color) {
        // Sets the background of rl_crm_customer_panel only; text colors are unchanged.
        rl_crm_customer_panel.setBackgroundColor(color);
    }
}
