package com.xm258.workspace.card.model.bean;

import java.io.Serializable;

/**
 * The content (JSON) of a voice message of a card chat: the audio file (md5) and its length in ms.
 */
public class AudioMessageBean implements Serializable {
    private String audioMD5;
    private Integer audioLength;

    public String getAudioMD5() {
        return audioMD5;
    }

    public void setAudioMD5(String audioMD5) {
        this.audioMD5 = audioMD5;
    }

    public Integer getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(Integer audioLength) {
        this.audioLength = audioLength;
    }

}
