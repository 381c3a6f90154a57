/*
 * A form fragment for creating an active that asks before leaving while editing and adds a footer
 * row which opens the remind-creation screen for a customer. setupFooterLayout inflates the footer
 * and wires its add-remind row to the shared click listener, which takes the customer from
 * setCustomerId or, failing that, from the form's customer_id field.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.xm258.R;
import com.xm258.crm2.sale.controller.ui.activity.ActiveRemindCreateActivity;
import com.xm258.foundation.utils.ToastUtils;

public class ActiveCreateFragment extends CRMFormTypeFragment {

    private View footerView;

    /**
     * Customer set by the caller; the value -1 means none, so the click listener falls back to the
     * form's own customer field.
     */
    private long customerId2;

    public void setCustomerId(long customerId) {
        this.customerId2 = customerId;
    }

    @Override
    public boolean alertIfEditingForBack() {
        return true;
    }

    @Override
    public String saveDraftKey() {
        return super.saveDraftKey();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public boolean needCreateFooterLayout() {
        return true;
    }

    @Override
    public void setupFooterLayout(LinearLayout layout) {
        // Inflating with attachToRoot true adds the footer to layout and returns layout itself,
        // which is where the add-remind row is then looked up.
        footerView = getActivity().getLayoutInflater().inflate(R.layout.view_crm2_active_create_footer, layout, true);
        ((LinearLayout) footerView.findViewById(R.id.lly_add_active_remind)).setOnClickListener(addRemindClickListener);
    }

    View.OnClickListener addRemindClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A set customer id other than -1 wins; otherwise the form's customer_id value is used
            // only when it is a Long, and with no usable id a toast asks the user to choose a
            // customer first.
            if (customerId2 != (long)-1) {
                ActiveRemindCreateActivity.start(getContext(), customerId2, getPermissionType());
            } else {
                Object customerId = valueForIdentifier("customer_id");
                if (customerId != null && customerId instanceof Long) {
                    ActiveRemindCreateActivity.start(getContext(), (long)customerId, getPermissionType());
                } else {
                    ToastUtils.show("请先选择客户");
                }
            }

        }
    };
}
