package com.xm258.core.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.xm258.core.model.http.HttpManager;

import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads the QR code in a picture (a local path, or a web address that is fetched first) off the
 * main thread, and hands the text on the screen's thread: "" when the picture holds none.
 */
public class ZXINGUtils {

    public interface IdentifyCallback {
        void onResult(String result);
    }

    private ZXINGUtils() {
    }

    public static void ImageIdentify(final Activity activity, final String url, final IdentifyCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String text = decode(loadBitmap(url));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(text);
                    }
                });
            }
        }).start();
    }

    static String decode(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap))));
            return result != null && result.getText() != null ? result.getText() : "";
        } catch (Exception e) {
            return "";
        }
    }

    private static Bitmap loadBitmap(String url) {
        if (url == null) {
            return null;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return BitmapFactory.decodeFile(url.startsWith("file://") ? url.substring(7) : url);
        }
        try {
            Response response = HttpManager.getClient().newCall(new Request.Builder().url(url).build()).execute();
            try {
                InputStream in = response.body() != null ? response.body().byteStream() : null;
                return in != null ? BitmapFactory.decodeStream(in) : null;
            } finally {
                response.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
