/*
 * Fills ChatConfigActivity's view fields from an inflated layout and later sets them back to null.
 * The constructor looks up each view by resource id and writes it straight into the matching
 * activity field. Typed fields go through Utils.findRequiredViewAsType and plain View fields
 * through findRequiredView. The quoted description string is what Utils puts in its error message
 * when a view is absent or has the wrong type. unbind must follow the constructor once: it clears
 * the stored activity reference first, so a second call throws IllegalStateException.
 */
package com.xm258.im2.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;
import com.xm258.im2.view.GroupAvaterView;
import com.xm258.view.SildeButton;

public class ChatConfigActivity_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can reach the activity's fields; it becomes null on unbind, which is how
     * a repeated unbind is detected.
     */
    private ChatConfigActivity activity;

    /**
     * Runs on the UI thread, and view must contain every listed id, because each lookup is
     * required and throws rather than leaving a field null. Fields are assigned in order, so a
     * throw partway through leaves the earlier fields already set.
     */
    @UiThread
    public ChatConfigActivity_ViewBinding(ChatConfigActivity activity, View view) {
        this.activity = activity;
        activity.customGv = Utils.findRequiredViewAsType(view, R.id.config_gv, "field 'customGv'", RecyclerView.class);
        activity.rlLeader = Utils.findRequiredViewAsType(view, R.id.rl_config_group_leader, "field 'rlLeader'", RelativeLayout.class);
        activity.rlTop = Utils.findRequiredViewAsType(view, R.id.rl_config_top, "field 'rlTop'", RelativeLayout.class);
        activity.rlDisturb = Utils.findRequiredViewAsType(view, R.id.rl_config_disturb, "field 'rlDisturb'", RelativeLayout.class);
        activity.llyBtnAdmin = Utils.findRequiredViewAsType(view, R.id.ll_config_leader_operate, "field 'llyBtnAdmin'", LinearLayout.class);
        activity.llyBtnNormal = Utils.findRequiredViewAsType(view, R.id.ll_config_quite_group, "field 'llyBtnNormal'", LinearLayout.class);
        activity.sTop = Utils.findRequiredViewAsType(view, R.id.config_toggle_button_top, "field 'sTop'", SildeButton.class);
        activity.sDisturb = Utils.findRequiredViewAsType(view, R.id.config_toggle_button_disturb, "field 'sDisturb'", SildeButton.class);
        activity.tv_member_count = Utils.findRequiredViewAsType(view, R.id.tv_member_count, "field 'tv_member_count'", TextView.class);
        activity.tv_more_member = Utils.findRequiredViewAsType(view, R.id.tv_more_member, "field 'tv_more_member'", TextView.class);
        activity.tvLeader = Utils.findRequiredViewAsType(view, R.id.tv_config_group_leader, "field 'tvLeader'", TextView.class);
        activity.btnTransfer = Utils.findRequiredViewAsType(view, R.id.btn_config_transfer, "field 'btnTransfer'", Button.class);
        activity.btnDismiss = Utils.findRequiredViewAsType(view, R.id.btn_config_dismiss, "field 'btnDismiss'", Button.class);
        activity.btnQuite = Utils.findRequiredViewAsType(view, R.id.btn_config_quite, "field 'btnQuite'", Button.class);
        activity.overScrollLayout = Utils.findRequiredViewAsType(view, R.id.overscroll_layout, "field 'overScrollLayout'", OverScrollLayout.class);
        activity.nestedScroView = Utils.findRequiredViewAsType(view, R.id.nestedScroView, "field 'nestedScroView'", NestedScrollView.class);
        // Uses findRequiredView with no cast, as do the four lookups at the end, so any view class
        // at these ids is accepted.
        activity.group_headview = Utils.findRequiredView(view, R.id.group_headview, "field 'group_headview'");
        activity.iv_group = Utils.findRequiredViewAsType(view, R.id.iv_group, "field 'iv_group'", GroupAvaterView.class);
        activity.tv_group_name = Utils.findRequiredViewAsType(view, R.id.tv_group_name, "field 'tv_group_name'", TextView.class);
        activity.iv_group_name_edit = Utils.findRequiredViewAsType(view, R.id.iv_group_name_edit, "field 'iv_group_name_edit'", ImageView.class);
        activity.chat_collection = Utils.findRequiredView(view, R.id.chat_collection, "field 'chat_collection'");
        activity.group_topic = Utils.findRequiredView(view, R.id.group_topic, "field 'group_topic'");
        activity.group_notification = Utils.findRequiredView(view, R.id.group_notification, "field 'group_notification'");
        activity.group_vote = Utils.findRequiredView(view, R.id.group_vote, "field 'group_vote'");
        activity.group_collection = Utils.findRequiredView(view, R.id.group_collection, "field 'group_collection'");

    }

    /**
     * Subclasses that override this must call super, or the activity keeps references to its
     * views.
     */
    @Override
    @CallSuper
    public void unbind() {
        // The reference is read into a local first so the field can be nulled before the
        // activity's fields are cleared; a later call then finds null and throws.
        ChatConfigActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        // Every field set in the constructor is cleared here, so the activity stops holding the
        // view hierarchy and reads of these fields after unbinding return null.
        activity.customGv = null;
        activity.rlLeader = null;
        activity.rlTop = null;
        activity.rlDisturb = null;
        activity.llyBtnAdmin = null;
        activity.llyBtnNormal = null;
        activity.sTop = null;
        activity.sDisturb = null;
        activity.tv_member_count = null;
        activity.tv_more_member = null;
        activity.tvLeader = null;
        activity.btnTransfer = null;
        activity.btnDismiss = null;
        activity.btnQuite = null;
        activity.overScrollLayout = null;
        activity.nestedScroView = null;
        activity.group_headview = null;
        activity.iv_group = null;
        activity.tv_group_name = null;
        activity.iv_group_name_edit = null;
        activity.chat_collection = null;
        activity.group_topic = null;
        activity.group_notification = null;
        activity.group_vote = null;
        activity.group_collection = null;
    }
}
