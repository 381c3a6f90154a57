/*
 * Fills in a download url from stored config for the task's file type when none was set, building
 * it from the path, the config's object key and its domain.
 */
package com.xm258.file.task.download.config;

import com.xm258.file.FileManager;
import com.xm258.file.model.bean.ConfigModel;
import com.xm258.file.utils.FileUtils;

public class ConfigDownloadTask extends HttpDownloadTask {

    private ConfigModel config;

    public ConfigDownloadTask() {
        // Runs inside the constructor, so a subclass's getFileType is called before that
        // subclass's fields are initialised. The overrides shown only return constants.
        loadConfig(getConfigKey());
    }

    private void loadConfig (String configKey) {
        config = FileManager.getInstance().fileDataManager.fetchConfigForKey(configKey);
    }

    protected String getConfigKey () {
        // The config lookup key is the string form of the FileType value.
        return getFileType() + "";
    }

    protected String getDomain () {
        return config.domain;
    }

    protected String getObjectKey () {
        return config.objectKey;
    }

    @Override
    protected String getUrl () {
        return super.getUrl() == null ? FileUtils.buildUrl(getPath(), getObjectKey(), getDomain()) : super.getUrl();
    }
}
