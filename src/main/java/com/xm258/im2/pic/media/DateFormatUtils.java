/*
 * Formats timestamps as date strings and derives a date for an image file from its EXIF data,
 * falling back to the file's modification time.
 */
package com.xm258.im2.pic.media;

import android.media.ExifInterface;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtils {


    /**
     * 格式化时间
     */
    public static String formatDate(long timestamp, String pattern) {
        // A new formatter is built per call, so calls from different threads share no
        // SimpleDateFormat state.
        SimpleDateFormat sf = new SimpleDateFormat(pattern, Locale.CHINA);
        return sf.format(new Date(timestamp));
    }

    /**
     * 时间转中文字符串
     */
    public static String formatChineseDate(long timestamp) {
        return formatDate(timestamp, "yyyy年MM月dd日");
    }


    /**
     * Has three outcomes: the EXIF date as YYYY-MM-DD; the file's last-modified time in the
     * Chinese year-month-day form when EXIF has no date; or the fixed epoch string when the file
     * is missing or reading EXIF throws.
     */
    public static String getExifDate(String imagePath) {

        File file = new File(imagePath);

        if (file.exists()) {
            try {
                ExifInterface exif = new ExifInterface(file.getAbsolutePath());

                String time = exif.getAttribute(ExifInterface.TAG_DATETIME);
                if (time != null && !time.equals("")) {
                    // EXIF stores DateTime as YYYY:MM:DD HH:MM:SS, so the first ten characters
                    // with colons swapped for dashes become YYYY-MM-DD.
                    return time.substring(0, 10).replace(":", "-");
                } else {

                    return formatChineseDate(file.lastModified());
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "1970-01-01";
    }
}
