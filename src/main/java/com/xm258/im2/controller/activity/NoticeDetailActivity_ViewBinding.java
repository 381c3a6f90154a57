/*
 * Connects the views of NoticeDetailActivity's layout to its annotated fields and click handlers.
 * The constructor looks up each required id under the source view, casts it, assigns it to the
 * activity, and for clickable views installs a debouncing listener that calls the matching method.
 * The clickable views are also kept in this object so unbind can remove their listeners. unbind
 * clears every field it set on the activity and every listener, and it may be called only once.
 */
package com.xm258.im2.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.xm258.R;
import com.xm258.view.EmojiconEditText;

public class NoticeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private NoticeDetailActivity target;

  /**
   * Each clickable view is kept here so unbind can detach its listener without looking the view up
   * again.
   */
  private View sendCommentView;
  private View commentNumView;
  private View actorNumView;
  private View writeView;
  private View actorPersonView;

  @UiThread
  public NoticeDetailActivity_ViewBinding(final NoticeDetailActivity target, View source) {
    this.target = target;

    // The required lookups fail straight away with an exception naming the field if the id is not
    // in the layout or has the wrong type.
    target.ptrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.notice_common_frame, "field 'ptrClassicFrameLayout'",
            PtrClassicFrameLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.notice_common_list_view,
            "field 'listView'", ListView.class);
    target.lyComment = Utils.findRequiredViewAsType(source, R.id.notice_lly_mycomment,
            "field 'lyComment'", LinearLayout.class);
    target.lyInput = Utils.findRequiredViewAsType(source, R.id.notice_lly_comment_input,
            "field 'lyInput'", LinearLayout.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.notice_et_comment_input,
            "field 'etInput'", EmojiconEditText.class);
    // The same local is reused for each clickable view: it is looked up first, then cast into the
    // activity field, then stored and given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.notice_btn_comment_send, "field 'btnSend' and method 'onSendComment'");
    target.btnSend = Utils.castView(view, R.id.notice_btn_comment_send,
            "field 'btnSend'", Button.class);
    sendCommentView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a double tap sends one comment instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.notice_tv_comments_number, "field 'tvCommentNum' and method 'onSetListToFirst'");
    target.tvCommentNum = Utils.castView(view, R.id.notice_tv_comments_number,
            "field 'tvCommentNum'", TextView.class);
    commentNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetListToFirst();
      }
    });
    view = Utils.findRequiredView(source, R.id.notice_tv_actor_number, "field 'tvActorNum' and method 'toActorView'");
    target.tvActorNum = Utils.castView(view, R.id.notice_tv_actor_number,
            "field 'tvActorNum'", TextView.class);
    actorNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toActorView();
      }
    });
    view = Utils.findRequiredView(source, R.id.notice_tv_comment_write, "field 'tvWrite' and method 'onClickWriteTv'");
    target.tvWrite = Utils.castView(view, R.id.notice_tv_comment_write,
            "field 'tvWrite'", TextView.class);
    writeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWriteTv();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_actor_person_notice, "field 'rlPerson' and method 'onClickActorPerson'");
    target.rlPerson = Utils.castView(view, R.id.rl_actor_person_notice,
            "field 'rlPerson'", RelativeLayout.class);
    actorPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickActorPerson();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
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
    target.rlPerson = null;

    // Removing the listeners drops the anonymous classes that refer to the activity, so the views
    // no longer keep it reachable.
    sendCommentView.setOnClickListener(null);
    sendCommentView = null;
    commentNumView.setOnClickListener(null);
    commentNumView = null;
    actorNumView.setOnClickListener(null);
    actorNumView = null;
    writeView.setOnClickListener(null);
    writeView = null;
    actorPersonView.setOnClickListener(null);
    actorPersonView = null;
  }
}
