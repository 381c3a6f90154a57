package com.xm258.workspace.card.pop;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.xm258.R;
import com.xm258.crm2.sale.view.pop.PopCenterView;
import com.xm258.workspace.card.controller.activity.CardWCGroupListActivity;

public class CardWcPopView extends PopCenterView {

    public CardWcPopView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_card_wc_pop;
    }

    /**
     * parentView and contentId are not used. ll_pop_bottom and context come from PopCenterView.
     */
    @Override
    protected void initView(View parentView, int contentId) {

        ll_pop_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the group list and closes this popup on the same tap.
                context.startActivity(new Intent(context, CardWCGroupListActivity.class));
                dismiss();
            }
        });
    }
}
