package com.xm258.workspace.clouddisk.config;

import com.xm258.user.UserManager;

/**
 * Where the cloud disk's requests go: the cloudbox host of the logged-in user's company.
 */
public class CloudDiskUrls {

    private CloudDiskUrls() {
    }

    public static String getBaseUrl() {
        return UserManager.getInstance().getModuleHost().getCloudbox();
    }
}
