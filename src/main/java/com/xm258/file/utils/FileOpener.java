package com.xm258.file.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.xm258.im2.controller.activity.ShowBigPictureActivity;
import com.xm258.im2.utils.tools.ChatUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件打开器
 */

public class FileOpener {
    public static void openFile(File file, Activity context){
        String fileSuffix = FileUtils.getFileSuffix(file);
        boolean isImage = FileUtils.isImageSuffix(fileSuffix);
        if(isImage){

            String path = "file://" + file.getPath();
            List<String> images = new ArrayList<>();
            images.add(path);
            showImageList(images, context);
        }else {
            ChatUtils.openFile(file, context);
        }
    }

    public static void showImageList(List<String> images, Activity context){
        Intent intent = new Intent(context, ShowBigPictureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("tag_image_list_position", 0);
        // The cast needs a Serializable list such as ArrayList; any other List class throws
        // ClassCastException here.
        bundle.putSerializable("tag_image_list", (Serializable) images);
        intent.putExtras(bundle);
        context.startActivity(intent);
        // 不使用切换动画
        context.overridePendingTransition(0,0);
    }

}
