/*
 * Hooks the host implements so the SDK can pass on an authorization code and show error dialogs on
 * an activity.
 */
package com.ralnebex.redpacketsdk;

import android.support.v4.app.FragmentActivity;

public interface ActionListener {

    void notifyAuthCode(String authCode);

    void showDialog(FragmentActivity activity, String title,String error_message);

    void showDialogWithExtra(FragmentActivity activity, String title, String error_message,String extra);

}
