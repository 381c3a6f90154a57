package com.xm258.crm2.sale.model.vo;

import java.io.Serializable;
import java.util.List;

/**
 * What a theme card shows (a follow record or an execution): author, text, place, attachments,
 * time, and whether it is important, praised by the user and open to the user.
 */
public class ThemeModel implements Serializable {
    public Long id;
    public Long userId;
    public String content;
    public String address;
    public List<AttachmentModel> images;
    public List<AttachmentModel> voices;
    public List<AttachmentModel> files;
    public String timer;
    public boolean isImportant;
    public boolean isPraise;
    public boolean isAuthority;

    public ThemeModel() {
    }

    public ThemeModel(Long userId, String content, String address, List<AttachmentModel> images, List<AttachmentModel> voices,
                      List<AttachmentModel> files, String timer, Boolean isPraise) {
        this.userId = userId;
        this.content = content;
        this.address = address;
        this.images = images;
        this.voices = voices;
        this.files = files;
        this.timer = timer;
        setPraise(isPraise);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<AttachmentModel> getImages() {
        return images;
    }

    public void setImages(List<AttachmentModel> images) {
        this.images = images;
    }

    public List<AttachmentModel> getVoices() {
        return voices;
    }

    public void setVoices(List<AttachmentModel> voices) {
        this.voices = voices;
    }

    public List<AttachmentModel> getFiles() {
        return files;
    }

    public void setFiles(List<AttachmentModel> files) {
        this.files = files;
    }

    public String getTimer() {
        return timer;
    }

    public void setTimer(String timer) {
        this.timer = timer;
    }

    public boolean isImportant() {
        return isImportant;
    }

    /** A null flag (not sent by the server) reads as false. */
    public void setImportant(Boolean important) {
        this.isImportant = important != null && important;
    }

    public boolean isPraise() {
        return isPraise;
    }

    public void setPraise(Boolean praise) {
        this.isPraise = praise != null && praise;
    }

    public boolean getIsAuthority() {
        return isAuthority;
    }

    public void setIsAuthority(boolean isAuthority) {
        this.isAuthority = isAuthority;
    }
}
