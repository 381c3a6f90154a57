package com.xm258.im2.utils.tools;

/**
 * The emoji pages of the expression panel: pageSize emojis a page, then the delete key. The 80 emojis fill
 * pages of 31, 31 and 18.
 */
public class EmojiPageConfig {

    public static final int pageSize = 31;
}
