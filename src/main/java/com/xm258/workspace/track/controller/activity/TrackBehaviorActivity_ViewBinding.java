/*
 * Connects TrackBehaviorActivity's view fields to views found by id in the given root, after the
 * parent binding has filled the shared header fields. A missing id, or a view of the wrong type,
 * makes the lookup fail. unbind clears these fields and then the parent's. It may run only once: a
 * second call throws.
 */
package com.xm258.workspace.track.controller.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.xm258.R;

public class TrackBehaviorActivity_ViewBinding extends TrackGeneralActivity_ViewBinding {
  private TrackBehaviorActivity target;

  @UiThread
  public TrackBehaviorActivity_ViewBinding(TrackBehaviorActivity target, View source) {
    // The parent runs first so that the shared header fields are set before this screen's own
    // fields.
    super(target, source);

    this.target = target;

    target.behaviorTypeRecycler = Utils.findRequiredViewAsType(source, R.id.behavior_type_recycler, "field 'behaviorTypeRecycler'", RecyclerView.class);
    target.moreTypeImg = Utils.findRequiredViewAsType(source, R.id.more_type_img, "field 'moreTypeImg'", ImageView.class);
    target.behaviorOptionListview = Utils.findRequiredViewAsType(source, R.id.behavior_option_listview, "field 'behaviorOptionListview'", ListView.class);
    // Bound as a plain View because the field is declared as View.
    target.behavior_typelayout = Utils.findRequiredView(source, R.id.behavior_typelayout, "field 'behavior_typelayout'");
    target.promptDescTv = Utils.findRequiredViewAsType(source, R.id.prompt_desc_tv, "field 'promptDescTv'", TextView.class);
    target.commonPromptLayout = Utils.findRequiredViewAsType(source, R.id.common_prompt_layout, "field 'commonPromptLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TrackBehaviorActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.behaviorTypeRecycler = null;
    target.moreTypeImg = null;
    target.behaviorOptionListview = null;
    target.behavior_typelayout = null;
    target.promptDescTv = null;
    target.commonPromptLayout = null;

    // The parent's fields are cleared last, after this class's own.
    super.unbind();
  }
}
