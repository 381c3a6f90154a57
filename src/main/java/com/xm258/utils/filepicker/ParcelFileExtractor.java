package com.xm258.utils.filepicker;

import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.xm258.core.utils.JSONUtils;
import com.xm258.file.controller.activity.ExFilePickerParcelObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于从文件选择器通过Parcel的方式传回文件返回值
 */

public class ParcelFileExtractor {
    public static List<String> getPickedFiles(Intent data) {
        ExFilePickerParcelObject object = data.getParcelableExtra(ExFilePickerParcelObject.class.getCanonicalName());
        // Returned as null when the intent carries no such extra.
        List<String> paths = null;

        if (object != null) {
            // toFileUrls() is parsed as a JSON list of strings before the prefix is stripped from
            // each entry.
            paths = JSONUtils.fromJson(object.toFileUrls(),new TypeToken<List<String>>(){}.getType());
            List temp = new ArrayList();
            for (int i = 0; i < paths.size(); i++) {
                temp.add(paths.get(i).replace("file://",""));
            }
            paths = temp;
        }
        return paths;
    }
}
