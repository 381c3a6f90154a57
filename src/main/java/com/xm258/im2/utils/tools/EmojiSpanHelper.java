/*
 * Replaces characters of a Spannable with emoji images. A static table maps Unicode code points to
 * drawable resources. applyEmojiSpansRange walks the chosen range one code point at a time and
 * attaches an EmojiDrawableSpan wherever the table has an entry. Emoji spans already in that range
 * are removed first, so running it again on edited text rebuilds the images without stacking
 * duplicate spans. applyEmojiSpans is the whole-text form, and the skip flag turns either call
 * into a no-op.
 */
package com.xm258.im2.utils.tools;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;
import android.util.SparseIntArray;

import com.xm258.R;

/**
 * 表情管理
 */

public class EmojiSpanHelper {
    /**
     * Keys are Unicode code points and values are drawable resource ids. A lookup for a missing
     * key returns 0, which applyEmojiSpansRange reads as no emoji. Keys below 0x10000, such as
     * 0x2600, take one char in the text; the others take a surrogate pair of two chars.
     */
    private static final SparseIntArray emojiMap = new SparseIntArray();

    static {
        emojiMap.put(0x1f60a, R.drawable.emoji_1f60a);
        emojiMap.put(0x1f60c, R.drawable.emoji_1f60c);
        emojiMap.put(0x1f60d, R.drawable.emoji_1f60d);
        emojiMap.put(0x1f60f, R.drawable.emoji_1f60f);
        emojiMap.put(0x1f600, R.drawable.emoji_1f600);
        emojiMap.put(0x1f601, R.drawable.emoji_1f601);
        emojiMap.put(0x1f602, R.drawable.emoji_1f602);
        emojiMap.put(0x1f604, R.drawable.emoji_1f604);
        emojiMap.put(0x1f609, R.drawable.emoji_1f609);
        emojiMap.put(0x1f61a, R.drawable.emoji_1f61a);
        emojiMap.put(0x1f61c, R.drawable.emoji_1f61c);
        emojiMap.put(0x1f61d, R.drawable.emoji_1f61d);
        emojiMap.put(0x1f61e, R.drawable.emoji_1f61e);
        emojiMap.put(0x1f61f, R.drawable.emoji_1f61f);
        emojiMap.put(0x1f612, R.drawable.emoji_1f612);
        emojiMap.put(0x1f613, R.drawable.emoji_1f613);
        emojiMap.put(0x1f614, R.drawable.emoji_1f614);
        emojiMap.put(0x1f616, R.drawable.emoji_1f616);
        emojiMap.put(0x1f618, R.drawable.emoji_1f618);
        emojiMap.put(0x1f62a, R.drawable.emoji_1f62a);
        emojiMap.put(0x1f62c, R.drawable.emoji_1f62c);
        emojiMap.put(0x1f62d, R.drawable.emoji_1f62d);
        emojiMap.put(0x1f620, R.drawable.emoji_1f620);
        emojiMap.put(0x1f621, R.drawable.emoji_1f621);
        emojiMap.put(0x1f622, R.drawable.emoji_1f622);
        emojiMap.put(0x1f623, R.drawable.emoji_1f623);
        emojiMap.put(0x1f625, R.drawable.emoji_1f625);
        emojiMap.put(0x1f628, R.drawable.emoji_1f628);
        emojiMap.put(0x1f630, R.drawable.emoji_1f630);
        emojiMap.put(0x1f631, R.drawable.emoji_1f631);
        emojiMap.put(0x1f632, R.drawable.emoji_1f632);
        emojiMap.put(0x1f633, R.drawable.emoji_1f633);
        emojiMap.put(0x1f637, R.drawable.emoji_1f637);

        emojiMap.put(0x1f47f, R.drawable.emoji_1f47f);
        emojiMap.put(0x1f466, R.drawable.emoji_1f466);
        emojiMap.put(0x1f467, R.drawable.emoji_1f467);
        emojiMap.put(0x1f469, R.drawable.emoji_1f469);
        emojiMap.put(0x1f471, R.drawable.emoji_1f471);

        emojiMap.put(0x1f31f, R.drawable.emoji_1f31f);
        emojiMap.put(0x1f444, R.drawable.emoji_1f444);
        emojiMap.put(0x1f44d, R.drawable.emoji_1f44d);
        emojiMap.put(0x1f44e, R.drawable.emoji_1f44e);
        emojiMap.put(0x1f44c, R.drawable.emoji_1f44c);
        emojiMap.put(0x1f44a, R.drawable.emoji_1f44a);
        emojiMap.put(0x270a, R.drawable.emoji_270a);
        emojiMap.put(0x270c, R.drawable.emoji_270c);
        emojiMap.put(0x1f446, R.drawable.emoji_1f446);
        emojiMap.put(0x1f447, R.drawable.emoji_1f447);
        emojiMap.put(0x1f449, R.drawable.emoji_1f449);
        emojiMap.put(0x1f448, R.drawable.emoji_1f448);
        emojiMap.put(0x1f64f, R.drawable.emoji_1f64f);
        emojiMap.put(0x1f44f, R.drawable.emoji_1f44f);
        emojiMap.put(0x1f4aa, R.drawable.emoji_1f4aa);
        emojiMap.put(0x1f457, R.drawable.emoji_1f457);
        emojiMap.put(0x1f380, R.drawable.emoji_1f380);
        emojiMap.put(0x1f499, R.drawable.emoji_1f499);
        emojiMap.put(0x1f494, R.drawable.emoji_1f494);
        emojiMap.put(0x1f48e, R.drawable.emoji_1f48e);

        emojiMap.put(0x1f436, R.drawable.emoji_1f436);
        emojiMap.put(0x1f431, R.drawable.emoji_1f431);
        emojiMap.put(0x1f339, R.drawable.emoji_1f339);
        emojiMap.put(0x1f33b, R.drawable.emoji_1f33b);
        emojiMap.put(0x1f341, R.drawable.emoji_1f341);
        emojiMap.put(0x1f343, R.drawable.emoji_1f343);
        emojiMap.put(0x1f319, R.drawable.emoji_1f319);
        emojiMap.put(0x2600, R.drawable.emoji_2600);
        emojiMap.put(0x2601, R.drawable.emoji_2601);
        emojiMap.put(0x26a1, R.drawable.emoji_26a1);
        emojiMap.put(0x2614, R.drawable.emoji_2614);
        emojiMap.put(0x1f47b, R.drawable.emoji_1f47b);
        emojiMap.put(0x1f385, R.drawable.emoji_1f385);
        emojiMap.put(0x1f381, R.drawable.emoji_1f381);
        emojiMap.put(0x1f4f1, R.drawable.emoji_1f4f1);

        emojiMap.put(0x1f50d, R.drawable.emoji_1f50d);
        emojiMap.put(0x1f4a3, R.drawable.emoji_1f4a3);
        emojiMap.put(0x26bd, R.drawable.emoji_26bd);
        emojiMap.put(0x2615, R.drawable.emoji_2615);
        emojiMap.put(0x1f382, R.drawable.emoji_1f382);
        emojiMap.put(0x1f3e0, R.drawable.emoji_1f3e0);
        emojiMap.put(0x1f697, R.drawable.emoji_1f697);
    }

