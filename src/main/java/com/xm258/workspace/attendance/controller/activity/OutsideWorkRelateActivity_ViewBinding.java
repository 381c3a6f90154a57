/*
 * Binds the views of OutsideWorkRelateActivity's layout to its fields and sends clicks on five
 * relate rows to the activity's onClick. The constructor looks up each view in source by id.
 * Butterknife's findRequired calls fail if a view is missing or has the wrong type. It keeps the
 * five clickable rows so unbind can later detach their listeners. unbind works only once: it
 * clears the target reference first, then nulls every bound field and removes the click listeners,
 * so a second call throws IllegalStateException.
 */
package com.xm258.workspace.attendance.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.workspace.utils.flowlayout.TagFlowLayout;
import com.telnozo.view.AutoHeightGridView;

public class OutsideWorkRelateActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; unbind sets it to null, and that null is how a repeated
     * unbind is detected.
     */
    private OutsideWorkRelateActivity target;
    /**
     * Held only so unbind can remove the click listeners set in the constructor.
     */
    private View approveView;
    private View kefuCustomerView;
    private View saleCustomerView;
    private View taskView;
    private View reportView;

    @UiThread
    public OutsideWorkRelateActivity_ViewBinding(final OutsideWorkRelateActivity target, View source) {
        this.target = target;

        // Reused for each clickable row: it is looked up once as a plain View, cast into the
        // activity field, stored for unbind, and given its listener.
        View view;
        target.llRelateApprova = Utils.findRequiredViewAsType(source, R.id.ll_relate_approva, "field 'llRelateApprova'", TagFlowLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_relate_approve, "field 'rlRelateApprove' and method 'onClick'");
        target.rlRelateApprove = Utils.castView(view, R.id.rl_relate_approve, "field 'rlRelateApprove'", RelativeLayout.class);
        this.approveView = view;
        // The debouncing listener drops a second click that arrives while an earlier one is still
        // being debounced, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All five rows call the same target.onClick, which has to tell them apart by the
                // id of v.
                target.onClick(v);
            }
        });
        target.llRelateSaleCustomer = Utils.findRequiredViewAsType(source, R.id.ll_relate_sale_customer, "field 'llRelateSaleCustomer'", TagFlowLayout.class);
        target.tvWodekaoqinCount = Utils.findRequiredViewAsType(source, R.id.tv_wodekaoqin_count, "field 'tvWodekaoqinCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_relate_sale_customer, "field 'rlRelateSaleCustomer' and method 'onClick'");
        target.rlRelateSaleCustomer = Utils.castView(view, R.id.rl_relate_sale_customer, "field 'rlRelateSaleCustomer'", RelativeLayout.class);
        this.saleCustomerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llRelateKefuCustomer = Utils.findRequiredViewAsType(source, R.id.ll_relate_kefu_customer, "field 'llRelateKefuCustomer'", TagFlowLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_relate_kefu_customer, "field 'rlRelateKefuCustomer' and method 'onClick'");
        target.rlRelateKefuCustomer = Utils.castView(view, R.id.rl_relate_kefu_customer, "field 'rlRelateKefuCustomer'", RelativeLayout.class);
        this.kefuCustomerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llRelateTask = Utils.findRequiredViewAsType(source, R.id.ll_relate_task, "field 'llRelateTask'", TagFlowLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_relate_task, "field 'rlRelateTask' and method 'onClick'");
        target.rlRelateTask = Utils.castView(view, R.id.rl_relate_task, "field 'rlRelateTask'", RelativeLayout.class);
        this.taskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // rlRelateBeizhu, etContent and gvGridview are bound as plain fields with no click
        // handling, so unbind only nulls them.
        target.rlRelateBeizhu = Utils.findRequiredViewAsType(source, R.id.rl_relate_beizhu, "field 'rlRelateBeizhu'", RelativeLayout.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.gvGridview = Utils.findRequiredViewAsType(source, R.id.gv_gridview, "field 'gvGridview'", AutoHeightGridView.class);
        target.llRelateReport = Utils.findRequiredViewAsType(source, R.id.ll_relate_report, "field 'llRelateReport'", TagFlowLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_relate_report, "field 'rlRelateReport' and method 'onClick'");
        target.rlRelateReport = Utils.castView(view, R.id.rl_relate_report, "field 'rlRelateReport'", RelativeLayout.class);
        this.reportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OutsideWorkRelateActivity target = this.target;
        // The target is nulled on the first unbind, so a second call ends here instead of touching
        // views that are already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so that if any later step throws, a retry still fails fast
        // instead of running half the cleanup twice.
        this.target = null;

        // After this the activity must not use any of these fields; each one is null until the
        // views are bound again.
        target.llRelateApprova = null;
        target.rlRelateApprove = null;
        target.llRelateSaleCustomer = null;
        target.tvWodekaoqinCount = null;
        target.rlRelateSaleCustomer = null;
        target.llRelateKefuCustomer = null;
        target.rlRelateKefuCustomer = null;
        target.llRelateTask = null;
        target.rlRelateTask = null;
        target.rlRelateBeizhu = null;
        target.etContent = null;
        target.gvGridview = null;
        target.llRelateReport = null;
        target.rlRelateReport = null;

        // Removing each listener drops its anonymous DebouncingOnClickListener, which holds the
        // activity, from the row view before the reference here is released.
        approveView.setOnClickListener(null);
        approveView = null;
        saleCustomerView.setOnClickListener(null);
        saleCustomerView = null;
        kefuCustomerView.setOnClickListener(null);
        kefuCustomerView = null;
        taskView.setOnClickListener(null);
        taskView = null;
        reportView.setOnClickListener(null);
        reportView = null;
    }
}
