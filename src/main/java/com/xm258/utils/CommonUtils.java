/*
 * Static helpers shared across the app. They cover fragment insertion, clipboard copy, event-bus
 * posting, login-user lookup, hex digests, size and date formatting, and millisecond bounds for
 * day, week and month ranges. They also build dialogs, slide animations, comma and JSON list
 * parsing, contact insertion, camera capture and reflection-based object filling. Most system
 * access goes through ShaoziApplication.getInstance(), so the application must exist before any
 * call. Several helpers build on each other: the date labels reuse the week and month calculators,
 * list parsing feeds joining and Long conversion, and the choice dialog ends in the dial or SMS
 * helper.
 */
package com.xm258.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.flyco.dialog.d.b_2;
import com.google.gson.reflect.TypeToken;
import com.xm258.application.ShaoziApplication;
import com.xm258.common.db.bean.DBFormField;
import com.xm258.core.utils.IntentUtils;
import com.xm258.core.utils.JSONUtils;
import com.xm258.core.utils.ListUtils;
import com.xm258.core.utils.JSONUtils;
import com.xm258.crm2.sale.model.bean.CustomFields;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.view.dialog.CRMListDialog;
import com.xm258.file.utils.FileUtils;
import com.xm258.foundation.common.activity.ActivityNavigator;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.utils.PermissionEnum;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.holder.ValueBox;
import com.xm258.im2.pic.media.MediaUtils;
import com.xm258.user.UserManager;
import com.xm258.user.model.bean.User;
import com.telnozo.log.Logger;
import com.telnozo.view.pickerview.NewTimePickerView;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.simple.eventbus.EventBus;

/**
 * Apart from the digest and clipboard fields, every member is static and keeps no state between
 * calls.
 */
public class CommonUtils {
    /**
     * Set once by the static initializer below; stays null if getInstance throws
     * NoSuchAlgorithmException, in which case only a log line records it.
     */
    static MessageDigest md5Digest = null;

    static {
        try {
            md5Digest = MessageDigest.getInstance("");
        } catch (NoSuchAlgorithmException e) {
            Logger.e("NoSuchAlgorithmException: md5");
        }
    }

    static char[] hexChars = new char[]{};

    /**
     * Does nothing when bundle is non-null, so only the call made with a null bundle adds the
     * fragment. The int named map is passed as the container view id of the add.
     */
    public static void addFragmentSafely(FragmentActivity fragmentActivity, Bundle bundle, int map, Fragment fragment) {
        if (bundle == null) {
            try {
                // commitAllowingStateLoss avoids the exception for a commit after state is saved;
                // any IllegalStateException that still occurs is only logged, so the caller never
                // learns the add failed.
                fragmentActivity.getSupportFragmentManager().beginTransaction().add(map, fragment).commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                Log.e("ddd", "Activity has been destroyed");
            }
        }
    }


    /**
     * Both clipboard fields are overwritten on every copy and only ever hold the last copied text.
     */
    private static ClipboardManager clipboardManager;
    private static ClipData clipData;

    public static void copyToClipboard(String text) {
        // Uses the application context, so text can be copied without an Activity at hand.
        clipboardManager = (ClipboardManager) ShaoziApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        clipData = ClipData.newPlainText("text", text);
        clipboardManager.setPrimaryClip(clipData);
    }

    public static int dpToPx(Resources resources, int dp) {
        // Converts with the display metrics of the given resources, then the cast truncates toward
        // zero: 15 dp at density 1.5 gives 22.5, returned as 22.
        return (int) android.util.TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }


    public static boolean matchesRegex(String reg) {
        Pattern p = Pattern.compile("");
        // The argument named reg is the text being tested against a fixed pattern; matches() needs
        // the whole text to match, not just a part.
        Matcher m = p.matcher(reg);
        return m.matches();
    }


    public static void postEventWithTag(String tag) {
        // A null or empty tag posts nothing; otherwise an empty ValueBox is posted under that tag.
        if (!TextUtils.isEmpty(tag)) {
            EventBus.getDefault().post(new ValueBox(), tag);
        }
    }


    public static void postEventObject(ValueBox object, String tag) {
        // A null payload is replaced by an empty ValueBox so subscribers never receive null; an
        // empty tag falls back to an untagged post.
        if (object == null) {
            object = new ValueBox();
        }
        if (TextUtils.isEmpty(tag)) {
            EventBus.getDefault().post(object);
        } else {
            EventBus.getDefault().post(object, tag);
        }
    }

