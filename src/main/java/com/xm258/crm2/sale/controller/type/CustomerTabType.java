/*
 * Binds a two-button radio group that chooses sale or service, and reports the choice as code 1
 * for sale and 2 for service. The default is applied and reported only once per delegate instance,
 * guarded by initialized, so later rebinds keep the user's choice. The listener must be set before
 * the first bind to receive that first report.
 */
package com.xm258.crm2.sale.controller.type;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.xm258.R;
import com.xm258.crm2.sale.model.vo.CustomerTab;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * tab切换
 */
public class CustomerTabType implements com.zhy.adapter.recyclerview.base.ItemViewDelegate<Object> {

    private OnCheckTabListener listener = null;

    private boolean saleSelectedByDefault = false;
    /**
     * Set on the first bind and never cleared, so applying the default again needs a new instance.
     */
    private boolean initialized = false;

    public CustomerTabType() {

    }

    public CustomerTabType(boolean saleSelectedByDefault) {
        this.saleSelectedByDefault = saleSelectedByDefault;
    }

    public void setListener(OnCheckTabListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_crm2_customer_detail_tab;
    }


    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof CustomerTab;
    }

    @Override
    public void convert(ViewHolder holder, Object t, int position) {
        final RadioGroup rgModule = (RadioGroup) holder.getView(R.id.rg_module);
        rgModule.setVisibility(View.VISIBLE);

        final RadioButton rbSale = (RadioButton) holder.getView(R.id.module_sale);
        final RadioButton rbService = (RadioButton) holder.getView(R.id.module_service);

        if (!initialized) {
            if (saleSelectedByDefault) {
                rbSale.setChecked(true);
                rbService.setChecked(false);

                if (listener != null) {
                    // The report is sent only when a listener is present, but initialized is set
                    // either way, so the default is never reported later.
                    listener.onSaleChecked(1);
                }
            } else {
                rbService.setChecked(true);
                rbSale.setChecked(false);

                if (listener != null) {
                    listener.onServiceChecked(2);
                }
            }
            initialized = true;
        }

        // The group's listener is replaced on every bind. Its whole body sits inside the null
        // check, so check changes do nothing while no listener is set.
        rgModule.setOnCheckedChangeListener((group, checkedId) -> {

            if (listener != null) {
                if (checkedId == rbSale.getId()) {
                    rbSale.setChecked(true);
                    rbService.setChecked(false);
                    listener.onSaleChecked(1);
                }
                if (checkedId == rbService.getId()) {
                    rbService.setChecked(true);
                    rbSale.setChecked(false);
                    listener.onServiceChecked(2);
                }
            }
        });
    }

    /**
     * 头部Tab点击监听
     */
    public interface OnCheckTabListener {
        void onSaleChecked(int sale);

        void onServiceChecked(int service);
    }

}
