/*
 * Holds the editor's current formatting in private fields behind getters and setters, and can be
 * written to a Parcel or copied with clone. writeToParcel and the Parcel constructor must walk the
 * fields in the same order: three booleans as single bytes, then five ints. fatoryDefaultTextStyle
 * builds the starting state, storing a colour resource id rather than a resolved colour. The
 * order, align and title constants overlap numerically, and the setters accept any int, so a value
 * alone does not say which set it came from.
 */
package com.xm258.common.richText.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.xm258.R;

/**
 * 富文本编辑器状态，用来存储当前编辑器的状态
 *
 */
public class TextStyleDto implements Parcelable,Cloneable {

    /**
     *  有序
     */
    public static final int TEXT_ORDER_MODE_SEQUEEN = 0;
    /**
     *  无序
     */
    public static final int TEXT_ORDER_MODE_NUM = 1;
    /**
     *  无列表
     */
    public static final int TEXT_ORDER_MODE_NONE = 2;

    /**
     * 文本对其方式：左
     */
    public static final int TEXT_ALIGN_MODE_LEFT = 0;
    /**
     * 文本对其方式：右
     */
    public static final int TEXT_ALIGN_MODE_RIGHT = 1;
    /**
     * 文本对其方式：中
     */
    public static final int TEXT_ALIGN_MODE_NONE = 2;

    /**
     * 标题样式：普通
     */
    public static final int TEXT_TITLE_NORMAL_TITLE = 0;
    /**
     * 标题样式：小标题
     */
    public static final int TEXT_TITLE_SMALL_TITLE = 1;
    /**
     * 标题样式：中标题
     */
    public static final int TEXT_TITLE_MIDDLE_TITLE = 2;
    /**
     * 标题样式：大标题
     */
    public static final int TEXT_TITLE_BIG_TITLE = 3;

    /**
     * Each of these three is parcelled as one byte, 1 for true and 0 for false.
     */
    private boolean isBold;
    private boolean isItalic;
    private boolean isUnderline;

    /**
     * 有序|无序|无列表
     */
    private int textOrderMode;
    /**
     * 左对齐|右对齐|居中
     */
    private int textAlignMode;
    /**
     * 字体大小
     */
    private int fontSize;
    /**
     * 字体颜色
     */
    private int textColor;
    /**
     * 标题样式
     */
    private int title;





    public boolean isBold() {
        return isBold;
    }

    public void setBold(boolean bold) {
        isBold = bold;
    }

    public boolean isItalic() {
        return isItalic;
    }

    public void setItalic(boolean italic) {
        isItalic = italic;
    }

    public boolean isUnderline() {
        return isUnderline;
    }

    public void setUnderline(boolean underline) {
        isUnderline = underline;
    }

    public int getTextOrderMode() {
        return textOrderMode;
    }

    public void setTextOrderMode(int textOrderMode) {
        this.textOrderMode = textOrderMode;
    }

    public int getTextAlignMode() {
        return textAlignMode;
    }

    public void setTextAlignMode(int textAlineMode) {
        this.textAlignMode = textAlineMode;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the Parcel constructor exactly; a new field has to be
        // appended at the same position in both, or every later value is read into the wrong
        // field.
        dest.writeByte(this.isBold ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isItalic ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isUnderline ? (byte) 1 : (byte) 0);
        dest.writeInt(this.textOrderMode);
        dest.writeInt(this.textAlignMode);
        dest.writeInt(this.fontSize);
        dest.writeInt(this.textColor);
        dest.writeInt(this.title);
    }

    public TextStyleDto() {
    }

    protected TextStyleDto(Parcel in) {
        // Any non-zero byte reads as true; the read order mirrors writeToParcel.
        this.isBold = in.readByte() != 0;
        this.isItalic = in.readByte() != 0;
        this.isUnderline = in.readByte() != 0;
        this.textOrderMode = in.readInt();
        this.textAlignMode = in.readInt();
        this.fontSize = in.readInt();
        this.textColor = in.readInt();
        this.title = in.readInt();
    }

    /**
     * Parcelable requires a static field named CREATOR; Android calls it to rebuild instances, for
     * example from an Intent extra or saved state.
     */
    public static final Parcelable.Creator<TextStyleDto> CREATOR = new Parcelable.Creator<TextStyleDto>() {
        @Override
        public TextStyleDto createFromParcel(Parcel source) {
            return new TextStyleDto(source);
        }

        @Override
        public TextStyleDto[] newArray(int size) {
            // Slots in the returned array start out null.
            return new TextStyleDto[size];
        }
    };

    /**
     * Arguments follow the same order in which the fields are parcelled.
     */
    public TextStyleDto(boolean isBold, boolean isItalic, boolean isUnderline, int textOrderMode, int textAlignMode, int fontSize, int textColor, int title) {
        this.isBold = isBold;
        this.isItalic = isItalic;
        this.isUnderline = isUnderline;
        this.textOrderMode = textOrderMode;
        this.textAlignMode = textAlignMode;
        this.fontSize = fontSize;
        this.textColor = textColor;
        this.title = title;
    }

    @Override
    public String toString() {
        return "TextStyleDto{" +
                "isBold=" + isBold +
                ", isItalic=" + isItalic +
                ", isUnderline=" + isUnderline +
                ", textOrderMode=" + textOrderMode +
                ", textAlignMode=" + textAlignMode +
                ", fontSize=" + fontSize +
                ", textColor=" + textColor +
                ", title=" + title +
                '}';
    }

    /**
     * Default state: no bold, italic or underline, TEXT_ORDER_MODE_NONE, TEXT_ALIGN_MODE_NONE,
     * font size 14 and TEXT_TITLE_BIG_TITLE. textColor receives the R.color.rich_color_0 resource
     * id, which has to be resolved through resources before it can be used as a colour.
     */
    public static TextStyleDto fatoryDefaultTextStyle() {
        TextStyleDto textStyleDto = new TextStyleDto(
                false,
                false,
                false,
                TextStyleDto.TEXT_ORDER_MODE_NONE,
                TextStyleDto.TEXT_ALIGN_MODE_NONE,
                14,
                R.color.rich_color_0,
                TextStyleDto.TEXT_TITLE_BIG_TITLE);
        return textStyleDto;
    }


    @Override
    public Object clone(){
        // Object.clone copies every field, and all of them are primitives, so the copy shares
        // nothing with the original. The catch cannot trigger because the class implements
        // Cloneable; if it did, null would be returned.
        TextStyleDto o = null;
        try{
            o = (TextStyleDto)super.clone();
        } catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
