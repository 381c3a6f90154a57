/*
 * Reads the DRP data URL from the logged-in user's extra config and passes it to the view through
 * setUrl. The getter chain assumes a logged-in user with config present.
 */
package com.xm258.drp.controller.ui.activity.drpmain;

import com.xm258.user.UserManager;

public class DRPMainPresenter {
    private DRPMainViewInterface view;

    public DRPMainPresenter(DRPMainViewInterface view){
        this.view = view;
    }


    public void loadDataUrl(){
        String data_url_drp = UserManager.getInstance().getLoginUser().getOther_config().getData_url_drp();
        view.setUrl(data_url_drp);
    }
}
