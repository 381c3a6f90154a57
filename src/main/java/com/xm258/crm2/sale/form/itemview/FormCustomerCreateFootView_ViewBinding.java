/*
 * ButterKnife binding for FormCustomerCreateFootView. It assigns three required LinearLayouts from
 * the source view and sets them back to null on unbind.
 */
package com.xm258.crm2.sale.form.itemview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class FormCustomerCreateFootView_ViewBinding implements Unbinder {
    private FormCustomerCreateFootView target;

    @UiThread
    public FormCustomerCreateFootView_ViewBinding(FormCustomerCreateFootView target) {
        // The target itself is the view searched for the ids.
        this(target, target);
    }

    @UiThread
    public FormCustomerCreateFootView_ViewBinding(FormCustomerCreateFootView target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is missing or is not a
        // LinearLayout.
        target.layoutMultiContact = Utils.findRequiredViewAsType(source, R.id.layout_multi_contact, "field 'layoutMultiContact'", LinearLayout.class);
        target.layoutAddContactFromCreate = Utils.findRequiredViewAsType(source, R.id.layout_add_contact_from_create, "field 'layoutAddContactFromCreate'", LinearLayout.class);
        target.layoutAddContact = Utils.findRequiredViewAsType(source, R.id.layout_add_contact, "field 'layoutAddContact'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FormCustomerCreateFootView target = this.target;
        // Guards against a second unbind, which would otherwise act on cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutMultiContact = null;
        target.layoutAddContactFromCreate = null;
        target.layoutAddContact = null;
    }
}
