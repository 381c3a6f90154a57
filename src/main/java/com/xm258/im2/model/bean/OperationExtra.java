/*
 * Holds a content URL, a thumbnail picture reference and a cover-picture flag; shouldPic turns the
 * int flag into a boolean.
 */
package com.xm258.im2.model.bean;

public class OperationExtra {
    private String content_url;
    private String thumb_pic;

    private int show_cover_pic;

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getThumb_pic() {
        return thumb_pic;
    }

    public void setThumb_pic(String thumb_pic) {
        this.thumb_pic = thumb_pic;
    }

    public int getShow_cover_pic() {
        return show_cover_pic;
    }

    public void setShow_cover_pic(int show_cover_pic) {
        this.show_cover_pic = show_cover_pic;
    }

    /**
     * Only the value 1 counts as true; 0, 2 or any other number gives false, and so does a fresh
     * instance, since the int starts at 0.
     */
    public boolean shouldPic() {
        return getShow_cover_pic() == 1;
    }

    @Override
    public String toString() {
        return "OperationExtra{" +
                "content_url='" + content_url + '\'' +
                ", thumb_pic='" + thumb_pic + '\'' +
                ", show_cover_pic=" + show_cover_pic +
                '}';
    }
}