    /**
     * Returns 0 when the code point has no entry in the table.
     */
    private static int getEmojiResource(Context context, int codePoint) {
        return emojiMap.get(codePoint);
    }

    public static void applyEmojiSpans(Context context, Spannable body, int size, int verticalAlignment, int lineHeight, boolean skip) {
        // A negative range means up to the end of the text, so this call scans every character.
        applyEmojiSpansRange(context, body, size, verticalAlignment, lineHeight, 0, -1, skip);
    }

    public static void applyEmojiSpansRange(Context context, Spannable body, int size, int verticalAlignment, int lineHeight, int location, int range, boolean skip) {
        if (!skip) {
            int length = body.length();
            // end is location + range when range is non-negative and fits in the remaining text;
            // otherwise it is the text length. For length 10 and location 2, range 5 gives end 7,
            // while range 20 or -1 gives end 10.
            int end = range >= 0 && range < length - location ? location + range : length;

            // Only emoji spans within the range are removed, so text outside the range keeps its
            // images.
            EmojiDrawableSpan[] spans = body.getSpans(location, end, EmojiDrawableSpan.class);

            // A span that only partly overlaps the range is removed whole.
            for (int i = 0; i < spans.length; ++i) {
                body.removeSpan(spans[i]);
            }

            while (location < end) {
                int resId = 0;
                // Reading a full code point lets a surrogate pair match a table key above 0xFFFF.
                // charCount is then 2, so the span covers both chars and the loop steps past the
                // low surrogate instead of looking it up on its own.
                int codePoint = Character.codePointAt(body, location);
                int charCount = Character.charCount(codePoint);

                // Code points 0–255 are not in the table, so they skip the lookup.
                if (codePoint > 255) {
                    resId = getEmojiResource(context, codePoint);
                }

                if (resId > 0) {
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed directly before or after an emoji
                    // out of its span. Each occurrence gets its own EmojiDrawableSpan, which loads
                    // and sizes its own drawable.
                    body.setSpan(new EmojiDrawableSpan(context, resId, size, verticalAlignment, lineHeight), location, location + charCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // If a pair starts at end - 1, this step takes location to end + 1, and the loop
                // still stops.
                location += charCount;
            }
        }

    }
}
