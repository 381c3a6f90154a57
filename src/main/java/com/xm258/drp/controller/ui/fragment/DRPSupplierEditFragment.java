/*
 * Supplier edit form that adds a delete-supplier footer only when permission check 7160 returns
 * the allow value. A click on the footer goes to the listener set through setDeleteClickListener
 * and does nothing if no listener was set.
 */
package com.xm258.drp.controller.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.permission.data.PermissionDataManager;

public class DRPSupplierEditFragment  extends DRPFormTypeBaseFragment {

    /**
     * Set from outside; it may stay null.
     */
    private View.OnClickListener clickListener;

    @Override
    public boolean needCreateFooterLayout() {
        return true;
    }

    @Override
    public void setupFooterLayout(LinearLayout contentLayout) {
        if (PermissionDataManager.getInstance().hasOperationPermissionForId(7160L) == PermissionDataManager.sPermissionAllow.intValue()) {
            // With attachToRoot set to true, inflate returns contentLayout, so the lookups below
            // search within it.
            View footerView = getActivity().getLayoutInflater().inflate(R.layout.view_crm2_customer_info_edit_footer, contentLayout, true);
            View deleteView = footerView.findViewById(R.id.lly_delete_customer);
            TextView text = (TextView)footerView.findViewById(R.id.text);
            // The inflated layout is relabelled for supplier deletion.
            text.setText("删除供应商");
            deleteView.setOnClickListener(v -> {
                // The listener is read at click time, so setDeleteClickListener can be called
                // before or after the footer is built.
                if (clickListener != null){
                    clickListener.onClick(v);
                }
            });
        }
    }

    public void setDeleteClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

}
