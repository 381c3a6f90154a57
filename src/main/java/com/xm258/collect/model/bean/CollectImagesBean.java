package com.xm258.collect.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The collected pictures of one date, as the picture search shows them.
 */
public class CollectImagesBean implements Serializable {

    private String time;
    private List<CollectImage> imageUrls;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<CollectImage> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<CollectImage> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public static class CollectImage implements Serializable {

        private String md5;
        private String file_type;
        private Integer width;
        private Integer height;

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public String getFile_type() {
            return file_type;
        }

        public void setFile_type(String file_type) {
            this.file_type = file_type;
        }

        public Integer getWidth() {
            return width;
        }

        public void setWidth(Integer width) {
            this.width = width;
        }

        public Integer getHeight() {
            return height;
        }

        public void setHeight(Integer height) {
            this.height = height;
        }

    }

}
