/*
 * Connects RichTextBottomAdapter's annotated fields and click methods to the views of one inflated
 * row; it is the class ButterKnife.bind finds for that adapter. The constructor looks up every
 * view by id in source and casts it into the target's field. For each clickable view it installs a
 * debouncing listener that calls the target method of the same name, and the three rl panel views
 * get only a listener. Clickable views are also kept here, so unbind can detach their listeners
 * after nulling the target's fields. After unbind the object cannot be used again.
 */
package com.xm258.common.richText.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.core.views.CircleImageView;

public class RichTextBottomAdapter_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private RichTextBottomAdapter target;

  /**
   * These view references exist only so unbind can remove the listeners set on them. The target
   * has no fields for the three panel views.
   */
  private View boldView;

  private View italicView;

  private View underlineView;

  private View orderView;

  private View numView;

  private View leftView;

  private View rightView;

  private View titlePanelView;

  private View colorPanelView;

  private View sizePanelView;

  @UiThread
  public RichTextBottomAdapter_ViewBinding(final RichTextBottomAdapter target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field from the description
    // text, when the id is missing or the view has another class.
    target.ll_rich_text_title_panel = Utils.findRequiredViewAsType(source, R.id.ll_rich_text_title_panel, "field 'll_rich_text_title_panel'", LinearLayout.class);
    target.rv_rich_title_size = Utils.findRequiredViewAsType(source, R.id.rv_rich_title_size, "field 'rv_rich_title_size'", RecyclerView.class);
    target.tv_rich_text_size = Utils.findRequiredViewAsType(source, R.id.tv_rich_text_size, "field 'tv_rich_text_size'", TextView.class);
    target.ll_rich_text_color_panel = Utils.findRequiredViewAsType(source, R.id.ll_rich_text_color_panel, "field 'll_rich_text_color_panel'", LinearLayout.class);
    target.rv_rich_color_size = Utils.findRequiredViewAsType(source, R.id.rv_rich_color_size, "field 'rv_rich_color_size'", RecyclerView.class);
    target.iv_rich_color_size = Utils.findRequiredViewAsType(source, R.id.iv_rich_color_size, "field 'iv_rich_color_size'", CircleImageView.class);
    target.ll_rich_text_size_panel = Utils.findRequiredViewAsType(source, R.id.ll_rich_text_size_panel, "field 'll_rich_text_size_panel'", LinearLayout.class);
    target.rv_rich_text_size = Utils.findRequiredViewAsType(source, R.id.rv_rich_text_size, "field 'rv_rich_text_size'", RecyclerView.class);
    target.tv_rich_title_size = Utils.findRequiredViewAsType(source, R.id.tv_rich_title_size, "field 'tv_rich_title_size'", TextView.class);
    // Looked up once as a plain View and then cast, so the same instance backs both the field and
    // the click listener.
    view = Utils.findRequiredView(source, R.id.iv_rich_text_bold, "field 'iv_rich_text_bold' and method 'iv_rich_text_bold'");
    target.iv_rich_text_bold = Utils.castView(view, R.id.iv_rich_text_bold, "field 'iv_rich_text_bold'", ImageView.class);
    boldView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables clicking,
    // so a rapid double tap calls iv_rich_text_bold only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iv_rich_text_bold();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rich_text_italic, "field 'iv_rich_text_italic' and method 'iv_rich_text_italic'");
    target.iv_rich_text_italic = Utils.castView(view, R.id.iv_rich_text_italic, "field 'iv_rich_text_italic'", ImageView.class);
    italicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iv_rich_text_italic();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rich_text_underline, "field 'iv_rich_text_underline' and method 'iv_rich_text_underline'");
    target.iv_rich_text_underline = Utils.castView(view, R.id.iv_rich_text_underline, "field 'iv_rich_text_underline'", ImageView.class);
    underlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iv_rich_text_underline();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rich_text_order, "field 'iv_rich_text_order' and method 'iv_rich_text_order'");
    target.iv_rich_text_order = Utils.castView(view, R.id.iv_rich_text_order, "field 'iv_rich_text_order'", ImageView.class);
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iv_rich_text_order();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rich_text_num, "field 'iv_rich_text_num' and method 'iv_rich_text_num'");
    target.iv_rich_text_num = Utils.castView(view, R.id.iv_rich_text_num, "field 'iv_rich_text_num'", ImageView.class);
    numView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iv_rich_text_num();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rich_text_left, "field 'iv_rich_text_left' and method 'iv_rich_text_left'");
    target.iv_rich_text_left = Utils.castView(view, R.id.iv_rich_text_left, "field 'iv_rich_text_left'", ImageView.class);
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iv_rich_text_left();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rich_text_right, "field 'iv_rich_text_right' and method 'iv_rich_text_right'");
    target.iv_rich_text_right = Utils.castView(view, R.id.iv_rich_text_right, "field 'iv_rich_text_right'", ImageView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iv_rich_text_right();
      }
    });
    // Panel header views are not injected into fields; only their click methods are wired.
    view = Utils.findRequiredView(source, R.id.rl_rich_text_title_panel, "method 'rl_rich_text_title_panel'");
    titlePanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rl_rich_text_title_panel();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_rich_text_color_panel, "method 'rl_rich_text_color_panel'");
    colorPanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rl_rich_text_color_panel();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_rich_text_size_panel, "method 'rl_rich_text_size_panel'");
    sizePanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rl_rich_text_size_panel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local before the field is cleared, so the nulling below still reaches the
    // adapter while this binding is marked unbound.
    RichTextBottomAdapter target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_rich_text_title_panel = null;
    target.rv_rich_title_size = null;
    target.tv_rich_text_size = null;
    target.ll_rich_text_color_panel = null;
    target.rv_rich_color_size = null;
    target.iv_rich_color_size = null;
    target.ll_rich_text_size_panel = null;
    target.rv_rich_text_size = null;
    target.tv_rich_title_size = null;
    target.iv_rich_text_bold = null;
    target.iv_rich_text_italic = null;
    target.iv_rich_text_underline = null;
    target.iv_rich_text_order = null;
    target.iv_rich_text_num = null;
    target.iv_rich_text_left = null;
    target.iv_rich_text_right = null;

    // Removing the listeners means a tap on a row view that is still alive no longer calls into
    // the adapter.
    boldView.setOnClickListener(null);
    boldView = null;
    italicView.setOnClickListener(null);
    italicView = null;
    underlineView.setOnClickListener(null);
    underlineView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    numView.setOnClickListener(null);
    numView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    titlePanelView.setOnClickListener(null);
    titlePanelView = null;
    colorPanelView.setOnClickListener(null);
    colorPanelView = null;
    sizePanelView.setOnClickListener(null);
    sizePanelView = null;
  }
}
