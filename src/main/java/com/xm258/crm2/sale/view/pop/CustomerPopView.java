/*
 * Shows a centered pop-up with one clickable row. Tapping the row opens the group list for the
 * type passed to bindContent and then closes the pop-up.
 */
package com.xm258.crm2.sale.view.pop;

import android.content.Context;
import android.view.View;

import com.xm258.R;
import com.xm258.crm2.sale.utils.SaleUtils;

public class CustomerPopView extends PopCenterView {

    public CustomerPopView(Context c) {
        super(c);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_customer_pop;
    }

    @Override
    protected void bindContent(View contentView, final int type) {
        contentView.findViewById(R.id.ll_edit_customer_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type comes from bindContent's final parameter, so each click uses the type
                // the content was last bound with.
                SaleUtils.openGroupListByType(type, activity);
                dismissPopup();
            }
        });
    }
}
