/*
 * Lets the presenter hand a URL to the screen without depending on the activity class.
 */
package com.xm258.drp.controller.ui.activity.drpmain;

public interface DRPMainViewInterface {
    void setUrl(String url);
}
