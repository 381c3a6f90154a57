/*
 * ButterKnife binding for FormContactDetailHead. It finds the contact view and the call and
 * message images. Clicks on both images are routed to onViewClicked through debouncing listeners.
 * Both image views are kept in fields so unbind can detach those listeners later.
 */
package com.xm258.crm2.sale.form.itemview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.crm2.sale.view.CRMContactWithCustomerView;

public class FormContactDetailHead_ViewBinding implements Unbinder {
    private FormContactDetailHead target;

    private View imgCallView;
    private View imgMessageView;

    @UiThread
    public FormContactDetailHead_ViewBinding(FormContactDetailHead target) {
        this(target, target);
    }

    @UiThread
    public FormContactDetailHead_ViewBinding(final FormContactDetailHead target, View source) {
        this.target = target;

        target.viewContact = Utils.findRequiredViewAsType(source, R.id.view_contact, "field 'viewContact'", CRMContactWithCustomerView.class);
        View view;
        // One local variable serves both images; each is stored in its own field before the
        // variable is reused.
        view = Utils.findRequiredView(source, R.id.img_call, "field 'imgCall' and method 'onViewClicked'");
        target.imgCall = Utils.castView(view, R.id.img_call, "field 'imgCall'", ImageView.class);
        imgCallView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_message, "field 'imgMessage' and method 'onViewClicked'");
        target.imgMessage = Utils.castView(view, R.id.img_message, "field 'imgMessage'", ImageView.class);
        imgMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FormContactDetailHead target = this.target;
        // A second unbind throws, since target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewContact = null;
        target.imgCall = null;
        target.imgMessage = null;

        // Removing the listeners stops the images from keeping a reference to the target.
        imgCallView.setOnClickListener(null);
        imgCallView = null;
        imgMessageView.setOnClickListener(null);
        imgMessageView = null;
    }
}
