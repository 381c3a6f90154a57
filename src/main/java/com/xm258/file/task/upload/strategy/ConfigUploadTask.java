/*
 * Upload tasks whose bucket comes from a ConfigModel fetched once at construction, keyed by the
 * string form of the file type. The object key is that config's prefix followed by getPath().
 */
package com.xm258.file.task.upload.strategy;

import com.xm258.file.FileManager;
import com.xm258.file.model.bean.ConfigModel;

public abstract class ConfigUploadTask extends OssUploadTask {

    private ConfigModel config;

    public ConfigUploadTask() {
        loadConfig(getConfigKey());
    }

    private void loadConfig(String s) {
        config = FileManager.getInstance().fileDataManager.fetchConfigForKey(s);
    }

    protected String getConfigKey() {
        return getFileType() + "";
    }

    @Override
    protected String getBucketName() {
        return config.bucketName;
    }

    @Override
    protected String getObjectKey() {
        return config.objectKey + getPath();
    }
}
