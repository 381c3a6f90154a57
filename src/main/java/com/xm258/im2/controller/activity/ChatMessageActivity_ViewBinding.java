/*
 * Binds the chat screen's input and bottom-bar views for ChatMessageActivity, on top of the views
 * its parent ChatActivity_ViewBinding binds. The constructor looks each view up by id in source
 * and casts it into the matching target field. For clickable views it also attaches a listener
 * that forwards to a target method. unbind reverses this: it nulls the fields, detaches the
 * listeners and then calls the parent. The constructor runs on the UI thread before any of these
 * target fields are used, and unbind may be called only once per binding.
 */
package com.xm258.im2.controller.activity;

import android.annotation.SuppressLint;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.im2.view.AudioRecordLayout;
import com.xm258.view.EmojiconEditText;

public class ChatMessageActivity_ViewBinding extends ChatActivity_ViewBinding {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private ChatMessageActivity target;

  /**
   * Each view that got a listener is kept in its own field so unbind can still remove the listener
   * after the activity's fields are cleared.
   */
  private View atView;

  /**
   * Holds the message input box, the only view here that gets a touch listener instead of a click
   * listener.
   */
  private View emojiconEditTextView;

  private View ivEmotionView;

  private View ivAddView;

  private View ivVoiceView;

  private View btnTextView;

  private View btnTopicView;

  private View btnNoticeView;

  private View btnPicView;

  private View btnTaskView;

  private View btnEmailView;

  private View sendView;

