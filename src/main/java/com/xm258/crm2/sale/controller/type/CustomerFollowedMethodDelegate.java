/*
 * Binds a follow-up-method execution row. It shows the method's category and time and looks up the
 * method's icon in FormDataManager. A found icon is drawn over a background filled with its color;
 * if none is found, both image views are cleared so a recycled row does not keep the previous
 * item's icon. Finally the model goes to a ThemeView together with the constructor callbacks and
 * the showDetail flag, which defaults to true.
 */
package com.xm258.crm2.sale.controller.type;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.xm258.R;
import com.xm258.application.ShaoziApplication;
import com.xm258.common.db.bean.DBFormIcon;
import com.xm258.core.utils.ImageUtils;
import com.xm258.crm2.sale.model.vo.ExecutionModel;
import com.xm258.crm2.sale.view.ThemeView;
import com.xm258.form.manager.dataManager.FormDataManager;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CustomerFollowedMethodDelegate extends CustomerDetailBaseType implements ItemViewDelegate<Object> {

    private boolean showDetail;
    private final ThemeView.ThemeCallback themeCallback;
    private ThemeView.ThemeDataSourceCallback dataSourceCallback;

    public CustomerFollowedMethodDelegate(ThemeView.ThemeCallback themeCallback, ThemeView.ThemeDataSourceCallback dataSourceCallback) {
        this.themeCallback = themeCallback;
        this.dataSourceCallback = dataSourceCallback;
        this.showDetail = true;
    }

    public void setShowDetail(boolean showDetail) {
        this.showDetail = showDetail;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_crm2_customer_detail_followed_method;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof ExecutionModel;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        super.convert(holder, item, position);

        // isForViewType already limits this delegate to ExecutionModel, so this check only matters
        // when convert is called directly with some other object.
        if (item instanceof ExecutionModel) {
            ExecutionModel followedModel = (ExecutionModel)item;
            holder.setText(R.id.tv_followed_method_category, followedModel.getMethodModel().getCategory());
            holder.setText(R.id.tv_followed_method_time, followedModel.getTimer());

            // The icon value stored on the method model is the lookup key, and the null result is
            // handled below.
            DBFormIcon iconModel = FormDataManager.getInstance().getFormIconWithId(followedModel.getMethodModel().getIcon());
            ImageView ivIcon = holder.getView(R.id.iv_crm_follower_method_icon);
            ImageView ivBack = holder.getView(R.id.iv_crm_follower_method_back);

            if (iconModel != null) {
                ImageUtils.display(ShaoziApplication.getInstance(), ivIcon, iconModel.getIcon());
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so the stored color string must be in a form such as "#RRGGBB".
                ivBack.setImageDrawable(new ColorDrawable(Color.parseColor(iconModel.getColorParseString())));
            } else {
                ivIcon.setImageDrawable(null);
                ivBack.setImageDrawable(null);
            }


            ThemeView followedView = holder.getView(R.id.crm2_followed_theme);
            followedView.setThemeCallback(themeCallback);
            followedView.setDataSource(dataSourceCallback);
            followedView.setModel(followedModel, showDetail);
        }
    }
}
