package com.xm258.webviewplugin;

import com.xm258.webviewplugin.model.WebDataManager;

/**
 * Entry to what the web modules need from the server.
 */
public class WebPluginManager {

    private static WebPluginManager instance;

    public static synchronized WebPluginManager getInstance() {
        if (instance == null) {
            instance = new WebPluginManager();
        }
        return instance;
    }

    public WebDataManager getService() {
        return WebDataManager.getInstance();
    }
}
