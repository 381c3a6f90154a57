/*
 * Single-method listener that is handed a FolderSwitcher value and returns nothing.
 */
package com.xm258.mail2.kernel.callback;

import com.xm258.mail.bean.FolderSwitcher;

/*
 * 文件夹切换回调
 */

public interface MailSwitchFolderCallback {
    void switchFolder(FolderSwitcher sw);
}
