/*
 * Observer contract for config syncs; the event constant the manager notifies with equals the
 * method name.
 */
package com.xm258.general.model.interfaces;

import com.xm258.general.model.http.response.UserConfigModel;

/**
 * Description:    用户配置相关事件监听接口
 */
public interface IUserConfigListener {
    String SYNC_USERCONFIG_DATA = "syncUserConfigData";

    /**
     * @Description 同步用户配置信息数据
     */
    void syncUserConfigData(UserConfigModel userConfigModel);
}
