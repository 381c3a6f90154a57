/*
 * Counts of collected items: a total plus separate counts for text, file and image entries. Each
 * count is a plain int set independently, and nothing here keeps `total` equal to `txt` + `file` +
 * `pic`; for example, setting only `txt` to 3 leaves `total` at 0.
 */
package com.xm258.im2.model.bean;

import java.io.Serializable;

public class CollectTotal implements Serializable {
    //总数
    private int total;
    //文字数
    private int txt;
    //文件数
    private int file;
    //图片数
    private int pic;

    public int getPic() {
        return pic;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }

    public int getTxt() {
        return txt;
    }

    public void setTxt(int txt) {
        this.txt = txt;
    }

    public int getFile() {
        return file;
    }

    public void setFile(int file) {
        this.file = file;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "CollectTotal{" +
                "total=" + total +
                ", txt=" + txt +
                ", file=" + file +
                ", pic=" + pic +
                '}';
    }
}
