package com.xm258.collect.model.db.bean;

/**
 * A collection kept in the collect database: what the server sends (id, resource, source, content
 * as JSON, creation time) and the kinds of content it holds (document, pic, audio, link, other),
 * which CollectConverter.classify works out on saving, for the search by kind.
 */
public class DBCollection {

    private Long id;
    private String resource_id;
    private int source;
    private String content;
    private Long create_time;
    private Boolean document;
    private Boolean pic;
    private Boolean audio;
    private Boolean link;
    private Boolean other;

    public DBCollection() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getResource_id() {
        return resource_id;
    }

    public void setResource_id(String resource_id) {
        this.resource_id = resource_id;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(Long create_time) {
        this.create_time = create_time;
    }

    public Boolean getDocument() {
        return document;
    }

    public void setDocument(Boolean document) {
        this.document = document;
    }

    public Boolean getPic() {
        return pic;
    }

    public void setPic(Boolean pic) {
        this.pic = pic;
    }

    public Boolean getAudio() {
        return audio;
    }

    public void setAudio(Boolean audio) {
        this.audio = audio;
    }

    public Boolean getLink() {
        return link;
    }

    public void setLink(Boolean link) {
        this.link = link;
    }

    public Boolean getOther() {
        return other;
    }

    public void setOther(Boolean other) {
        this.other = other;
    }
}
