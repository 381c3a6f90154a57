package com.xm258.collect.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The contents of the collected messages, one class per message type, as JSON holds them.
 */
public class CollectTypeBean {

    /**
     * A text message.
     */
    public static class TextContent implements Serializable {

        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

    }

    /**
     * A file: its name, its file id (md5) and its size in bytes.
     */
    public static class FileContent implements Serializable {

        private String name;
        private String md5;
        private long file_size;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public long getFile_size() {
            return file_size;
        }

        public void setFile_size(long file_size) {
            this.file_size = file_size;
        }

    }

    /**
     * A picture.
     */
    public static class PicContent implements Serializable {

        private String md5;
        private Integer width;
        private Integer height;
        private String file_type;
        private Long file_size;

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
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

        public String getFile_type() {
            return file_type;
        }

        public void setFile_type(String file_type) {
            this.file_type = file_type;
        }

        public Long getFile_size() {
            return file_size;
        }

        public void setFile_size(Long file_size) {
            this.file_size = file_size;
        }

    }

    /**
     * A voice message: its file and its length in ms.
     */
    public static class AudioContent implements Serializable {

        private String md5;
        private long length;

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public long getLength() {
            return length;
        }

        public void setLength(long length) {
            this.length = length;
        }

    }

    /**
     * A location.
     */
    public static class LocationContent implements Serializable {

        private String latitude;
        private String longitude;
        private String title;
        private String text;

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

    }

    /**
     * A web link.
     */
    public static class WebLineContent implements Serializable {

        private String url;
        private String title;
        private String text;
        private String img;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

    }

    /**
     * Pictures mixed with text: its parts (type 0 text, 1 picture).
     */
    public static class PicAndTextContent implements Serializable {

        private List<RichBean> rich;

        public List<RichBean> getRich() {
            return rich;
        }

        public void setRich(List<RichBean> rich) {
            this.rich = rich;
        }

        public static class RichBean implements Serializable {

            private int type;
            private int position;
            private String text;
            private String file_type;
            private String md5;
            private int width;
            private int height;
            private long file_size;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getPosition() {
                return position;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getFile_type() {
                return file_type;
            }

            public void setFile_type(String file_type) {
                this.file_type = file_type;
            }

            public String getMd5() {
                return md5;
            }

            public void setMd5(String md5) {
                this.md5 = md5;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public long getFile_size() {
                return file_size;
            }

            public void setFile_size(long file_size) {
                this.file_size = file_size;
            }

        }

    }
}
