/*
 * Binds the views of the candidate-details layout into the fields of a CandidateDetailsActivity
 * and sends clicks on twelve of them to the activity's single onViewClicked(View) handler. The
 * constructor looks up each view by resource id inside source and casts it to the field's type.
 * For each clickable view it also keeps the view in a private field of this binder and attaches a
 * debouncing listener. unbind() undoes all of this: it clears every target field, detaches each
 * listener and drops the kept views. It works only once, because it throws when target is already
 * null.
 */
package com.xm258.hr.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.xm258.R;
import com.xm258.user.view.UserIconImageView;

public class CandidateDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; it is set to null in unbind, and that null is how a
     * second unbind call is detected.
     */
    private CandidateDetailsActivity target;

    /**
     * The same view objects as the matching clickable target fields, kept here so unbind can still
     * remove their listeners after the target's own fields have been set to null.
     */
    private View viewPosition;
    private View viewCall;
    private View viewShare;
    private View viewRead;
    private View viewUnpass;
    private View viewPass;
    private View viewEliminate;
    private View viewTurnTo;
    private View viewTurnToEntry;
    private View viewSendRegist;
    private View viewDelete;
    private View viewRlEliminate;

    /**
     * Must run on the UI thread with source already holding every id used below, because each
     * lookup is a required one and fails with an exception quoting the field description when an
     * id is absent.
     */
    @UiThread
    public CandidateDetailsActivity_ViewBinding(final CandidateDetailsActivity target, View source) {
        this.target = target;

        // Reused scratch variable for each clickable view: it is found once, cast into the target
        // field, stored in this binder, then given its listener, so the field and the listener
        // share one view object.
        View view;
        target.tvCandidateDetailName = Utils.findRequiredViewAsType(source, R.id.tv_candidate_detail_name, "field 'tvCandidateDetailName'", TextView.class);
        // The description names both the field and the method because one view serves both;
        // castView then checks that the found view really is a TextView before the assignment.
        view = Utils.findRequiredView(source, R.id.tv_candidate_detail_position, "field 'tvCandidateDetailPosition' and method 'onViewClicked'");
        target.tvCandidateDetailPosition = Utils.castView(view, R.id.tv_candidate_detail_position, "field 'tvCandidateDetailPosition'", TextView.class);
        viewPosition = view;
        // The debouncing listener drops a click that arrives before the previous click's re-enable
        // has run on the main thread, so a quick double tap calls onViewClicked once; every
        // clickable view shares that handler, so only v tells which one was tapped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvCandidateDetailPhone = Utils.findRequiredViewAsType(source, R.id.tv_candidate_detail_phone, "field 'tvCandidateDetailPhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_candidate_detail_call, "field 'tvCandidateDetailCall' and method 'onViewClicked'");
        target.tvCandidateDetailCall = Utils.castView(view, R.id.tv_candidate_detail_call, "field 'tvCandidateDetailCall'", TextView.class);
        viewCall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvCandidateDetailSalary = Utils.findRequiredViewAsType(source, R.id.tv_candidate_detail_salary, "field 'tvCandidateDetailSalary'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_candidate_detail_share, "field 'tvCandidateDetailShare' and method 'onViewClicked'");
        target.tvCandidateDetailShare = Utils.castView(view, R.id.tv_candidate_detail_share, "field 'tvCandidateDetailShare'", TextView.class);
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvCandidateDetailBorn = Utils.findRequiredViewAsType(source, R.id.tv_candidate_detail_born, "field 'tvCandidateDetailBorn'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_candidate_detail_read, "field 'tvCandidateDetailRead' and method 'onViewClicked'");
        target.tvCandidateDetailRead = Utils.castView(view, R.id.tv_candidate_detail_read, "field 'tvCandidateDetailRead'", TextView.class);
        viewRead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Display-only views are just looked up and cast: they get no binder field and no
        // listener, so unbind only has to null them on the target.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CollapsingToolbarLayout.class);
        target.viewpagertab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewpagertab'", SmartTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.ivDetailState = Utils.findRequiredViewAsType(source, R.id.iv_detail_state, "field 'ivDetailState'", ImageView.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        // The bottom action buttons follow the same pattern as the header text views: find, cast
        // to Button, keep, attach the shared handler.
        view = Utils.findRequiredView(source, R.id.bt_unpass, "field 'btUnpass' and method 'onViewClicked'");
        target.btUnpass = Utils.castView(view, R.id.bt_unpass, "field 'btUnpass'", Button.class);
        viewUnpass = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_pass, "field 'btPass' and method 'onViewClicked'");
        target.btPass = Utils.castView(view, R.id.bt_pass, "field 'btPass'", Button.class);
        viewPass = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_eliminate, "field 'btEliminate' and method 'onViewClicked'");
        target.btEliminate = Utils.castView(view, R.id.bt_eliminate, "field 'btEliminate'", Button.class);
        viewEliminate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_turn_to, "field 'btTurnTo' and method 'onViewClicked'");
        target.btTurnTo = Utils.castView(view, R.id.bt_turn_to, "field 'btTurnTo'", Button.class);
        viewTurnTo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_turn_to_entry, "field 'btTurnToEntry' and method 'onViewClicked'");
        target.btTurnToEntry = Utils.castView(view, R.id.bt_turn_to_entry, "field 'btTurnToEntry'", Button.class);
        viewTurnToEntry = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_send_regist, "field 'btSendRegist' and method 'onViewClicked'");
        target.btSendRegist = Utils.castView(view, R.id.bt_send_regist, "field 'btSendRegist'", Button.class);
        viewSendRegist = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_delete, "field 'btDelete' and method 'onViewClicked'");
        target.btDelete = Utils.castView(view, R.id.bt_delete, "field 'btDelete'", Button.class);
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // More display-only views, assigned without listeners; UserIconImageView is cast like any
        // platform view, so the layout must use that exact class or a subclass.
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
        target.llHeadContent = Utils.findRequiredViewAsType(source, R.id.ll_head_content, "field 'llHeadContent'", LinearLayout.class);
        target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", UserIconImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
        target.tvEliminateReason = Utils.findRequiredViewAsType(source, R.id.tv_eliminate_reason, "field 'tvEliminateReason'", TextView.class);
        target.tvEliminateTime = Utils.findRequiredViewAsType(source, R.id.tv_eliminate_time, "field 'tvEliminateTime'", TextView.class);
        // A RelativeLayout container is clickable here as well, so taps anywhere inside it reach
        // onViewClicked with this layout as v rather than with one of its children.
        view = Utils.findRequiredView(source, R.id.rl_eliminate, "field 'rlEliminate' and method 'onViewClicked'");
        target.rlEliminate = Utils.castView(view, R.id.rl_eliminate, "field 'rlEliminate'", RelativeLayout.class);
        viewRlEliminate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Annotated CallSuper so any subclass that overrides it still runs this cleanup; the local
     * copy of target lets the field be set to null first, so a repeated call fails immediately
     * instead of half-clearing again.
     */
    @Override
    @CallSuper
    public void unbind() {
        CandidateDetailsActivity target = this.target;
        // Calling unbind twice is a programming error and is reported with this exception rather
        // than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releasing each view reference lets the activity stop holding views once the binding is
        // cleared; touching any of these fields afterwards gives null.
        target.tvCandidateDetailName = null;
        target.tvCandidateDetailPosition = null;
        target.tvCandidateDetailPhone = null;
        target.tvCandidateDetailCall = null;
        target.tvCandidateDetailSalary = null;
        target.tvCandidateDetailShare = null;
        target.tvCandidateDetailBorn = null;
        target.tvCandidateDetailRead = null;
        target.toolbar = null;
        target.viewpagertab = null;
        target.viewpager = null;
        target.ivDetailState = null;
        target.llBottom = null;
        target.btUnpass = null;
        target.btPass = null;
        target.btEliminate = null;
        target.btTurnTo = null;
        target.btTurnToEntry = null;
        target.btSendRegist = null;
        target.btDelete = null;
        target.tvTips = null;
        target.llShare = null;
        target.llHeadContent = null;
        target.ivUserHead = null;
        target.tvUserName = null;
        target.tvReason = null;
        target.tvEliminateReason = null;
        target.tvEliminateTime = null;
        target.rlEliminate = null;

        // Listeners are removed through the kept views because the target fields are already null
        // by this point; without this, a view outliving the binding could still call onViewClicked
        // on the released activity.
        viewPosition.setOnClickListener(null);
        viewPosition = null;
        viewCall.setOnClickListener(null);
        viewCall = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewRead.setOnClickListener(null);
        viewRead = null;
        viewUnpass.setOnClickListener(null);
        viewUnpass = null;
        viewPass.setOnClickListener(null);
        viewPass = null;
        viewEliminate.setOnClickListener(null);
        viewEliminate = null;
        viewTurnTo.setOnClickListener(null);
        viewTurnTo = null;
        viewTurnToEntry.setOnClickListener(null);
        viewTurnToEntry = null;
        viewSendRegist.setOnClickListener(null);
        viewSendRegist = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
        viewRlEliminate.setOnClickListener(null);
        viewRlEliminate = null;
    }
}
