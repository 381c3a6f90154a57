/*
 * Implements every MailAttachmentInterface callback with an empty body, so a caller can subclass
 * it and override only the callbacks it needs.
 */
package com.xm258.mail.listener;

public class MailAttachmentAdapter implements MailAttachmentInterface {
    @Override
    public void onFailure(String e) {

    }

    @Override
    public void onSucess(String path) {

    }

    @Override
    public void onProcess(float percent) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onImageLoader(String path, String cid) {

    }
}
