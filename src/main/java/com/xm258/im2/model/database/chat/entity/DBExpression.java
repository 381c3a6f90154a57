package com.xm258.im2.model.database.chat.entity;

/**
 * A custom expression (a picture by its file md5) of an expression pack; pack -1 is the user's own collection,
 * -2 the built-in emoji (whose id is the emoji's code point). last_send_time is set once it has been sent.
 */
public class DBExpression {

    private Long id;
    private Long pack_id;
    private String file;
    private String title;
    private Integer width;
    private Integer height;
    private String mime;
    private Long size;
    private Integer order;
    private Long last_send_time;

    public DBExpression() {
    }

    public DBExpression(Long id, Long pack_id, String file, String title, Integer width, Integer height, String mime, Long size, Integer order, Long last_send_time) {
        this.id = id;
        this.pack_id = pack_id;
        this.file = file;
        this.title = title;
        this.width = width;
        this.height = height;
        this.mime = mime;
        this.size = size;
        this.order = order;
        this.last_send_time = last_send_time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPack_id() {
        return pack_id;
    }

    public void setPack_id(Long pack_id) {
        this.pack_id = pack_id;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public Long getLast_send_time() {
        return last_send_time;
    }

    public void setLast_send_time(Long last_send_time) {
        this.last_send_time = last_send_time;
    }

    public static final long EMOJI_PACK_ID = -2L;

    private transient boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEmoji() {
        return pack_id != null && pack_id == EMOJI_PACK_ID;
    }
}
