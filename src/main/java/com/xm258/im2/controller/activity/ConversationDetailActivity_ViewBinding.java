/*
 * Connects ConversationDetailActivity to its layout: it finds each required view in the source
 * view and stores it in the activity's field. For the five clickable views it attaches a
 * DebouncingOnClickListener that calls the matching activity method, and keeps the view so unbind
 * can remove that listener later. unbind clears the activity fields and listeners once; a second
 * call throws.
 */
package com.xm258.im2.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.xm258.R;
import com.xm258.view.EmojiconEditText;

public class ConversationDetailActivity_ViewBinding implements Unbinder {
  private ConversationDetailActivity target;

  /**
   * Clickable views are held here only so unbind can remove their listeners.
   */
  private View viewCommentSend;

  private View viewCommentsNumber;

  private View viewActorNumber;

  private View viewCommentWrite;

  private View viewActorPerson;

  @UiThread
  public ConversationDetailActivity_ViewBinding(final ConversationDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The string
    // names the field in that error.
    target.ptrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.topic_common_frame, "field 'ptrClassicFrameLayout'", PtrClassicFrameLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.topic_common_list_view, "field 'listView'", ListView.class);
    target.lyComment = Utils.findRequiredViewAsType(source, R.id.topic_lly_mycomment, "field 'lyComment'", LinearLayout.class);
    target.lyInput = Utils.findRequiredViewAsType(source, R.id.topic_lly_comment_input, "field 'lyInput'", LinearLayout.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.topic_et_comment_input, "field 'etInput'", EmojiconEditText.class);
    // This view is both stored in a field and given a click handler, so it is looked up once and
    // cast separately.
    view = Utils.findRequiredView(source, R.id.topic_btn_comment_send, "field 'btnSend' and method 'onSendComment'");
    target.btnSend = Utils.castView(view, R.id.topic_btn_comment_send, "field 'btnSend'", Button.class);
    viewCommentSend = view;
    // The debouncing listener filters rapid repeated clicks before calling the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.topic_tv_comments_number, "field 'tvCommentNum' and method 'onSetListToFirst'");
    target.tvCommentNum = Utils.castView(view, R.id.topic_tv_comments_number, "field 'tvCommentNum'", TextView.class);
    viewCommentsNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetListToFirst();
      }
    });
    view = Utils.findRequiredView(source, R.id.topic_tv_actor_number, "field 'tvActorNum' and method 'toActorView'");
    target.tvActorNum = Utils.castView(view, R.id.topic_tv_actor_number, "field 'tvActorNum'", TextView.class);
    viewActorNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toActorView();
      }
    });
    view = Utils.findRequiredView(source, R.id.topic_tv_comment_write, "field 'tvWrite' and method 'onClickWriteTv'");
    target.tvWrite = Utils.castView(view, R.id.topic_tv_comment_write, "field 'tvWrite'", TextView.class);
    viewCommentWrite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWriteTv();
      }
    });
    // This layout id only gets a click handler; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.rl_actor_person_topic, "method 'onClickActor'");
    viewActorPerson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickActor();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationDetailActivity target = this.target;
    // Clearing target makes unbind single-use; a second call fails here instead of touching fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrClassicFrameLayout = null;
    target.listView = null;
    target.lyComment = null;
    target.lyInput = null;
    target.etInput = null;
    target.btnSend = null;
    target.tvCommentNum = null;
    target.tvActorNum = null;
    target.tvWrite = null;

    // Removing the listeners drops their references to the activity, which they hold through
    // target.
    viewCommentSend.setOnClickListener(null);
    viewCommentSend = null;
    viewCommentsNumber.setOnClickListener(null);
    viewCommentsNumber = null;
    viewActorNumber.setOnClickListener(null);
    viewActorNumber = null;
    viewCommentWrite.setOnClickListener(null);
    viewCommentWrite = null;
    viewActorPerson.setOnClickListener(null);
    viewActorPerson = null;
  }
}
