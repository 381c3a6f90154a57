/*
 * Carries one OSS section's object key prefix, bucket and domain.
 */
package com.xm258.file.model.bean;

import android.text.TextUtils;

import com.xm258.common.bean.OSSConfig;

public class ConfigModel {

    public String objectKey;
    public String bucketName;
    public String domain;

    public ConfigModel(OSSConfig.Config config) {
        // A root of "a" becomes "a/"; an empty or null root is kept unchanged.
        this.objectKey = TextUtils.isEmpty(config.getRoot()) ? config.getRoot() : config.getRoot() + "/";
        this.bucketName = config.getBucket();
        this.domain = config.getDomain();
    }

    public ConfigModel() {

    }
}