  @UiThread
  @SuppressLint("ClickableViewAccessibility")
  public ChatMessageActivity_ViewBinding(final ChatMessageActivity target, View source) {
    // The parent binding runs first, so the shared chat views are bound before this class adds its
    // own; unbind mirrors this by calling the parent last.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with an error naming the field and method in this description when
    // the id is missing from source. A layout that drops the id therefore breaks at bind time, not
    // on first use.
    view = Utils.findRequiredView(source, R.id.im2_chat_aim_person, "field 'atRl' and method 'clickAtLayout'");
    target.atRl = Utils.castView(view, R.id.im2_chat_aim_person, "field 'atRl'", RelativeLayout.class);
    atView = view;
    // DebouncingOnClickListener drops a click that arrives right after one it has just handled, so
    // a quick double tap calls clickAtLayout only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAtLayout();
      }
    });
    // Views without a listener are found and cast in one step; a view of the wrong type fails
    // here, with the field name in the message.
    target.audioLly = Utils.findRequiredViewAsType(source, R.id.audio_chat_view, "field 'audioLly'", LinearLayout.class);
    target.audioView = Utils.findRequiredViewAsType(source, R.id.rl_audio_record, "field 'audioView'", AudioRecordLayout.class);
    target.llyAdd = Utils.findRequiredViewAsType(source, R.id.ly_chat_add, "field 'llyAdd'", LinearLayout.class);
    target.llyEmotion = Utils.findRequiredViewAsType(source, R.id.chat_face_ll, "field 'llyEmotion'", LinearLayout.class);
    target.tvUnReadCount = Utils.findRequiredViewAsType(source, R.id.im2_chat_tv_unread, "field 'tvUnReadCount'", TextView.class);
    target.tvQuote = Utils.findRequiredViewAsType(source, R.id.msg_info_quote, "field 'tvQuote'", TextView.class);
    target.atSender = Utils.findRequiredViewAsType(source, R.id.at_tv_chat_sender, "field 'atSender'", TextView.class);
    target.atInfo = Utils.findRequiredViewAsType(source, R.id.at_tv_chat_content, "field 'atInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chat_et_send, "field 'emojiconEditText' and method 'EmoEditTextOnTouch'");
    target.emojiconEditText = Utils.castView(view, R.id.chat_et_send, "field 'emojiconEditText'", EmojiconEditText.class);
    emojiconEditTextView = view;
    // Touch events go straight to EmoEditTextOnTouch with both the view and the event. Its boolean
    // return decides whether the event is consumed: returning true stops the edit box's own
    // handling of that touch.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.EmoEditTextOnTouch(p0, p1);
      }
    });
    // From here each bottom-bar button follows the same three steps: cast into its field, keep the
    // view for unbind, and attach a debounced click that calls the named target method.
    view = Utils.findRequiredView(source, R.id.chat_btn_emoticon, "field 'ivEmotion' and method 'clickEmotionBtn'");
    target.ivEmotion = Utils.castView(view, R.id.chat_btn_emoticon, "field 'ivEmotion'", ImageView.class);
    ivEmotionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEmotionBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_btn_more, "field 'ivAdd' and method 'clickMoreBtn'");
    target.ivAdd = Utils.castView(view, R.id.chat_btn_more, "field 'ivAdd'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMoreBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_btn_voice, "field 'ivVoice' and method 'clickVoiceBtn'");
    target.ivVoice = Utils.castView(view, R.id.chat_btn_voice, "field 'ivVoice'", ImageView.class);
    ivVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVoiceBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_btn_text, "field 'btnText' and method 'clickTextBtn'");
    // btnText is cast to ImageView, unlike send, which is a Button; the cast type has to match
    // what the layout declares for chat_btn_text.
    target.btnText = Utils.castView(view, R.id.chat_btn_text, "field 'btnText'", ImageView.class);
    btnTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTextBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_btn_topic, "field 'btnTopic' and method 'clickTopicBtn'");
    target.btnTopic = Utils.castView(view, R.id.chat_btn_topic, "field 'btnTopic'", ImageView.class);
    btnTopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTopicBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_btn_notice, "field 'btnNotice' and method 'clickNoticeBtn'");
    target.btnNotice = Utils.castView(view, R.id.chat_btn_notice, "field 'btnNotice'", ImageView.class);
    btnNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNoticeBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_btn_pic, "field 'btnPic' and method 'clickPicBtn'");
    target.btnPic = Utils.castView(view, R.id.chat_btn_pic, "field 'btnPic'", ImageView.class);
    btnPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPicBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_btn_task, "field 'btnTask' and method 'clickTaskBtn'");
    target.btnTask = Utils.castView(view, R.id.chat_btn_task, "field 'btnTask'", ImageView.class);
    btnTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTaskBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_btn_mail, "field 'btnEmail' and method 'clickMailBtn'");
    target.btnEmail = Utils.castView(view, R.id.chat_btn_mail, "field 'btnEmail'", ImageView.class);
    btnEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMailBtn();
      }
    });
    // Send button. A debounced click calls onSendText without passing the view or any text.
    view = Utils.findRequiredView(source, R.id.chat_btn_send, "field 'send' and method 'onSendText'");
    target.send = Utils.castView(view, R.id.chat_btn_send, "field 'send'", Button.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendText();
      }
    });
    // The remaining top-area and container layouts are bound without listeners.
    target.llyTop = Utils.findRequiredViewAsType(source, R.id.chat_lly_top_three, "field 'llyTop'", LinearLayout.class);
    target.llyTopIndicator = Utils.findRequiredViewAsType(source, R.id.chat_top__llyIndicator, "field 'llyTopIndicator'", LinearLayout.class);
    target.llyTopViewPager = Utils.findRequiredViewAsType(source, R.id.chat_top_view_page_expand, "field 'llyTopViewPager'", ViewPager.class);
    target.picpreview_frame = Utils.findRequiredViewAsType(source, R.id.item_im_picpreview, "field 'picpreview_frame'", RelativeLayout.class);
    target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ChatMessageActivity target = this.target;
    // this.target is nulled right after this check, so a second unbind throws
    // IllegalStateException instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled here so the activity stops holding the views;
    // any field added to the constructor needs a matching line in this block.
    target.atRl = null;
    target.audioLly = null;
    target.audioView = null;
    target.llyAdd = null;
    target.llyEmotion = null;
    target.tvUnReadCount = null;
    target.tvQuote = null;
    target.atSender = null;
    target.atInfo = null;
    target.emojiconEditText = null;
    target.ivEmotion = null;
    target.ivAdd = null;
    target.ivVoice = null;
    target.btnText = null;
    target.btnTopic = null;
    target.btnNotice = null;
    target.btnPic = null;
    target.btnTask = null;
    target.btnEmail = null;
    target.send = null;
    target.llyTop = null;
    target.llyTopIndicator = null;
    target.llyTopViewPager = null;
    target.picpreview_frame = null;
    target.bottom_layout = null;

    // Listeners are removed through the stored views because the activity fields were just
    // cleared. Each anonymous listener captures target, so a listener left attached would keep the
    // activity reachable from its view.
    atView.setOnClickListener(null);
    atView = null;
    emojiconEditTextView.setOnTouchListener(null);
    emojiconEditTextView = null;
    ivEmotionView.setOnClickListener(null);
    ivEmotionView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    ivVoiceView.setOnClickListener(null);
    ivVoiceView = null;
    btnTextView.setOnClickListener(null);
    btnTextView = null;
    btnTopicView.setOnClickListener(null);
    btnTopicView = null;
    btnNoticeView.setOnClickListener(null);
    btnNoticeView = null;
    btnPicView.setOnClickListener(null);
    btnPicView = null;
    btnTaskView.setOnClickListener(null);
    btnTaskView = null;
    btnEmailView.setOnClickListener(null);
    btnEmailView = null;
    sendView.setOnClickListener(null);
    sendView = null;

    // The parent's unbind runs last, after this class has released its own bindings.
    super.unbind();
  }
}
