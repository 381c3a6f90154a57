package com.xm258.workspace.third.kittys.util;

/**
 * The states of an import of found companies (KittyUploadBean.status).
 */
public class KittyUploadStatus {
    public static final int WAITING = 0;
    public static final int IMPORTING = 1;
    public static final int SUCCESS = 2;
    public static final int FAILED = 3;

    private KittyUploadStatus() {
    }
}
