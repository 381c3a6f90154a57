/*
 * Shows a read-only recycled record, with an optional footer for restoring or deleting it.
 * dataType chooses the backend: 1 routes to RecycleManager, 2 to ServiceRecycleDataManager, and
 * any other value makes recoverData and deleteData do nothing. The footer exists only when
 * showFooter is true and the user may restore or delete for that dataType, and each button shows
 * only under its own permission. Each button wraps dataId in a one-element list for the matching
 * dialog method.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.d.c;
import com.xm258.R;
import com.xm258.crm2.sale.manager.dataManager.RecycleManager;
import com.xm258.crm2.sale.utils.SalePermissionChecker;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.model.manager.ServiceRecycleDataManager;
import com.xm258.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 回收站数据详情：
 * dataType 为 1 时对应CRM回收站，为 2 时对应服务回收站
 */
public class RecycleDataDetailFragment extends CRMFormTypeFragment {

    /**
     * Must be set through setDataId before a footer button is tapped; the listeners read it at
     * click time.
     */
    protected long dataId;

    /**
     * Defaults to true; it only takes effect if set before the base class calls
     * needCreateFooterLayout.
     */
    protected boolean showFooter = true;
    /**
     * Fixed by the constructor and used for both the permission checks and the backend choice.
     */
    protected int dataType;

    protected View footerView;
    RelativeLayout recoveryLayout;
    RelativeLayout deleteLayout;

    public RecycleDataDetailFragment(int dataType) {
        this.dataType = dataType;
    }

    public void setDataId(long id) {
        this.dataId = id;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set here rather than in the constructor; it still comes before super.onCreateView, so
        // the base builds a read-only form.
        mEditable = false;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public boolean needCreateFooterLayout() {
        // Example: with showFooter true, canRecover false and canDelete true, the footer is
        // created and only the delete button is visible.
        return (SalePermissionChecker.canRecover(dataType) || SalePermissionChecker.canDelete(dataType)) && showFooter;
    }

    @Override
    public void setupFooterLayout(LinearLayout footerLayout) {
        // With attachToRoot true, the footer is added to footerLayout, and the returned root is
        // searched for the two buttons.
        footerView = getActivity().getLayoutInflater().inflate(R.layout.view_crm2_recycle_detail_footer, footerLayout, true);
        recoveryLayout = (RelativeLayout) footerView.findViewById(R.id.rl_recycle_footer_recovery);
        deleteLayout = (RelativeLayout) footerView.findViewById(R.id.rl_recycle_footer_delete);
        recoveryLayout.setOnClickListener(recoveryClickListener);
        deleteLayout.setOnClickListener(deleteClickListener);
        // Visibility repeats the per-permission checks, so a footer created for one permission
        // hides the other button.
        recoveryLayout.setVisibility(SalePermissionChecker.canRecover(dataType) ? View.VISIBLE : View.GONE);
        deleteLayout.setVisibility(SalePermissionChecker.canDelete(dataType) ? View.VISIBLE : View.GONE);
    }

    View.OnClickListener recoveryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Wrapped in a list because the recover and delete calls take a batch of ids; here it
            // holds exactly one id.
            List<Long> recycleRecordIds = new ArrayList<Long>();
            recycleRecordIds.add(dataId);

            showRecoveryDialog(recycleRecordIds);
        }
    };

    View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same single-id batch as for recovery, handed to the delete dialog instead.
            List<Long> recycleRecordIds = new ArrayList<Long>();
            recycleRecordIds.add(dataId);

            showDeleteDialog(recycleRecordIds);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    protected void showRecoveryDialog(final List<Long> recycleRecordIds) {
        final c dialog = CommonUtils.showTipDialog(getContext(), "");
        dialog.a(false);
        dialog.c(Gravity.CENTER);
        dialog.setOnBtnClickL(new OnBtnClickL[]{});
    }

    protected void showDeleteDialog(final List<Long> recycleRecordIds) {
        final c dialog = CommonUtils.showTipDialog(getContext(), "");
        dialog.a(false);
        dialog.c(Gravity.CENTER);
        dialog.setOnBtnClickL(new OnBtnClickL[]{});
    }

    protected void recoverData(List<Long> recycleRecordIds, DataCallback<String> callback) {
        // Only dataType 1 and 2 dispatch; for any other value no manager is called and the
        // callback never fires.
        if (dataType == 1) {
            RecycleManager.getInstance().recoverRecords(recycleRecordIds, callback);
        } else if (dataType == 2) {
            ServiceRecycleDataManager.getInstance().recoveryData(recycleRecordIds, callback);
        }
    }

    protected void deleteData(List<Long> recycleRecordIds, DataCallback<String> callback) {
        // Same dispatch as recoverData: 1 goes to RecycleManager, 2 to ServiceRecycleDataManager,
        // and anything else does nothing and never calls the callback.
        if (dataType == 1) {
            RecycleManager.getInstance().deleteRecords(recycleRecordIds, callback);
        } else if (dataType == 2) {
            ServiceRecycleDataManager.getInstance().deleteData(recycleRecordIds, callback);
        }
    }
}
