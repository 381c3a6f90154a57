package com.xm258.core.utils;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text helpers of the screens: amounts, highlighted keywords, HTML snippets, and number fields
 * that refuse what does not fit their pattern.
 */
public class StringUtils {

    private static final Pattern FOUR_POINT = Pattern.compile("^\\d*(\\.\\d{0,4})?$");

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text) || TextUtils.isEmpty(text.toString().trim());
    }

    /**
     * An amount with two decimals, e.g. 1234.5 gives "1234.50"; none (null) gives "".
     */
    public static String decimal(Double value) {
        return value == null ? "" : decimal(value, "0.00");
    }

    public static String decimal(double value, String pattern) {
        DecimalFormat format = new DecimalFormat(pattern);
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html == null ? "" : html);
    }

    /**
     * The text with each occurrence of the keyword in the given colour (as HTML).
     */
    public static Spanned getHeighlightString(String text, String keyword, String color) {
        String source = text == null ? "" : text;
        if (TextUtils.isEmpty(keyword)) {
            return Html.fromHtml(TextUtils.htmlEncode(source));
        }
        StringBuilder html = new StringBuilder();
        Matcher matcher = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE).matcher(source);
        int last = 0;
        while (matcher.find()) {
            html.append(TextUtils.htmlEncode(source.substring(last, matcher.start())));
            html.append("<font color=\"").append(color).append("\">")
                    .append(TextUtils.htmlEncode(matcher.group())).append("</font>");
            last = matcher.end();
        }
        html.append(TextUtils.htmlEncode(source.substring(last)));
        return Html.fromHtml(html.toString());
    }

    /**
     * The last count characters of the text (all of it when shorter).
     */
    public static String getLmtStrEndWith(String text, int count) {
        if (text == null || text.length() <= count) {
            return text;
        }
        return text.substring(text.length() - count);
    }

    /**
     * Keeps a number field to at most four decimals: input that breaks it is taken back.
     */
    public static void formatStringOnlyFourPointNum(Editable editable, EditText editText, String text) {
        formatStringOnlyOffsetPointNum(editable, editText, text, FOUR_POINT);
    }

    /**
     * Takes back the last input of a number field while its text does not match the pattern.
     */
    public static void formatStringOnlyOffsetPointNum(Editable editable, EditText editText, String text, Pattern pattern) {
        if (TextUtils.isEmpty(text) || pattern.matcher(text).matches()) {
            return;
        }
        int end = editText.getSelectionEnd();
        if (end > 0 && end <= editable.length()) {
            editable.delete(end - 1, end);
        } else if (editable.length() > 0) {
            editable.delete(editable.length() - 1, editable.length());
        }
    }
}
