/*
 * Plain model for one form field as the form screens use it: its type string, key name, title,
 * validation limits, options, date range bounds, alignment and star-rating settings. Instances are
 * filled field by field. They may nest through subFields.
 */
package com.xm258.form.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FormFieldModel implements Serializable {
    public boolean mIsReadOnly;//仅供查看
    public boolean mIsImportant;//必填
    public String mTitle;
    public String mDefaultValue;//默认为空
    public String mUnitString;
    public String mFieldType;
    public String mFieldName;//字段uuid key标识 序列号
    public String mPlaceholder;
    public String extra;//额外信息 供外部使用

    public String mComment;//底部注释
    public int mMaxLength;//长度限制
    public int mMaxCount;//最大选项
    public List<FormRadioFieldModel> mRadios; //单选多选

    public String mDateFormat;

    public String mEndFieldName;//时间段截止字段
    //    范围date min,max
    public String mMaxValue;

    public String mMinValue;

    public boolean mIsUppercase;
    public long mId;

    public int mFileNum;
    public int mFileSize;

    public int mTitleAlign;
    //    content
    public int mContentAlign;
    //星级
    public boolean mAllowHalfStar;
    /**
     * Each entry is a key/value hint for one star level.
     */
    public List<FormStarHintModel> mStaringComment;

    public boolean mIsTrim;


    /**
     * Codes 1 to 3 are the values for mTitleAlign and mContentAlign. A new model's default of 0
     * matches none of them.
     */
    public static final int FORM_TITLE_ALIGN_LEFT = 0x1;
    public static final int FORM_TITLE_ALIGN_CENTER = 0x2;
    public static final int FORM_TITLE_ALIGN_RIGHT = 0x3;

    /**
     * Kept as an unparsed string, so any structure inside it must be parsed by the reader.
     */
    public String setting;


    public FormFieldModel() {
    }

    /**
     * Sets only the three identifying properties. Flags stay false, numbers 0, and the remaining
     * references null.
     */
    public FormFieldModel(String title, String fieldName, String fieldType) {
        mTitle = title;
        mFieldName = fieldName;
        mFieldType = fieldType;
    }

    /**
     * Null until assigned, unlike the list in FormDetailFieldModel, which starts empty. Check it
     * before iterating.
     */
    public ArrayList<FormFieldModel> subFields;

    @Override
    public String toString() {
        // mId and setting are left out of this text, so two models that differ only there print
        // alike.
        return "FormFieldModel{" +
                "mIsReadOnly=" + mIsReadOnly +
                ", mIsImportant=" + mIsImportant +
                ", mTitle='" + mTitle + '\'' +
                ", mUnitString='" + mUnitString + '\'' +
                ", mFieldType='" + mFieldType + '\'' +
                ", mFieldName='" + mFieldName + '\'' +
                ", mPlaceholder='" + mPlaceholder + '\'' +
                ", mDefaultValue='" + mDefaultValue + '\'' +
                ", mComment='" + mComment + '\'' +
                ", mMaxLength=" + mMaxLength +
                ", mMaxCount=" + mMaxCount +
                ", mRadios=" + mRadios +
                ", mDateFormat='" + mDateFormat + '\'' +
                ", mEndFieldName='" + mEndFieldName + '\'' +
                ", mMaxValue='" + mMaxValue + '\'' +
                ", mMinValue='" + mMinValue + '\'' +
                ", mIsUppercase=" + mIsUppercase +
                ", mFileNum=" + mFileNum +
                ", mFileSize=" + mFileSize +
                ", mTitleAlign=" + mTitleAlign +
                ", mContentAlign=" + mContentAlign +
                ", mAllowHalfStar=" + mAllowHalfStar +
                ", mStaringComment=" + mStaringComment +
                ", mIsTrim=" + mIsTrim +
                ", extra='" + extra + '\'' +
                ", subFields=" + subFields +
                '}';
    }
}