    /**
     * Unlike postEventObject, neither value nor tag is checked before posting.
     */
    public static void postEventTagged(Object value, String tag) {
        EventBus.getDefault().post(value, tag);
    }


    public static User getCurrentUser() {
        return UserManager.getInstance().getLoginUser();
    }

    public static String getCurrentUserId() {
        // Returns the string "0" when nobody is logged in, so callers always get a non-null id.
        return getCurrentUser() != null ? getCurrentUser().getId() : "0";
    }


    public static String md5Hex(String value) {
        MessageDigest md = null;
        try {
            // A fresh digest is fetched per call. If that throws, the method prints the error and
            // returns an empty string rather than throwing.
            md = MessageDigest.getInstance("");
        } catch (Exception ex) {
            System.out.println(ex.toString());
            ex.printStackTrace();
            return "";
        }

        char[] chars = value.toCharArray();
        byte[] bytes = new byte[chars.length];
        for (int i = 0; i < chars.length; i++) {
            bytes[i] = (byte) chars[i];
        }
        byte[] byteDigest = md.digest(bytes);
        StringBuilder md5StrBuff = new StringBuilder();
        for (byte byteAry : byteDigest) {
            // Masking turns the signed byte into 0..255, and the zero pad keeps two hex digits per
            // byte: 0x0A gives "0a" and -1 gives "ff". The output length is twice the digest
            // length.
            int byteVal = byteAry & 0xff;
            if (byteVal < 0x10) {
                md5StrBuff.append("0");
            }
            md5StrBuff.append(Integer.toHexString(byteVal));
        }
        return md5StrBuff.toString();
    }

    /**
     * Picks the largest unit the size reaches, with thresholds 1024, 1048576 (MB) and 1073741824
     * (GB). For example, 1572864 bytes lands in the MB branch with f = 1.5.
     */
    @SuppressLint("DefaultLocale")
    public static String formatFileSize(long size) {
        final long MB = 1024 * 1024;
        final long GB = MB * 1024;

        if (size >= GB) {
            float f = (float) size / GB;
            return String.format("", f);
        } else if (size >= MB) {
            float f = (float) size / MB;
            // f above 100 selects a different format string than smaller values; the same split
            // applies in the KB branch below.
            return String.format(f > 100 ? "" : "", f);
        } else if (size >= 1024) {
            float f = (float) size / 1024;
            return String.format(f > 100 ? "" : "", f);
        } else {
            return String.format("", size);
        }
    }

    /**
     * Builds, animates and shows the dialog in one chain, then returns the already-shown dialog so
     * the caller keeps a handle to it.
     */
    public static b_2 showTipDialogPrimary(Context context, String message) {
        b_2 dialog = new b_2(context);
        com.flyco.a.a.a animationM = new com.flyco.a.a.a();
        dialog.e(1).b(message).btnText(new String[]{""}).showAnim(animationM).show();
        return dialog;
    }


    public static com.flyco.dialog.d.c showTipDialog(Context context, String message) {
        final com.flyco.dialog.d.c dialog = new com.flyco.dialog.d.c(context);
        com.flyco.a.a.a animation = new com.flyco.a.a.a();
        dialog.b(message);
        dialog.showAnim(animation);
        dialog.show();
        return dialog;
    }

    /**
     * Reuses showTipDialog, so the extra settings are applied after the dialog is already on
     * screen.
     */
    public static com.flyco.dialog.d.c showCenteredDialog(Context context, String message) {
        final com.flyco.dialog.d.c dialog = showTipDialog(context, message);
        dialog.c(Gravity.CENTER);
        dialog.a(false);
        return dialog;
    }

