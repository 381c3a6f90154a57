/*
 * Binds the views and click handlers of BizChanceDetailActivity from a layout root, on top of what
 * CRMBaseDetailActivity_ViewBinding binds. The constructor looks up each view by id and stores it
 * in the target's field. For six clickable views it also keeps a private reference and installs a
 * debouncing listener that forwards to a handler on the target. Two views share onStageClicked and
 * two share bizFooterViewClicked; those handlers receive the clicked view so they can tell which
 * one fired. unbind undoes all of this once: it clears the fields, detaches the listeners, then
 * calls the parent's unbind. A second call throws.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.crm2.sale.view.RoundProgress;

public class BizChanceDetailActivity_ViewBinding extends CRMBaseDetailActivity_ViewBinding {

    /**
     * Non-null between construction and unbind; unbind uses it as its guard against running twice.
     */
    private BizChanceDetailActivity target;

    /**
     * These six references exist only so that unbind can remove the click listeners it installed.
     */
    private View headArrowView;
    private View stageView;
    private View customerLayoutView;
    private View addExecutionView;
    private View changeStageView;
    private View moreActionView;

    /**
     * Must run on the main thread, because it touches views and sets listeners. super runs first,
     * so the parent's views are bound before this class's.
     */
    @UiThread
    public BizChanceDetailActivity_ViewBinding(BizChanceDetailActivity target, View source) {
        super(target, source);
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws an exception quoting the description string
        // when the id is missing from source or the view is not of the requested class.
        target.tvBcName = Utils.findRequiredViewAsType(source, R.id.tv_bc_name, "field 'tvBcName'", TextView.class);
        target.tvIntentionType = Utils.findRequiredViewAsType(source, R.id.tv_intention_type, "field 'tvIntentionType'",
                TextView.class);
        target.tvBcExpectedTimeKey = Utils.findRequiredViewAsType(source, R.id.tv_bc_expected_time_key, "field " +
                        "'tvBcExpectedTimeKey'",
                TextView.class);
        target.tvBcExpectedTime = Utils.findRequiredViewAsType(source, R.id.tv_bc_expected_time, "field '" +
                        "tvBcExpectedTime'",
                TextView.class);
        target.tvBcExpectedMoneyKey = Utils.findRequiredViewAsType(source, R.id.tv_bc_expected_money_key,
                "field 'tvBcExpectedMoneyKey'", TextView.class);
        target.tvBcExpectedMoney = Utils.findRequiredViewAsType(source, R.id.tv_bc_expected_money,
                "field 'tvBcExpectedMoney'", TextView.class);
        target.tvBcOwnerKey = Utils.findRequiredViewAsType(source, R.id.tv_bc_owner_key, "field " +
                "'tvBcOwnerKey'", TextView.class);
        target.tvBcOwner = Utils.findRequiredViewAsType(source, R.id.tv_bc_owner, "field 'tvBcOwner'",
                TextView.class);
        // Bound as a plain View, so no type check is made.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.tvBcCooperator = Utils.findRequiredViewAsType(source, R.id.tv_bc_cooperator, "field 'tvBcCooperator'",
                TextView.class);
        target.llyBcCooperator = Utils.findRequiredViewAsType(source, R.id.lly_bc_cooperator, "field 'llyBcCooperator'",
                LinearLayout.class);
        // A scratch variable reused for each clickable view, which is both stored in a field and
        // given a listener.
        View view;
        // The lookup and the cast are split here: the raw view is kept for listener removal, and
        // the cast result goes into the typed field.
        view = Utils.findRequiredView(source, R.id.iv_bc_head_arrow, "field 'ivBcHeadArrow' and method " +
                "'headArrowClicked'");
        target.ivBcHeadArrow = Utils.castView(view, R.id.iv_bc_head_arrow,
                "field 'ivBcHeadArrow'", ImageView.class);
        headArrowView = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
        // been handled, so a double tap runs headArrowClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.headArrowClicked();
            }
        });
        target.processProgress = Utils.findRequiredViewAsType(source, R.id.process_progress,
                "field 'processProgress'", RoundProgress.class);
        target.tvProcess = Utils.findRequiredViewAsType(source, R.id.tv_process, "field 'tvProcess'",
                TextView.class);
        target.tvBcStage = Utils.findRequiredViewAsType(source, R.id.tv_bc_stage, "field 'tvBcStage'",
                TextView.class);
        target.tvCbCustomerKey = Utils.findRequiredViewAsType(source, R.id.tv_cb_customer_key,
                "field 'tvCbCustomerKey'", TextView.class);
        target.tvCbCustomer = Utils.findRequiredViewAsType(source, R.id.tv_cb_customer, "field " +
                "'tvCbCustomer'", TextView.class);
        target.rbCbActive = Utils.findRequiredViewAsType(source, R.id.rb_cb_active, "field 'rbCbActive'",
                RadioButton.class);
        target.rbCbExecute = Utils.findRequiredViewAsType(source, R.id.rb_cb_execute, "field 'rbCbExecute'",
                RadioButton.class);
        target.rbCbContact = Utils.findRequiredViewAsType(source, R.id.rb_cb_contact, "field 'rbCbContact'",
                RadioButton.class);
        target.rbCbOrder = Utils.findRequiredViewAsType(source, R.id.rb_cb_order, "field 'rbCbOrder'",RadioButton.class);
        target.rbCbFee = Utils.findRequiredViewAsType(source, R.id.rb_cb_fee, "",RadioButton.class);
        target.rbCbLog = Utils.findRequiredViewAsType(source, R.id.rb_cb_log, "field 'rbCbLog'",RadioButton.class);
        target.bcRadioGroup = Utils.findRequiredViewAsType(source, R.id.bc_radioGroup, "field 'bcRadioGroup'",
                RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.stage,
                "field 'stage' and method 'onStageClicked'");
        // Stored untyped because the target's field takes a plain View.
        target.stage = view;
        stageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on because rl_biz_change_stage routes to the same
                // onStageClicked handler.
                target.onStageClicked(p0);
            }
        });
        // Views that follow need no click handling, so they are bound by lookup only.
        target.llyRemindView = Utils.findRequiredViewAsType(source, R.id.lly_remind_view, "field 'llyRemindView'",
                LinearLayout.class);
        target.remindText = Utils.findRequiredViewAsType(source, R.id.remind_text, "field 'remindText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_customer, "field 'rlCustomer' and method " +
                "'customerLayoutClicked'");
        target.rlCustomer = Utils.castView(view, R.id.rl_customer,
                "field 'rlCustomer'", RelativeLayout.class);
        customerLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.customerLayoutClicked();
            }
        });
        // bizFooterViewClicked is shared with rl_crm2_biz_more_action, and the handler receives
        // the view to tell them apart.
        view = Utils.findRequiredView(source, R.id.rl_biz_add_execution, "field 'rlBizAddExecution' and " +
                "method 'bizFooterViewClicked'");
        target.rlBizAddExecution = Utils.castView(view, R.id.rl_biz_add_execution,
                "field 'rlBizAddExecution'", RelativeLayout.class);
        addExecutionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bizFooterViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_biz_change_stage, "field 'rlBizChangeStage' and " +
                "method 'onStageClicked'");
        target.rlBizChangeStage = Utils.castView(view, R.id.rl_biz_change_stage,
                "field 'rlBizChangeStage'", RelativeLayout.class);
        changeStageView = view;
        // The second entry point into onStageClicked, passing rl_biz_change_stage as the clicked
        // view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStageClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_crm2_biz_more_action, "field 'rlCrm2BizMoreAction' and " +
                "method 'bizFooterViewClicked'");
        target.rlCrm2BizMoreAction = Utils.castView(view, R.id.rl_crm2_biz_more_action,
                "field 'rlCrm2BizMoreAction'", RelativeLayout.class);
        moreActionView = view;
        // The second entry point into bizFooterViewClicked, passing the more-action view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bizFooterViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BizChanceDetailActivity target = this.target;
        // The guard makes unbind one-shot: target is cleared at once, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each field lets the activity drop its references to the layout's views; every
        // field bound in the constructor has a matching line here.
        target.tvBcName = null;
        target.tvIntentionType = null;
        target.tvBcExpectedTimeKey = null;
        target.tvBcExpectedTime = null;
        target.tvBcExpectedMoneyKey = null;
        target.tvBcExpectedMoney = null;
        target.tvBcOwnerKey = null;
        target.tvBcOwner = null;
        target.line = null;
        target.tvBcCooperator = null;
        target.llyBcCooperator = null;
        target.ivBcHeadArrow = null;
        target.processProgress = null;
        target.tvProcess = null;
        target.tvBcStage = null;
        target.tvCbCustomerKey = null;
        target.tvCbCustomer = null;
        target.rbCbActive = null;
        target.rbCbExecute = null;
        target.rbCbContact = null;
        target.rbCbOrder = null;
        target.rbCbFee = null;
        target.rbCbLog = null;
        target.bcRadioGroup = null;
        target.stage = null;
        target.llyRemindView = null;
        target.remindText = null;
        target.rlCustomer = null;
        target.rlBizAddExecution = null;
        target.rlBizChangeStage = null;
        target.rlCrm2BizMoreAction = null;

        // Each listener holds the target, so it is detached before the view reference is dropped.
        // Otherwise a view that outlives the activity could keep the activity alive.
        headArrowView.setOnClickListener(null);
        headArrowView = null;
        stageView.setOnClickListener(null);
        stageView = null;
        customerLayoutView.setOnClickListener(null);
        customerLayoutView = null;
        addExecutionView.setOnClickListener(null);
        addExecutionView = null;
        changeStageView.setOnClickListener(null);
        changeStageView = null;
        moreActionView.setOnClickListener(null);
        moreActionView = null;

        // Called last, so the base class clears its own bindings after this class has cleared its
        // own.
        super.unbind();
    }
}
