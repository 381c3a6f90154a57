/*
 * Connects VoteDetailActivity to its layout. The constructor looks up each view by id in source,
 * stores it in the activity's fields, and attaches debounced click listeners that call the
 * activity's handlers. unbind undoes this by nulling those fields and detaching the listeners, and
 * it may run only once. The five View fields keep the clickable views so that unbind can still
 * reach them after the activity fields are cleared.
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

public class VoteDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target means the bindings are already cleared.
   */
  private VoteDetailActivity target;

  private View viewSend;

  private View viewCommentNumber;

  private View viewActorNumber;

  private View viewCommentWrite;

  private View viewActorPerson;

  @UiThread
  public VoteDetailActivity_ViewBinding(final VoteDetailActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a stored field and a click handler.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field description appears in that exception.
    target.ptrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.vote_common_frame, "field 'ptrClassicFrameLayout'", PtrClassicFrameLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.vote_common_list_view, "field 'listView'", ListView.class);
    target.lyComment = Utils.findRequiredViewAsType(source, R.id.vote_lly_mycomment, "field 'lyComment'", LinearLayout.class);
    target.lyInput = Utils.findRequiredViewAsType(source, R.id.vote_lly_comment_input, "field 'lyInput'", LinearLayout.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.vote_et_comment_input, "field 'etInput'", EmojiconEditText.class);
    // The description names both the field and the method, because this view is stored and also
    // clicked.
    view = Utils.findRequiredView(source, R.id.vote_btn_comment_send, "field 'btnSend' and method 'onSendComment'");
    target.btnSend = Utils.castView(view, R.id.vote_btn_comment_send, "field 'btnSend'", Button.class);
    viewSend = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap calls onSendComment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.vote_tv_comments_number, "field 'tvCommentNum' and method 'onSetListToFirst'");
    target.tvCommentNum = Utils.castView(view, R.id.vote_tv_comments_number, "field 'tvCommentNum'", TextView.class);
    viewCommentNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetListToFirst();
      }
    });
    view = Utils.findRequiredView(source, R.id.vote_tv_actor_number, "field 'tvActorNum' and method 'toActorView'");
    target.tvActorNum = Utils.castView(view, R.id.vote_tv_actor_number, "field 'tvActorNum'", TextView.class);
    viewActorNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toActorView();
      }
    });
    view = Utils.findRequiredView(source, R.id.vote_tv_comment_write, "field 'tvWrite' and method 'onClickWriteTv'");
    target.tvWrite = Utils.castView(view, R.id.vote_tv_comment_write, "field 'tvWrite'", TextView.class);
    viewCommentWrite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWriteTv();
      }
    });
    // This view has no activity field. Only viewActorPerson keeps it, so that unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.rl_actor_person_vote, "method 'onClickActor'");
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
    VoteDetailActivity target = this.target;
    // A second unbind throws here, because the first one nulled target.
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

    // Listeners are removed through the saved views, since the activity fields are already null at
    // this point and the actor row never had one.
    viewSend.setOnClickListener(null);
    viewSend = null;
    viewCommentNumber.setOnClickListener(null);
    viewCommentNumber = null;
    viewActorNumber.setOnClickListener(null);
    viewActorNumber = null;
    viewCommentWrite.setOnClickListener(null);
    viewCommentWrite = null;
    viewActorPerson.setOnClickListener(null);
    viewActorPerson = null;
  }
}
