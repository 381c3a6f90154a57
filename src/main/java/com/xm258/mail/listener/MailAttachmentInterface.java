/*
 * Five callbacks carrying a start signal, a float percent, a success path, a failure string, and a
 * path with a cid.
 */
package com.xm258.mail.listener;

public interface MailAttachmentInterface {
    void onFailure(String e);
    void onSucess(String path);
    void onProcess(float percent);
    void onStart();
    void onImageLoader(String path,String cid);
}
