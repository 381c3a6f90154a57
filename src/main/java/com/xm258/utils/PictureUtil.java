package com.xm258.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.functions.Action1;

/**
 * Pictures before they are sent: a photo is shrunk to at most 1280 pixels on its long side and
 * saved as a JPEG of quality 80 in the app's cache (a picture that cannot be read is kept as it
 * is); the asynchronous forms do this off the main thread and hand the files back on it.
 */
public class PictureUtil {

    public interface FileCompressListener {
        void onSuccess(File file);
    }

    public interface FilesCompressListener {
        void onSuccess(List<File> files);
    }

    private static final int MAX_SIDE = 1280;

    private static final int QUALITY = 80;

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private static final Handler main = new Handler(Looper.getMainLooper());

    private PictureUtil() {
    }

    /**
     * The shrunk copy of the picture, or the picture itself when it cannot be read.
     */
    public static File compressImageFile(String path) {
        File source = new File(path);
        Bitmap bitmap = decodeSampledBitmap(path, MAX_SIDE);
        if (bitmap == null) {
            return source;
        }
        File target = targetFile(source);
        try {
            FileOutputStream out = new FileOutputStream(target);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            } finally {
                out.close();
            }
            return target;
        } catch (IOException e) {
            return source;
        }
    }

    public static String compressImage(String path) {
        return compressImageFile(path).getAbsolutePath();
    }

    /**
     * A copy of the picture of at most maxBytes: the JPEG quality is lowered step by step, then the
     * size halved, until it fits.
     */
    public static String compressImageToSize(String path, double maxBytes) {
        Bitmap bitmap = decodeSampledBitmap(path, MAX_SIDE * 2);
        if (bitmap == null) {
            return path;
        }
        int quality = 90;
        byte[] data = encode(bitmap, quality);
        while (data.length > maxBytes && (quality > 10 || bitmap.getWidth() > 64)) {
            if (quality > 10) {
                quality -= 10;
            } else {
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
            }
            data = encode(bitmap, quality);
        }
        File target = targetFile(new File(path));
        try {
            FileOutputStream out = new FileOutputStream(target);
            try {
                out.write(data);
            } finally {
                out.close();
            }
            return target.getAbsolutePath();
        } catch (IOException e) {
            return path;
        }
    }

    public static void compressAsync(final String path, final Action1 callback) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                final File file = compressImageFile(path);
                main.post(new Runnable() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void run() {
                        callback.call(file);
                    }
                });
            }
        });
    }

    public static void compressPicture(final String path, final FileCompressListener listener) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                final File file = compressImageFile(path);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(file);
                    }
                });
            }
        });
    }

    /**
     * Shrinks the pictures in their order and hands back their files in the same order.
     */
    public static void compressPictures(Context context, final List<String> paths, final FilesCompressListener listener) {
        final List<String> copy = new ArrayList<>(paths);
        executor.submit(new Runnable() {
            @Override
            public void run() {
                final List<File> files = new ArrayList<>();
                for (String path : copy) {
                    files.add(compressImageFile(path));
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(files);
                    }
                });
            }
        });
    }

    /**
     * The picture at a size fit for the screen, or null when it cannot be read.
     */
    public static Bitmap decodeSampledBitmap(String path) {
        return decodeSampledBitmap(path, MAX_SIDE);
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        return !file.exists() || file.delete();
    }

    /**
     * A blurred copy of the bitmap (a box blur of the given radius, applied twice).
     */
    public static Bitmap blurBitmap(Context context, Bitmap source, int radius) {
        if (source == null || radius < 1) {
            return source;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 2; pass++) {
            pixels = boxBlur(pixels, w, h, radius, true);
            pixels = boxBlur(pixels, w, h, radius, false);
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    private static int[] boxBlur(int[] in, int w, int h, int r, boolean horizontal) {
        int[] out = new int[in.length];
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, green = 0, blue = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    green += (p >> 8) & 0xff;
                    blue += p & 0xff;
                    n++;
                }
                int index = horizontal ? line * w + i : i * w + line;
                out[index] = ((a / n) << 24) | ((red / n) << 16) | ((green / n) << 8) | (blue / n);
            }
        }
        return out;
    }

    private static Bitmap decodeSampledBitmap(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > maxSide) {
            float scale = (float) maxSide / side;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        return bitmap;
    }

    private static byte[] encode(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    private static File targetFile(File source) {
        File dir = new File(AppConfig.CacheDirUtils.getCacheRoot(), "compress");
        dir.mkdirs();
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        return new File(dir, (dot > 0 ? name.substring(0, dot) : name) + "_" + System.currentTimeMillis() + ".jpg");
    }
}
