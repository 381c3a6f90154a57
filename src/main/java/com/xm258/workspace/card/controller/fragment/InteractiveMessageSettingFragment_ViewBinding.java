/*
 * Connects InteractiveMessageSettingFragment's annotated fields and click handler to an inflated
 * layout. The constructor looks up each required id, assigns the typed view to the fragment field,
 * and sends clicks on the three check boxes and the save text to onViewClicked through debouncing
 * listeners. It keeps the fragment and the four clickable views so unbind can null the fields and
 * detach the listeners. unbind works once.
 */
package com.xm258.workspace.card.controller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm258.R;

/**
 * Description：交互消息设置
 */
public class InteractiveMessageSettingFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which is how a second unbind call is detected.
     */
    private InteractiveMessageSettingFragment target;

    /**
     * Kept so that unbind can remove its click listener.
     */
    private View wechatView;

    private View callView;

    private View saveCardView;

    private View saveView;

    @UiThread
    public InteractiveMessageSettingFragment_ViewBinding(final InteractiveMessageSettingFragment target, View source) {
        this.target = target;

        View view;
        // The edit text gets no listener, so unbind only nulls its field.
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.cb_wechat, "field 'cbWechat' and method 'onViewClicked'");
        target.cbWechat = Utils.castView(view, R.id.cb_wechat, "field 'cbWechat'", CheckBox.class);
        wechatView = view;
        // The debouncing listener suppresses quick repeated clicks before they reach
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_call, "field 'cbCall' and method 'onViewClicked'");
        target.cbCall = Utils.castView(view, R.id.cb_call, "field 'cbCall'", CheckBox.class);
        callView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_save_card, "field 'cbSaveCard' and method 'onViewClicked'");
        target.cbSaveCard = Utils.castView(view, R.id.cb_save_card, "field 'cbSaveCard'", CheckBox.class);
        saveCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The save view is bound like the check boxes; onViewClicked tells them apart by id.
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InteractiveMessageSettingFragment target = this.target;
        // A second call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etContent = null;
        target.cbWechat = null;
        target.cbCall = null;
        target.cbSaveCard = null;
        target.tvSave = null;


        // Removing the listeners drops the references from the views back to the fragment.
        wechatView.setOnClickListener(null);
        wechatView = null;

        callView.setOnClickListener(null);
        callView = null;

        saveCardView.setOnClickListener(null);
        saveCardView = null;

        saveView.setOnClickListener(null);
        saveView = null;


    }
}
