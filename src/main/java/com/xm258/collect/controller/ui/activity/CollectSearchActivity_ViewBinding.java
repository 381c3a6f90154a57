/*
 * Binds the views of CollectSearchActivity's layout to that activity's fields, and later clears
 * them again. The constructor looks up each view by id under the given source view and assigns it
 * to the matching field on the target. unbind() reverses this by setting every field to null. It
 * may run only once per binding instance.
 */
package com.xm258.collect.controller.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;

public class CollectSearchActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It becomes null after unbind(), and that null is how a
   * repeated unbind() is detected.
   */
  private CollectSearchActivity target;

  @UiThread
  public CollectSearchActivity_ViewBinding(CollectSearchActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.content_layout = Utils.findRequiredView(source, R.id.content_layout, "field 'content_layout'");
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", FrameLayout.class);
    target.search_parent = Utils.findRequiredViewAsType(source, R.id.search_parent, "field 'search_parent'", FrameLayout.class);
    target.search_layout = Utils.findRequiredView(source, R.id.search_layout, "field 'search_layout'");
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    target.finish = Utils.findRequiredView(source, R.id.finish, "field 'finish'");
    target.edit_layout = Utils.findRequiredView(source, R.id.edit_layout, "field 'edit_layout'");
    target.edit1 = Utils.findRequiredView(source, R.id.edit1, "field 'edit1'");
    target.edit2 = Utils.findRequiredView(source, R.id.edit2, "field 'edit2'");
    target.finish_hint = Utils.findRequiredView(source, R.id.finish_hint, "field 'finish_hint'");
    // The id actually looked up is R.id.collect_intput_layout. The quoted text only labels the
    // error message.
    target.collect_input_layout = Utils.findRequiredViewAsType(source, R.id.collect_intput_layout, "field 'collect_input_layout'", LinearLayout.class);
    target.document = Utils.findRequiredViewAsType(source, R.id.document, "field 'document'", TextView.class);
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", TextView.class);
    target.audio = Utils.findRequiredViewAsType(source, R.id.audio, "field 'audio'", TextView.class);
    target.link = Utils.findRequiredViewAsType(source, R.id.link, "field 'link'", TextView.class);
    target.edit_del = Utils.findRequiredView(source, R.id.edit_del, "field 'edit_del'");
    // Two overscroll ids feed differently named fields: overscroll_layout1 goes to
    // overScrollLayout, and overscroll_layout2 goes to the plain View collect_layout.
    target.overScrollLayout = Utils.findRequiredViewAsType(source, R.id.overscroll_layout1, "field 'overScrollLayout'", OverScrollLayout.class);
    target.collect_layout = Utils.findRequiredView(source, R.id.overscroll_layout2, "field 'collect_layout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and this.target is cleared before any field is touched. A
    // second call therefore throws immediately instead of nulling the fields again.
    CollectSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the bound views after unbinding.
    target.recyclerView = null;
    target.content_layout = null;
    target.rootView = null;
    target.search_parent = null;
    target.search_layout = null;
    target.search = null;
    target.finish = null;
    target.edit_layout = null;
    target.edit1 = null;
    target.edit2 = null;
    target.finish_hint = null;
    target.collect_input_layout = null;
    target.document = null;
    target.pic = null;
    target.audio = null;
    target.link = null;
    target.edit_del = null;
    target.overScrollLayout = null;
    target.collect_layout = null;
  }
}
