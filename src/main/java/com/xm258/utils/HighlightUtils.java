package com.xm258.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * Colours each occurrence of the given words in a text (a search keyword in a result).
 */
public class HighlightUtils {

    private HighlightUtils() {
    }

    public static SpannableString highlight(int color, String text, String[] words) {
        String source = text == null ? "" : text;
        SpannableString spannable = new SpannableString(source);
        if (words == null) {
            return spannable;
        }
        for (String word : words) {
            if (TextUtils.isEmpty(word)) {
                continue;
            }
            int from = source.indexOf(word);
            while (from >= 0) {
                spannable.setSpan(new ForegroundColorSpan(color), from, from + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                from = source.indexOf(word, from + word.length());
            }
        }
        return spannable;
    }
}
