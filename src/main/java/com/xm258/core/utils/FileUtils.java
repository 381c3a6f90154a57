package com.xm258.core.utils;

import android.graphics.BitmapFactory;

import com.xm258.im2.controller.bean.SessionState;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Plain file operations on paths.
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * A picture file as an expression to add: its size in bytes as the SessionState's id, its height as
     * the status and its width as the level.
     */
    public static SessionState getExpressionInfo(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        SessionState state = new SessionState(new File(path).length());
        state.setStatus(options.outHeight);
        state.setLevel(options.outWidth);
        return state;
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    /**
     * The name after the last "/", e.g. "/a/b/report.pdf" gives "report.pdf".
     */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        return slash >= 0 ? path.substring(slash + 1) : path;
    }

    /**
     * The extension without the dot, lower-case ("pdf"), or null when the name has none.
     */
    public static String getFileType(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1) {
            return null;
        }
        return name.substring(dot + 1).toLowerCase();
    }

    public static boolean copyFile(String src, String dst) {
        File source = new File(src);
        if (!source.isFile()) {
            return false;
        }
        File target = new File(dst);
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        try {
            InputStream in = new FileInputStream(source);
            try {
                OutputStream out = new FileOutputStream(target);
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return !file.exists() || file.delete();
    }
}
