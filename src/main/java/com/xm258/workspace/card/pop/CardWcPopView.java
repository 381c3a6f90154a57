/*
 * A centered popup whose bottom area opens the card group list screen and then closes the popup.
 */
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
     * parentView is the popup's content and contentId is not used. context comes from PopCenterView.
     */
    @Override
    protected void bindContent(View parentView, int contentId) {

        parentView.findViewById(R.id.ll_pop_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the group list first and then dismisses, so the popup closes once
                // navigation has begun.
                context.startActivity(new Intent(context, CardWCGroupListActivity.class));
                dismissPopup();
            }
        });
    }
}
