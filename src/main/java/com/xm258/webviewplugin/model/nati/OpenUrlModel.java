package com.xm258.webviewplugin.model.nati;

/**
 * A page that a page asks to open: its title and address.
 */
public class OpenUrlModel {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
