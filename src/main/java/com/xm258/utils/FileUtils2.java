package com.xm258.utils;

import java.io.File;

/**
 * Tells whether a path names a file that can be sent: it exists, is a file, can be read and is
 * not empty.
 */
public class FileUtils2 {

    private FileUtils2() {
    }

    public static boolean isFileValid(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.canRead() && file.length() > 0;
    }
}
