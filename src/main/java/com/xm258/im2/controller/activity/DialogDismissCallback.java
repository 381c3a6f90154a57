/*
 * Dismisses its BasicDialog when the button is clicked. Instances come only from create, which
 * returns the listener typed as the OnBtnClickL interface.
 */
package com.xm258.im2.controller.activity;

import com.flyco.dialog.listener.OnBtnClickL;
import com.xm258.core.utils.dialog.BasicDialog;

final class DialogDismissCallback implements OnBtnClickL {
  private final BasicDialog dialog;

  private DialogDismissCallback(BasicDialog dialog) {
    this.dialog = dialog;
  }

  static OnBtnClickL create(BasicDialog dialog) {
    return new DialogDismissCallback(dialog);
  }

  @Override
  public void onBtnClick() {
    dialog.dismiss();
  }
}
