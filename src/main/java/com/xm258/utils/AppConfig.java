package com.xm258.utils;

import android.content.Context;

import com.xm258.foundation.utils.AppContextHolder;

import java.io.File;

/**
 * Build settings of the app and the directories that it keeps its files in.
 */
public class AppConfig {

    private AppConfig() {
    }

    public static class CacheDirUtils {

        /** Debug build: logs are written (a release build switches them off). */
        public static final Boolean isDebug = Boolean.FALSE;

        /** Test build: the login screen offers its environments, and no crash reporter runs. */
        public static final boolean isTest = false;

        /** The app's type, sent to the web pages of the vendor. */
        public static final int appType = 1;

        /** The source header that the web pages of the app get. */
        public static final String source = "android";

        /** Comments fetched per page of a report. */
        public static final int commentType = 20;

        /** The root of the app's own files. */
        public static final String rootDir = getStorageRoot();

        private CacheDirUtils() {
        }

        /**
         * The app's files directory on the external storage, else its internal one.
         */
        public static String getStorageRoot() {
            Context context = AppContextHolder.getContext();
            if (context == null) {
                return new File(System.getProperty("java.io.tmpdir"), "shaozi").getAbsolutePath();
            }
            File dir = context.getExternalFilesDir(null);
            return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
        }

        /**
         * The app's cache directory on the external storage, else its internal one.
         */
        public static String getCacheRoot() {
            Context context = AppContextHolder.getContext();
            if (context == null) {
                return new File(System.getProperty("java.io.tmpdir"), "shaozi-cache").getAbsolutePath();
            }
            File dir = context.getExternalCacheDir();
            return (dir != null ? dir : context.getCacheDir()).getAbsolutePath();
        }
    }
}
