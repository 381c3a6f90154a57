/*
 * Binds a follow-up record row in the customer detail list to a ThemeView, then sets its time
 * text. The view receives the callbacks given at construction and the current showDetail flag.
 * showDetail starts true; a change made with setShowDetail applies only to rows bound afterwards,
 * so a visible list must be rebound to show it.
 */
package com.xm258.crm2.sale.controller.type;

import com.xm258.R;
import com.xm258.crm2.sale.model.vo.FollowedModel;
import com.xm258.crm2.sale.view.ThemeView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CustomerFollowedDelegate extends CustomerDetailBaseType implements ItemViewDelegate<Object> {

    private boolean showDetail;
    private ThemeView.ThemeCallback themeCallback;
    private ThemeView.ThemeDataSourceCallback dataSourceCallback;

    public CustomerFollowedDelegate(ThemeView.ThemeCallback themeCallback, ThemeView.ThemeDataSourceCallback dataSourceCallback) {
        this.themeCallback = themeCallback;
        this.dataSourceCallback = dataSourceCallback;
        this.showDetail = true;
    }

    public void setShowDetail(boolean showDetail) {
        this.showDetail = showDetail;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_crm2_customer_detail_followed;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof FollowedModel;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        super.convert(holder, item, position);

        FollowedModel followedModel = (FollowedModel)item;
        // The callbacks are set again on every bind because the same ThemeView instance is reused
        // for different rows.
        ThemeView followedView = holder.getView(R.id.crm2_followed_theme);
        followedView.setThemeCallback(themeCallback);
        followedView.setDataSource(dataSourceCallback);
        followedView.setModel(followedModel, showDetail);

        // update data
        holder.setText(R.id.tv_followed_time, followedModel.getTimer());
    }
}
