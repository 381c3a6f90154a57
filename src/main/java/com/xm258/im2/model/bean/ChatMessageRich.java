/*
 * Holds one segment of a rich message, either text at a position or an image described by size and
 * key.
 */
package com.xm258.im2.model.bean;

public class ChatMessageRich {
    public int type;//1文本 其他为图片
    public int position;//文字位置
    public String text;
    public String fileType;
    public int width;//图片宽度
    public int height;//图片高度
    public String key;//图片id
    public Long fileSize;//图片文件大小

    public boolean isTextType() {
        return type == 1;
    }

    public boolean isImageType() {
        return !isTextType();
    }
}
