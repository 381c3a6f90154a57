/*
 * Callbacks an upload reports to: progress as a percent, finish, a cancel check asked with the job
 * bean, and an error message.
 */
package com.xm258.workspace.third.kittys.model.interfaces;

import com.xm258.workspace.third.kittys.model.bean.KittyUploadBean;

public interface UploadListener {
    void uploadProgress(int percent, KittyUploadBean bean);
    void uploadFinish(KittyUploadBean uploadBean);
    boolean uploadIsCancel(KittyUploadBean uploadBean);
    void uploadError(String e);
}
