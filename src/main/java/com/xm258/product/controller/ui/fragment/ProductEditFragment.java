/*
 * Product edit form that returns true from alertIfEditingForBack and may add a delete footer.
 * Whether the footer appears depends on the hosting activity's type_from extra and on an operation
 * permission check chosen for that source.
 */
package com.xm258.product.controller.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.permission.data.PermissionDataManager;

public class ProductEditFragment extends ProductBaseFormTypeFragment {
    @Override
    public boolean alertIfEditingForBack() {
        // Always true, unlike the detail fragment, which defers to the base class.
        return true;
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
    public void setupFooterLayout(LinearLayout footerRoot) {
        // A missing extra reads as -1, which matches no branch, so no footer is added. Example:
        // type_from 2 with permission 7144 allowed adds the footer, while 3 never does.
        int from = getActivity().getIntent().getIntExtra("type_from", -1);
        if (from == 1) {
            if (PermissionDataManager.getInstance().hasOperationPermissionForId(7058L) == PermissionDataManager.sPermissionAllow.intValue())
                addDeleteFooter(footerRoot);
        } else if (from == 2) {
            if (PermissionDataManager.getInstance().hasOperationPermissionForId(7144L) == PermissionDataManager.sPermissionAllow.intValue())
                addDeleteFooter(footerRoot);
        } else if (from == 3) {
            // no delete footer for this source
        } else if (from == 4) {
            if (PermissionDataManager.getInstance().hasOperationPermissionForId(7325L) == PermissionDataManager.sPermissionAllow.intValue())
                addDeleteFooter(footerRoot);
        }
    }

    private void addDeleteFooter(LinearLayout linearLayout) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // With attachToRoot true, inflate returns footerRoot itself, so the lookups below search
        // the whole footer root.
        View footerView = inflater.inflate(R.layout.view_crm2_customer_info_edit_footer, linearLayout, true);
        View llyDelete = footerView.findViewById(R.id.lly_delete_customer);
        TextView textView = (TextView) footerView.findViewById(R.id.text);
        textView.setText("删除产品");
        // The listener field is read at click time, so setDeleteClickListener may be called after
        // the footer exists; with none set, the tap does nothing.
        llyDelete.setOnClickListener(view -> {
            if (deleteClickListener != null) {
                deleteClickListener.onClick(view);
            }
        });
    }

    private View.OnClickListener deleteClickListener;

    public void setDeleteClickListener(View.OnClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }
}
