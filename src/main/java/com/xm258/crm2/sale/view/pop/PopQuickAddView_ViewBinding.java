/*
 * Binds PopQuickAddView's six view fields to views found in a source view. Clicks on the mask, the
 * bottom close bar and the close image go to close through ButterKnife's debouncing listener.
 * unbind reverses this by clearing the fields and the three click listeners, and it works only
 * once.
 */
package com.xm258.crm2.sale.view.pop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.view.CirclePageIndicator;

public class PopQuickAddView_ViewBinding implements Unbinder{

    /**
     * Holds the target until unbind; null means the bindings are already cleared.
     */
    private PopQuickAddView boundActivity;
    /**
     * The three clickable views are kept so that unbind can remove their listeners after the
     * target's fields are nulled.
     */
    private View maskView;
    private View bottomCloseView;
    private View popupCloseView;

    @UiThread
    public PopQuickAddView_ViewBinding(final PopQuickAddView target, View source) {
        this.boundActivity = target;

        View maskTarget = Utils.findRequiredView(source, R.id.iv_pop_mask, "field 'iv_pop_mask' and method 'close'");
        target.iv_pop_mask = Utils.castView(maskTarget, R.id.iv_pop_mask, "field 'iv_pop_mask'", ImageView.class);
        maskView = maskTarget;
        // The debouncing listener ignores further clicks in quick succession, so one burst of taps
        // calls close once.
        maskTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });

        target.tv_pop_info = Utils.findRequiredViewAsType(source, R.id.tv_pop_info, "field 'tv_pop_info'", TextView.class);
        target.vp_crm2_quick_add_1 = Utils.findRequiredViewAsType(source, R.id.vp_crm2_quick_add_1, "field 'vp_crm2_quick_add_1'", ViewPager.class);
        View bottomCloseTarget = Utils.findRequiredView(source, R.id.ll_pop_bottom_close, "field 'll_pop_bottom_close' and method 'close'");
        target.ll_pop_bottom_close = Utils.castView(bottomCloseTarget, R.id.ll_pop_bottom_close, "field 'll_pop_bottom_close'", LinearLayout.class);
        bottomCloseView = bottomCloseTarget;
        bottomCloseTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });

        target.cpi_popup_vp = Utils.findRequiredViewAsType(source, R.id.cpi_popup_vp, "field 'cpi_popup_vp'", CirclePageIndicator.class);
        View popupCloseTarget = Utils.findRequiredView(source, R.id.img_popup_close, "field 'img_popup_close' and method 'close'");
        target.img_popup_close = Utils.castView(popupCloseTarget, R.id.img_popup_close, "field 'img_popup_close'", ImageView.class);
        popupCloseView = popupCloseTarget;
        popupCloseTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call throws IllegalStateException, because boundActivity is already null.
        PopQuickAddView target = boundActivity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.boundActivity = null;

        target.iv_pop_mask = null;
        target.tv_pop_info = null;
        target.vp_crm2_quick_add_1 = null;
        target.ll_pop_bottom_close = null;
        target.cpi_popup_vp = null;
        target.img_popup_close = null;
        // Clearing the listeners stops the views from holding the anonymous listeners that
        // reference the target.
        maskView.setOnClickListener(null);
        maskView = null;
        bottomCloseView.setOnClickListener(null);
        bottomCloseView = null;
        popupCloseView.setOnClickListener(null);
        popupCloseView = null;
    }
}
