/*
 * Keeps the Menu given at construction so that ChatMessageActivity.setupGroupMenu gets it together
 * with the DBGroup that arrives in onFinish. Errors use DMListener's default onError.
 */
package com.xm258.im2.controller.activity;

import android.view.Menu;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.im2.model.database.group.entity.DBGroup;

final class ChatMessageGroupCallback implements DMListener {
  private final ChatMessageActivity activity;
  /**
   * Captured here because onFinish receives only the group, not the menu.
   */
  private final Menu menu;

  ChatMessageGroupCallback(ChatMessageActivity activity, Menu menu) {
    this.activity = activity;
    this.menu = menu;
  }

  @Override
  public void onError(String err) {
    DMListener.super.onError(err);
  }

  @Override
  public void onFinish(Object obj) {
    activity.setupGroupMenu(menu, (DBGroup) obj);
  }
}
