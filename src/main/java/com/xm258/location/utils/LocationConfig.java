package com.xm258.location.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.model.bean.PioResult;

import java.util.Locale;

/**
 * Hands a place over to a map app of the phone (a geo: link with its coordinates and address),
 * letting the user choose the app.
 */
public class LocationConfig {

    private LocationConfig() {
    }

    public static void showMapChooser(Activity activity, PioResult result) {
        if (result == null || result.getLocation() == null) {
            ToastUtils.show("暂无位置信息");
            return;
        }
        double lat = result.getLocation().getLat();
        double lng = result.getLocation().getLng();
        String label = result.getAddress() != null ? result.getAddress() : (result.getName() != null ? result.getName() : "");
        Uri uri = Uri.parse(String.format(Locale.US, "geo:%f,%f?q=%f,%f(%s)", lat, lng, lat, lng, Uri.encode(label)));
        try {
            activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, uri), "选择地图"));
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("未安装地图应用");
        }
    }
}