    public static void showConfirmDialog(String message, View.OnClickListener listener) {
        // Takes its context from ActivityNavigator, so it needs no context argument and shows on
        // whichever Activity is current.
        Activity currentActivity = ActivityNavigator.getInstance().getCurrentActivity();
        final com.flyco.dialog.d.c dialog = new com.flyco.dialog.d.c(currentActivity);
        dialog.showAnim(new com.flyco.a.a.a());
        // show() runs before the block below, so the title, message, cancel and button settings
        // are applied to a visible dialog.
        dialog.show();
        {
            dialog.a("");
            dialog.b(message);
            dialog.setCanceledOnTouchOutside(false);
            dialog.e(1);
            dialog.setCancelable(false);
            dialog.btnText(new String[]{});
            dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{});
        }
    }

    /**
     * fromX and toX are fractions of the view's own width (RELATIVE_TO_SELF): 1 to 0 slides the
     * view in from one full width to its right.
     */
    public static void showWithSlideAnimation(final View view, float fromX, float toX, long duration) {
        Animation animation = createTranslateAnimation(fromX, toX, duration);
        view.startAnimation(animation);
        view.setVisibility(View.VISIBLE);
    }

    public static void hideWithSlideAnimation(final View view, float fromX, float toX, long duration) {
        Animation animation = createTranslateAnimation(fromX, toX, duration);
        view.startAnimation(animation);
        // Visibility becomes GONE right after the animation starts, not when it ends.
        view.setVisibility(View.GONE);
    }

    public static Animation createTranslateAnimation(float fromX, float toX, long duration) {
        // Both Y values are 0, so the motion is purely horizontal.
        final Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(duration);
        return animation;
    }

    public static List<String> splitToList(String value) {

        // Null or empty input gives a new empty mutable list. String.split drops trailing empty
        // items, so "a,,b" gives [a, "", b] but "a,b," gives [a, b].
        if (value != null && !(value.length() == 0)) {
            String[] str = value.split(",");
            List<String> list = new ArrayList<String>();
            Collections.addAll(list, str);
            return list;
        } else {
            return new ArrayList<String>();
        }
    }

    public static List<String> parseStringList(String value) {
        // Only text that starts with "[" and ends with "]" is parsed as a JSON string array:
        // "[\"1\",\"2\"]" gives [1, 2]. Any other text goes to the comma split, so "1,2" gives the
        // same list.
        if (!TextUtils.isEmpty(value) && value.startsWith("[") && value.endsWith("]")) {
            TypeToken<List<String>> token = new TypeToken<List<String>>() {
            };
            List<String> list = (List<String>) JSONUtils.fromJson(value, token.getType());
            return list;
        }
        return splitToList(value);
    }

    public static String normalizeListString(String value) {
        // Converts a JSON array to comma form, so "[\"a\",\"b\"]" becomes "a,b"; any other input,
        // including null, is returned unchanged.
        if (!TextUtils.isEmpty(value) && value.startsWith("[") && value.endsWith("]")) {
            TypeToken<List<String>> token = new TypeToken<List<String>>() {
            };
            List<String> list = (List<String>) JSONUtils.fromJson(value, token.getType());
            return CommonUtils.joinWithComma(list);
        }
        return value;
    }

    public static String cleanString(String reg) throws PatternSyntaxException {
        Pattern p = Pattern.compile("");
        Matcher m = p.matcher(reg);
        // Removes every match of the fixed pattern from the argument, then trims surrounding
        // whitespace.
        return m.replaceAll("").trim();
    }

    public static NewTimePickerView showTimePicker(Context context, Long date, final NewTimePickerView.Type type, NewTimePickerView.OnTimeSelectListener listener) {
        NewTimePickerView pickerView = new NewTimePickerView(context, type);
        Calendar now = Calendar.getInstance(); //当前时间
        // Selectable years run from the current year to 40 years ahead, so a preset date in an
        // earlier year lies outside the range.
        pickerView.setRange(now.get(Calendar.YEAR), now.get(Calendar.YEAR) + 40); //设置年份
        // A null or zero date preselects the current time; any other value is treated as epoch
        // milliseconds.
        if (date == null || date == 0) {
            pickerView.setTime(new Date());
        } else {
            pickerView.setTime(new Date(date));
        }
        pickerView.setCyclic(false);
        pickerView.setCancelable(true);
        pickerView.setOnTimeSelectListener(listener);
        pickerView.show();
        return pickerView;
    }


    public static String formatDateWithPattern(long date, String pattern) {
        Date d = new Date(date);
        // A new formatter is built on each call, using the default locale and time zone, so no
        // formatter state is shared between callers.
        SimpleDateFormat sf = new SimpleDateFormat(pattern);
        return sf.format(d);
    }

    public static String formatDateWithWeekday(long date) {
        Date d = new Date(date);
        SimpleDateFormat sf = new SimpleDateFormat("");
        // Joins three formatted parts with two spaces between them; the middle one is the full
        // weekday name in the default locale.
        String str = sf.format(d) + "  ";
        sf = new SimpleDateFormat("EEEE");
        str += sf.format(d) + "  ";
        sf = new SimpleDateFormat("");
        return str += sf.format(d);
    }


    public static String formatDateDots(long date) {
        Date d = new Date(date);
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(d);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd");
        return sf.format(d);
    }

    public static String formatDateTime(Date date) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sf.format(date);
    }

    public static String formatDateOnly(long date) {
        Date d = new Date(date);
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(d);
        SimpleDateFormat sf = new SimpleDateFormat("");
        return sf.format(d);
    }


    public static String formatMonthDayWeekday(long date) {
        Date d = new Date(date);
        SimpleDateFormat sf = new SimpleDateFormat("MM.dd EEEE");
        return sf.format(d);
    }

    public static String formatDateTimeMinutes(long date) {
        Date d = new Date(date);
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(d);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        return sf.format(d);
    }

    public static String formatDateDotsOrEmpty(long date) {
        // Zero is treated as "no date" and yields an empty string instead of a formatted epoch.
        if (date == 0) {
            return "";
        }
        Date d = new Date(date);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd");
        return sf.format(d);
    }

    public static int daysBetween(long date) {
        Date d = new Date(date);
        SimpleDateFormat sdf = new SimpleDateFormat("");
        // The difference is taken between the integer forms of the two formatted strings, not
        // between millisecond values. A format that does not parse as an int throws
        // NumberFormatException.
        int day = Integer.parseInt(sdf.format(d));
        int today = Integer.parseInt(sdf.format(new Date()));
        return today - day;
    }

    public static String formatDateHourMinute(long date) {
        Date d = new Date(date);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        return sf.format(d);
    }

    public static String formatDatePlain(long date) {
        Date d = new Date(date);
        SimpleDateFormat sf = new SimpleDateFormat("");
        return sf.format(d);
    }

    public static String formatWeekday(long date) {
        Date d = new Date(date);
        SimpleDateFormat sf = new SimpleDateFormat("EEEE");
        return sf.format(d);
    }

    public static String formatDateOrEmpty(long date) {
        if (date == 0) {
            return "";
        }
        Date d = new Date(date);
        SimpleDateFormat sf = new SimpleDateFormat("");
        return sf.format(d);
    }

    public static String formatYearMonthWeek(long date) {
        Date d = new Date(date);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM");
        String sMonth = sf.format(d);
        // Combines year and month with the week-in-month label from weekOfYearLabel.
        return sMonth + "" + weekOfYearLabel(date) + "";
    }

    public static String formatDateDotsChecked(long date) {
        Date d = new Date(date);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd");
        return sf.format(d);
    }

    public static String formatYearMonth(long date) {
        Date d = new Date(date);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM");
        return sf.format(d) + "";
    }

    public static String formatDateCustom(long date, String formateString) {
        Date d = new Date(date);
        SimpleDateFormat sf = new SimpleDateFormat(formateString);
        return sf.format(d);
    }

    public static String weekOfYearLabel(long date) {
        Date d = new Date(date);
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        // setTime below replaces the calendar's time, so only the Monday start and the seven-day
        // minimum shape the week number.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        calendar.setMinimalDaysInFirstWeek(7);
        calendar.setTime(d);
        // With a seven-day minimum, week 1 is the first full Monday-to-Sunday week of the month.
        // If a month starts on a Wednesday, days 1 to 5 are week 0 and day 6, a Monday, begins
        // week 1. Week 0, or any value above 5, leaves the empty label.
        int week = calendar.get(Calendar.WEEK_OF_MONTH);
        String weekOfYear = "";
        if (week == 1) {
            weekOfYear = "";
        } else if (week == 2) {
            weekOfYear = "";
        } else if (week == 3) {
            weekOfYear = "";
        } else if (week == 4) {
            weekOfYear = "";
        } else if (week == 5) {
            weekOfYear = "";
        }
        return weekOfYear;
    }

    public static int getWeekOfYear(Long date) {
        // Unboxes date, so a null argument throws NullPointerException.
        Date d = new Date(date);
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        calendar.setMinimalDaysInFirstWeek(7);
        calendar.setTime(d);
        // Week 1 is the first full Monday-to-Sunday week of the year. Days before it count in the
        // last week of the previous year, so the result is 1 to 53 and never 0.
        int week = calendar.get(Calendar.WEEK_OF_YEAR);
        return week;
    }

    public static int getMonthNumber(long date) {
        Date d = new Date(date);
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        calendar.setMinimalDaysInFirstWeek(7);
        calendar.setTime(d);
        // Calendar.MONTH is zero-based, so 1 is added to give 1 to 12; the week settings above do
        // not affect it.
        int month = calendar.get(Calendar.MONTH) + 1;
        return month;
    }


    public static long getMonthStartMillis(long date, int backMonth) {
        Date d = new Date(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        // backMonth 1 means the month of date and 2 the month before. A March date with backMonth
        // 3 gives 1 January 00:00:00.000, and add() carries across years: January with backMonth 2
        // gives 1 December of the prior year.
        calendar.add(Calendar.MONTH, -(backMonth - 1));
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long start = calendar.getTimeInMillis();
        return start;
    }

    public static long getMonthEndMillis(long date, int backMonth) {
        Date d = new Date(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        calendar.add(Calendar.MONTH, -(backMonth - 1));
        // The day is clamped after the month shift. From 31 March with backMonth 2, add gives 28
        // or 29 February, and getActualMaximum then keeps that last day, giving 23:59:59.999 on
        // it.
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        long end = calendar.getTimeInMillis();
        return end;

    }

    public static long getWeekStartMillis(long date) {
        Date d = new Date(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so dayNumber is 0 for Sunday and is
        // treated as 7 to keep Monday as the week start. Wednesday gives 3 and adds -2, landing on
        // Monday; Sunday adds -6, landing on the Monday before.
        int dayNumber = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        calendar.add(Calendar.DATE, -(dayNumber != 0 ? dayNumber : 7) + 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long start = calendar.getTimeInMillis();
        return start;
    }

    public static long getWeekEndMillis(long date) {
        Date d = new Date(date);
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(d);
        int dayNumber = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        // Moves forward 7 - dayNumber days to Sunday: Wednesday adds 4, and Sunday, counted as 7,
        // adds 0.
        calendar.add(Calendar.DATE, -(dayNumber != 0 ? dayNumber : 7) + 7);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        long end = calendar.getTimeInMillis();
        return end;
    }

    public static long getTodayEndMillis() {
        GregorianCalendar calendar = new GregorianCalendar();
        // Starts from the current time, so the result is the last millisecond of today in the
        // default time zone.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        long end = calendar.getTimeInMillis();
        return end;
    }

    public static long getDayStartMillis(long date) {
        Date d = new Date(date);
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(d);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.SECOND, 00);
        calendar.set(Calendar.MILLISECOND, 00);
        long start = calendar.getTimeInMillis();
        return start;
    }


    public static long getDayEndMillis(long date) {
        Date d = new Date(date);
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(d);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        long start = calendar.getTimeInMillis();
        return start;
    }

    public static String formatMonthIfDifferent(long date) {
        // Only month numbers are compared, not years, so a date in the same month of another year
        // also takes the first branch.
        int nowmonth = getMonthNumber(new Date().getTime());
        int month = getMonthNumber(date);
        if (nowmonth == month) {
            return "";
        }

        Calendar c = Calendar.getInstance();
        c.setTime(new Date(date));
        // Any other month gives its number, 1 to 12, followed by a fixed suffix.
        return month + "";
    }

    public static String formatRelativeDate(long date) {
        // Compares week-of-year numbers only, ignoring the year, with the week rules of
        // getWeekOfYear.
        int nowweek = getWeekOfYear(new Date().getTime());
        int week = getWeekOfYear(date);

        if (nowweek == week) {

            return "";
        } else if ((--nowweek) == week) {
            return "";
        }
        Date d = new Date(date);
        SimpleDateFormat sf = new SimpleDateFormat("");

        return sf.format(d);
    }

    public static void sendBackspace(final EditText editText) {
        // Sends a single DOWN event for the delete key, flagged as coming from the soft keyboard;
        // no matching UP event is sent.
        KeyEvent event = new KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
        editText.dispatchKeyEvent(event);
    }


    public static String readAssetAsString(String fileName) {
        String result = null;
        try {
            InputStream in = ShaoziApplication.getInstance().getApplicationContext().getAssets().open(fileName);
            // available() is taken as the full asset length and read in one call. The bytes are
            // decoded as UTF-8, and any exception leaves the result null.
            int size = in.available();
            byte[] buffer = new byte[size];
            in.read(buffer);
            in.close();

            result = new String(buffer, "utf-8");

        } catch (Exception e) {

            e.printStackTrace();
        }

        return result;
    }

    public static List<Long> parseLongList(List<String> list) {
        List<Long> longList;
        // A null or empty input gives a new empty list. Otherwise capacity is preset to the input
        // size: ["1","x","3"] gives [1].
        if (!ListUtils.isEmpty(list)) {
            int size = list.size();
            longList = new ArrayList<>(size);
            // 遇到无法解析的项时停止，返回已解析的部分
            try {
                for (int i = 0; i < size; i++) {
                    longList.add(Long.valueOf(list.get(i)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            longList = new ArrayList<>();
        }
        return longList;
    }

    public static List<Long> splitToLongList(String input) {
        // "1,2,3" gives [1, 2, 3]; null or "" gives an empty list.
        return parseLongList(splitToList(input));
    }

    public static String joinWithComma(List list) {
        StringBuilder result = new StringBuilder();
        // A null or empty list gives "". Elements are joined through string concatenation, so [1,
        // 2, 3] gives "1,2,3" and a null element appears as "null".
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (i < list.size() - 1) {
                    result.append(list.get(i) + ",");
                } else {
                    result.append(list.get(i));
                }
            }
        }
        return result.toString();
    }

    private static final boolean isChineseChar(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        // Besides CJK ideographs, this also accepts general punctuation and fullwidth forms, so an
        // em dash (U+2014) or a fullwidth Latin letter counts too.
        return (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS);
    }

    public static final boolean containsChinese(String strName) {
        // Stops at the first matching char. An empty string gives false and null throws
        // NullPointerException.
        char[] ch = strName.toCharArray();
        boolean b = false;
        for (int i = 0; i < ch.length; i++) {
            char c = ch[i];
            if (isChineseChar(c)) {
                b = true;
                break;
            }
        }
        return b;
    }


    private static List<String> getHomeLauncherPackages() {
        List<String> names = new ArrayList<>();
        PackageManager pm = ShaoziApplication.getInstance().getPackageManager();
        // Collects every package with an activity that answers MAIN with the HOME category, which
        // makes it a home launcher.
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        final List<ResolveInfo> apps = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (int i = 0; i < apps.size(); i++) {
            names.add(apps.get(i).activityInfo.packageName);
        }
        return names;
    }

    public static boolean isLauncherForeground() {


        ActivityManager myManager = (ActivityManager) ShaoziApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = myManager.getRunningTasks(1);
        List<String> names = getHomeLauncherPackages();
        // Compares the package of the top task's top activity against the launcher list; an empty
        // launcher list gives false.
        return (names != null && names.size() > 0 && names.contains(runningTaskInfo.get(0).topActivity.getPackageName()));

    }

    /**
     * True when no screen of the app is in the foreground (the IM shows a notification then).
     */
    public static boolean isAppInBackground() {
        ActivityManager manager = (ActivityManager) ShaoziApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service or process list is treated as background.
        List<ActivityManager.RunningAppProcessInfo> processes = manager != null ? manager.getRunningAppProcesses() : null;
        if (processes == null) {
            return true;
        }
        String name = ShaoziApplication.getInstance().getPackageName();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only the process named after the package is checked; if none is found the app is
            // reported as in background.
            if (name.equals(info.processName)) {
                return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }

    /**
     * 屏幕是否锁住
     */
    public static boolean isScreenLocked() {
        KeyguardManager keyguardManager = (KeyguardManager) ShaoziApplication.getInstance().getSystemService(Context.KEYGUARD_SERVICE);
        // Reports whether the keyguard currently restricts input.
        return keyguardManager.inKeyguardRestrictedInputMode();
    }


    public static String numberToChinese(double money) {
        Logger.d("" + money);
        String[] unit = new String[]{"", ""};
        String[] digit = new String[]{"", "", "", "", "", "", "", "", "", ""};
        String[][] place = new String[][]{{"", "", ""}, {"", "", "", ""}};
        // The sign is recorded first, then money is made positive so the digit arithmetic below
        // works on the absolute value.
        String sign = money < 0 ? "" : "";
        money = Math.abs(money);
        int integerPart;
        int j;
        String tempAmount;
        String result = "";
        for (int i = 0; i < unit.length; i++) {
            // Extracts one fractional digit per unit: for 12.34, i=0 gives floor(123.4) % 10 = 3
            // and i=1 gives floor(1234) % 10 = 4.
            result += (digit[(int) ((Math.floor(money * 10 * Math.pow(10, i)) % 10))] + unit[i]).replaceAll("", "");
        }
        if (result.length() < 1)
            result = "";
        // The int cast limits the integer part to Integer range.
        integerPart = (int) Math.floor(money);
        // Splits the integer part into groups of four digits, lowest first, for up to three
        // groups; 123456 becomes 3456, then 12. The inner loop tests money, not integerPart, so a
        // short group is still padded to four positions.
        for (int i = 0; i < place[0].length && integerPart > 0; ++i) {
            tempAmount = "";
            for (j = 0; j < place[1].length && money > 0; ++j) {
                tempAmount = digit[integerPart % 10] + place[1][j] + tempAmount;
                integerPart = integerPart / 10;
            }
            result = tempAmount.replaceAll("", "").replaceAll("^$", "") + place[0][i] + result;
        }
        return sign + result
                .replaceAll("", "")
                .replaceFirst("", "")
                .replaceAll("", "")
                .replaceAll("", "");
    }


    public static void openCameraWithPermission(final int requestCode, final Context context, final File file) {
        ((BasicActivity) context).checkHasSelfPermissions(new BasicActivity.OnPermissionResult() {
            @Override
            public void permissionAllow() {
                startCameraCapture(requestCode, context, file);
            }

            @Override
            public void permissionForbid() {
            }
        }, PermissionEnum.CAMERA.permission(), PermissionEnum.EXTERNAL_STORAGE.permission());
    }

    private static void startCameraCapture(int requestCode, Context context, File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Continues only if some activity can handle the capture intent; otherwise a toast is
        // shown and nothing is launched.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            intent.putExtra("autofocus", true);
            intent.putExtra("fullScreen", false);
            intent.putExtra("showActionIcons", false);
            try {
                if(file == null){
                    // Without a target file a new image file is created, and missing parent
                    // directories are made before the output Uri is attached.
                    file = MediaUtils.createImageFile(context);
                }

                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getFileUri(context, file));
                ((Activity) context).startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.show("没有系统相机");
        }
    }

    public static String buildOssWatermarkUrl(long date, String userdName) {
        String encoded = formatDatePlain(date) + " ";
        // Names over 15 chars are cut to their first 16, so a 16-char name stays whole and a
        // 20-char name keeps 16. A null name throws NullPointerException.
        if (userdName.length() > 15) {
            encoded += userdName.substring(0, 16);
        } else {
            encoded += userdName;
        }
        // The text is encoded with the platform default charset, then URL-safe Base64 without line
        // breaks, so it can sit inside the query string returned next.
        encoded = new String(Base64.encode(encoded.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP));
        return "?x-oss-process=image/watermark,size_11,t_50,color_FFFFFF,text_" + encoded;
    }

    public static Display getDefaultDisplay2() {
        return ((WindowManager) ShaoziApplication.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }


    public static void splitCustomFields(HashMap<String, Object> data, List<DBFormField> fields, List<CustomFields> customFields, HashMap<String, Object> systemFields) {
        // Walks the field tree depth first. A field counts only if data has its name, and
        // isSystem() sends its value to systemFields, otherwise to customFields. A name found
        // twice in the tree is added twice to customFields but overwrites in systemFields.
        for (DBFormField field : fields) {
            String name = field.getField_name();
            if (data.containsKey(name)) {
                Object value = data.get(name);
                if (!field.isSystem()) {
                    customFields.add(new CustomFields(name, value));
                } else {
                    systemFields.put(name, value);
                }
            }

            if (!ListUtils.isEmpty(field.getSubfields())) {
                splitCustomFields(data, field.getSubfields(), customFields, systemFields);
            }
        }

    }

    public static Object createObjectFromMap(Map<String, Object> map, Class<?> cls) {
        Object object = null;
        try {
            // Needs an accessible no-argument constructor, and only fields declared on cls itself
            // are filled, not inherited ones.
            object = cls.newInstance();
            Field[] fields = object.getClass().getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                Object value = map.get(field.getName());
                if (value != null) {
                    // A String value for a field that cannot hold a String is parsed as JSON into
                    // the field type, so "[1,2]" can fill a List field. Fields typed String,
                    // Object or CharSequence receive the raw string.
                    if (value instanceof String && !field.getType().isInstance(new String())) {
                        value = JSONUtils.fromJson(value.toString(), field.getType());
                    }
                    field.set(object, value);
                }
            }
        } catch (Exception e) {
            // Any failure shows its message as a toast and returns the object as built so far, or
            // null if construction failed.
            ToastUtils.show(e.getMessage());
            e.printStackTrace();
        }
        return object;
    }

    public static String trimTrailingZeros(String content) {

        String result = content;
        // Runs only if "." appears after the first char, so ".50" and "100" come back unchanged.
        if (content.indexOf(".") > 0) {
            // The anchored pattern removes every trailing zero: "12.500" becomes "12.5".
            result = content.replaceAll("0+?$", "");
            result = result.replaceAll("", "");
        }
        return result;
    }

    /**
     * 添加联系人信息
     */
    public static void saveContact(Context context, String company, String name, List<String> phones) {
        ContentResolver resolver = context.getContentResolver();
        // 联系人的Uri 必须使用ContactsContract.RawContacts的CONTENT_URI做的为操作data表做准备
        Uri rawContactsUri = ContactsContract.RawContacts.CONTENT_URI;
        Uri dataUri = ContactsContract.Data.CONTENT_URI;
        // The new contact id is one past the value in the last cursor row, or 0 when the query
        // returns no rows.
        Cursor cursor = resolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[]{""}, null, null, null);
        int contact_id = 0;
        if (cursor.moveToLast()) {
            contact_id = cursor.getInt(0);
            contact_id += 1;
        }
        //1.使用内容解析者往数据库插入空的一条数据，目的是确保所有的数据都添加到了同一条联系人里边
        ContentValues values = new ContentValues();
        // 给 contact_id 字段赋值
        values.put(ContactsContract.RawContacts.CONTACT_ID, contact_id);
        // The raw-contact row id returned by this insert links the name, phone and company rows
        // below to one contact.
        long raw_contact_id = ContentUris.parseId(resolver.insert(rawContactsUri, values));

        if (!TextUtils.isEmpty(name)) {
            // 往  Data 表中添加联系人姓名 姓名数据是存在Data表中的
            // 必须要根据id 进行关联，才能把 姓名手机号等关联在一起
            values = new ContentValues();
            values.put(ContactsContract.Data.RAW_CONTACT_ID, raw_contact_id);
            values.put(ContactsContract.Data.MIMETYPE, "vnd.android.cursor.item/name");
            values.put("data1", name);
            resolver.insert(dataUri, values);
        }


        // One phone row is inserted per entry, and a null list throws NullPointerException. The
        // success toast below is shown whatever the insert results were.
        for (int i = 0; i < phones.size(); i++) {
            values = new ContentValues();
            values.put(ContactsContract.Data.RAW_CONTACT_ID, raw_contact_id);
            // 设置 mimetype字段的值为手机号，系统是专门为mimetype字段
            // 添加了专门给手机号赋值的变量
            values.put(ContactsContract.Data.MIMETYPE, "vnd.android.cursor.item/phone_v2");
            values.put("data1", phones.get(i));
            resolver.insert(dataUri, values);
        }


        if (!TextUtils.isEmpty(company)) {
            values = new ContentValues();
            values.put(ContactsContract.Data.RAW_CONTACT_ID, raw_contact_id);
            values.put(ContactsContract.Data.MIMETYPE, "vnd.android.cursor.item/organization");
            values.put("data1", company);
            resolver.insert(dataUri, values);
        }

        ToastUtils.show("联系人保存成功");
    }

    public static void dialNumber(Context context, String phoneNUm) {
        // Delegates to IntentUtils; sendSms below does the same for messaging.
        IntentUtils.jumpToCall(context, phoneNUm);
    }

    public static void sendSms(Context context, String phoneNUm) {
        IntentUtils.jumpToMessage(context, phoneNUm);
    }

    public static void removeDuplicates(List<?> list) {
        // Duplicates are judged by equals and hashCode, and the order after refill is the set's,
        // not the original: [b, a, b] comes back as two items in hash order. The list must support
        // clear and addAll.
        HashSet set = new HashSet();
        set.addAll(list);
        list.clear();
        list.addAll(set);
    }

    public static void showListDialog(Context context, List<String> list) {
        // All three wrappers route to showChoiceDialog; only showMessageDialog passes false, which
        // makes a choice send an SMS instead of dialing.
        showChoiceDialog(context, list, true);
    }

    public static void showPhoneDialog(Context context, String phone) {
        List<String> list = new ArrayList<>();
        list.add(phone);
        showChoiceDialog(context, list, true);
    }

    public static void showMessageDialog(Context context, String phone) {
        List<String> list = new ArrayList<>();
        list.add(phone);
        showChoiceDialog(context, list, false);
    }

    public static void showChoiceDialog(Context context, List<String> list, boolean isTel) {
        // A single number is shown in a tip dialog. Any other size, empty included, builds a list
        // dialog whose choice dials or texts the chosen entry.
        if (list.size() == 1) {
            final com.flyco.dialog.d.c dialog = CommonUtils.showTipDialog(context, list.get(0));
            dialog.a(false);
            dialog.c(Gravity.CENTER);
            dialog.btnText(new String[]{});
            dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{});
        } else {
            final CRMListDialog dialog = new CRMListDialog(context);
            dialog.setItems(SaleUtils.buildDialogModels(list, ""));
            dialog.setOnItemClickListener(new CRMListDialog.DialogOnItemCLickListener() {
                @Override
                public void onItemClick(int index) {

                    // An index equal to list.size(), one past the last number, only dismisses. Any
                    // lower index acts on list.get(index) according to isTel.
                    if (index == list.size()) {
                        dialog.dismiss();
                    } else {
                        if (isTel) {
                            CommonUtils.dialNumber(context, list.get(index));
                        } else {
                            CommonUtils.sendSms(context, list.get(index));

                        }
                    }
                }
            });
            dialog.show();

        }
    }
}
