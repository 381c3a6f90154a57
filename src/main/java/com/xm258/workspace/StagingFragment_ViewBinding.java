/*
 * Copies the views of a StagingFragment's inflated layout into its fields and later clears them.
 * The constructor looks up each resource id under source and assigns the result to the matching
 * field on the target. unbind nulls those same fields and the stored target, so every field set in
 * the constructor needs a matching line in unbind. A binding can be cleared only once; a second
 * unbind call throws.
 */
package com.xm258.workspace;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.view.EmptyView;

public class StagingFragment_ViewBinding implements Unbinder {
    private StagingFragment target;

    /**
     * Runs each lookup in turn; Butterknife's findRequiredView throws if an id is absent from
     * source, and the quoted field name goes into that error message, so a layout missing any id
     * fails here rather than later.
     */
    @UiThread
    public StagingFragment_ViewBinding(StagingFragment target, View source) {
        this.target = target;
        target.sf_recycleview = Utils.findRequiredViewAsType(source, R.id.sf_recycleview, "field 'sf_recycleview'", RecyclerView.class);
        target.unread_count = Utils.findRequiredViewAsType(source, R.id.unread_count, "field 'unread_count'", TextView.class);
        // The untyped lookup returns a plain View, used for fields that need no widget-specific
        // methods.
        target.unread = Utils.findRequiredView(source, R.id.unread, "field 'unread'");
        target.error = Utils.findRequiredView(source, R.id.error, "field 'error'");
        target.error_count = Utils.findRequiredViewAsType(source, R.id.error_count, "field 'error_count'", TextView.class);
        target.unfinished_count = Utils.findRequiredViewAsType(source, R.id.unfinished_count, "field 'unfinished_count'", TextView.class);
        target.unfinished = Utils.findRequiredView(source, R.id.unfinished, "field 'unfinished'");
        // The field name need not match the id: mEmptyView is bound from empty_work_space, and the
        // same goes for tvAddItem, loadingLayout and llDataBack.
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_work_space, "field 'mEmptyView'", EmptyView.class);
        target.nestehead = Utils.findRequiredView(source, R.id.nestehead, "field 'nestehead'");
        target.errorfb = Utils.findRequiredViewAsType(source, R.id.errorfb, "field 'errorfb'", TextView.class);
        target.unreadfb = Utils.findRequiredViewAsType(source, R.id.unreadfb, "field 'unreadfb'", TextView.class);
        target.unfinishedfb = Utils.findRequiredViewAsType(source, R.id.unfinishedfb, "field 'unfinishedfb'", TextView.class);
        target.full_work = Utils.findRequiredView(source, R.id.full_work, "field 'full_work'");
        target.no_report = Utils.findRequiredView(source, R.id.no_report, "field 'no_report'");
        target.no_task = Utils.findRequiredView(source, R.id.no_task, "field 'no_task'");
        target.menu_option = Utils.findRequiredViewAsType(source, R.id.menu_option, "field 'menu_option'", ImageView.class);
        target.tv_task = Utils.findRequiredViewAsType(source, R.id.tv_task, "field 'tv_task'", TextView.class);
        target.tvAddItem = Utils.findRequiredViewAsType(source, R.id.tv_add_item, "field 'tvAddItem'", TextView.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", LinearLayout.class);
        target.llDataBack = Utils.findRequiredViewAsType(source, R.id.ll_data_back, "field 'llDataBack'", LinearLayout.class);
    }

    /**
     * Reads the target into a local first so that the null check, the clearing of this.target and
     * the clearing of the fields all act on the same instance.
     */
    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        StagingFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target before the fields makes any later unbind call hit the check above
        // and throw.
        this.target = null;
        target.sf_recycleview = null;
        target.unread_count = null;
        target.unread = null;
        target.error = null;
        target.error_count = null;
        target.unfinished_count = null;
        target.unfinished = null;
        target.mEmptyView = null;
        target.nestehead = null;
        target.errorfb = null;
        target.unreadfb = null;
        target.unfinishedfb = null;
        target.full_work = null;
        target.no_report = null;
        target.no_task = null;
        target.menu_option = null;
        target.tv_task = null;
        target.tvAddItem = null;
        target.loadingLayout = null;
        target.llDataBack = null;
    }
}
