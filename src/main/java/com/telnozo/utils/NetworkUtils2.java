package com.telnozo.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Device helpers of the app: connectivity, the soft keyboard, click throttling, storage paths,
 * objects kept in files, version and time texts.
 */
public class NetworkUtils2 {

    private static final long FAST_CLICK_INTERVAL = 500;

    private static long lastClickTime;

    private NetworkUtils2() {
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The type of the active network (ConnectivityManager.TYPE_WIFI, TYPE_MOBILE...), -1 when
     * there is none.
     */
    public static int getNetWorkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    /**
     * True on a 4G (LTE) mobile connection.
     */
    public static boolean is4G(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE
                && info.getSubtype() == android.telephony.TelephonyManager.NETWORK_TYPE_LTE;
    }

    public static WifiInfo getConnectionWifiInfo(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return manager != null ? manager.getConnectionInfo() : null;
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    /**
     * True for a second click within half a second of the one before.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < FAST_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text) || TextUtils.isEmpty(text.toString().trim());
    }

    /**
     * Shows the soft keyboard for a field (and gives it focus), or hides it.
     */
    public static void showSoftInput(View view, boolean show) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (show) {
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null ? info.versionCode : 0;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null && info.versionName != null ? info.versionName : "";
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The app's own files directory on the external storage, else its internal one.
     */
    public static String getStoragePath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * The app's cache directory on the external storage, else its internal one.
     */
    public static String getCacheRoot(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * True when no external storage is mounted to keep caches on.
     */
    public static boolean isCacheDisabled() {
        return !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static void writeFile(String dir, String name, byte[] data) throws IOException {
        File folder = new File(dir);
        folder.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(folder, name));
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    public static void saveObject(String dir, String name, Object object) {
        File folder = new File(dir);
        folder.mkdirs();
        writeObject(new File(folder, name), object);
    }

    /**
     * Keeps an object under a key in the cache: the file cache/KEY.txt below getCacheRoot, which
     * deleteFile removes.
     */
    public static void saveObject(Object object, Context context, String key) {
        File folder = new File(getCacheRoot(context), "cache");
        folder.mkdirs();
        writeObject(new File(folder, key + ".txt"), object);
    }

    public static <T> T readObject(String dir, String name, Class<T> type) {
        return readObject(new File(dir, name), type);
    }

    public static <T> T readObject(Context context, String key, Class<T> type) {
        return readObject(new File(new File(getCacheRoot(context), "cache"), key + ".txt"), type);
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        return !file.exists() || file.delete();
    }

    private static void writeObject(File file, Object object) {
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
            try {
                out.writeObject(object);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            file.delete();
        }
    }

    /**
     * The object kept in the file, or null when there is none of that type.
     */
    private static <T> T readObject(File file, Class<T> type) {
        if (!file.exists()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            try {
                Object object = in.readObject();
                return type.isInstance(object) ? type.cast(object) : null;
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * A time in milliseconds (given as text) in the pattern, "yyyy-MM-dd HH:mm" when none is given;
     * "" for a text that is no time.
     */
    public static String formatTime(String millis, String pattern) {
        try {
            long time = Long.parseLong(millis.trim());
            String format = TextUtils.isEmpty(pattern) ? "yyyy-MM-dd HH:mm" : pattern;
            return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time));
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * "今天" or "昨天" for a time of today or yesterday, else "".
     */
    public static String formatRelativeDay(long millis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance();
        if (sameDay(day, today)) {
            return "今天";
        }
        today.add(Calendar.DAY_OF_YEAR, -1);
        return sameDay(day, today) ? "昨天" : "";
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The time left until an end time: "剩余N天", "剩余N小时" or "剩余N分钟"; "已超时" once it is
     * past, "" when there is no end time.
     */
    public static String getRemainingTime(long end, long now) {
        if (end <= 0) {
            return "";
        }
        long left = end - now;
        if (left <= 0) {
            return "已超时";
        }
        long minutes = left / 60000;
        if (minutes >= 24 * 60) {
            return "剩余" + (minutes / (24 * 60)) + "天";
        }
        if (minutes >= 60) {
            return "剩余" + (minutes / 60) + "小时";
        }
        return "剩余" + Math.max(1, minutes) + "分钟";
    }
}
