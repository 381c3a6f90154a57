/*
 * Mutable snapshot of formatting flags, alignment, text style, colour and font size, with public
 * fields and no logic. The style and alignment constants reuse the same numbers, and textAlignMode
 * and textStyle are plain ints, so nothing ties a value to its constant set.
 */
package com.xm258.common.richText.model;

/**
 * 状态
 *
 */
public class TinyEditorNodeState {

    public static final int TEXT_STYLE_NORMAL = 0;
    public static final int TEXT_STYLE_BIG = 1;
    public static final int TEXT_STYLE_MEDIUM = 2;
    public static final int TEXT_STYLE_SMALL = 3;

    //对齐状态
    public static final int TEXT_ALIGN_NORMAL = 0;
    public static final int TEXT_ALIGN_LEFT = 1;
    public static final int TEXT_ALIGN_RIGHT = 2;


    public boolean isBold;
    public boolean isItalic;
    public boolean isUnderline;
    public boolean isOrderedList;
    public boolean isUnorderedList;

    public int textAlignMode;
    public int textStyle;

    public String color;
    public int fontSize;


}
