/*
 * Holds audio message metadata (an audio length and size, image dimensions and size, and a hash
 * string) with plain accessors. Its parse reads none of these fields and completes at once by
 * handing the same DBMessage to the listener.
 */
package com.xm258.im2.model.socket.packet.content;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.im2.model.database.chat.entity.DBMessage;

public class AudioContent extends BasicContent {

    /**
     * audioLength : 0
     * audioSize : 0
     * height : 0
     * imageMD5 :
     * imageSize : 0
     * width : 0
     */

    private int audioLength = 0;
    private int audioSize = 0;
    private int height = 0;
    private String imageMD5 = "";
    private int imageSize = 0;
    private int width = 0;

    public int getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }

    public int getAudioSize() {
        return audioSize;
    }

    public void setAudioSize(int audioSize) {
        this.audioSize = audioSize;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getImageMD5() {
        return imageMD5;
    }

    public void setImageMD5(String imageMD5) {
        this.imageMD5 = imageMD5;
    }

    public int getImageSize() {
        return imageSize;
    }

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public void parse(DBMessage dbMessage, DMListener<DBMessage> dmListener) {
        // No lookup is needed, so the listener is called straight away; if that call itself
        // throws, the catch marks the message with setUnknow and calls onFinish a second time.
        try {
            dmListener.onFinish(dbMessage);
        } catch (Exception e) {
            setUnknow(dbMessage);
            dmListener.onFinish(dbMessage);
        }
    }
}
