package com.xm258.webviewplugin.base;

/**
 * What a page sends with a call: the call's parameters and the name of the page's function that gets the answer.
 */
public class BaseParamsModel {

    private Object params;
    private String callback;

    public Object getParams() {
        return params;
    }

    public void setParams(Object params) {
        this.params = params;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

}
