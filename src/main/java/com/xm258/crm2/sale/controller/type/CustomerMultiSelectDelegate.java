/*
 * Shows customers as rows with a selection marker and keeps selection state on each model's status
 * field, where 1 means selected. convert highlights the keyword in the customer's name, stores the
 * model as the row's tag and binds the marker. A click toggles the tagged model's status,
 * refreshes the whole adapter and then notifies the inherited item click listener. When enabled is
 * false, isForViewType rejects every item.
 */
package com.xm258.crm2.sale.controller.type;

import android.view.View;

import com.xm258.R;
import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.crm2.sale.model.vo.BaseCustomerModel;
import com.xm258.crm2.sale.view.CustomerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CustomerMultiSelectDelegate extends BaseItemViewDelegate implements ItemViewDelegate<Object> {

    private boolean singleSelect;
    /**
     * Used only in single-select mode. It is set when a selected row is bound and when a click
     * selects a row, so a new selection can clear the old one.
     */
    private BaseCustomerModel selectedCustomer;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_crm2_customer_multi;
    }

    /**
     * Passed to matcherString in convert to mark matches inside the name; the default empty string
     * is never null.
     */
    private String keyword = "";
    private MultiItemTypeAdapter adapter;
    private boolean enabled;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Delegates to the two-argument constructor with enabled true.
     */
    public CustomerMultiSelectDelegate(MultiItemTypeAdapter adapter) {
        this(adapter, true);
    }


    public CustomerMultiSelectDelegate(MultiItemTypeAdapter adapter, boolean enabled) {
        this.adapter = adapter;
        this.enabled = enabled;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof BaseCustomerModel && enabled;
    }

    @Override
    public void convert(ViewHolder holder, final Object o, final int position) {
        final BaseCustomerModel customerModel = (BaseCustomerModel)o;
        CustomerView customerView = holder.getView(R.id.cv_customer);
        customerView.setNormalCustomerValue(customerModel, true, matcherString(holder.getConvertView().getContext(), customerModel.name, keyword));
        // The click listener reads the model back from this tag rather than capturing it, so it
        // always toggles the model currently bound to the view.
        holder.itemView.setTag(customerModel);

        View imgSelect = holder.getView(R.id.img_select);
        imgSelect.setSelected(customerModel.status == 1);

        // Picks up a preselected model when its row is bound, so a later click on another row can
        // deselect it.
        if (singleSelect && customerModel.status == 1) {
            selectedCustomer = customerModel;
        }

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null && v.getTag() instanceof BaseCustomerModel) {
                    BaseCustomerModel customer = (BaseCustomerModel)v.getTag();

                    if (customer.status == 1) {
                        customer.status = 0;
                    } else {
                        customer.status = 1;
                    }

                    // 单选模式下，将上一个已经选择的置为未选中
                    if (singleSelect) {
                        // Suppose A is selected and the user taps B: B becomes 1, A is set to 0
                        // and selectedCustomer moves to B. Tapping B again sets it to 0, and
                        // selectedCustomer keeps pointing at B until another row is selected.
                        if (selectedCustomer != null && selectedCustomer != customer) {
                            selectedCustomer.status = 0;
                        }

                        if (customer.status == 1) {
                            selectedCustomer = customer;
                        }
                    }

                    adapter.notifyDataSetChanged();

                    if (onItemClickListener != null) {
                        onItemClickListener.OnItemViewClick(o, position);
                    }
                }
            }
        });
    }
}
