/*
 * Connects CardRemindSettingFragment's annotated fields and click handler to an inflated layout.
 * The constructor looks up each required id, assigns the typed view to the fragment field, and
 * sends clicks on the three row layouts to onViewClicked through debouncing listeners. It keeps
 * the fragment and the three clickable views so unbind can null the fields and detach the
 * listeners. unbind works once.
 */
package com.xm258.workspace.card.controller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm258.R;

/**
 * 名片提醒设置
 */
public class CardRemindSettingFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which is how a second unbind call is detected.
     */
    private CardRemindSettingFragment target;

    /**
     * Kept so that unbind can remove its click listener.
     */
    private View remindSwitchView;

    private View remindByFunctionView;

    private View remindByVisitView;

    @UiThread
    public CardRemindSettingFragment_ViewBinding(final CardRemindSettingFragment target, View source) {
        this.target = target;

        View view;
        // Fails with the quoted description if source lacks the id or the view has another type.
        target.tvIsOpen = Utils.findRequiredViewAsType(source, R.id.tv_is_open, "field 'tvIsOpen'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_remind_switch, "field 'rlRemindSwitch' and method 'onViewClicked'");
        target.rlRemindSwitch = Utils.castView(view, R.id.rl_remind_switch, "field 'rlRemindSwitch'", RelativeLayout.class);
        remindSwitchView = view;
        // The debouncing listener suppresses quick repeated clicks before they reach
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three rows share one handler, which switches on the view id.
                target.onViewClicked(p0);
            }
        });
        target.tvRemindByFunction = Utils.findRequiredViewAsType(source, R.id.tv_remind_by_function, "field 'tvRemindByFunction'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_remind_by_function, "field 'rlRemindByFunction' and method 'onViewClicked'");
        target.rlRemindByFunction = Utils.castView(view, R.id.rl_remind_by_function, "field 'rlRemindByFunction'", RelativeLayout.class);
        remindByFunctionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvRemindByVisit = Utils.findRequiredViewAsType(source, R.id.tv_remind_by_visit, "field 'tvRemindByVisit'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_remind_by_visit, "field 'rlRemindByVisit' and method 'onViewClicked'");
        target.rlRemindByVisit = Utils.castView(view, R.id.rl_remind_by_visit, "field 'rlRemindByVisit'", RelativeLayout.class);
        remindByVisitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // llMore and tvRemind get no listener, so unbind only nulls their fields.
        target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
        target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CardRemindSettingFragment target = this.target;
        // A second call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvIsOpen = null;
        target.rlRemindSwitch = null;
        target.tvRemindByFunction = null;
        target.rlRemindByFunction = null;
        target.tvRemindByVisit = null;
        target.rlRemindByVisit = null;
        target.llMore = null;
        target.tvRemind = null;


        // Removing the listeners drops the references from the views back to the fragment.
        remindSwitchView.setOnClickListener(null);
        remindSwitchView = null;

        remindByFunctionView.setOnClickListener(null);
        remindByFunctionView = null;

        remindByVisitView.setOnClickListener(null);
        remindByVisitView = null;


    }
}
