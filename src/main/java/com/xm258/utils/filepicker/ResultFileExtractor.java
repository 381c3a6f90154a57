package com.xm258.utils.filepicker;

import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.xm258.core.utils.JSONUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于从文件选择器通过Intent的方式传回文件返回值
 */

public class ResultFileExtractor {
    public static List<String> getPickedFiles(Intent data) {
        List<String> paths = JSONUtils.fromJson(data.getStringExtra("result"),new TypeToken<List<String>>(){}.getType());

        // Stays null when the extra decodes to null or an empty list, so callers get null rather
        // than an empty list.
        List<String> files = null;

        if (paths != null && paths.size() > 0) {
            files = new ArrayList<>();
            for (String path:paths) {
                files.add(path.replace("file://",""));
            }
        }
        return files;
    }
}
