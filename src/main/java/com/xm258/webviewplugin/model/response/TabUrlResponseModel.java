package com.xm258.webviewplugin.model.response;

/**
 * A tab of a web module: its title and the page it shows.
 */
public class TabUrlResponseModel {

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
